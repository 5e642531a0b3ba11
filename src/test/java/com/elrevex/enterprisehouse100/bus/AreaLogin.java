/*
 * Logs in 张三 for the train and bus tests, either by storing a token directly or by going through
 * the start and login screens. It also taps tiles on the start screen's service grid.
 * throughTheApp goes from the start screen to the login screen and returns the new start screen
 * that login opens.
 */
package com.elrevex.enterprisehouse100.bus;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.TestSupport.type;

import android.app.Activity;
import android.widget.GridView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.TestSupport;
import com.elrevex.enterprisehouse100.activity.LoginActivityKT;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.bean.ServiceItem;

import org.robolectric.Robolectric;


/** Logging in 张三 for the train and bus tests. */
public final class AreaLogin {

    private AreaLogin() {
    }

    /** A token put in place the way the app keeps it after login. */
    public static void withToken() {
        TestSupport.loginWithToken("13800138000");
    }

    /** Logs in with the password from the start screen; the start screen as it then shows. */
    public static MainActivityKT throughTheApp() {
        return throughTheApp("13800138000", "123456");
    }

    /** Logs in that seed user with the password from the start screen. */
    public static MainActivityKT throughTheApp(String cell, String password) {
        MainActivityKT main = Robolectric.buildActivity(MainActivityKT.class).setup().get();
        click(main, R.id.main_tv_login);
        LoginActivityKT login = next(LoginActivityKT.class);
        click(login, R.id.titlebar_tv_regist_right_HY);
        type(login, R.id.login_et_phone, cell);
        type(login, R.id.login_et_pass, password);
        click(login, R.id.login_tbv_login);
        // next() is called only after the login screen finishes, so the start screen it returns is
        // the one opened after a successful login.
        idleUntil(login::isFinishing);
        return next(MainActivityKT.class);
    }

    /** Taps the service tile with that text. */
    public static void tapService(Activity main, String text) {
        GridView grid = main.findViewById(R.id.main_gv_service);
        // Every tile whose name equals the text is clicked through the grid's item click, with the
        // position as its id. A text that matches no tile clicks nothing.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (text.equals(((ServiceItem) grid.getAdapter().getItem(i)).name)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
    }
}
