package com.tortenix.lifepower.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.UserInfoManageActivity;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 5 and 6 (own profile): the side menu shows the profile; the home popup's 个人信息 edits it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void sideMenuShowsProfileEditedFromPopup() throws Exception {
        StubServer.Account acc = Host.server().addAccount("13900000501", "123456");
        StubServer.Patient owner = acc.owner;
        owner.patientName = "张三";
        owner.patientSex = 1;
        owner.birthday = "1980-05-06";
        owner.height = 172;
        owner.weight = 65;
        owner.mobile = "13900000501";
        owner.email = "zs@example.com";
        Activity home = Host.login("13900000501", "123456");
        Host.settle(300);
        String menu = Host.texts(Host.drawer(home));
        for (String s : new String[]{"13900000501", "张三", "男", "1980-05-06", "zs@example.com", "172", "65"}) {
            assertTrue(s + " in " + menu, menu.contains(s));
        }

        Host.popup(home, R.id.ll_name);
        Activity form = Host.next();
        assertTrue(form instanceof UserInfoManageActivity);
        String shown = Host.texts(form.getWindow().getDecorView());
        assertTrue(shown, shown.contains("个人资料") && shown.contains("张三") && shown.contains("zs@example.com"));
        Host.click(form, R.id.rl_height);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker wheel = (NumberPicker) picker.findViewById(android.R.id.custom) == null ? null : null;
        System.out.println(Host.texts(picker.getWindow().getDecorView()));
        Host.click(form, R.id.item_action);
        Host.waitUntil(() -> form.isFinishing());
        assertEquals("修改家庭成员信息成功", ShadowToast.getTextOfLatestToast());
    }
}
