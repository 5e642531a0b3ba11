/*
 * Help can be opened without logging in, so every test starts logged out. The question list is
 * loaded from the stub server's help_questions table: tapping a row shows its answer in a dialog,
 * and search filters by keyword. Rows are read through views built by the adapter, so the checks
 * see the text the list would show.
 */
package com.elrevex.enterprisehouse100.account;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static com.elrevex.enterprisehouse100.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.HelpActivityKT;
import com.elrevex.enterprisehouse100.activity.HelpSearchActivity;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The help centre, from the start screen's "帮助中心" (open to logged-out users too). */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    private static HelpActivityKT openHelp() {
        MainActivityKT main = Accounts.start(null, null);
        click(main, R.id.main_tv_help);
        return next(HelpActivityKT.class);
    }

    private static String name(ListView list, int row) {
        // Builds the row view through the adapter and reads its question text.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.help_tv_name)).getText().toString();
    }

    @Test
    public void listsTheServersQuestionsAndShowsAnAnswerOnTap() {
        HelpActivityKT help = openHelp();
        ListView list = help.findViewById(R.id.help_lv);
        // The four seed questions arrive only after the server answers.
        idleUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("如何关联微信账号？", name(list, 0));
        // The tapped row's question becomes the dialog title and its answer the message;
        // answerDialog skips the loading dialog.
        list.getAdapter().getView(1, null, list).performClick();
        AlertDialog dialog = Accounts.answerDialog();
        assertEquals("忘记登录密码怎么办？", shadowOf(dialog).getTitle().toString());
        assertEquals("在登录页切换到密码登录，点击忘记密码，用短信验证码重设。", Accounts.message(dialog));
    }

    @Test
    public void searchesTheQuestionsByKeyword() {
        HelpActivityKT help = openHelp();
        idleUntil(() -> ((ListView) help.findViewById(R.id.help_lv)).getAdapter().getCount() == 4);
        click(help, R.id.help_tv_search);
        HelpSearchActivity search = next(HelpSearchActivity.class);
        ListView list = search.findViewById(R.id.help_search_lv);
        type(search, R.id.help_search_et_keyword, "密码");
        // The count is checked right after the click, with no wait for the server. "密码" matches
        // exactly one of the four questions.
        click(search, R.id.help_search_tv_search);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("忘记登录密码怎么办？", name(list, 0));
        type(search, R.id.help_search_et_keyword, "船票");
        click(search, R.id.help_search_tv_search);
        // When no question matches, the list is empty and the empty-result text becomes visible.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.help_search_tv_empty).getVisibility());
    }

    @Test
    public void saysSoWhenTheServerHasNoQuestions() {
        MainActivityKT main = Accounts.start(null, null);
        // The test relies on all() returning the store's own list, so clearing it empties the
        // table after the reset and before help sends its request.
        StubServer.store().all("help_questions").clear();
        click(main, R.id.main_tv_help);
        HelpActivityKT help = next(HelpActivityKT.class);
        TextView empty = help.findViewById(R.id.help_tv_empty);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无帮助问题", empty.getText().toString());
    }
}
