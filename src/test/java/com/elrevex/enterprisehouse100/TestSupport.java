/*
 * Helpers for Robolectric screen tests that talk to an in-process stub HTTP server. startServer
 * binds the server to the port of the app's configured base address, and loginWithToken stores a
 * session the server itself created, so no login request is needed. Server answers arrive on other
 * threads, so idleUntil, idleUntilAnswered and next poll: they drain the main looper, sleep 10 ms
 * and try again, for at most 20 seconds. click and type drive views directly, and click drains the
 * looper afterwards so work posted by the click has run when it returns.
 */
package com.elrevex.enterprisehouse100;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.app.EnterpriseApplication;
import com.elrevex.enterprisehouse100.bean.user.UserLogin;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stub server, screens as the app starts them, and idles until the server's answer arrives. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The stub server on the port of the app's base address (the build picks a free one). */
    public static void startServer() {
        // The system property must hold an absolute URI with an explicit port, because URI.getPort
        // gives -1 when the port is left out.
        StubServer.start(java.net.URI.create(System.getProperty("enterprise.api.base")).getPort());
    }

    /** The seed user of that phone logged in as the app keeps it after login: the token of a new session. */
    public static void loginWithToken(String cell) {
        // The token comes straight from the stub store's session table, so nothing goes over the
        // network; the phone must belong to a seed user in the store.
        String token = StubServer.store().newSession(StubServer.store().findOne("users", "cell", cell));
        UserLogin.saveUserLogin(RuntimeEnvironment.getApplication(), new UserLogin(token, cell, false), true);
        // The login is saved first and the application refreshes afterwards, so the refresh reads
        // the login that was just written.
        EnterpriseApplication.getInstance().refreshLoginState();
    }

    /** Runs the main looper until the condition holds (the stub server answers on its own threads). */
    public static void idleUntil(BooleanSupplier done) {
        // The deadline is checked before each idle pass, so the condition is always evaluated at
        // least once, and a condition that is already true returns with no idling at all.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs the main-thread tasks queued so far, such as HTTP callbacks posted from
            // the client's threads, and the short sleep gives the server threads time to move on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption fails the test rather than being swallowed, which would leave
                // the loop spinning until the deadline.
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every request has been answered and the answers handled. */
    public static void idleUntilAnswered() {
        // Zero running calls on the OkHttp dispatcher means nothing is in flight, which is already
        // true before a request has been enqueued. The extra idle then runs callbacks that were
        // posted after the last call finished.
        idleUntil(() -> HttpRequests.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the last click started (once the server has answered), created as the system would from its intent. */
    public static <T extends Activity> T next(Class<T> type) {
        // Unlike idleUntil, running out of time does not fail here; the loop just stops, and the
        // null check below reports "no screen started".
        long end = System.currentTimeMillis() + 20_000;
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // getNextStartedActivity removes the intent, whereas peek above leaves it in place, so
        // each started screen can be taken by next only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // The full class name of the intent's component must equal the expected type's name, and
        // the actual name becomes the failure message.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        // The screen is built from the intent that started it, so its extras reach it, and setup
        // takes it through the usual lifecycle up to resumed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Fails when findViewById returns null (a NullPointerException) or when performClick reports
     * that no click listener handled the click.
     */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text is set in one go, with no key events and no idling afterwards; nothing runs until a
     * later click or idle.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
