// Stand-in for xUtils 2's MultipartEntity: a multipart/form-data body with the given boundary (no parts are
// added by the callers, so it holds only the closing delimiter).
package com.lidroid.xutils.http.client.multipart;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class MultipartEntity extends AbstractHttpEntity {
    private final byte[] content;

    public MultipartEntity(HttpMultipartMode mode, String boundary, Charset charset) {
        content = ("--" + boundary + "--\r\n").getBytes(charset);
        setContentType("multipart/form-data; boundary=" + boundary + "; charset=" + charset.name());
    }

    public boolean isRepeatable() {
        return true;
    }

    public long getContentLength() {
        return content.length;
    }

    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
    }

    public boolean isStreaming() {
        return false;
    }
}
