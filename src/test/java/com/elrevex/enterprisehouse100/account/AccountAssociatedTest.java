/*
 * Each test logs in one seed user, opens the first settings row (account association) and drives
 * the WeChat link through both binding and unbinding. There is no WeChat app, so wechatAnswers
 * plays its answer as a local broadcast carrying a code that the stub server maps to a WeChat
 * profile. Binding then runs through WechatBindingActivity, and its result is handed back to the
 * account screen by hand. Outcomes are checked both on screen and in the stub store's users table.
 */
package com.elrevex.enterprisehouse100.account;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.activity.AccountAssociatedActivity;
import com.elrevex.enterprisehouse100.activity.WechatBindingActivity;
import com.elrevex.enterprisehouse100.bean.user.UserInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Account association, from settings: the WeChat binding shown, unbound and bound. */
@RunWith(RobolectricTestRunner.class)
public class AccountAssociatedTest {

    /**
     * Every call starts from a freshly reset server and a new login, so tests share no state.
     */
    private static AccountAssociatedActivity open(String cell, String password) {
        Accounts.openSetting(Accounts.start(cell, password), 0);
        return next(AccountAssociatedActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the user from the stub store rather than through the app, so the assertions check what
     * the server actually saved.
     */
    private static JsonObject user(String cell) {
        return StubServer.store().findOne("users", "cell", cell);
    }

    /** What the WeChat app's answer to the auth request does: the code goes out as a local broadcast. */
    private static void wechatAnswers(Activity activity, String code) {
        // The action and extra names must be the ones the app's receiver listens for.
        // Accounts.start replaces the LocalBroadcastManager singleton, so only receivers
        // registered in the current test get this broadcast.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("com.elrevex.enterprisehouse100.login.weixin").putExtra("wechat_login_code", code));
    }

    @Test
    public void showsTheBoundWechatAndUnbindsItAfterTheConfirmDialog() {
        AccountAssociatedActivity account = open("13800138000", "123456");
        // Seed user 13800138000 starts with a bound WeChat profile named 三哥, which is why the row
        // offers to unlink.
        assertEquals("三哥", text(account, R.id.account_associated_tv_name));
        assertEquals("解除关联", text(account, R.id.account_associated_tv_state));
        click(account, R.id.account_associated_rl_top);
        // Tapping a bound row opens a confirm dialog, and the positive button sends the unbind
        // request; the idle lets that request start.
        Accounts.answerDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // answerDialog waits past the loading dialog until the dialog that carries the server's
        // answer is showing.
        assertEquals("解除绑定成功", Accounts.message(Accounts.answerDialog()));
        // Waits until no calls are left in flight, so the store and the row text are checked only
        // after every answer has been handled.
        TestSupport.idleUntilAnswered();
        assertFalse(user("13800138000").has("wechat_profile"));
        assertEquals("立即关联", text(account, R.id.account_associated_tv_state));
        // The locally stored user info is cleared as well, not just the screen text.
        assertNull(UserInfo.getUserInfo(account).wechat_profile);
    }

    @Test
    public void bindsAWechatAccountThroughTheBindingScreen() {
        AccountAssociatedActivity account = open("13900139000", "654321");
        assertEquals("立即关联", text(account, R.id.account_associated_tv_state));
        click(account, R.id.account_associated_rl_top);
        // Here the tap only shows a failure toast; the WeChat answer that follows is played by the
        // broadcast below.
        assertEquals("操作失败，请重试或者联系客服", ShadowToast.getTextOfLatestToast());

        wechatAnswers(account, "wx-code-new");
        // The binding screen starts only after the server has answered the code, so the test waits
        // for a started intent; peek leaves the intent for next to take.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WechatBindingActivity binding = next(WechatBindingActivity.class);
        assertEquals("新朋友", text(binding, R.id.wechat_binding_tv_name));
        click(binding, R.id.wechat_binding_tbv_bind);
        idleUntil(binding::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(binding).getResultCode());
        // "wx-openid-9" is the openid the stub server ties to the code "wx-code-new", now saved on
        // the user.
        assertEquals("wx-openid-9", user("13900139000").getAsJsonObject("wechat_profile").get("openid").getAsString());

        // Hands the binding result back as the system would; passing the intent that started the
        // binding screen lets the shadow match it to the pending request.
        shadowOf(account).receiveResult(binding.getIntent(), Activity.RESULT_OK, null);
        // The name changes only after the account screen has reloaded, so the test waits for it.
        idleUntil(() -> "新朋友".equals(text(account, R.id.account_associated_tv_name)));
        assertEquals("解除关联", text(account, R.id.account_associated_tv_state));
    }

    @Test
    public void refusesAWechatAccountBoundToSomeoneElse() {
        AccountAssociatedActivity account = open("13900139000", "654321");
        // This code resolves to a WeChat profile that another user already holds.
        wechatAnswers(account, "wx-code-zhang");
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WechatBindingActivity binding = next(WechatBindingActivity.class);
        click(binding, R.id.wechat_binding_tbv_bind);
        // The refusal arrives as a dialog, the binding screen stays open, and the user in the
        // store gets no profile.
        assertEquals("该微信已关联其他账号", Accounts.message(Accounts.answerDialog()));
        assertFalse(binding.isFinishing());
        assertTrue(!user("13900139000").has("wechat_profile"));
    }
}
