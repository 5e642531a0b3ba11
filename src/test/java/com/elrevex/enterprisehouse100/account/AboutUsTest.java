/*
 * Each test starts the stub server, logs in seed user 13800138000 through Accounts.start, and
 * opens the third settings row, which leads to the about screen. Server data the screen should see
 * is inserted before the screen opens, as with the versions record. What the screen sends, such as
 * feedbacks, is read back from the stub store afterwards. Screens the clicks start are taken one
 * at a time with next, which uses up each intent, so the order of clicks and next calls must
 * match.
 */
package com.elrevex.enterprisehouse100.account;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.activity.AboutUsActivityKT;
import com.elrevex.enterprisehouse100.activity.AboutUsTextActivityKT;
import com.elrevex.enterprisehouse100.activity.FeedbackActivityKT;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.activity.MyWebActivityKT;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.bean.user.UserLogin;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

/** About us, from settings: version, update link, about text, agreement page, feedback, logout. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    /**
     * Kept in a field so the logout test can still inspect the start screen after the about screen
     * has finished.
     */
    private MainActivityKT main;

    private AboutUsActivityKT openAboutUs() {
        // Row 2 is the third settings row, which SettingsTest confirms opens AboutUsActivityKT.
        Accounts.openSetting(main, 2);
        return next(AboutUsActivityKT.class);
    }

    @Test
    public void showsTheVersionAndNoUpdateWhileTheServersIsOlder() {
        main = Accounts.start("13800138000", "123456");
        AboutUsActivityKT about = openAboutUs();
        // The version is read before any server answer has been handled, so this text does not
        // depend on the stub server.
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.about_us_tv_version)).getText().toString());
        // The update link could only appear after the version answer, so the test waits for all
        // calls to finish before asserting that it stays hidden.
        TestSupport.idleUntilAnswered();
        assertEquals(View.GONE, about.findViewById(R.id.about_us_tv_update).getVisibility());
    }

    @Test
    public void showsTheUpdateLinkWhenTheServerHasANewerVersion() {
        main = Accounts.start("13800138000", "123456");
        JsonObject version = new JsonObject();
        version.addProperty("source_type", "Android");
        version.addProperty("android_num", 101);
        // Inserted before the screen opens, so the screen's first version request already finds
        // this record.
        StubServer.store().insert("versions", version);
        AboutUsActivityKT about = openAboutUs();
        // The link becomes visible only once the answer has been handled, so the test waits for
        // that before clicking.
        idleUntil(() -> about.findViewById(R.id.about_us_tv_update).getVisibility() == View.VISIBLE);
        click(about, R.id.about_us_tv_update);
        // The click starts a screen whose data is the app's download link; it is read from the
        // about screen's shadow and never built.
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.elrevex.enterprisehouse100",
                shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void opensTheAboutTextAndTheAgreementPage() throws Exception {
        main = Accounts.start("13800138000", "123456");
        AboutUsActivityKT about = openAboutUs();
        click(about, R.id.about_us_rl_about);
        // The about text screen is only checked for having started; taking its intent here leaves
        // the next one to the agreement click.
        next(AboutUsTextActivityKT.class);
        click(about, R.id.about_us_rl_agreement);
        MyWebActivityKT web = next(MyWebActivityKT.class);
        assertEquals("用戶协议", ((TextView) web.findViewById(R.id.toolbar_tv_title)).getText().toString());
        WebView webView = web.findViewById(R.id.my_web_wv);
        // The page address is the base address plus a path, so the web view points at the stub
        // server.
        assertEquals(ApiUrls.BASE_URL + "home/user_deal", shadowOf(webView).getLastLoadedUrl());
        // The shadow WebView only records the URL, so the page is fetched here over plain HTTP to
        // check what the server actually serves.
        String page = new String(new URL(shadowOf(webView).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<title>用户服务协议</title>"));
        assertEquals(130, webView.getSettings().getTextZoom());
    }

    @Test
    public void sendsFeedbackToTheServer() {
        main = Accounts.start("13800138000", "123456");
        AboutUsActivityKT about = openAboutUs();
        click(about, R.id.about_us_rl_feedback);
        FeedbackActivityKT feedback = next(FeedbackActivityKT.class);
        // The first submit has empty content, so it only shows a toast; the store check below,
        // with exactly one saved feedback, shows that this submit stored nothing.
        click(feedback, R.id.feedback_tbv_submit);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_et_content, "希望增加船票");
        click(feedback, R.id.feedback_tbv_submit);
        // The screen finishes only after the server has accepted the feedback, so waiting for that
        // also means the store holds it.
        idleUntil(feedback::isFinishing);
        List<JsonObject> saved = StubServer.store().all("feedbacks");
        assertEquals(1, saved.size());
        assertEquals("希望增加船票", saved.get(0).get("content").getAsString());
    }

    @Test
    public void logoutLeavesTheStartScreenLoggedOut() {
        main = Accounts.start("13800138000", "123456");
        // A logged-in start screen hides its login entry; the test later expects it to reappear.
        assertEquals(View.GONE, main.findViewById(R.id.main_tv_login).getVisibility());
        AboutUsActivityKT about = openAboutUs();
        click(about, R.id.about_us_tbv_logout);
        // The logout click finishes the about screen within the click, because click drains the
        // main looper before returning.
        assertTrue(about.isFinishing());
        assertFalse(UserLogin.isLogin(main));
        // Pausing and resuming the start screen makes it redraw from the current login state: the
        // login entry is shown again and the service grid has 10 entries.
        Accounts.mainController.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tv_login).getVisibility());
        GridView grid = main.findViewById(R.id.main_gv_service);
        assertEquals(10, grid.getAdapter().getCount());
    }
}
