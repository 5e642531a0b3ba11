package com.elrevex.enterprisehouse100.account;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.AboutUsActivityKT;
import com.elrevex.enterprisehouse100.activity.AccountAssociatedActivity;
import com.elrevex.enterprisehouse100.activity.AddressManageActivityKT;
import com.elrevex.enterprisehouse100.activity.LoginActivityKT;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.activity.SetCenterActivityKT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, from the start screen's "设置". */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void theRowsOpenAccountAddressesAndAboutUs() {
        MainActivityKT main = Accounts.start("13800138000", "123456");
        click(main, R.id.main_tv_settings);
        SetCenterActivityKT settings = next(SetCenterActivityKT.class);
        ListView list = settings.findViewById(R.id.set_center_lv);
        assertEquals(3, list.getAdapter().getCount());
        Class<?>[] screens = {AccountAssociatedActivity.class, AddressManageActivityKT.class, AboutUsActivityKT.class};
        for (int i = 0; i < screens.length; i++) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.set_center_rl_item).performClick();
            assertEquals(screens[i].getName(), Accounts.startedClass());
        }
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() {
        MainActivityKT main = Accounts.start(null, null);
        click(main, R.id.main_tv_settings);
        next(LoginActivityKT.class);
    }
}
