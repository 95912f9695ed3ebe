/*
 * Converts between dp, sp and pixels using the display metrics of a passed context, or of the
 * context from JSZDQApp.getInstance(). All callers share one instance that is created lazily.
 */
package com.brireren.aizuhao.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.brireren.aizuhao.JSZDQApp;

public class DpTool {
    public static DpTool getInstance() {
        if(instance == null) {
            instance = new DpTool();
        }

        return instance;
    }

    public int dpToPx(float dp) {
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to nearest for positive values. For example, 10 dp
        // at density 2.625 gives 26.75, which is stored as 26.
        return (int)(dp * metrics.density + 0.5F);
    }

    public int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int)(dp * metrics.density + 0.5F);
    }

    public int pxToDp(float px) {
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        return (int)(px / metrics.density + 0.5F);
    }

    public float getPixelScale(int value) {
        // Fixed factor with no display metrics and no rounding: 100 gives 53.0.
        return value * 0.53F;
    }

    public int spToPx(float sp) {
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        // scaledDensity includes the user's font-size setting, so sp results change with it while
        // dp results do not.
        return (int)(sp * metrics.scaledDensity + 0.5F);
    }

    public int spToPx(Context context, float sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int)(sp * metrics.scaledDensity + 0.5F);
    }

    public Context getContext() {
        return JSZDQApp.getInstance();
    }

    public volatile static DpTool instance;
}
