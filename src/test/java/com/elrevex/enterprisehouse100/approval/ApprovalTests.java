/*
 * Shared helpers for the approval tests. One restarts and reseeds the StubServer, then stores 张三's
 * token and user info. One looks up an approval in the server's store, and one taps a ListView
 * row.
 */
package com.elrevex.enterprisehouse100.approval;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.bean.user.UserInfo;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Approval tests: the seed store, logged in as 张三 the way the app keeps a login. */
final class ApprovalTests {

    private ApprovalTests() {
    }

    static void loginZhangSan() {
        TestSupport.startServer();
        // Resetting reseeds the store, so each test starts from the same approvals, sessions and
        // people whatever an earlier test changed.
        StubServer.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        TestSupport.loginWithToken("13800138000");
        UserInfo info = new UserInfo();
        info.name = "张三";
        info.cell = "13800138000";
        // The saved UserInfo holds the name and cell that screens read as the current user.
        UserInfo.saveUserInfo(ctx, info);
    }

    /** Stops the stub server, as when the phone loses its connection; the next test's login starts it again. */
    static void stopServer() throws Exception {
        // The server's port is read from the enterprise.api.base property. The running server is
        // kept as an AutoCloseable in a system property keyed by that port.
        int port = java.net.URI.create(System.getProperty("enterprise.api.base")).getPort();
        ((AutoCloseable) System.getProperties().get("stubserver.running." + port)).close();
    }

    static JsonObject approval(int id) {
        // The store is queried with ids as strings, so the int is turned into text before the
        // lookup.
        return StubServer.store().findOne("approvals", "id", String.valueOf(id));
    }

    /** Taps a row of a ListView as a user would (the row view the adapter gives, then the list's item click). */
    static void tapRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // A row that has its own click listener is clicked directly; otherwise the list's item
        // click is used, with the position passed as the id. Idling afterwards runs whatever the
        // click posted.
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, position, position);
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
