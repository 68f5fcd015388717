// Stand-in for xUtils 2's HttpUtils: sends the request with HttpURLConnection on a worker thread and calls the
// RequestCallBack on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-http");
            t.setDaemon(true);
            return t;
        }
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        run(method, url, params, null, callBack);
    }

    public void download(HttpMethod method, String url, String target, RequestParams params, RequestCallBack<File> callBack) {
        run(method, url, params, new File(target), callBack);
    }

    private <T> void run(final HttpMethod method, final String url, final RequestParams params, final File target,
                         final RequestCallBack<T> callBack) {
        // onStart runs at once on the calling thread here; xUtils calls it on the main thread once
        // its background task begins.
        callBack.onStart();
        EXECUTOR.execute(new Runnable() {
            @SuppressWarnings("unchecked")
            public void run() {
                HttpURLConnection c = null;
                // Each request is tried once in this stub, while xUtils can retry a failed request
                // through its retry handler.
                try {
                    // as xUtils' URIBuilder: characters outside ASCII go out percent-encoded in UTF-8
                    c = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
                    c.setConnectTimeout(15000);
                    c.setReadTimeout(15000);
                    c.setRequestMethod(method.name());
                    HttpEntity entity = params == null ? null : params.getEntity();
                    if (params != null) {
                        for (Map.Entry<String, String> h : params.getHeaders().entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
                    }
                    if (entity != null && entity.getContentType() != null && c.getRequestProperty("Content-Type") == null) {
                        c.setRequestProperty("Content-Type", entity.getContentType().getValue());
                    }
                    if (entity != null) {
                        c.setDoOutput(true);
                        OutputStream out = c.getOutputStream();
                        entity.writeTo(out);
                        out.close();
                    }
                    final int code = c.getResponseCode();
                    if (code >= 300) {
                        final String reason = c.getResponseMessage();
                        post(callBack, null, new HttpException(code, reason), reason);
                        return;
                    }
                    final long total = c.getContentLengthLong();
                    InputStream in = c.getInputStream();
                    OutputStream out = target == null ? new ByteArrayOutputStream() : open(target);
                    byte[] buf = new byte[8192];
                    long current = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        current += n;
                        if (target != null) loading(callBack, total, current);
                    }
                    in.close();
                    out.close();
                    Object result = target == null ? ((ByteArrayOutputStream) out).toString("UTF-8") : target;
                    post(callBack, new ResponseInfo<>((T) result, code, total), null, null);
                } catch (IOException | URISyntaxException | RuntimeException e) {
                    // A null exception message reaches onFailure as the text "null" here, where
                    // xUtils passes the message as it is.
                    post(callBack, null, new HttpException(e), String.valueOf(e.getMessage()));
                } finally {
                    if (c != null) c.disconnect();
                }
            }
        });
    }

    private static OutputStream open(File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        return new FileOutputStream(target);
    }

    private void loading(final RequestCallBack<?> callBack, final long total, final long current) {
        main.post(new Runnable() {
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private <T> void post(final RequestCallBack<T> callBack, final ResponseInfo<T> info, final HttpException e, final String msg) {
        main.post(new Runnable() {
            public void run() {
                if (info != null) callBack.onSuccess(info);
                else callBack.onFailure(e, msg);
            }
        });
    }
}
