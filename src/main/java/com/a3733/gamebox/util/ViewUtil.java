package com.a3733.gamebox.util;

import android.os.SystemClock;

public class ViewUtil {
    /** A click this soon after the last accepted one counts as a rapid repeat. */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    /**
     * @return true for a click within FAST_CLICK_INTERVAL ms of the last accepted click; the
     * caller ignores it
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
