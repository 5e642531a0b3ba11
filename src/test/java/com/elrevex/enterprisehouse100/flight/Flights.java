/*
 * Test helpers for the flight tests that log in the way a user does, open a start-screen tile and
 * read back dialogs and text. login starts and resets the stub server, goes from the start screen
 * to the login screen, types the phone and password and waits until the login is saved; it then
 * returns the start screen that follows. The other helpers need that screen or the dialogs the
 * screens raise.
 */
package com.elrevex.enterprisehouse100.flight;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.TestSupport.type;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.activity.LoginActivityKT;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.bean.ServiceItem;
import com.elrevex.enterprisehouse100.bean.user.UserLogin;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Logs in from the start screen as a user does and opens a service tile. */
final class Flights {

    private Flights() {
    }

    static MainActivityKT login(String cell, String password) {
        TestSupport.startServer();
        StubServer.reset();
        // The start screen is built before logging in; it is also the Context used below to check
        // the login state.
        MainActivityKT main = Robolectric.buildActivity(MainActivityKT.class).setup().get();
        click(main, R.id.main_tv_login);
        LoginActivityKT login = next(LoginActivityKT.class);
        // The title bar's right item is tapped before the phone and password are typed.
        click(login, R.id.titlebar_tv_regist_right_HY);
        type(login, R.id.login_et_phone, cell);
        type(login, R.id.login_et_pass, password);
        click(login, R.id.login_tbv_login);
        // Login completes asynchronously, so the helper polls until UserLogin reports a saved
        // login.
        idleUntil(() -> UserLogin.isLogin(main));
        // The returned screen is the MainActivityKT started after login, not the instance built
        // above.
        return next(MainActivityKT.class);
    }

    /** The screen started once the server's answer has arrived. */
    static <T extends Activity> T awaitNext(Class<T> type) {
        // peekNextStartedActivity looks at the next started intent without taking it, so next can
        // still consume it once the server has answered.
        idleUntil(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(type);
    }

    /** Clicks the service tile of that name on the start screen. */
    static void openTile(MainActivityKT main, String name) {
        GridView grid = main.findViewById(R.id.main_gv_service);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((ServiceItem) grid.getAdapter().getItem(i)).name)) {
                // The tile is clicked with a freshly bound view and its position as id; only the
                // first match is clicked, and the loop returns.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        // Reached only when no tile carries that name.
        fail("no tile " + name);
    }

    /** The dialog shown last, once it is not the loading dialog. */
    static Dialog latestDialog() {
        // Unlike AreaSupport.answerDialog this accepts any Dialog and does not require it to be
        // showing; it polls only until the latest dialog is not the loading dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
