package com.melverio.samajapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melverio.samajapp.retrofit.Request;
import com.melverio.samajapp.retrofit.WebService;
import com.melverio.samajapp.stub.SamajServer;
import com.melverio.samajapp.utils.DrawableManager;
import com.melverio.samajapp.utils.SharedConfig;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * What the tests share: a fresh app state for each test, and waiting on the main looper until
 * the server's answers have been handled.
 */
public class TestServer {

    private static SamajServer server;

    /**
     * Starts the server replacement (stubs/) in-process on a free port the first time, and points
     * samaj.server at it; later calls put its data back to the seed, so no test sees another's
     * changes, and ends fail(). Call it before anything calls Request.create().
     */
    public static synchronized void start() {
        try {
            if (server == null) {
                server = SamajServer.start(0);
            } else {
                server.reset();
            }
            System.setProperty("samaj.server", "http://127.0.0.1:" + server.port() + "/");
            set(Request.class, "mService", null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric gives each test a new application, but the app's singletons would still hold
     * the one before.
     */
    public static void resetApp() {
        set(SharedConfig.class, "mInstance", null);
        set(DrawableManager.class, "mInstance", null);
    }

    /**
     * Until the next start(), the app's requests reach a server that answers each one with this
     * HTTP status, or with status 0 closes the connection unanswered, as a lost network does.
     */
    public static void fail(final int status) {
        try {
            HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            failing.createContext("/", ex -> {
                if (status != 0) {
                    ex.sendResponseHeaders(status, -1);
                }
                ex.close();
            });
            failing.start();
            set(Request.class, "mService", new Retrofit.Builder()
                    .baseUrl("http://127.0.0.1:" + failing.getAddress().getPort() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(WebService.class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pulls the list down to refresh it, as the user does; the layout itself starts the refresh
     * only at the end of an animation that is not drawn here.
     */
    public static void pull(SwipeRefreshLayout swipe) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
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
