/*
 * Resources subclass that serves text and string-array lookups from a second Resources built from
 * an external file, and falls back to its own values. initResources must run first to fill the
 * static rs; until it does, or if the file is absent, every override simply calls super. Each
 * lookup takes the entry name of the requested id here and finds the same name and type in rs,
 * under the package that owns ID_FROM_SDCARD.
 */
package com.brisalor.android.obd.yz_golo.inspection.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.brisalor.android.R;
import com.brisalor.android.obd.yz_golo.logger.GoloLog;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 兼容文字等资源类
 *
 */
public class LcResources extends Resources {

    /**
     * Shared external resource set; while it is null, no lookup is redirected.
     */
    public static Resources rs;
    public static final String TAG = LcResources.class.getCanonicalName();
    public static LcResources instance;
    /**
     * A drawable id assumed to exist in the external package, used only to obtain that package's
     * name.
     */
    public static final int ID_FROM_SDCARD = R.drawable.abc_ab_share_pack_mtrl_alpha;

    public LcResources(Context context, AssetManager assets,
                       DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    @Override
    public CharSequence getText(int id) {
        if (rs == null)
            return super.getText(id);
        CharSequence result = null;
        // Any failure, including a name absent from rs (getIdentifier returns 0, so the lookup
        // throws NotFoundException), falls back to this object's own text.
        try {
            result = rs.getText(getResourceId(id, ResourceType.string.name()));
        } catch (Exception e) {
            e.printStackTrace();
            result = super.getText(id);
        }
        return result;
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        if (rs == null)
            return super.getText(id, def);
        CharSequence result = null;
        try {
            result = rs.getText(getResourceId(id, ResourceType.string.name()), def);
        } catch (Exception e) {
            e.printStackTrace();
            result = super.getText(id, def);
        }
        return result;
    }

    @Override
    public CharSequence[] getTextArray(int id) {
        if (rs == null)
            return super.getTextArray(id);
        CharSequence[] result = null;
        try {
            // Array lookups search rs with type "array"; string lookups use "string".
            result = rs.getTextArray(getResourceId(id, ResourceType.array
                    .name()));
        } catch (Exception e) {
            e.printStackTrace();
            result = super.getTextArray(id);
        }
        return result;
    }

    @Override
    public String getString(int id, Object... formatArgs) {

        if (rs == null)
            return super.getString(id, formatArgs);
        String result = null;
        try {
            result = rs.getString(getResourceId(id, ResourceType.string.name()), formatArgs);
        } catch (Exception e) {
            e.printStackTrace();
            result = super.getString(id, formatArgs);
        }
        return result;
    }

    @Override
    public String[] getStringArray(int id) {
        if (rs == null)
            return super.getStringArray(id);
        String[] result = null;
        try {
            result = rs.getStringArray(getResourceId(id, ResourceType.array.name()));
        } catch (Exception e) {
            e.printStackTrace();
            result = super.getStringArray(id);
        }
        return result;
    }

    /**
     * Constant names are used directly as resource type strings, so they must match the lower-case
     * type names.
     */
    static enum ResourceType {
        string, array
    }

    /**
     * getResourceName returns "package:type/entry", and split("/")[1] keeps the entry; for
     * example, "com.x:string/ok" becomes "ok", which is then searched as the given type in the
     * external package.
     */
    private int getResourceId(int id, String type) throws Exception {
        return rs.getIdentifier(getResourceName(id).split("/")[1], type, rs
                .getResourcePackageName(ID_FROM_SDCARD));
    }

    public static String getResourceText(Context context, AttributeSet attrs, int index) throws Exception {

        // A literal hint that is not a resource reference yields id 0, so getResourceName throws;
        // LcEditText catches that and keeps the hint.
        int id = attrs.getAttributeResourceValue(index, 0);
        // The name comes from the context's own resources. rs must already be non-null, which
        // LcEditText checks before calling.
        int resourceId = rs.getIdentifier(context.getResources().getResourceName(id).split("/")[1],
                ResourceType.string.name(), rs.getResourcePackageName(ID_FROM_SDCARD));
        return rs.getString(resourceId);
    }

    /**
     * Builds rs from the file by reflectively calling AssetManager's addAssetPath, copying display
     * metrics and configuration from the given resources. On failure the stack trace is printed
     * and rs keeps its previous value.
     */
    public static void initResources(Resources resources) {
        try {
            String path = getResourceFilePath();
            if (path != null) {
                AssetManager asset = (AssetManager) AssetManager.class
                        .newInstance();
                Method method = asset.getClass().getMethod("addAssetPath",
                        String.class);
                method.invoke(asset, path);
                rs = new Resources(asset, resources.getDisplayMetrics(), resources.getConfiguration());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 从SD卡上获取资源文件路径
     * </p>
     */
    private static String getResourceFilePath() {

        // Only mounted external storage is checked, for a file named resources_zh.ap_ at its root;
        // otherwise null is returned.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            String path = Environment.getExternalStorageDirectory() + "/resources_zh.ap_";
            if (new File(path).exists()) {
                return path;
            } else {
                GoloLog.e("no resource file");
            }
        }
        return null;
    }
}
