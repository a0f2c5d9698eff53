/*
 * Robolectric tests of the login screen against a StubServer from Host. Each test adds an account,
 * starts the app, types and clicks as a user would, then checks toasts, stored preferences and the
 * next started activity. A network failure is simulated by pointing the "lifepower.server" system
 * property at a port that was just closed. A finally block restores the stub's base URL so later
 * steps and tests reach it again.
 */
package com.tortenix.lifepower;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.MainActivity;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3 job 1: logging in on the login screen the splash opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginStoresSessionAndProfileThenOpensHome() throws Exception {
        StubServer server = Host.server();
        StubServer.Account acc = server.addAccount("13900000101", "abc123");
        // The profile is set before login so the values the app stores can be compared with known
        // ones.
        acc.owner.patientName = "王芳";
        acc.owner.patientSex = 2;
        acc.owner.birthday = "1980-03-04";
        acc.owner.height = 160;
        acc.owner.weight = 52;
        final Activity login = Host.startApp();

        Host.type(login, R.id.et_account, "13900000101");
        Host.type(login, R.id.et_pwd, "abc123");
        Host.click(login, R.id.btn_login);
        // Login is asynchronous; the test waits until the login screen is finishing.
        Host.waitUntil(() -> login.isFinishing());

        // The file name and keys must match what the app writes; renaming either in the app breaks
        // these asserts.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("zrq_share.pref", Context.MODE_PRIVATE);
        assertEquals("13900000101", prefs.getString("account", null));
        // The patientId key holds the owner's fid as text.
        assertEquals(String.valueOf(acc.owner.fid), prefs.getString("patientId", null));
        assertEquals(acc.userId, prefs.getString("userId", null));
        // The token is made by the server, so only a non-empty value is checked.
        assertFalse(prefs.getString("token", "").isEmpty());
        assertTrue(prefs.getBoolean("has_login", false));
        assertEquals("王芳", prefs.getString("user_name", null));
        assertEquals(2, prefs.getInt("user_gender", 0));
        assertEquals("1980-03-04", prefs.getString("user_birthday", null));
        assertEquals(160, prefs.getInt("user_height", 0));
        assertEquals(52, prefs.getInt("user_weight", 0));
        assertTrue(Host.next() instanceof MainActivity);
    }

    @Test
    public void emptyFieldsWrongPasswordAndNoNetworkAreRefused() throws Exception {
        StubServer server = Host.server();
        server.addAccount("13900000102", "abc123");
        Activity login = Host.startApp();

        // The empty account is refused before any request, so the toast is checked without
        // settling.
        Host.click(login, R.id.btn_login);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        Host.type(login, R.id.et_account, "13900000102");
        Host.click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        Host.type(login, R.id.et_pwd, "wrong");
        Host.click(login, R.id.btn_login);
        // A wrong password is refused by the server, so the test settles to let the response and
        // toast arrive.
        Host.settle(1000);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // Binding port 0 takes a free port; closing it leaves an address that refuses connections.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("lifepower.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        try {
            Host.type(login, R.id.et_pwd, "abc123");
            Host.click(login, R.id.btn_login);
            Host.settle(1000);
            assertEquals("网络异常，请重试", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("lifepower.server", server.getBaseUrl());
        }
        // After all three refusals the login screen is still open and nothing new was started.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void profileRequestFailingAfterLoginIsReported() throws Exception {
        StubServer server = Host.server();
        server.addAccount("13900000103", "abc123");
        Activity login = Host.startApp();
        Host.type(login, R.id.et_account, "13900000103");
        Host.type(login, R.id.et_pwd, "abc123");
        // Clicked on the view itself, with the server switched right after, while the login
        // request is under way.
        login.findViewById(R.id.btn_login).performClick();
        // The login request is under way; the profile request that follows it finds no server.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("lifepower.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        try {
            // The login itself succeeded, so the error toast here comes from the profile request.
            Host.waitUntil(() -> "网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("lifepower.server", server.getBaseUrl());
        }
        // A failed profile request keeps the user on the login screen even though the password was
        // accepted.
        assertFalse(login.isFinishing());
    }
}
