/*
 * LitePal record of one search, holding the keyword text and the time, both stored as strings.
 */
package com.car.cjj.android.ui.search;

import org.litepal.crud.DataSupport;

/**
 * 搜索历史（LitePal表）：关键字和搜索时间
 */
public class KeyHistory extends DataSupport {
    private String text;
    private String time;

    /**
     * LitePal needs a no-argument constructor to build records when reading them back.
     */
    public KeyHistory() {
    }

    public KeyHistory(String text, String time) {
        this.text = text;
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }
}
