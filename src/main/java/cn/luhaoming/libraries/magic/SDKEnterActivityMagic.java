package cn.luhaoming.libraries.magic;

import com.blankj.utilcode.util.AppUtils;

/**
 * Brings back the activity an SDK flow was entered from. No screen of this app records one, so
 * the entry is the app's own launch activity.
 */
public class SDKEnterActivityMagic {
    private static volatile SDKEnterActivityMagic instance;

    public static SDKEnterActivityMagic getInstance() {
        if (instance == null) {
            synchronized (SDKEnterActivityMagic.class) {
                if (instance == null) instance = new SDKEnterActivityMagic();
            }
        }
        return instance;
    }

    public void restoreEnterActivity() {
        AppUtils.launchApp(AppUtils.getAppPackageName());
    }
}
