/*
 * Drives the app's information screens under Robolectric with the Host helpers. It logs in against
 * the stub server, opens each screen from the home screen or a menu, and checks its title and the
 * asset page its WebView loaded. Paged screens are stepped with their next button until the last
 * page, where the button must be gone. A second test starts the input screen directly with extras,
 * in small and big form, and reads back the result it finishes with. Each screen is fetched with
 * Host.next right after the click that opens it.
 */
package com.tortenix.lifepower.info;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.HelpActivity;
import com.tortenix.lifepower.ui.activity.InputActivity;
import com.tortenix.lifepower.ui.activity.NounActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: help, the LifePower and history menus with their pages, a medical term, and the input screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    /**
     * Shadow of the application, used to read intents started without going through Host.next.
     * getNextStartedActivity removes the intent it returns, so each intent can be read once.
     */
    private final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void walkInfoPages() throws Exception {
        // The account must exist on the stub server before login, with the same number and
        // password.
        Host.server().addAccount("13900001001", "123456");
        Activity home = Host.login("13900001001", "123456");
        Host.popup(home, R.id.ll_help);
        Activity help = Host.next();
        assertEquals("帮助", Host.title(help));
        Button next = (Button) help.findViewById(R.id.btn_next);
        assertEquals("下一页", next.getText().toString());
        // Seven clicks walk pages 1 to 7. For example, i = 7 checks help7 and then clicks, leaving
        // help8 as the last page with the next button hidden.
        for (int i = 1; i < 8; i++) {
            assertPage(help, "html/help/help" + i + ".html");
            Host.click(help, R.id.btn_next);
        }
        assertPage(help, "html/help/help8.html");
        assertEquals(View.GONE, next.getVisibility());

        Host.click(home, R.id.rl_type_lifepower);
        Activity lifePower = Host.next();
        assertEquals("LIFEPOWER", Host.title(lifePower));
        Host.click(lifePower, R.id.rl_gaisu);
        Activity gaisu = Host.next();
        assertEquals("概述", Host.title(gaisu));
        next = (Button) gaisu.findViewById(R.id.btn_next);
        // Each label is the text the next button shows while the page at the same index is loaded.
        // After three clicks product4 is shown and the button is gone.
        String[] labels = {"关于HRV", "HRV与亚健康", "HRV的时域，频域指标"};
        String[] pages = {"product", "product2", "product3"};
        for (int i = 0; i < 3; i++) {
            assertPage(gaisu, "html/product/" + pages[i] + ".html");
            assertEquals(labels[i], next.getText().toString());
            Host.click(gaisu, R.id.btn_next);
        }
        assertPage(gaisu, "html/product/product4.html");
        assertEquals(View.GONE, next.getVisibility());
        // The later rows are clicked on the same LifePower menu activity, and each opens a
        // one-page screen.
        Host.click(lifePower, R.id.rl_about);
        Activity ganyu = Host.next();
        assertEquals("关于", Host.title(ganyu));
        assertPage(ganyu, "html/about/about.html");
        Host.click(lifePower, R.id.rl_jd);
        Activity baogao = Host.next();
        assertEquals("报告解读", Host.title(baogao));
        assertPage(baogao, "html/baogao/baogao.html");
        Host.click(lifePower, R.id.rl_help);
        assertTrue(Host.next() instanceof HelpActivity);

        Host.click(home, R.id.rl_type_report);
        Activity history = Host.next();
        assertEquals("历史数据", Host.title(history));
        Host.click(history, R.id.rl_score);
        // The score row is checked by the component of the intent it started rather than through
        // Host.next.
        assertEquals(HelpActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // The term screen is opened through its static helper with a key, and that key decides
        // both the title shown and the asset page loaded.
        NounActivity.showNoun(home, "douxingxindongguohuan");
        Activity noun = Host.next();
        assertEquals("窦性心动过缓", Host.title(noun));
        assertPage(noun, "html/douxingxindongguohuan.html");
        Host.click(noun, R.id.tv_about_more);
        // The more-info link starts an activity whose data string is checked here.
        assertEquals("http://www.company.example", app.getNextStartedActivity().getDataString());
        Host.click(noun, R.id.btn_dismiss);
        // The dismiss button finishes the term screen.
        assertTrue(noun.isFinishing());
    }

    @Test
    public void inputSmallAndBig() throws Exception {
        // The input screen takes its title and starting text from the extras. Without the big
        // extra it shows the single-line field.
        Activity input = Host.start(new Intent(RuntimeEnvironment.getApplication(), InputActivity.class)
                .putExtra("title", "姓名").putExtra("value_text", "张"));
        assertEquals("姓名", Host.title(input));
        assertEquals("张", ((EditText) input.findViewById(R.id.et_input)).getText().toString());
        // The clear button empties the field before new text is typed.
        Host.click(input, R.id.ibtn_clear);
        assertEquals("", ((EditText) input.findViewById(R.id.et_input)).getText().toString());
        Host.type(input, R.id.et_input, "李四");
        // The action item finishes with RESULT_OK and the typed text under the input extra, as
        // assertResult checks.
        Host.click(input, R.id.item_action);
        assertResult(input, "李四");

        // With big set to true the small layout is gone, the multi-line field is used, and the
        // result comes from that field.
        Activity big = Host.start(new Intent(RuntimeEnvironment.getApplication(), InputActivity.class)
                .putExtra("title", "备注").putExtra("value_text", "睡眠不好").putExtra("big", true));
        assertEquals(View.GONE, big.findViewById(R.id.ll_small).getVisibility());
        assertEquals(View.VISIBLE, big.findViewById(R.id.ll_big).getVisibility());
        Host.type(big, R.id.et_big, "睡眠不好，夜间心慌");
        Host.click(big, R.id.item_action);
        assertResult(big, "睡眠不好，夜间心慌");
    }

    /** The WebView loaded the asset page, and the page is in the app's assets. */
    private static void assertPage(Activity activity, String asset) throws Exception {
        WebView web = (WebView) activity.findViewById(R.id.web_info);
        assertEquals("file:///android_asset/" + asset, Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(activity.getAssets().open(asset).read() >= 0);
    }

    private static void assertResult(Activity input, String text) {
        // The result is only checked after the activity has called finish.
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(input).getResultCode());
        assertEquals(text, Shadows.shadowOf(input).getResultIntent().getStringExtra("input"));
    }
}
