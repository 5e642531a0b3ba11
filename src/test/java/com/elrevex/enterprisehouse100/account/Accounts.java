/*
 * Shared steps of the account tests. start resets the stub server and the broadcast manager,
 * builds the start screen, and, unless the phone is null, logs in by password through the real
 * login screen. It then builds a fresh start screen that reflects the login. mainController is
 * static state that each start overwrites, and later steps such as pause and resume act on it.
 * Started screens are consumed one intent at a time, by next or by startedClass, so callers must
 * read them in the order they were started.
 */
package com.elrevex.enterprisehouse100.account;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.TestSupport.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.activity.LoginActivityKT;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.activity.SetCenterActivityKT;
import com.elrevex.enterprisehouse100.bean.user.UserLogin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** Shared steps of the account tests: the start screen, logged in through the login screen. */
final class Accounts {

    /** The start screen of the last start(). */
    static ActivityController<MainActivityKT> mainController;

    private Accounts() {
    }

    /** The start screen, logged in with the password of a seed user (or logged out when cell is null). */
    static MainActivityKT start(String cell, String password) {
        // The server is started before the reset, so the reset always acts on a running store and
        // restores it to its seed data.
        TestSupport.startServer();
        StubServer.reset();
        forgetOldReceivers();
        mainController = Robolectric.buildActivity(MainActivityKT.class).setup();
        MainActivityKT main = mainController.get();
        // A null phone skips the login and returns the logged-out start screen; the password is
        // then ignored.
        if (cell == null) {
            return main;
        }
        click(main, R.id.main_tv_login);
        // The login screen is built from the intent the login tap started, which also removes that
        // intent.
        ActivityController<LoginActivityKT> loginController = Robolectric.buildActivity(LoginActivityKT.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        LoginActivityKT login = loginController.get();
        // The title bar's right button is tapped before the phone and password are filled in.
        click(login, R.id.titlebar_tv_regist_right_HY);
        type(login, R.id.login_et_phone, cell);
        type(login, R.id.login_et_pass, password);
        click(login, R.id.login_tbv_login);
        // Login completes on the server's threads, so the test waits until the app reports a saved
        // login.
        idleUntil(() -> UserLogin.isLogin(main));
        // A successful login starts the start screen again; next takes that intent and its screen
        // is thrown away, so later calls to next see only newer starts.
        next(MainActivityKT.class);
        // the finished login screen goes away, and its WeChat receiver with it
        loginController.pause().stop().destroy();
        // A new start screen is built after the login, so it is created with the logged-in state,
        // and the controller field now points at it.
        mainController = Robolectric.buildActivity(MainActivityKT.class).setup();
        return mainController.get();
    }

    /**
     * The support library's LocalBroadcastManager is a static singleton that outlives a test, with the
     * WeChat receivers of the screens earlier tests left undestroyed; a fresh one stands for a fresh app.
     */
    private static void forgetOldReceivers() {
        // Clearing the support library's private singleton field makes the next getInstance create
        // a new manager. If the field is renamed, the lookup fails and so does the test.
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The class name of the screen the last click started (the intent is used up). */
    static String startedClass() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when nothing was started since the last intent was taken.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The dialog of an answer (the loading dialog is an AlertDialog too). */
    static AlertDialog answerDialog() {
        // The latest dialog must exist, must not be a ProgressDialog (which is an AlertDialog
        // subclass, so the loading dialog would otherwise match) and must be showing. If an
        // earlier answer dialog is still the latest and showing, this returns at once.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Opens settings from the start screen and taps its row. */
    static void openSetting(MainActivityKT main, int row) {
        // Settings open only for a logged-in user; a logged-out tap leads to login instead, as
        // SettingsTest shows.
        click(main, R.id.main_tv_settings);
        SetCenterActivityKT settings = next(SetCenterActivityKT.class);
        ListView list = settings.findViewById(R.id.set_center_lv);
        // The row is built by the adapter's getView, not taken from the list on screen, and the
        // click goes to its item layout. In SettingsTest, rows 0, 1 and 2 open account
        // association, addresses and about us.
        list.getAdapter().getView(row, null, list).findViewById(R.id.set_center_rl_item).performClick();
    }
}
