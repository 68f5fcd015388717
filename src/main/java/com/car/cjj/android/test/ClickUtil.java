/*
 * Throttles taps with one static timestamp shared by every caller. A call succeeds only if more
 * than DELAY ms have passed since the last accepted one.
 */
package com.car.cjj.android.test;

public class ClickUtil{
    public static final int DELAY = 1000;
    private static long lastClickTime = 0;

    public static boolean isNotFastClick() {
        long currentTime = System.currentTimeMillis();
        // After an accepted click at 5000 ms, a call at 5800 returns false without moving the mark
        // and one at 6001 returns true. Exactly 1000 ms later still fails.
        if (currentTime - lastClickTime > DELAY) {
            lastClickTime = currentTime;
            return true;
        } else {
            return false;
        }
    }
}
