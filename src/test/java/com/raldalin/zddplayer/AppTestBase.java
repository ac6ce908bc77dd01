package com.raldalin.zddplayer;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldalin.zddplayer.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in API server once, points the app at it, and waits on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;

    @Before
    public void startServer() {
        // The server is static and started only once per JVM, so every test class shares it and
        // its data. Tests either read expected values from it first or put back what they change.
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = ApiServer.start(0).useAsProxy();
        }
    }

    /** Lets ButterKnife's click debouncer re-arm, so no later test finds its clicks ignored; no API call went in cleartext. */
    @After
    public void idleMainLooper() {
        // Runs whatever is still queued on the main looper before the after-test check.
        shadowOf(Looper.getMainLooper()).idle();
        // Any API call made over plain HTTP during a test fails that test.
        assertEquals(Collections.emptySet(), server.takeCleartextCalls());
    }

    /** Runs the main looper until the condition holds, while the app's network threads answer. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Capped at 15 seconds, so a condition that never holds fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // The looper is idled before each check, so callbacks posted by finished network calls
            // have run when the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Network threads run in real time, so the loop sleeps briefly between checks.
                // Main-looper work runs only at the idle above.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** Waits until the latest toast says the given text. */
    protected static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text of the TextView with the given id under root, or null when there is none. */
    protected static String text(View root, int id) {
        TextView v = root.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** The TextView under root showing exactly text, or null. */
    protected static TextView find(View root, String text) {
        // Depth-first search; the first match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void loginAs(String phone) {
        SPUtils.getInstance().put("key_token", server.tokenFor(phone));
    }
}
