/*
 * Shared helpers for the flash, express, JD and invoice Robolectric tests. They are driven against
 * the stub server. login must run first in each test: it starts and resets the stub store, stores
 * a token login and saves the store's skin record, and every other helper reads that state. After
 * that, openTile builds a fresh start screen and clicks a tile, row, count and text read views
 * back, and tap and press click something and then drain the main looper so its effects are
 * visible to the next assertion.
 */
package com.elrevex.enterprisehouse100.flash;

import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.bean.AppSkin.AppSkins;
import com.elrevex.enterprisehouse100.bean.ServiceItem;
import com.elrevex.enterprisehouse100.TestSupport;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Login, the service tile, list rows and dialogs for the flash, express, JD and invoice tests. */
public final class AreaSupport {

    private AreaSupport() {
    }

    /** A fresh stub server store and the given seed user logged in, as the app keeps it after login. */
    public static void login(String cell) {
        TestSupport.startServer();
        StubServer.reset();
        // The bare Activity is only a Context for saving skins; it is created but never taken
        // through its lifecycle.
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        TestSupport.loginWithToken(cell);
        // The first app_skins record of the freshly reset store is parsed and saved as the app's
        // skins; if the store held none, get(0) would throw.
        AppSkins.saveAppSkins(ctx, new Gson().fromJson(StubServer.store().all("app_skins").get(0), AppSkins.class));
    }

    /** Taps the service tile of that name on the start screen. */
    public static void openTile(String name) {
        // A new start screen is built on every call, so it reads whatever login and skin state is
        // already saved.
        MainActivityKT main = Robolectric.buildActivity(MainActivityKT.class).setup().get();
        GridView grid = main.findViewById(R.id.main_gv_service);
        // Every tile whose ServiceItem name matches is clicked; when none matches, nothing is
        // clicked and no error is raised here.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((ServiceItem) grid.getAdapter().getItem(i)).name)) {
                shadowOf(grid).performItemClick(i);
            }
        }
        // Drains the looper so the started screen and any posted work exist before the caller
        // looks for them.
        idle();
    }

    public static void idle() {
        // Runs the tasks already due on the main looper; work posted with a later time stays
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Row `position` of the list, as its adapter binds it. */
    public static View row(Activity a, int listId, int position) {
        ListView list = a.findViewById(listId);
        // With a null convertView the adapter inflates and binds a new view on each call, so the
        // row is a detached copy: clicking it runs its listeners, but it does not follow later
        // changes to the list.
        return list.getAdapter().getView(position, null, list);
    }

    public static int count(Activity a, int listId) {
        return ((ListView) a.findViewById(listId)).getAdapter().getCount();
    }

    public static void tap(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    /** The shown dialog that is not the loading dialog. */
    public static AlertDialog answerDialog() {
        // ProgressDialog is itself an AlertDialog, so the loading dialog would otherwise satisfy
        // the wait; the poll also requires the dialog to be showing.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void press(AlertDialog dialog, int which) {
        // which is a DialogInterface button constant such as BUTTON_POSITIVE; the click is
        // followed by an idle so the dialog's listener has finished.
        dialog.getButton(which).performClick();
        idle();
    }

    /** Whether the store still holds an item with that no in the collection. */
    public static boolean stored(String collection, String no) {
        // The match is on the "no" field; delete tests poll this until it turns false.
        return StubServer.store().findOne(collection, "no", no) != null;
    }
}
