// Stand-in for Android's former hidden multipart Part: one form-data part, written with its headers.
package com.android.internal.http.multipart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class Part {
    private static final byte[] CRLF = "\r\n".getBytes();
    private static final byte[] DASHES = "--".getBytes();

    public abstract String getName();

    public abstract String getContentType();

    public abstract String getCharSet();

    public String getTransferEncoding() {
        return "8bit";
    }

    protected abstract void sendData(OutputStream out) throws IOException;

    public void send(OutputStream out, byte[] boundary) throws IOException {
        StringBuilder head = new StringBuilder("Content-Disposition: form-data; name=\"").append(getName()).append("\"\r\n");
        if (getContentType() != null) {
            head.append("Content-Type: ").append(getContentType());
            if (getCharSet() != null) head.append("; charset=").append(getCharSet());
            head.append("\r\n");
        }
        if (getTransferEncoding() != null) head.append("Content-Transfer-Encoding: ").append(getTransferEncoding()).append("\r\n");
        out.write(DASHES);
        out.write(boundary);
        out.write(CRLF);
        out.write(head.append("\r\n").toString().getBytes("US-ASCII"));
        sendData(out);
        out.write(CRLF);
    }

    public static void sendParts(OutputStream out, Part[] parts, byte[] boundary) throws IOException {
        for (Part part : parts) part.send(out, boundary);
        out.write(DASHES);
        out.write(boundary);
        out.write(DASHES);
        out.write(CRLF);
    }

    /**
     * Measures by writing every part into a buffer, so sendData runs once more than when sending;
     * the library sums each part's length() instead.
     */
    public static long getLengthOfParts(Part[] parts, byte[] boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        sendParts(out, parts, boundary);
        return out.size();
    }
}
