/*
 * A single Robolectric test that walks registration from the login screen. It covers the field
 * checks in order, a duplicate account refused by the server, and a successful registration. It
 * then fills the profile form through its dialogs and saves it. The StubServer is seeded with an
 * existing account so the duplicate case has something to hit. The stored Account and its owner
 * Patient are read back to check what the app sent.
 */
package com.tortenix.lifepower;

import android.app.Activity;
import android.content.Intent;

import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.LoginActivity;
import com.tortenix.lifepower.ui.activity.RegisterUserInfoActivity;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 3 job 2: registering from the login screen, then the profile step. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void checksThenRegisterThenFillInProfile() throws Exception {
        StubServer server = Host.server();
        // The taken number, used for the duplicate check below.
        server.addAccount("13900000202", "pw");
        Activity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Host.click(login, R.id.btn_register);
        final Activity register = Host.next();

        // Each click fills one more field, and the toasts fix the check order: account, password,
        // repeat, match.
        Host.click(register, R.id.btn_next_page);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        Host.type(register, R.id.et_account, "13900000211");
        Host.click(register, R.id.btn_next_page);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        Host.type(register, R.id.et_pwd, "pw0201");
        Host.click(register, R.id.btn_next_page);
        assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
        Host.type(register, R.id.et_pwd_again, "pw0202");
        Host.click(register, R.id.btn_next_page);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        Host.type(register, R.id.et_pwd_again, "pw0201");
        // With matching passwords, a taken number leaves only the server able to refuse.
        Host.type(register, R.id.et_account, "13900000202");
        Host.click(register, R.id.btn_next_page);
        Host.settle(1000);
        assertEquals("该账号已注册", ShadowToast.getTextOfLatestToast());
        // The old password is untouched, so the refused registration overwrote nothing.
        assertEquals("pw", server.getAccount("13900000202").password);

        Host.type(register, R.id.et_account, "13900000211");
        Host.click(register, R.id.btn_next_page);
        // On success the register screen finishes and the profile form opens.
        Host.waitUntil(() -> register.isFinishing());
        StubServer.Account acc = server.getAccount("13900000211");
        assertEquals("pw0201", acc.password);

        final Activity form = Host.next();
        assertTrue(form instanceof RegisterUserInfoActivity);
        // Saving with no name is refused before anything is sent.
        Host.click(form, R.id.item_action);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        Host.input(form, R.id.rl_name, "李明");
        Host.input(form, R.id.rl_email, "liming@example.com");

        Host.click(form, R.id.rl_gender);
        // The gender is chosen by tapping its text in the dialog shown over the content.
        Host.tap(form.findViewById(android.R.id.content), "女");
        Host.click(form, R.id.rl_birthday);
        Host.pick("1985", "6", "15");
        Host.click(form, R.id.rl_height);
        Host.pick("172");
        Host.click(form, R.id.rl_weight);
        Host.pick("68");
        // The month 6 shows as "06", so the birthday is padded to two digits.
        assertEquals("李明\n女\n1985-06-15\n172\n68\nliming@example.com\n", Host.texts(form, R.id.tv_name, R.id.tv_gender,
                R.id.tv_birthday, R.id.tv_height, R.id.tv_weight, R.id.tv_email));

        Host.click(form, R.id.item_action);
        Host.waitUntil(() -> form.isFinishing());
        StubServer.Patient owner = acc.owner;
        assertEquals("李明", owner.patientName);
        // The female choice is sent as code 2.
        assertEquals(Integer.valueOf(2), owner.patientSex);
        assertEquals("1985-06-15", owner.birthday);
        // Integer.valueOf avoids the ambiguity between assertEquals(long, long) and
        // assertEquals(Object, Object) for a boxed field.
        assertEquals(Integer.valueOf(172), owner.height);
        assertEquals(Integer.valueOf(68), owner.weight);
        assertEquals("liming@example.com", owner.email);
    }
}
