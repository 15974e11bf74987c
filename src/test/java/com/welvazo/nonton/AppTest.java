package com.welvazo.nonton;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvazo.monggosdk.MonggoSession;
import com.welvazo.monggosdk.loginprovider.MonggoLoginProvider;
import com.sun.net.httpserver.HttpServer;
import com.welvazo.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs under Robolectric as MataApplication, against the server
 * stand-in on the manifest's port, started fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String USER_EMAIL = "user@example.com";
    protected static final String USER_PASSWORD = "secret123";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // The buses outlive a test: sticky results of earlier tests must not reach this one's screens.
        de.greenrobot.event.EventBus.getDefault().removeAllStickyEvents();
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() throws InterruptedException {
        // Answers still on their way would reach the main looper while the next test's app is made.
        long end = System.currentTimeMillis() + 5000;
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && !server.busy() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
    }

    /**
     * Logs the seed user in through the SDK, as LoginFragment does, for tests of other jobs.
     */
    protected static void loginAsUser() {
        MonggoSession.getSession().login(new MonggoLoginProvider(USER_EMAIL, USER_PASSWORD));
        waitFor(() -> MonggoSession.getSession().isLoggined());
    }

    /**
     * Runs the action while a gateway in front of the server answers every call with 502 and the
     * given body (none when empty), then starts the server again.
     */
    protected void behindBrokenGateway(String body, Runnable action) throws IOException {
        server.stop();
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", StubServer.DEFAULT_PORT), 0);
        gateway.createContext("/", exchange -> {
            byte[] data = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(502, data.length == 0 ? -1 : data.length);
            if (data.length > 0) exchange.getResponseBody().write(data);
            exchange.close();
        });
        gateway.start();
        try {
            action.run();
        } finally {
            gateway.stop(0);
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
    }

    /**
     * Runs the main looper until the condition holds: network answers arrive on other threads.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the activity to start another and returns the intent it started.
     */
    protected static Intent waitForStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * The texts of the visible TextViews under the view, in layout order.
     */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
