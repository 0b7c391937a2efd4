/*
 * Base for tests that talk to BackendStandIn. Each test gets a fresh instance, the JVM's HTTP
 * proxy is pointed at its port so the app's requests reach it, and it is stopped afterwards. await
 * runs the main looper while the test waits for replies that arrive on other threads.
 */
package com.velrero.electricalquiz;

import android.os.Looper;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.velrero.electricalquiz.models.UserModel;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in and points the JVM's proxy settings at it. */
public abstract class BackendTest {

    protected BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStandIn();
        // These properties route plain http requests, which is the scheme the tests' URLs use.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Saves the user as a successful sign-up does. */
    protected static void saveUser(BackendStandIn.Account account, String password) {
        // Converting to JSON and back copies the matching fields of Account into a UserModel.
        Hawk.put("USER", new Gson().fromJson(new Gson().toJson(account), UserModel.class));
        Hawk.put("USER_PASSWORD", password);
    }

    /** Runs the main looper until the condition holds, as replies arrive on other threads. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // The limit is ten seconds; each pass sleeps 10 ms and then runs queued main-thread work,
        // so callbacks posted from network threads get to execute.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
