package cn.luhaoming.libraries.util;

import android.app.Activity;

public class ActivityUtils {

    /**
     * Goes back to the activity below this one in its task by finishing it.
     *
     * @return false when the activity is the root of its task, so there is no previous one
     */
    public static boolean backToPrevious(Activity activity) {
        if (activity.isTaskRoot()) {
            return false;
        }
        activity.finish();
        return true;
    }
}
