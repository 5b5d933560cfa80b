package com.dranera.grt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubs.server.StubServer;

/** The app's screens against the stub server (one per test class), with the waits their background work needs. */
public abstract class AppTestBase {
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until done holds (at most 10 s), then once more. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows 10 s of real time. Each round advances the main looper 20 ms and sleeps 10 ms so
        // the server and Room threads can run.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // A final pass runs work posted by the last change before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Runs a store call off the main thread, as Room requires, and returns its value. */
    static <T> T db(Supplier<T> call) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        // If call throws, the exception ends only that thread. join still returns, and this
        // returns null.
        Thread t = new Thread(() -> result.set(call.get()));
        t.start();
        t.join();
        return result.get();
    }

    /** Recreates the activity, as a rotation does, and returns the new one, checking its container holds one fragment. */
    static <T extends FragmentActivity> T rotate(ActivityController<T> controller, int container) {
        // recreate hands back a new instance; the old one must not be used afterwards.
        T activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        // Exactly one fragment may sit in the container: recreation must restore the saved one,
        // not add a second.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == container).count());
        return activity;
    }

    static MainActivity startMain() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }
}
