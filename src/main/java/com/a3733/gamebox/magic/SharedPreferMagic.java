/*
 * Stores two string settings, a custom domain and a test mode, in the private preferences file
 * PREFS_NAME, reached through the application instance. Each getter reads with a fallback value.
 * setTestMode writes with apply(), which updates memory at once and saves to disk in the
 * background.
 */
package com.a3733.gamebox.magic;

import android.content.Context;
import android.content.SharedPreferences;

import com.a3733.gamebox.BuildConfig;
import com.brireren.aizuhao.JSZDQApp;

/**
 * 域名与测试模式的本地存储
 */
public class SharedPreferMagic {

    public static final String PREFS_NAME = "MAGIC";
    public static final String KEY_CUSTOM_DOMAIN = "CUSTOM_DOMAIN";
    public static final String KEY_TEST_MODE = "TEST_MODE";

    public static SharedPreferMagic instance;

    public static SharedPreferMagic getInstance() {
        if (instance == null) {
            instance = new SharedPreferMagic();
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        // Needs JSZDQApp.onCreate to have run first; before that getInstance() returns null.
        return JSZDQApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 未设置自定义域名时为主域名
     */
    public String getCustomDomain() {
        return getPreferences().getString(KEY_CUSTOM_DOMAIN, BuildConfig.PRIMARY_DOMAIN);
    }

    public String getTestMode() {
        return getPreferences().getString(KEY_TEST_MODE, "");
    }

    public void setTestMode(String testMode) {
        getPreferences().edit().putString(KEY_TEST_MODE, testMode).apply();
    }
}
