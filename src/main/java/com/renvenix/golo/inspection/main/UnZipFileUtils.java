/*
 * Unpacks a diagnosis software archive on a background thread and reports start, finish or failure
 * to an UnZipFileCallBack. It also offers blocking helpers to copy a file, delete a folder tree
 * and look up the stored software folder of a serial number. Unpacking and copyFile share the
 * private copy loop, which closes the output stream it is given.
 */
package com.renvenix.golo.inspection.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo.inspection.interfaces.UnZipFileCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File work around the diagnosis software: unpacking its archive, copying and deleting files.
 */
public class UnZipFileUtils {

    /**
     * Unpacks zipPath into targetPath on a worker thread; the callback gets the target folder.
     */
    public static void unZipSingleFiles(final String zipPath, final String targetPath, String sn, final UnZipFileCallBack callBack) {
        // The callbacks run on this new thread, not the caller's, so a receiver that updates views
        // must post to the UI thread.
        new Thread() {
            public void run() {
                try {
                    callBack.onUnZipFileing();
                    File target = new File(targetPath);
                    // The trailing separator keeps the prefix test below from accepting a sibling
                    // folder, e.g. "target2" when the target is "target".
                    String root = target.getCanonicalPath() + File.separator;
                    ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath));
                    try {
                        ZipEntry entry;
                        while ((entry = zin.getNextEntry()) != null) {
                            File out = new File(target, entry.getName());
                            // An entry that resolves outside the target, such as "../x", aborts
                            // the whole unpack through the catch; files written before it stay on
                            // disk.
                            if (!out.getCanonicalPath().startsWith(root)) {
                                throw new IOException("entry outside target: " + entry.getName());
                            }
                            if (entry.isDirectory()) {
                                out.mkdirs();
                            } else {
                                out.getParentFile().mkdirs();
                                copy(zin, new FileOutputStream(out));
                            }
                        }
                    } finally {
                        zin.close();
                    }
                    callBack.onUnZipFileFinish(zipPath, targetPath);
                } catch (Exception e) {
                    callBack.onUnZipFileFailed(e);
                }
            }
        }.start();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            // On a ZipInputStream, read returns -1 at the end of the current entry, so each call
            // copies exactly one entry.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
        }
    }

    public static boolean copyFile(String from, String to) {
        try {
            File dest = new File(to);
            dest.getParentFile().mkdirs();
            InputStream in = new FileInputStream(from);
            try {
                copy(in, new FileOutputStream(dest));
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes a file or a folder with all it holds. */
    public static void deleteFiles(String path) {
        delete(new File(path));
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        // Runs after the children are removed, since File.delete cannot remove a non-empty folder;
        // a failed delete is silently ignored.
        f.delete();
    }

    /**
     * "serial,software folder" of the connector whose software was unpacked (kept in "snshare"
     * by the configuration screen), or "" when none was.
     */
    public static String getSNbyTuid(Context context, String tuid) {
        SharedPreferences sp = context.getSharedPreferences("snshare", 0);
        String path = sp.getString(tuid, "");
        // E.g. tuid "ABC" stored with "soft/ABC" gives "ABC,soft/ABC".
        return path.length() == 0 ? "" : tuid + "," + path;
    }
}
