// Stand-in for Android's former hidden multipart StringPart: a text form field.
package com.android.internal.http.multipart;

import java.io.IOException;
import java.io.OutputStream;

public class StringPart extends Part {
    private final String name;
    private final String value;
    private final String charset;

    public StringPart(String name, String value, String charset) {
        this.name = name;
        // A null value becomes empty text here, whereas the library's StringPart throws
        // IllegalArgumentException.
        this.value = value == null ? "" : value;
        this.charset = charset == null ? "US-ASCII" : charset;
    }

    public StringPart(String name, String value) {
        this(name, value, null);
    }

    public String getName() {
        return name;
    }

    public String getContentType() {
        return "text/plain";
    }

    public String getCharSet() {
        return charset;
    }

    protected void sendData(OutputStream out) throws IOException {
        out.write(value.getBytes(charset));
    }
}
