package com.a3733.gamebox.util;

import android.os.Bundle;

/**
 * State of the current launch of an external app: whether one is under way, and whether it goes
 * through the sandbox, with the package and launch info the sandbox needs.
 */
public class ExternalSdkLaunchManager {
    private static volatile ExternalSdkLaunchManager instance;
    private boolean launching;
    private boolean sandboxLaunch;
    private String launchPackage;
    private Bundle launchInfo;

    public static ExternalSdkLaunchManager getInstance() {
        if (instance == null) {
            synchronized (ExternalSdkLaunchManager.class) {
                if (instance == null) instance = new ExternalSdkLaunchManager();
            }
        }
        return instance;
    }

    public void setLaunching(boolean launching) {
        this.launching = launching;
    }

    public boolean isSandboxLaunch() {
        return sandboxLaunch;
    }

    public String getLaunchPackage() {
        return launchPackage;
    }

    public Bundle getLaunchInfo() {
        return launchInfo;
    }
}
