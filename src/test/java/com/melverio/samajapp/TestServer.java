package com.melverio.samajapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melverio.samajapp.stub.SamajServer;
import com.melverio.samajapp.utils.DrawableManager;
import com.melverio.samajapp.utils.SharedConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * What the tests share: a fresh app state for each test, and waiting on the main looper until
 * the server's answers have been handled.
 */
public class TestServer {

    private static SamajServer server;

    /**
     * Starts the server replacement (stubs/) in-process on a free port the first time, and points
     * samaj.server at it; later calls put its data back to the seed, so no test sees another's
     * changes. Call it before anything calls Request.create().
     */
    public static synchronized void start() {
        try {
            if (server == null) {
                server = SamajServer.start(0);
            } else {
                server.reset();
            }
            System.setProperty("samaj.server", "http://127.0.0.1:" + server.port() + "/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric gives each test a new application, but the app's singletons would still hold
     * the one before.
     */
    public static void resetApp() {
        reset(SharedConfig.class, "mInstance");
        reset(DrawableManager.class, "mInstance");
    }

    private static void reset(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, at most five seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within 5 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
