/*
 * Covers the about, introduction, buy and version screens reached from the home popup, and the
 * update flow. Setting the server's version to 3 makes login show an update prompt. UpdateService
 * is then run by hand, once against a local socket that breaks off the download and once against
 * the StubServer, where it must offer the downloaded APK for install. The lifepower.server system
 * property decides which server the service downloads from, and the finally block sets the
 * server's version back to 2.
 */
package com.tortenix.lifepower.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.service.UpdateService;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.AboutActivity;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 8 and 9: about, introduction and buy; the version screen and the update from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutIntroduceAndBuy() throws Exception {
        Host.server().addAccount("13900009801", "123456");
        Activity home = Host.login("13900009801", "123456");
        // Without a newer version on the server, login leaves no update prompt showing.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Host.popup(home, R.id.ll_about);
        Activity about = Host.next();
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals("关于", Host.title(about));
        assertEquals("好朋友LifePowerV1.0.1", ((TextView) about.findViewById(R.id.tv_app_info)).getText().toString());
        Host.click(about, R.id.rl_check_version);
        // The server has no newer version, so the check only toasts.
        assertEquals("当前版本是最新版本", ShadowToast.getTextOfLatestToast());

        Host.click(about, R.id.rl_introduce);
        Activity intro = Host.next();
        assertEquals("Holter产品介绍", Host.title(intro));
        TextView info = (TextView) intro.findViewById(R.id.tv_info);
        // One TextView switches between the about_product and about_holter strings, and the title
        // changes with it.
        assertEquals(intro.getString(R.string.about_product), info.getText().toString());
        Host.click(intro, R.id.btn_about);
        assertEquals("关于Holter", Host.title(intro));
        assertEquals(intro.getString(R.string.about_holter), info.getText().toString());
        Host.click(intro, R.id.tv_about_more);
        // Both the more link here and the buy button start an ACTION_VIEW of the same site, which
        // assertSite checks.
        assertSite(app.getNextStartedActivity());
        Host.click(intro, R.id.btn_dismiss);
        // btn_dismiss finishes the introduction screen.
        assertTrue(intro.isFinishing());

        Host.popup(home, R.id.ll_buy);
        Activity buy = Host.next();
        assertEquals("购买", Host.title(buy));
        Host.click(buy, R.id.btn_buy);
        assertSite(app.getNextStartedActivity());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        StubServer server = Host.server();
        server.addAccount("13900000802", "123456");
        // Version 3, one above the 2 restored in finally, makes login bring up the update prompt.
        server.setVersion(3);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        try {
            Activity home = Host.login("13900000802", "123456");
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("好朋友LifePower有新版本，是否更新 。", Shadows.shadowOf(prompt).getMessage().toString());
            // Declining the prompt leaves the update to be started from the version screen.
            prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

            Host.popup(home, R.id.ll_version);
            Activity version = Host.next();
            assertEquals("版本信息", Host.title(version));
            assertTrue(Host.texts(version.getWindow().getDecorView()).contains("V1.0.1"));
            Host.click(version, R.id.rl_check_version);
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the confirmed dialog start UpdateService, so
            // getNextStartedService returns its intent.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // A download the network breaks off is offered for no install.
            System.setProperty("lifepower.server", breakingOff());
            Robolectric.buildIntentService(UpdateService.class, app.getNextStartedService()).create().handleIntent();
            assertNull(app.getNextStartedActivity());
            // Pointing the service back at the StubServer lets the second attempt complete.
            System.setProperty("lifepower.server", server.getBaseUrl());

            Host.click(version, R.id.rl_check_version);
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The service's work ends with the download: the install is offered before it returns.
            Robolectric.buildIntentService(UpdateService.class, app.getNextStartedService()).create().handleIntent();
            Intent install = app.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file offered for install matches apk/lifepower.apk byte for byte, so the whole
            // download was written.
            assertArrayEquals(server.getFile("apk/lifepower.apk"), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        } finally {
            // Restores version 2 even when an assertion fails.
            server.setVersion(2);
        }
    }

    /** A server that answers one request with a long body's headers and first bytes, then closes. */
    private static String breakingOff() throws Exception {
        // Port 0 lets the system choose a free port; the backlog is 1 since only one request is
        // answered.
        final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // Try-with-resources closes both sockets right after the reply is written, cutting the
            // body short.
            try (ServerSocket s = socket; Socket c = s.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
                // Reads request lines up to the blank line that ends the headers; a closed
                // connection gives null, which throws and is printed.
                while (!in.readLine().isEmpty()) {
                }
                // The response declares a 100000-byte body but sends only two bytes.
                c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\nPK".getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        // localhost with the chosen port; the socket is bound to the loopback address.
        return "http://localhost:" + socket.getLocalPort() + "/";
    }

    private static void assertSite(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.product-site.example", intent.getDataString());
    }
}
