/*
 * Robolectric tests of two floating back buttons, SdkBackFloating and SdkBack2Floating, that show
 * an installed app's icon over an activity. setUp clears the singletons they use through
 * reflection, so each test starts fresh. It installs two fake packages whose icon bitmaps carry a
 * description naming the package, and starts a host activity. Tests find floating windows on the
 * shadow window manager by their llBack view and match each one to its owner through the window
 * token. They then check the started intent, the launch flag read by reflection, and the 700 ms
 * wait before the right-hand button appears.
 */
package com.a3733.cwbgamebox.widget.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.a3733.gamebox.util.ExternalSdkLaunchManager;
import com.a3733.gamebox.util.ViewUtil;
import com.a3733.lib_hmycloud.utils.HandlerTool;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.glxf.ios.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 16: the floating back buttons over an activity, for an installed package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkBackFloatingTest {

    /**
     * An empty AppCompatActivity subclass gives Robolectric a concrete activity to build;
     * newActivity uses it for every owner.
     */
    public static class HostActivity extends AppCompatActivity {
    }

    /**
     * Both packages are installed in setUp; the second lets a test see one window's icon replaced
     * by another package's.
     */
    private static final String PKG = "com.example.game";
    private static final String PKG2 = "com.example.other";
    private Application app;
    /**
     * The default owner. floatingWindows also counts windows on other activities through this
     * one's window manager, as the tests with two owners expect.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Singletons are reset first, so shown windows or a launch flag from an earlier test
        // cannot leak in.
        SdkBackFloating.instance = null;
        SdkBack2Floating.instance = null;
        setStatic(ExternalSdkLaunchManager.class, "instance", null);
        setStatic(HandlerTool.class, "instance", null);
        // A far-past last click makes the first tap count. Long.MIN_VALUE / 2 keeps now -
        // lastClickTime from overflowing: now = 1000 gives 1000 + 2^62, still positive and far
        // above 500.
        setStatic(ViewUtil.class, "lastClickTime", Long.MIN_VALUE / 2);
        app = RuntimeEnvironment.getApplication();
        // The utility library is given the application before code under test calls it.
        Utils.init(app);

        install(PKG);
        install(PKG2);
        // Created after the installs, so both packages exist before any window is shown.
        activity = newActivity();
    }

    /** Installs a package with a launcher activity and an icon whose bitmap is named after it. */
    private void install(String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".MainActivity");
        // installPackage alone leaves nothing to launch. The launcher activity and the
        // MAIN/LAUNCHER filter make an entry for PKG resolvable, which the left back tap is
        // expected to start.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        shadowOf(bitmap).setDescription(iconOf(packageName));
        shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon(packageName,
                new BitmapDrawable(app.getResources(), bitmap));
    }

    private static String iconOf(String packageName) {
        return "icon of " + packageName;
    }

    @After
    public void tearDown() {
        // Glide keeps a singleton with background threads and caches; tearing it down stops one
        // test's loads from reaching the next.
        Glide.tearDown();
    }

    @Test
    public void backButtonShowsTheAppIconAndReturnsToTheApp() throws Exception {
        // The flag is raised, so the test can see the back tap clear it.
        ExternalSdkLaunchManager.getInstance().setLaunching(true);
        Activity other = newActivity();
        // A window on a second activity checks that one tap removes the windows on every activity,
        // not only the tapped one.
        SdkBackFloating.getInstance().show(other, PKG, 0);
        SdkBackFloating.getInstance().show(activity, PKG, 0);

        List<View> windows = floatingWindows();
        assertEquals(2, windows.size());
        View window = windowOf(activity);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        // An application-type window carries its owner's token, and matching that token is also
        // how windowOf finds the window.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, params.type);
        assertNotNull(params.token);
        assertSame(activity.getWindow().getAttributes().token, params.token);
        assertTrue(showsIconOf(PKG, window));

        window.findViewById(R.id.llBack).performClick();

        assertFalse(launching());
        assertTrue(floatingWindows().isEmpty());
        // The intent resolved from the launcher activity installed in setUp targets PKG.
        assertEquals(PKG, nextStarted().getComponent().getPackageName());
    }

    @Test
    public void rightButtonAppearsAfter700msAndGoesBack() throws Exception {
        // Not the task root, so back is expected to finish the activity instead of starting
        // anything.
        shadowOf(activity).setIsTaskRoot(false);
        ExternalSdkLaunchManager.getInstance().setLaunching(true);
        SdkBack2Floating.getInstance().show(activity, PKG, 0);

        // The main looper is paused. Idling 699 ms and then 1 ms pins the delay at exactly 700 ms.
        idle(699);
        assertTrue(floatingWindows().isEmpty());
        idle(1);
        View window = windowOf(activity);
        // Fails unless the icon finishes loading into the right-hand window.
        loadedIcon(window);

        window.findViewById(R.id.llBack).performClick();

        assertFalse(launching());
        assertTrue(floatingWindows().isEmpty());
        assertTrue(activity.isFinishing());
        // Finishing is the whole response here; no activity is started.
        assertNull(nextStarted());
    }

    @Test
    public void rightBackOnTheTaskRootReturnsToTheAppsEntry() {
        // Without setIsTaskRoot(false) the activity counts as the task root, so back is expected
        // to start this app's own entry instead of finishing.
        SdkBack2Floating.getInstance().show(activity, PKG, 0);
        idle(700);

        windowOf(activity).findViewById(R.id.llBack).performClick();

        assertFalse(activity.isFinishing());
        // The started intent targets this test application's package, not the game's.
        assertEquals(app.getPackageName(), nextStarted().getComponent().getPackageName());
    }

    @Test
    public void secondShowReplacesTheActivitysWindow() throws Exception {
        SdkBackFloating.getInstance().show(activity, PKG, 0);
        View first = windowOf(activity);
        assertTrue(showsIconOf(PKG, first));
        // Showing again on the same activity with another package replaces the window: still one
        // window, a new view, and PKG2's icon.
        SdkBackFloating.getInstance().show(activity, PKG2, 0);
        assertEquals(1, floatingWindows().size());
        assertNotSame(first, windowOf(activity));
        assertTrue(showsIconOf(PKG2, windowOf(activity)));

        // The left windows are cleared, so the right-hand part counts only its own window.
        SdkBackFloating.getInstance().dismissAll();
        SdkBack2Floating.getInstance().show(activity, PKG, 0);
        idle(700);
        first = windowOf(activity);
        // The second show waits its own 700 ms before the replacement appears.
        SdkBack2Floating.getInstance().show(activity, PKG, 0);
        idle(700);
        assertEquals(1, floatingWindows().size());
        assertNotSame(first, windowOf(activity));
    }

    @Test
    public void emptyOrUninstalledPackageShowsNothing() {
        // An empty name and an uninstalled name both resolve no app, so neither button adds a
        // window even after the delay.
        for (String packageName : new String[]{"", "com.example.absent"}) {
            SdkBackFloating.getInstance().show(activity, packageName, 0);
            SdkBack2Floating.getInstance().show(activity, packageName, 0);
            idle(700);
            assertTrue(packageName, floatingWindows().isEmpty());
        }
    }

    @Test
    public void closeRemovesEveryWindowWithoutLaunching() throws Exception {
        ExternalSdkLaunchManager.getInstance().setLaunching(true);
        Activity other = newActivity();
        SdkBackFloating.getInstance().show(other, PKG, 0);
        SdkBackFloating.getInstance().show(activity, PKG, 0);

        // ivClose is expected to remove the windows on both activities, clear the launch flag and
        // start nothing.
        windowOf(activity).findViewById(R.id.ivClose).performClick();

        assertFalse(launching());
        assertTrue(floatingWindows().isEmpty());
        assertNull(nextStarted());
    }

    @Test
    public void secondTapWithinTheFastClickIntervalDoesNothing() {
        SdkBackFloating.getInstance().show(activity, PKG, 0);
        View back = windowOf(activity).findViewById(R.id.llBack);
        // The first tap is accepted because setUp put the last click far in the past.
        back.performClick();
        assertTrue(nextStarted() != null);
        // Robolectric's clock does not move between the taps, so the gap is 0 ms, under the 500 ms
        // interval, and the tap starts nothing.
        back.performClick();
        assertNull(nextStarted());

        // Idling 1000 ms moves the clock past the interval, so the next accepted tap can count
        // again.
        idle(1000);
        SdkBack2Floating.getInstance().show(activity, PKG, 0);
        idle(700);
        back = windowOf(activity).findViewById(R.id.llBack);
        back.performClick();
        assertTrue(nextStarted() != null);
        back.performClick();
        assertNull(nextStarted());
    }

    @Test
    public void dismissForActivityAndDismissAllRemoveWhatTheySay() {
        Activity other = newActivity();
        SdkBackFloating left = SdkBackFloating.getInstance();
        SdkBack2Floating right = SdkBack2Floating.getInstance();
        left.show(activity, PKG, 0);
        left.show(other, PKG, 0);
        right.show(activity, PKG, 0);
        right.show(other, PKG, 0);
        idle(700);
        // Two owners times two buttons gives four windows.
        assertEquals(4, floatingWindows().size());

        // Each dismissForActivity removes only the windows bearing activity's token, leaving the
        // two on other.
        left.dismissForActivity(activity);
        right.dismissForActivity(activity);
        List<View> windows = floatingWindows();
        assertEquals(2, windows.size());
        for (View window : windows) {
            assertSame(other.getWindow().getAttributes().token,
                    ((WindowManager.LayoutParams) window.getLayoutParams()).token);
        }

        left.dismissAll();
        // dismissAll on the left button leaves the right-hand window, so each class removes only
        // its own windows.
        assertEquals(1, floatingWindows().size());
        right.dismissAll();
        assertTrue(floatingWindows().isEmpty());
    }

    private Activity newActivity() {
        // setup() runs create, start, resume and visible, so the activity's window and token exist
        // before a floating window is added.
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** The floating windows on the window manager (the activities' own windows left out). */
    private List<View> floatingWindows() {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        List<View> windows = new ArrayList<>();
        for (View view : wm.getViews()) {
            // Only the floating layout contains llBack, which tells it apart from the activities'
            // own windows.
            if (view.findViewById(R.id.llBack) != null) windows.add(view);
        }
        return windows;
    }

    private View windowOf(Activity owner) {
        View found = null;
        for (View window : floatingWindows()) {
            // Tokens are compared by reference, as the same binder object.
            if (((WindowManager.LayoutParams) window.getLayoutParams()).token
                    == owner.getWindow().getAttributes().token) {
                // Fails if one activity carries two floating windows.
                assertNull("two windows on one activity", found);
                found = window;
            }
        }
        assertTrue("no window on the activity", found != null);
        return found;
    }

    /** Robolectric's bitmaps tell what they were drawn from. */
    private static boolean showsIconOf(String packageName, View window) throws InterruptedException {
        return shadowOf(loadedIcon(window)).getDescription().contains(iconOf(packageName));
    }

    /** Waits for Glide to put the icon (a bitmap, not the placeholder) into the window. */
    private static Bitmap loadedIcon(View window) throws InterruptedException {
        ImageView ivIcon = window.findViewById(R.id.ivIcon);
        // Up to 500 rounds of 10 ms, about 5 s, because Glide decodes off the main thread and
        // posts the result back to it.
        for (int i = 0; i < 500 && !(ivIcon.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            // Runs the posted result on the paused main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable drawable = ivIcon.getDrawable();
        assertTrue("icon not loaded: " + drawable, drawable instanceof BitmapDrawable);
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private Intent nextStarted() {
        ShadowApplication shadow = shadowOf(app);
        // Pops the oldest started-activity intent, or null when none remain, so each call consumes
        // one.
        return shadow.getNextStartedActivity();
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean launching() throws Exception {
        // Read by reflection because the class exposes a setter for launching but no getter.
        Field field = ExternalSdkLaunchManager.class.getDeclaredField("launching");
        field.setAccessible(true);
        return field.getBoolean(ExternalSdkLaunchManager.getInstance());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField finds private fields declared on the class itself, and setAccessible
        // lets a private static be written.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
