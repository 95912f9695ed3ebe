/*
 * Lazily creates one shared instance, using double-checked locking on a volatile field. It runs
 * submitted Runnables on the main thread after a delay, through a Handler bound to the main
 * Looper.
 */
package com.a3733.lib_hmycloud.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class HandlerTool {
    private static volatile HandlerTool instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HandlerTool instance() {
        if (instance == null) {
            synchronized (HandlerTool.class) {
                if (instance == null) instance = new HandlerTool();
            }
        }
        return instance;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
