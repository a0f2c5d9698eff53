/*
 * Opens settings from the side menu and checks that the message and account-safety rows open
 * screens with the right titles. It then changes the phone number: a code is requested for the new
 * number, and the stub server reports what it sent. A wrong code must be refused with a toast and
 * leave the owner's mobile unchanged. The right code must finish the screen and store the new
 * number.
 */
package com.tortenix.lifepower.profile;

import android.app.Activity;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Job 7: settings from the side menu, its rows, and a new phone number with the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsRowsAndPhoneNumberChange() throws Exception {
        StubServer server = Host.server();
        StubServer.Account acc = server.addAccount("13900000701", "123456");
        acc.owner.mobile = "13900000701";
        Activity home = Host.login("13900000701", "123456");
        Host.drawer(home).findViewById(R.id.tv_settings).performClick();
        Activity settings = Host.next();
        assertEquals("设置", Host.title(settings));
        // rows and titles are paired by index.
        int[] rows = {R.id.rl_message, R.id.rl_safe};
        String[] titles = {"消息", "账号安全"};
        for (int i = 0; i < rows.length; i++) {
            Host.click(settings, rows[i]);
            assertEquals(titles[i], Host.title(Host.next()));
        }

        Host.click(settings, R.id.rl_edit_tel);
        final Activity tel = Host.next();
        assertEquals("修改手机号码", Host.title(tel));
        Host.type(tel, R.id.et_mobile, "13700000702");
        Host.click(tel, R.id.btn_send_code);
        Host.waitUntil(() -> "验证码已发送至您的手机".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.getSentCode("13700000702");
        // The wrong code always differs from the sent one: it is 111111 when the sent code is
        // 000000, and 000000 otherwise.
        Host.type(tel, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        Host.click(tel, R.id.btn_apply);
        Host.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000701", acc.owner.mobile);
        Host.type(tel, R.id.et_code, code);
        Host.click(tel, R.id.btn_apply);
        Host.waitUntil(() -> tel.isFinishing());
        assertEquals("修改手机号码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700000702", acc.owner.mobile);
    }
}
