package com.a3733.cwbgamebox.ui.gameLibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Plain stand-in for the sandbox's launch screen (the sandbox engine is a host that is not rebuilt
 * here), written as a Kotlin class with a companion seen from Java: it starts the package's own
 * launch intent from the real PackageManager.
 */
public final class SandBoxSplashActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * @param userId     sandbox user; the device has one here
         * @param launchInfo extras for the launched app, may be null
         * @param type       read by the sandbox host only
         */
        public final void startActivity(Activity activity, String packageName, int userId,
                                        Bundle launchInfo, int type) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return;
            }
            if (launchInfo != null) {
                intent.putExtras(launchInfo);
            }
            activity.startActivity(intent);
        }
    }
}
