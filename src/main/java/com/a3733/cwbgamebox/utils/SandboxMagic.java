package com.a3733.cwbgamebox.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

/**
 * Plain stand-in for the sandbox engine (a host that is not rebuilt here), written as a Kotlin
 * object seen from Java: packages are looked up in the device's own PackageManager, for one user.
 */
public final class SandboxMagic {
    public static final SandboxMagic INSTANCE = new SandboxMagic();

    private SandboxMagic() {
    }

    /** @return null when the package is not installed */
    public final PackageInfo getPackageInfo(String packageName, int userId) {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
