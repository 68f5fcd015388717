package server;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Host side, the system's part of DownloadManager, which Robolectric's leaves undone: each request the app enqueues
 * is fetched (its URL routed as all the app's HTTP is, see {@link Routing}) into its destination on a thread of the
 * download service's own; the downloads provider tells its observers of the new row, and the app gets
 * ACTION_DOWNLOAD_COMPLETE when the file is there. A query answers with the columns of the system's cursor.
 */
@Implements(DownloadManager.class)
public class ShadowDownloads extends ShadowDownloadManager {
    private static final String[] COLUMNS = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_TITLE, DownloadManager.COLUMN_DESCRIPTION,
            DownloadManager.COLUMN_URI, DownloadManager.COLUMN_MEDIA_TYPE, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
            DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_REASON,
            DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP, DownloadManager.COLUMN_LOCAL_FILENAME};

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        synchronized (ShadowDownloadManager.class) { // the provider's row ids start at 1 (Robolectric's at 0)
            if ((long) ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "queueCounter") < 0)
                ReflectionHelpers.setStaticField(ShadowDownloadManager.class, "queueCounter", 0L);
        }
        long id = super.enqueue(request);
        ShadowRequest r = Shadow.extract(request);
        set(r, DownloadManager.STATUS_PENDING, -1, 0);
        Context app = RuntimeEnvironment.getApplication();
        // the provider's insert: observers of content://downloads/my_downloads hear of it (a device matches the path
        // by its segments, Robolectric by the whole string: written as the app's observer has it)
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/"), null);
        Thread t = new Thread(() -> {
            int status = DownloadManager.STATUS_FAILED;
            try {
                URLConnection c = new URL(r.getUri().toString()).openConnection();
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(r.getDestination().getPath())) {
                    long total = c.getContentLengthLong(), done = 0;
                    set(r, DownloadManager.STATUS_RUNNING, total, 0);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        set(r, DownloadManager.STATUS_RUNNING, total, done += n);
                    }
                    set(r, DownloadManager.STATUS_SUCCESSFUL, done, done);
                    status = DownloadManager.STATUS_SUCCESSFUL;
                }
            } catch (Exception e) {
                System.out.println("download " + id + " failed: " + e);
            }
            if (status == DownloadManager.STATUS_FAILED) set(r, status, r.getTotalSize(), r.getBytesSoFar());
            new Handler(Looper.getMainLooper()).post(() -> app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .setPackage(app.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)));
        }, "DownloadManager");
        t.setDaemon(true);
        t.start();
        return id;
    }

    private static void set(ShadowRequest r, int status, long total, long soFar) {
        synchronized (ShadowDownloadManager.class) {
            r.setStatus(status);
            r.setTotalSize(total);
            r.setBytesSoFar(soFar);
        }
    }

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        boolean filename = RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.N;
        MatrixCursor out = new MatrixCursor(COLUMNS) {
            @Override
            public String getString(int column) {
                if (column == COLUMNS.length - 1 && !filename)
                    throw new SecurityException("COLUMN_LOCAL_FILENAME is deprecated; use ContentResolver.openFileDescriptor() instead");
                return super.getString(column);
            }
        };
        synchronized (ShadowDownloadManager.class) {
            List<DownloadManager.Request> requests = ReflectionHelpers.getField(super.query(query), "requests");
            for (DownloadManager.Request q : requests) {
                ShadowRequest r = Shadow.extract(q);
                File f = r.getDestination() == null ? null : new File(r.getDestination().getPath());
                out.addRow(new Object[]{r.getId(), r.getTitle(), r.getDescription(), r.getUri(), r.getMimeType(), r.getTotalSize(),
                        r.getStatus() == DownloadManager.STATUS_SUCCESSFUL ? r.getDestination() : null, r.getStatus(), 0,
                        r.getBytesSoFar(), f == null ? 0 : f.lastModified(), r.getStatus() == DownloadManager.STATUS_SUCCESSFUL ? f : null});
            }
        }
        return out;
    }

    /** A request's public-dir destination, as a device makes it: for an app on legacy external storage, the directory in place. */
    @Implements(DownloadManager.Request.class)
    public static class Request extends ShadowRequest {
        @RealObject private DownloadManager.Request real;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
            if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q
                    || !Environment.isExternalStorageLegacy()) return super.setDestinationInExternalPublicDir(dirType, subPath);
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("Unable to create directory: " + dir.getAbsolutePath());
            setDestinationFromBase(dir, subPath);
            return real;
        }
    }

    /** External storage as a device gives it: an app that targets below Q keeps legacy storage; public dirs lie in the storage directory. */
    @Implements(Environment.class)
    public static class Storage extends ShadowEnvironment {
        @Implementation
        protected static boolean isExternalStorageLegacy() {
            return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q
                    || ShadowEnvironment.isExternalStorageLegacy();
        }

        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) { // null: Robolectric's base of the app's external files dirs
            return type == null ? ShadowEnvironment.getExternalStoragePublicDirectory(null) : new File(Environment.getExternalStorageDirectory(), type);
        }
    }
}
