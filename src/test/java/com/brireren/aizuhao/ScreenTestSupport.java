package com.brireren.aizuhao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.a3733.gamebox.magic.SharedPreferMagic;
import com.brireren.aizuhao.db.AppDatabase;
import com.brireren.aizuhao.db.DatabaseManager;
import com.brireren.aizuhao.db.LocalDb;
import com.brireren.aizuhao.db.entity.Guide;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Shared by the screen tests: the app without its first-start seed, waiting for the seed, resets. */
public final class ScreenTestSupport {

    /** JSZDQApp with the first start already counted, so no seed thread outlives the test. */
    public static class NoSeedApp extends JSZDQApp {
        @Override
        public void onCreate() {
            instance = this;
            LocalDb.getInstance().getAndIncrementCount("first_start");
            super.onCreate();
        }
    }

    /** Idles the main looper (which releases the seed's latches) until the guides are stored. */
    public static void awaitGuides(int expected) throws InterruptedException {
        AtomicInteger count = new AtomicInteger(-1);
        DatabaseManager.DatabaseCallback<List<Guide>> callback = new DatabaseManager.DatabaseCallback<List<Guide>>() {
            @Override
            public void onSuccess(List<Guide> result) {
                count.set(result.size());
            }

            @Override
            public void onError(Exception e) {
                count.set(-1);
            }
        };
        idleUntil(() -> {
            if (count.get() == expected) {
                return true;
            }
            if (count.getAndSet(-2) != -2) { // one query at a time
                DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getAllGuides(callback);
            }
            return false;
        });
    }

    /** Idles the main looper until the condition holds (work on other threads posts back to it). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 40_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity that {@code from} started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    public static void resetSingletons() throws Exception {
        DatabaseManager.destroy();
        AppDatabase.instance = null;
        LocalDb.instance = null;
        SharedPreferMagic.instance = null;
    }

    private ScreenTestSupport() {
    }
}
