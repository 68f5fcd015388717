/*
 * File-backed string cache: each cache name maps to a directory under the app cache directory, and
 * each key maps to one file named from the key's hash code. put writes the value as UTF-8,
 * replacing any earlier value, and a null value deletes the entry. getAsString reads the value
 * back through FileUtils.read and returns null when the file is missing or cannot be read. clear
 * deletes the entries' files but keeps the directory.
 */
package com.car.cjj.android.component.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 文件缓存：每个缓存名一个目录，每个key一个文件
 */
public class ACache {
    private final File mCacheDir;

    private ACache(File dir) {
        mCacheDir = dir;
        // The directory is created up front, so the first put can open its file directly.
        mCacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return get(ctx, "ACache");
    }

    public static ACache get(Context ctx, String cacheName) {
        return new ACache(new File(ctx.getCacheDir(), cacheName));
    }

    private File file(String key) {
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file(key));
            out.write(value.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 没有缓存时为null
     */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            return FileUtils.read(new FileInputStream(f));
        } catch (Exception e) {
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    public void clear() {
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
