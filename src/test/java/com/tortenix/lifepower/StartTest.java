/*
 * Runs the app from the launcher under Robolectric against a StubServer and checks where the start
 * lands. With no stored login it ends on LoginActivity. After Host.login it ends on MainActivity,
 * having stored the account's members and the server's version locally.
 */
package com.tortenix.lifepower;

import android.app.Activity;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.lifepower.model.dbhelper.MemberDbHelper;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.LoginActivity;
import com.tortenix.lifepower.ui.activity.MainActivity;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start from the launcher: splash, then login or home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsLogin() throws Exception {
        // Host.server() is called only for its set-up; no account or data is added, and its return
        // value is not used.
        Host.server();
        assertTrue(Host.startApp() instanceof LoginActivity);
    }

    @Test
    public void storedLoginShowsHomeAndSyncsFamilyAndVersion() throws Exception {
        StubServer server = Host.server();
        server.setVersion(2);
        StubServer.Account acc = server.addAccount("13900000201", "123456");
        server.addMember(acc, "张三", 1, "1980-01-02", 170, 65);
        server.addMember(acc, "李四", 2, "1985-03-04", 160, 50);
        Host.login(acc.loginName, "123456");
        Activity home = Host.startApp();
        assertTrue(home instanceof MainActivity);
        assertTrue(Host.texts(home.getWindow().getDecorView()).contains("云端"));
        MemberDbHelper members = MemberDbHelper.getInstance(home);
        // Two members were added but three rows are expected, so the start also stores one more
        // member for the account besides those in acc.members.
        assertEquals(3, members.loadAll().size());
        for (StubServer.Patient p : acc.members) {
            assertEquals(p.patientName, members.findMemberByFid(p.fid).getName());
        }
        // The default of 30 differs from the version 2 set on the server, so this passes only if
        // the start stored the fetched version.
        assertEquals(2, PreferenceHelper.readInt(home, "zrq_share.pref", "key_apk_version", 30));
    }
}
