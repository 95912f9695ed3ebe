/*
 * Shows a floating back button over an activity, pinned to the right edge and centred vertically,
 * with the icon of the package given to show. One shared instance keeps a window per activity in
 * windowMap, plus the last package name and its cached icon. show builds the window, loads the
 * icon and records the window, then reveals it 700 ms later through showWindow. showWindow reveals
 * it only if it is still the recorded window for that activity. Tapping the button dismisses every
 * window and either restarts the sandbox splash or steps back to the previous activity, falling
 * back to restoring the enter activity.
 */
package com.a3733.cwbgamebox.widget.floating;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.luhaoming.libraries.glide.GlideUtils;
import cn.luhaoming.libraries.magic.SDKEnterActivityMagic;
import cn.luhaoming.libraries.util.ActivityUtils;

import com.a3733.cwbgamebox.ui.gameLibrary.SandBoxSplashActivity;
import com.a3733.cwbgamebox.utils.SandboxMagic;
import com.a3733.cwbgamebox.widget.floating.draggable.FixedRightDraggable;
import com.a3733.gamebox.util.ExternalSdkLaunchManager;
import com.a3733.gamebox.util.ViewUtil;
import com.a3733.lib_hmycloud.utils.HandlerTool;
import com.glxf.ios.app.R;
import com.hjq.window.EasyWindow;

import java.util.HashMap;

public class SdkBack2Floating {
    /**
     * Double-checked locking, where volatile makes sure other threads see the instance only after
     * it is fully built.
     */
    public volatile static SdkBack2Floating instance;
    /**
     * Holds at most one window per activity, shown or still pending. Removing an entry is what
     * stops a pending showWindow from revealing it.
     */
    public final HashMap<Activity, EasyWindow> windowMap = new HashMap<>();
    /**
     * Cached across show calls for the same package. It is cleared when the package changes and by
     * every dismissForActivity call, so the next show loads it again.
     */
    public Drawable icon;
    public String packageName;

    public static SdkBack2Floating getInstance() {
        if (instance == null) {
            synchronized (SdkBack2Floating.class) {
                if (instance == null) instance = new SdkBack2Floating();
            }
        }
        return instance;
    }

    public SdkBack2Floating() {
        dismissAll();
    }

    /**
     * The entry is removed before cancel, so a delayed showWindow for it finds no match and
     * returns. The icon is dropped even when this activity had no window. Exceptions are printed,
     * not rethrown.
     */
    public void dismissForActivity(Activity activity) {
        try {
            if (!windowMap.isEmpty()) {
                EasyWindow window = windowMap.get(activity);
                if (window != null) {
                    windowMap.remove(activity);
                    window.cancel();
                }
            }

            if (icon != null) icon = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing happens once, after the loop, because removing keys while iterating keySet would
     * throw ConcurrentModificationException.
     */
    public void dismissAll() {
        if (!windowMap.isEmpty()) {
            for (Activity activity : windowMap.keySet()) {
                EasyWindow window = windowMap.get(activity);
                if (window != null) {
                    window.cancel();
                }
            }
            windowMap.clear();
        }
    }

    /**
     * A null or empty packageName returns before any state changes. For example, show(a, "x", 0)
     * followed by show(a, "y", 0) cancels the first window, drops the icon of "x" and loads the
     * icon of "y".
     */
    public void show(Activity activity, String packageName, int userId) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }

            if (!packageName.equals(this.packageName)) icon = null;
            this.packageName = packageName;

            // Cancels an earlier window for this activity, shown or still pending. The put below
            // replaces its map entry.
            if (!windowMap.isEmpty()) {
                EasyWindow w = windowMap.get(activity);
                if (w != null) w.cancel();
            }

            // The window hides the navigation and status bars, has no animation and can only be
            // dragged along the right edge.
            EasyWindow window = EasyWindow.with(activity)
                    .setContentView(R.layout.float_sdk_back2)
                    .setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT)
                    .setDraggable(new FixedRightDraggable())
                    .setOutsideTouchable(true)
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN)
                    .setAnimStyle(0)
                    .setOnClickListener(R.id.llBack, (clickedWindow, v) -> {
                        // The lambda captures the activity and userId of this call, not later
                        // ones.
                        onBackClicked(activity, userId, clickedWindow, v);
                    });

            ImageView ivIcon = window.findViewById(R.id.ivIcon);

            // In a sandbox launch the icon comes from the sandbox package info for userId, with a
            // placeholder drawable when that info or its applicationInfo is missing. Otherwise it
            // comes from the system PackageManager, which throws for an unknown package. That
            // throw is caught below, so no new window is recorded or shown.
            if (icon == null) {
                if (ExternalSdkLaunchManager.getInstance().isSandboxLaunch()) {
                    PackageInfo info = SandboxMagic.INSTANCE.getPackageInfo(this.packageName, userId);
                    icon = info != null && info.applicationInfo != null
                            ? info.applicationInfo.loadIcon(activity.getPackageManager())
                            : activity.getDrawable(R.drawable.ic_up_homeindex_sandbox_more);
                } else {
                    PackageItemInfo applicationInfo = activity.getPackageManager()
                            .getApplicationInfo(this.packageName, 0);
                    if (applicationInfo != null) {
                        icon = applicationInfo.loadIcon(activity.getPackageManager());
                    }
                }
            }

            // Draws the icon with 12-pixel rounded corners and a placeholder shape.
            GlideUtils.loadRoundedImage(activity, icon, ivIcon, 12.0f, R.drawable.shape_place_holder);

            // The window appears 700 ms later. It is put into windowMap at once, so
            // dismissForActivity, dismissAll or a later show cancel it before it appears.
            windowMap.put(activity, window);
            HandlerTool.instance().postDelayed(() -> showWindow(window, activity), 700);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWindow(EasyWindow window, Activity activity) {
        try {
            // A window dismissed or replaced meanwhile stays hidden, as does one whose activity is
            // finishing.
            if (windowMap.get(activity) != window) return;
            if (activity.isFinishing()) {
                windowMap.remove(activity);
                return;
            }
            window.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isFastClick filters repeated taps. The launching flag is cleared and windows on all
     * activities are dismissed before navigation starts. restoreEnterActivity runs only when
     * backToPrevious reports that it could not go back.
     */
    private void onBackClicked(Activity activity, int userId, EasyWindow window, View view) {
        if (!ViewUtil.isFastClick()) {
            ExternalSdkLaunchManager.getInstance().setLaunching(false);

            dismissAll();
            if (ExternalSdkLaunchManager.getInstance().isSandboxLaunch()) {
                SandBoxSplashActivity.Companion.startActivity(activity, ExternalSdkLaunchManager.getInstance().getLaunchPackage(), userId, ExternalSdkLaunchManager.getInstance().getLaunchInfo(), 0);
            } else if (!ActivityUtils.backToPrevious(activity)) {
                SDKEnterActivityMagic.getInstance().restoreEnterActivity();
            }
        }
    }

}
