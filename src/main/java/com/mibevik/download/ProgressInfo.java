/*
 * Mutable holder of upload progress: the file, the current and fileSum counters, total and sent
 * bytes, time left split into hours, minutes and seconds, and a percent. Each setter returns this
 * so that calls can be chained, e.g. new
 * ProgressInfo().setSentBytes(40).setTotalBytes(100).setPercent(40). No value is derived from the
 * others, so the percent must be set separately from the byte counts.
 */
package com.mibevik.download;

import java.io.File;

/**
 * Progress of a firmware upload: file, bytes sent of total, percent and time left.
 */
public class ProgressInfo {
    private File file;
    private int current;
    private int fileSum;
    private int totalBytes;
    private int sentBytes;
    private int leftHours;
    private int leftMinites;
    private int leftSeconds;
    private int percent;

    public ProgressInfo setFile(File file) {
        this.file = file;
        return this;
    }

    public ProgressInfo setCurrent(int current) {
        this.current = current;
        return this;
    }

    public ProgressInfo setFileSum(int fileSum) {
        this.fileSum = fileSum;
        return this;
    }

    public ProgressInfo setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
        return this;
    }

    public ProgressInfo setSentBytes(int sentBytes) {
        this.sentBytes = sentBytes;
        return this;
    }

    public ProgressInfo setLeftHours(int leftHours) {
        this.leftHours = leftHours;
        return this;
    }

    public ProgressInfo setLeftMinites(int leftMinites) {
        this.leftMinites = leftMinites;
        return this;
    }

    public ProgressInfo setLeftSeconds(int leftSeconds) {
        this.leftSeconds = leftSeconds;
        return this;
    }

    public ProgressInfo setPercent(int percent) {
        this.percent = percent;
        return this;
    }

    /**
     * Percent is the only value this class lets callers read back.
     */
    public int getPercent() {
        return percent;
    }
}
