/*
 * ORMLite entity mapped to the city table, holding a row's code, name, abbreviation and six
 * integer columns, each read and written through a plain getter and setter pair. Unlike Area it
 * extends nothing and adds no logic, and it relies on the implicit no-argument constructor so
 * ORMLite can build instances.
 */
package com.car.cjj.android.persistence.city;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 城市
 **/
@DatabaseTable(tableName = "city")
public class City {
    /**
     * id = true marks this field as the table's primary key; the boxed Integer lets it stay null
     * until it is assigned.
     */
    @DatabaseField(columnName = "id",id = true)
    private Integer id;

    @DatabaseField(columnName = "city_code")
    private String cityCode;

    @DatabaseField(columnName = "city_name")
    private String cityName;

    @DatabaseField(columnName = "abbr")
    private String abbr;

    /**
     * Integer wrappers here and below let a SQL NULL in these columns stay null instead of
     * becoming 0.
     */
    @DatabaseField(columnName = "engine")
    private Integer engine;

    @DatabaseField(columnName = "engine_no")
    private Integer engineNo;

    /**
     * The column is named class, which is a Java keyword, so the field is called clazz and the
     * columnName attribute keeps the mapping.
     */
    @DatabaseField(columnName = "class")
    private Integer clazz;

    @DatabaseField(columnName = "class_no")
    private Integer clazzNo;

    @DatabaseField(columnName = "regist")
    private Integer regist;

    @DatabaseField(columnName = "regist_no")
    private Integer registNo;


    /**
     * id
     * @return
     */
    public Integer getId() {
        return id;
    }

    /**
     * id
     * @param id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public Integer getEngine() {
        return engine;
    }

    public void setEngine(Integer engine) {
        this.engine = engine;
    }

    public Integer getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(Integer engineNo) {
        this.engineNo = engineNo;
    }

    public Integer getClazz() {
        return clazz;
    }

    public void setClazz(Integer clazz) {
        this.clazz = clazz;
    }

    public Integer getClazzNo() {
        return clazzNo;
    }

    public void setClazzNo(Integer clazzNo) {
        this.clazzNo = clazzNo;
    }

    public Integer getRegist() {
        return regist;
    }

    public void setRegist(Integer regist) {
        this.regist = regist;
    }

    public Integer getRegistNo() {
        return registNo;
    }

    public void setRegistNo(Integer registNo) {
        this.registNo = registNo;
    }

}
