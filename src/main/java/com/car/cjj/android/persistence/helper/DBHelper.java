/*
 * SQLite helper, through ORMLite, for the local database that holds the area table. The
 * synchronized getInstance creates one shared helper from the application context. When the
 * database is first created, onCreate builds the table and inserts every AREAS row. The version is
 * 1 and onUpgrade does nothing, so later runs leave the data as it was first written.
 */
package com.car.cjj.android.persistence.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.car.cjj.android.persistence.city.Area;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地库（省市区表 area）：首次创建时写入省市区数据
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "cjj.db";
    private static final int DB_VERSION = 1;
    private static DBHelper sInstance;

    /**
     * 省/市/区：{id, 名称, 上级id}；最后一个省级项为“其它”，选择器会去掉它
     */
    private static final Object[][] AREAS = {
            {1, "北京", 0}, {36, "北京市", 1}, {37, "东城区", 36}, {38, "西城区", 36}, {39, "朝阳区", 36},
            {11, "浙江", 0}, {175, "杭州市", 11}, {176, "上城区", 175}, {177, "西湖区", 175}, {178, "滨江区", 175},
            {186, "宁波市", 11}, {187, "海曙区", 186}, {188, "江北区", 186},
            {9, "上海", 0}, {107, "上海市", 9}, {108, "黄浦区", 107}, {109, "徐汇区", 107},
            {35, "其它", 0},
    };

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (sInstance == null) {
            // Keeping the application context, not the caller's, lets the singleton outlive any
            // activity passed in.
            sInstance = new DBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Area.class);
            Dao<Area, Integer> dao = getDao(Area.class);
            for (Object[] row : AREAS) {
                Area area = new Area();
                // Rows are {Integer id, String name, Integer parent id}; the casts go by position,
                // so a row with other types throws ClassCastException.
                area.setAreaId((Integer) row[0]);
                area.setAreaName((String) row[1]);
                area.setAreaParentId((Integer) row[2]);
                dao.create(area);
            }
        } catch (SQLException e) {
            // SQL failures become unchecked exceptions, because onCreate cannot declare
            // SQLException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
