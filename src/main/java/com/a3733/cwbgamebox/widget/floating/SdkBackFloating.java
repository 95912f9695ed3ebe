/*
 * Shows a floating back button pinned to the left edge of an activity, with a close button and the
 * icon of the package given to show. One shared instance tracks a window per activity in
 * windowMap, along with the last package name and a cached icon. show cancels any earlier window
 * for that activity, builds the new one, loads the icon, shows it at once and then records it.
 * Back dismisses all windows and relaunches either the sandbox splash or the app itself. Close
 * only clears the launching flag and dismisses.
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

import com.a3733.cwbgamebox.ui.gameLibrary.SandBoxSplashActivity;
import com.a3733.cwbgamebox.utils.SandboxMagic;
import com.a3733.cwbgamebox.widget.floating.draggable.FixedLeftDraggable;
import com.a3733.gamebox.util.ExternalSdkLaunchManager;
import com.a3733.gamebox.util.ViewUtil;
import com.blankj.utilcode.util.AppUtils;
import com.glxf.ios.app.R;
import com.hjq.window.EasyWindow;

import java.util.HashMap;

public class SdkBackFloating {
    /**
     * Double-checked locking, where volatile makes sure other threads see the instance only after
     * it is fully built.
     */
    public volatile static SdkBackFloating instance;
    /**
     * At most one window per activity, and only windows that were shown successfully are recorded.
     */
    public final HashMap<Activity, EasyWindow> windowMap = new HashMap<>();
    /**
     * Reused while packageName stays the same. It is cleared on a package change and by
     * dismissForActivity.
     */
    public Drawable icon;
    public String packageName;

    public static SdkBackFloating getInstance() {
        if (instance == null) {
            synchronized (SdkBackFloating.class) {
                if (instance == null) instance = new SdkBackFloating();
            }
        }
        return instance;
    }

    public SdkBackFloating() {
        windowMap.clear();
    }

    /**
     * The entry is removed before the window is cancelled, and the cached icon is cleared even
     * when this activity had no window.
     */
    public void dismissForActivity(Activity activity) {
        try {
            if (windowMap.size() > 0) {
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
     * Keys are cleared after the loop so the map is not changed while its keySet is being
     * iterated.
     */
    public void dismissAll() {
        if (windowMap.size() > 0) {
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
     * A null or empty packageName returns before any state changes.
     */
    public void show(Activity activity, String packageName, int userId) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }

            if (!packageName.equals(this.packageName)) icon = null;
            this.packageName = packageName;

            // The earlier window for this activity is cancelled here, and the put at the end
            // replaces its map entry.
            if (windowMap.size() > 0) {
                EasyWindow w = windowMap.get(activity);
                if (w != null) w.cancel();
            }

            // The window is anchored to the start side, can be dragged only along the left edge
            // and has no animation. It wires two buttons: back and close.
            EasyWindow window = EasyWindow.with(activity)
                    .setContentView(R.layout.float_sdk_back)
                    .setGravity(Gravity.START)
                    .setDraggable(new FixedLeftDraggable())
                    .setOutsideTouchable(true)
                    .setAnimStyle(0)
                    .setOnClickListener(R.id.llBack, (clickedWindow, v) -> {
                        onBackClicked(activity, userId, clickedWindow, v);
                    })
                    .setOnClickListener(R.id.ivClose, (clickedWindow, v) -> {
                        onCloseClicked(clickedWindow, v);
                    });


            ImageView ivIcon = window.findViewById(R.id.ivIcon);

            // In a sandbox launch the icon comes from the sandbox package info for userId, or from
            // a placeholder when that info is missing. Otherwise getApplicationInfo throws for an
            // unknown package, and the catch below skips both showing and recording the window.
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

            // Loads the icon without rounding or a placeholder, unlike the right-edge variant.
            GlideUtils.loadImage(activity, icon, ivIcon);
            window.show();

            // The window is recorded only after show returns, so a window whose show throws never
            // enters the map.
            windowMap.put(activity, window);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Outside the sandbox this launches the packageName field, which holds the package from the
     * latest show call, not necessarily the one this window was built for.
     */
    private void onBackClicked(Activity activity, int userId, EasyWindow window, View view) {
        if (!ViewUtil.isFastClick()) {
            ExternalSdkLaunchManager.getInstance().setLaunching(false);

            dismissAll();
            if (ExternalSdkLaunchManager.getInstance().isSandboxLaunch()) {
                SandBoxSplashActivity.Companion.startActivity(activity, ExternalSdkLaunchManager.getInstance().getLaunchPackage(), userId, ExternalSdkLaunchManager.getInstance().getLaunchInfo(), 0);
            } else {
                AppUtils.launchApp(packageName);
            }
        }
    }

    /**
     * Clears the launching flag and dismisses every window, with no navigation.
     */
    private void onCloseClicked(EasyWindow window, View view) {
        if (!ViewUtil.isFastClick()) {
            ExternalSdkLaunchManager.getInstance().setLaunching(false);
            dismissAll();
        }
    }

}
