/*
 * Callback reporting progress against a total, plus a completion flag.
 */
package com.car.cjj.android.ui.home;

public interface ProgressListener {

    void onProgress(long progress,long total,boolean done);
}
