/*
 * Drives the start screen and the login screen against the stub server; `setUp` starts and resets
 * the server, then builds a fresh `MainActivityKT` for every test. Tests reach login by tapping
 * the start screen's login entry and use `TestSupport` to type, click and wait. `idleUntil` covers
 * asynchronous answers: SMS codes are read back from `CoreRoutes`, server messages from the latest
 * non-progress alert dialog, and success from `UserLogin.isLogin`. Registration and password reset
 * share `submitWithCode`, since the reset screen is passed as a `RegisterActivity` and fills the
 * same fields.
 */
package com.elrevex.enterprisehouse100.activity;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.bean.user.UserLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;
import stubserver.routes.CoreRoutes;

/** The start screen and login, from the launcher as a user reaches them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private MainActivityKT main;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // Resetting drops phones registered and codes sent by earlier tests, so each test starts
        // from the seed data.
        StubServer.reset();
        main = Robolectric.buildActivity(MainActivityKT.class).setup().get();
    }

    private LoginActivityKT openLogin() {
        click(main, R.id.main_tv_login);
        return next(LoginActivityKT.class);
    }

    /** The answer's dialog (the loading dialog is an AlertDialog too). */
    private static AlertDialog answerDialog() {
        // A `ProgressDialog` is an `AlertDialog` and stays the latest dialog while the request
        // runs, so it is skipped until the answer's own dialog appears.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void waitForMain() {
        // Login state is polled through the start screen's context; `next` then takes the
        // `MainActivityKT` that the login screen starts on success.
        idleUntil(() -> UserLogin.isLogin(main));
        next(MainActivityKT.class);
    }

    @Test
    public void aRecommendationCardOpensItsPageFromTheServer() throws Exception {
        shadowOf((GridView) main.findViewById(R.id.main_gv_bb)).performItemClick(0);
        MyWebActivityKT web = next(MyWebActivityKT.class);
        // The URL the web view was last told to load is fetched over a real connection, which
        // checks that the stub server actually serves that card's page.
        URL url = new URL(shadowOf((WebView) web.findViewById(R.id.my_web_wv)).getLastLoadedUrl());
        String page = new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<h1>大巴包车</h1>"));
    }

    @Test
    public void logsInWithTheSmsCodeTheServerSent() {
        LoginActivityKT login = openLogin();
        type(login, R.id.login_et_phone, "13800138000");
        click(login, R.id.login_tbv_code);
        // Both conditions must hold: the server has recorded a code for the phone, and the
        // confirmation toast has appeared. Only then is the code typed below certain to exist.
        idleUntil(() -> CoreRoutes.smsCode("13800138000") != null && "验证码已发送请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.login_et_pass, CoreRoutes.smsCode("13800138000"));
        click(login, R.id.login_tbv_login);
        waitForMain();
        assertTrue(login.isFinishing());
    }

    @Test
    public void logsInWithAPassword() {
        LoginActivityKT login = openLogin();
        // The toolbar's right area switches the screen to password mode, as the other password
        // tests do too.
        click(login, R.id.toolbar_right_layout);
        type(login, R.id.login_et_phone, "13900139000");
        type(login, R.id.login_et_pass, "654321");
        click(login, R.id.login_tbv_login);
        waitForMain();
        // A second start screen is built to see how it appears once the user is logged in: the
        // login entry is gone.
        main = Robolectric.buildActivity(MainActivityKT.class).setup().get();
        assertEquals(TextView.GONE, main.findViewById(R.id.main_tv_login).getVisibility());
    }

    @Test
    public void thePasswordModeTakesTextAsTyped() {
        LoginActivityKT login = openLogin();
        click(login, R.id.toolbar_right_layout);
        int type = ((TextView) login.findViewById(R.id.login_et_pass)).getInputType();
        // Masking with `TYPE_MASK_CLASS` isolates the input class; the second check makes sure the
        // field does not force capital letters.
        assertEquals(InputType.TYPE_CLASS_TEXT, type & InputType.TYPE_MASK_CLASS);
        assertEquals(0, type & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    }

    @Test
    public void refusesAnEmptyOrTooLongPhone() {
        LoginActivityKT login = openLogin();
        click(login, R.id.login_tbv_code);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        // Twelve digits are typed, for example "138001380001". The field keeps only the first
        // eleven, "13800138000", and warns with a toast.
        type(login, R.id.login_et_phone, "138001380001");
        assertEquals("仅支持11位手机号码，请校验后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("13800138000", ((TextView) login.findViewById(R.id.login_et_phone)).getText().toString());
    }

    @Test
    public void showsTheServersMessageForAWrongPassword() {
        LoginActivityKT login = openLogin();
        click(login, R.id.toolbar_right_layout);
        type(login, R.id.login_et_phone, "13900139000");
        type(login, R.id.login_et_pass, "000000");
        click(login, R.id.login_tbv_login);
        assertEquals("手机号或密码错误", shadowOf(answerDialog()).getMessage().toString());
        // A rejected password must leave no stored login behind.
        assertFalse(UserLogin.isLogin(main));
    }

    @Test
    public void offersRegistrationToAnUnknownPhone() {
        LoginActivityKT login = openLogin();
        click(login, R.id.toolbar_right_layout);
        type(login, R.id.login_et_phone, "13700137000");
        type(login, R.id.login_et_pass, "secret");
        click(login, R.id.login_tbv_login);
        answerDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog button posted, so the register screen
        // has been started before `next` looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(next(RegisterActivity.class));
    }

    /** Fills the register (or reset) form with the code the server sent, submits, and waits for the screen to close. */
    private static void submitWithCode(RegisterActivity form, String phone, String password) {
        // The same steps serve both screens, because `ResetLoginPasswordActivity` is accepted as a
        // `RegisterActivity` and so uses the same view ids.
        type(form, R.id.register_et_phone, phone);
        click(form, R.id.register_tbv_code);
        idleUntil(() -> CoreRoutes.smsCode(phone) != null);
        type(form, R.id.register_et_code, CoreRoutes.smsCode(phone));
        type(form, R.id.register_et_password, password);
        click(form, R.id.register_tbv_submit);
        idleUntil(form::isFinishing);
    }

    @Test
    public void registersANewPhoneAndResetsAPassword() {
        LoginActivityKT login = openLogin();
        click(login, R.id.login_iv_apply);
        RegisterActivity register = next(RegisterActivity.class);
        submitWithCode(register, "13700137000", "abc123");

        // The login screen is still open after registration. In password mode its code button
        // opens the reset screen instead of sending a code.
        click(login, R.id.toolbar_right_layout);
        click(login, R.id.login_tbv_code);
        ResetLoginPasswordActivity reset = next(ResetLoginPasswordActivity.class);
        submitWithCode(reset, "13700137000", "new456");

        // Logging in with the reset password proves that both registration and reset reached the
        // server.
        type(login, R.id.login_et_phone, "13700137000");
        type(login, R.id.login_et_pass, "new456");
        click(login, R.id.login_tbv_login);
        waitForMain();
    }
}
