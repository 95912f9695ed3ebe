/*
 * Sets an activity's status bar icon and text tint through WindowCompat's insets controller for
 * its window and decor view.
 */
package com.brireren.aizuhao.utils;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;

public class SystemStateTool {

    /**
     * 设置状态栏文字颜色：dark 为 true 时深色文字（用于浅色背景）
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(dark);
    }
}
