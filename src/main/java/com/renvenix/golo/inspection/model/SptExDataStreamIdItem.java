/*
 * Mutable holder of one OBD data stream as three strings filled through setters. A new item has
 * all three fields null until each setter is called.
 */
package com.renvenix.golo.inspection.model;

/**
 * One OBD data stream: name, unit/text content and value.
 */
public class SptExDataStreamIdItem {
    private String streamStr;
    private String streamTextIdContent;
    private String streamState;

    public String getStreamStr() {
        return streamStr;
    }

    public void setStreamStr(String streamStr) {
        this.streamStr = streamStr;
    }

    public String getStreamTextIdContent() {
        return streamTextIdContent;
    }

    public void setStreamTextIdContent(String streamTextIdContent) {
        this.streamTextIdContent = streamTextIdContent;
    }

    public String getStreamState() {
        return streamState;
    }

    public void setStreamState(String streamState) {
        this.streamState = streamState;
    }
}
