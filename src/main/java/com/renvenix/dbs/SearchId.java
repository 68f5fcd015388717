package com.renvenix.dbs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a GGP text database: one entry a line, "kind TAB id (hex) TAB text", where the two
 * characters \0 in the text stand for a NUL (code and description of a fault, name and unit of
 * a data stream). Kinds: 1 system name, 3 data stream, 6 fault text, 7 fault status. Lines
 * starting with # are comments.
 */
public class SearchId {
    private final Map<String, String> entries = new HashMap<String, String>();

    /** 0 when the file was read, -1 otherwise. */
    public int ggpOpen(String path) {
        entries.clear();
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            try {
                String line;
                while ((line = r.readLine()) != null) {
                    String[] f = line.split("\t", 3);
                    if (f.length == 3 && !line.startsWith("#")) {
                        entries.put(f[0].trim() + ":" + Long.parseLong(f[1].trim(), 16), f[2].replace("\\0", "\0"));
                    }
                }
            } finally {
                r.close();
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /** The entry's text in GB2312, empty when there is none. */
    public byte[] getTextFromLibReturnByte(int id, int kind) {
        String text = entries.get(kind + ":" + (id & 0xFFFFFFFFL));
        return text == null ? new byte[0] : text.getBytes(Charset.forName("GB2312"));
    }

    public void ggpClose() {
        entries.clear();
    }
}
