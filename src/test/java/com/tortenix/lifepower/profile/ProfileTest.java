/*
 * Fills the owner's profile on the stub server, logs in, and checks that the side menu shows every
 * field. It then edits the height in the form opened from the home popup. The form loads its
 * fields asynchronously, so the test waits for the email before reading it. After saving, the
 * server record must hold the new height and keep the email, and the side menu must show the new
 * height once home is back.
 */
package com.tortenix.lifepower.profile;

import android.app.Activity;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.UserInfoManageActivity;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 5 and 6: the side menu shows the profile from the server; 个人信息 in the home popup edits it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void sideMenuShowsProfileEditedFromPopup() throws Exception {
        StubServer.Patient owner = Host.server().addAccount("13900000501", "123456").owner;
        owner.patientName = "张三";
        owner.patientSex = 1;
        owner.birthday = "1980-05-06";
        owner.height = 172;
        owner.weight = 65;
        owner.mobile = "13900000501";
        owner.email = "zs@example.com";
        final Activity home = Host.login("13900000501", "123456");
        String menu = Host.texts(Host.drawer(home));
        // Sex 1 should show as 男. Each value is asserted alone, so a failure names it together
        // with the whole menu text.
        for (String s : new String[]{"13900000501", "张三", "男", "1980-05-06", "zs@example.com", "172", "65"}) {
            assertTrue(s + " in " + menu, menu.contains(s));
        }

        Host.popup(home, R.id.ll_name);
        final Activity form = Host.next();
        assertTrue(form instanceof UserInfoManageActivity);
        Host.waitUntil(() -> Host.texts(form.getWindow().getDecorView()).contains("zs@example.com"));
        String shown = Host.texts(form.getWindow().getDecorView());
        assertTrue(shown, shown.contains("个人资料") && shown.contains("张三") && shown.contains("1980-05-06"));
        Host.click(form, R.id.rl_height);
        Host.pick("180");
        Host.click(form, R.id.item_action);
        Host.waitUntil(() -> form.isFinishing());
        assertEquals("修改家庭成员信息成功", ShadowToast.getTextOfLatestToast());
        assertEquals(180, (int) owner.height);
        // The email is checked to confirm that saving the height leaves the other fields
        // unchanged.
        assertEquals("zs@example.com", owner.email);

        // The left fragment on home is polled until it shows the new height of 180.
        Host.back(home, form);
        Host.waitUntil(() -> Host.texts(home.findViewById(R.id.fragment_left)).contains("180"));
    }
}
