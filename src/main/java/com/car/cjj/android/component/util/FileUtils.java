/*
 * Static file helpers: finding the app's storage directories (creating them on demand), listing,
 * sizing, deleting and copying files and directory trees, formatting byte counts, reading a stream
 * as UTF-8 text, resolving a content Uri to a path, and asking the media scanner to index a
 * directory. Directory lookups fall back from external app storage to internal storage. Sizes come
 * from recursive walks that count missing paths as empty.
 */
package com.car.cjj.android.component.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具
 */
public class FileUtils {

    /**应用文件目录*/
    public static File getFileDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    private static File getSubDir(Context context, String name) {
        // The subdirectory is created on each call, so callers can write into it immediately.
        File dir = new File(getFileDir(context), name);
        dir.mkdirs();
        return dir;
    }

    /**行车记录仪截图目录*/
    public static File getImageFilePath(Context context) {
        return getSubDir(context, "image");
    }

    /**行车记录仪视频目录*/
    public static File getVideoFilePath(Context context) {
        return getSubDir(context, "video");
    }

    /**保存到手机相册的目录*/
    public static String getPhotoPath(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The private "photo" directory is used only when the public camera directory cannot be
        // obtained.
        if (dir == null) {
            dir = getSubDir(context, "photo");
        }
        dir.mkdirs();
        return dir.getPath();
    }

    /**以毫秒时间命名，列表按名称中的时间显示与排序*/
    public static String createPictureName() {
        // Millisecond timestamps with the same number of digits sort by name in time order.
        return System.currentTimeMillis() + ".jpg";
    }

    /**
     * 目录下的文件名
     *
     * @param onlyName 为true时只取名称(含子目录：每段行车视频是一个目录)，否则为完整路径
     */
    public static List<String> getDirContent(String path, boolean onlyName) {
        List<String> list = new ArrayList<String>();
        // listFiles returns null for a missing path or a non-directory, which yields an empty
        // list.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                list.add(onlyName ? f.getName() : f.getPath());
            }
        }
        return list;
    }

    /**目录或文件的大小，单位KB(行车记录列表按KB读取)*/
    public static long getDirsize(File file) {
        // Integer division truncates: 1500 bytes are reported as 1 KB.
        return bytes(file) / 1024;
    }

    /**
     * Recursive byte total: a file's length, or the sum over a directory's children; a missing
     * path counts as 0.
     */
    private static long bytes(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += bytes(f);
            }
        }
        return size;
    }

    public static long getFileSize(String path) {
        return bytes(new File(path));
    }

    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        // Units step by 1024: 1536 bytes gives "1.50K", and 3 × 1048576 bytes gives "3.00M".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "M";
        }
        return df.format((double) size / 1073741824) + "G";
    }

    /**删除文件或整个目录*/
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are removed first because File.delete fails on a non-empty directory.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        file.delete();
    }

    public static boolean copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Creates the destination's parent directories, so copying into a new folder works.
            new File(to).getParentFile().mkdirs();
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream; each chunk is written exactly as many
            // bytes as were read.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Returns true on success; any exception, including a missing source, is printed and
            // returns false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
            }
        }
    }

    /**通知媒体库扫描目录下的文件*/
    public static void scanDirAsync(Context context, String dir) {
        List<String> names = getDirContent(dir, true);
        String[] paths = new String[names.size()];
        for (int i = 0; i < paths.length; i++) {
            // Full paths are rebuilt from the names; subdirectory names are passed to the scanner
            // unchanged.
            paths[i] = dir + "/" + names.get(i);
        }
        // No MIME types and no callback are given, so the scanner infers the types and completion
        // is not reported.
        MediaScannerConnection.scanFile(context, paths, null, null);
    }

    /**SD卡剩余空间(KB)*/
    public static long getFreeSDCard() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Available bytes are free blocks times block size, then converted to KB.
        return sf.getAvailableBlocksLong() * sf.getBlockSizeLong() / 1024;
    }

    public static String read(InputStream is) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // The stream is closed after a complete read, so callers do not close it themselves.
        while ((n = is.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        is.close();
        // The bytes are decoded once at the end, so a multi-byte character split across two buffer
        // reads is decoded whole.
        return bos.toString("UTF-8");
    }

    public static String getPathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file: Uris already carry the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other Uris are queried for the media DATA column; a null cursor falls back to the Uri
        // path, and an empty result gives null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
