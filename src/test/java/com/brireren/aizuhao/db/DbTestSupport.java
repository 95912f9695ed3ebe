package com.brireren.aizuhao.db;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.brireren.aizuhao.ScreenTestSupport;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Runs DatabaseManager's asynchronous calls to their callback, idling the main looper meanwhile. */
public final class DbTestSupport {

    /** Idles the main looper until {@code done} holds (10 s at most). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ScreenTestSupport.idle();
            Thread.sleep(2);
        }
    }

    /** Starts the call and returns what onSuccess got, checking it ran on the main thread. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Consumer<DatabaseManager.DatabaseCallback<T>> call) throws InterruptedException {
        Object[] result = new Object[3]; // value, error, on main thread
        boolean[] done = {false};
        call.accept(new DatabaseManager.DatabaseCallback<T>() {
            @Override
            public void onSuccess(T value) {
                result[0] = value;
                result[2] = Looper.myLooper() == Looper.getMainLooper();
                done[0] = true;
            }

            @Override
            public void onError(Exception e) {
                result[1] = e;
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
        if (result[1] != null) {
            fail("onError: " + result[1]);
        }
        assertTrue("result off the main thread", (Boolean) result[2]);
        return (T) result[0];
    }

    private DbTestSupport() {
    }
}
