/*
 * Robolectric tests of both password paths. The forgotten-password test goes from the login screen
 * through ForgetPwdActivity and PwdActivity. It shows that a wrong one-time password leaves the
 * server's password unchanged and that mismatched entries are caught on the device. It then shows
 * that the new password works for login while the old one is refused. The settings test reaches
 * ModifyPwdActivity from the home screen's popup menu and tries a wrong old password before a
 * correct change. StubServer state is read back each time to prove whether a change took place.
 */
package com.tortenix.lifepower;

import android.app.Activity;
import android.content.Intent;

import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.LoginActivity;
import com.tortenix.lifepower.ui.activity.MainActivity;
import com.tortenix.lifepower.ui.activity.ModifyPwdActivity;
import com.tortenix.lifepower.ui.activity.PwdActivity;
import com.tortenix.lifepower.ui.activity.SettingActivity;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 3 jobs 3 and 4: a new password with a one-time password, and changing it while logged in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Test
    public void forgottenPasswordIsResetWithOneTimePassword() throws Exception {
        StubServer server = Host.server();
        server.addAccount("13900000301", "old301");
        // Starts LoginActivity directly, without the splash.
        Activity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Host.click(login, R.id.tv_forget_pwd);
        Activity forget = Host.next();

        // Applying before asking for a one-time password is refused on the device.
        Host.click(forget, R.id.btn_apply);
        assertEquals("请先获取动态密码", ShadowToast.getTextOfLatestToast());
        Host.type(forget, R.id.et_mobile, "13900000301");
        Host.click(forget, R.id.btn_obtain_daynamic_pwd);
        Host.settle(1000);
        assertEquals("动态密码已发送至您的手机，请输入动态密码进行验证", ShadowToast.getTextOfLatestToast());
        // The stub records the one-time password it sent, so the test reads it instead of
        // receiving a message.
        String otp = server.getOneTimePassword("13900000301");

        // Prefixing "x" makes the code wrong; it is refused only after the new password is
        // submitted on PwdActivity.
        Activity pwd = newPassword(forget, "x" + otp, "new301", "new301");
        Host.settle(1000);
        assertEquals("修改密码失败", ShadowToast.getTextOfLatestToast());
        assertEquals("old301", server.getAccount("13900000301").password);
        // Going back returns to the forget screen, where the same one-time password is still
        // accepted on the second try.
        Host.click(pwd, R.id.btn_back);

        pwd = newPassword(forget, otp, "new301", "new302");
        // The mismatch is caught locally, so no settling is needed before the toast.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        Host.type(pwd, R.id.et_pwd_again, "new301");
        Host.click(pwd, R.id.btn_apply);
        Host.settle(1000);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // On success the forget screen finishes and a login screen opens.
        assertTrue(forget.isFinishing());

        final Activity loginAgain = Host.next();
        assertTrue(loginAgain instanceof LoginActivity);
        Host.type(loginAgain, R.id.et_account, "13900000301");
        Host.type(loginAgain, R.id.et_pwd, "old301");
        Host.click(loginAgain, R.id.btn_login);
        Host.settle(1000);
        // The server refusing the old password proves the reset was stored.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        Host.type(loginAgain, R.id.et_pwd, "new301");
        Host.click(loginAgain, R.id.btn_login);
        Host.waitUntil(() -> loginAgain.isFinishing());
        assertTrue(Host.next() instanceof MainActivity);
    }

    @Test
    public void passwordIsChangedInSettings() throws Exception {
        StubServer server = Host.server();
        server.addAccount("13900000302", "old302");
        // Logs in through Host and opens the settings entry of the home screen's popup menu.
        Host.popup(Host.login("13900000302", "old302"), R.id.ll_setting);
        Activity setting = Host.next();
        assertTrue(setting instanceof SettingActivity);
        Host.click(setting, R.id.rl_acount);
        Activity modify = Host.next();
        assertTrue(modify instanceof ModifyPwdActivity);

        // The new entries match, so only the server's old-password check can refuse this attempt.
        Host.type(modify, R.id.et_oldpwd, "wrong");
        Host.type(modify, R.id.et_newPwd, "new302");
        Host.type(modify, R.id.et_pwd_again, "new302");
        Host.click(modify, R.id.btn_apply);
        Host.settle(1000);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        // Only the old password is retyped; the new entries are still in their fields.
        Host.type(modify, R.id.et_oldpwd, "old302");
        Host.click(modify, R.id.btn_apply);
        Host.settle(1000);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
        assertEquals("new302", server.getAccount("13900000302").password);
    }

    /** From ForgetPwdActivity with the one-time password typed, into PwdActivity, where the new one is typed twice. */
    private static Activity newPassword(Activity forget, String oneTime, String pwd, String again) throws Exception {
        Host.type(forget, R.id.et_dynamic_pwd, oneTime);
        Host.click(forget, R.id.btn_apply);
        // The PwdActivity is returned so the caller can go back or retype the second entry.
        Activity pwdScreen = Host.next();
        assertTrue(pwdScreen instanceof PwdActivity);
        Host.type(pwdScreen, R.id.et_pwd, pwd);
        Host.type(pwdScreen, R.id.et_pwd_again, again);
        Host.click(pwdScreen, R.id.btn_apply);
        return pwdScreen;
    }
}
