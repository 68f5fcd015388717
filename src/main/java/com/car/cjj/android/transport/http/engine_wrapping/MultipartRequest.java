/*
 * Sends a POST whose body is multipart form data built from the given parts, and hands the reply
 * text to the listener. Each request makes one random boundary and uses it in both the
 * Content-Type header and the body, so the two always match. Volley calls getBodyContentType and
 * getBody to send, parseNetworkResponse off the main thread, and then deliverResponse with the
 * decoded string.
 */
package com.car.cjj.android.transport.http.engine_wrapping;

import com.android.internal.http.multipart.Part;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * multipart/form-data 的POST请求，应答按文字交给listener
 */
public class MultipartRequest extends Request<String> {
    private final Part[] mParts;
    private final Response.Listener<String> mListener;
    /**
     * The boundary is "----" plus the 32 hex digits of a random UUID. It is pure ASCII, so
     * converting it with the default charset in either direction leaves the bytes unchanged.
     */
    private final byte[] mBoundary = ("----" + UUID.randomUUID().toString().replace("-", "")).getBytes();

    public MultipartRequest(String url, Part[] parts, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mParts = parts;
        mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + new String(mBoundary);
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Writes each part framed by the boundary. The output stream is in memory, so an
            // IOException can only come from a part itself; in that case null is returned in place
            // of a body.
            Part.sendParts(out, mParts, mBoundary);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            // The charset comes from the response's Content-Type, or UTF-8 if none is given. A
            // name the platform does not know falls back to the default charset below.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // The listener is called with no null check, so the constructor must be given one.
        mListener.onResponse(response);
    }
}
