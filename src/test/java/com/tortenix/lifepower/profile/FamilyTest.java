/*
 * Checks the family member screens against the stub server: the list opened from the side menu,
 * the add form with its validation toast and pickers, the edit form, and the list used as a
 * chooser. Each change is checked three ways: by the toast, by the patient record on the stub
 * server, and by the local member table the list refills from. The list fills asynchronously, so
 * every read of its rows first waits for the expected count or item.
 */
package com.tortenix.lifepower.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.dbhelper.MemberDbHelper;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.MemberManageActivity;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: the family list from the side menu, adding and editing a member, and picking one for another screen. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @Test
    public void listAddEditAndPickMembers() throws Exception {
        StubServer server = Host.server();
        // The owner and the son added below are the two rows the list must start with.
        StubServer.Account acc = server.addAccount("13900000601", "123456");
        acc.owner.patientName = "王芳";
        acc.owner.patientSex = 2;
        StubServer.Patient son = server.addMember(acc, "王小明", 1, "2008-03-01", 140, 35);
        Activity home = Host.login("13900000601", "123456");
        Host.drawer(home).findViewById(R.id.tv_family_member).performClick();
        final Activity list = Host.next();
        final ListView rows = (ListView) list.findViewById(R.id.lv_member);
        Host.waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("亲属列表", Host.title(list));
        // Rows show name then sex. The owner has sex 2 and shows 女, and the son has sex 1 and
        // shows 男.
        assertEquals("王芳\n女\n王小明\n男\n", Host.texts(rows));
        // Only the first row, the current member, carries the current-member icon.
        assertEquals(R.mipmap.icon_current_member, avatar(rows, 0));
        assertEquals(R.mipmap.icon_member_avatar, avatar(rows, 1));

        Host.click(list, R.id.ibtn_add_member);
        final Activity add = Host.next();
        assertEquals("新增家庭成员", Host.title(add));
        // Saving with no name is refused with a toast, and the form stays open.
        Host.click(add, R.id.item_action);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        Host.input(add, R.id.rl_name, "王小红");
        Host.click(add, R.id.rl_gender);
        // The gender choice is tapped by its text anywhere under the content view.
        Host.tap(add.findViewById(android.R.id.content), "女");
        Host.click(add, R.id.rl_birthday);
        Host.pick("2012", "6", "15");
        Host.click(add, R.id.rl_height);
        Host.pick("120");
        Host.click(add, R.id.rl_weight);
        Host.pick("25");
        Host.click(add, R.id.item_action);
        Host.waitUntil(() -> add.isFinishing());
        assertEquals("新增家庭成员信息成功", ShadowToast.getTextOfLatestToast());
        // Index 1 of members is the member just added, after the son.
        StubServer.Patient daughter = acc.members.get(1);
        // Sex 2 matches the 女 picked. The date comes out zero-padded, 2012-06-15, although the
        // picker took 6 and 15.
        assertEquals("王小红 2 2012-06-15 120 25", daughter.patientName + " " + daughter.patientSex + " "
                + daughter.birthday + " " + daughter.height + " " + daughter.weight);
        Host.back(list, add);
        Host.waitUntil(() -> rows.getAdapter().getCount() == 3);
        assertEquals(3, MemberDbHelper.getInstance(list).loadAll().size());

        // Position 1 is the son, so the edit form opens with his saved values.
        rows.performItemClick(null, 1, 1);
        final Activity edit = Host.next();
        assertEquals("家庭成员资料", Host.title(edit));
        assertEquals("王小明\n男\n2008-03-01\n140\n35\n", Host.texts(edit, R.id.tv_name, R.id.tv_gender, R.id.tv_birthday,
                R.id.tv_height, R.id.tv_weight));
        Host.click(edit, R.id.rl_weight);
        Host.pick("38");
        Host.click(edit, R.id.item_action);
        Host.waitUntil(() -> edit.isFinishing());
        assertEquals("修改家庭成员信息成功", ShadowToast.getTextOfLatestToast());
        // The stub server updates the patient object in place, so son shows the saved weight.
        assertEquals(38, (int) son.weight);
        // Back on the list, the member table is deleted and refilled on io; the rows hold new members once that is done.
        final Object shown = rows.getAdapter().getItem(1);
        Host.back(list, edit);
        // The test waits for a different item object rather than a count, because the refill keeps
        // three rows.
        Host.waitUntil(() -> rows.getAdapter().getItem(1) != shown);
        assertEquals(38, (int) MemberDbHelper.getInstance(list).findMemberByFid(son.fid).getWeight());

        // With chose set, a row click returns a member instead of opening the edit form.
        final Activity chooser = Host.start(new Intent(RuntimeEnvironment.getApplication(), MemberManageActivity.class)
                .putExtra("chose", true));
        final ListView choices = (ListView) chooser.findViewById(R.id.lv_member);
        Host.waitUntil(() -> choices.getAdapter().getCount() == 3);
        // Position 2 is the member added above, so her fid comes back under the fid extra.
        choices.performItemClick(null, 2, 2);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultCode());
        assertEquals(daughter.fid, Shadows.shadowOf(chooser).getResultIntent().getIntExtra("fid", 0));
    }

    /**
     * Renders the row off screen and returns the resource id its avatar drawable was created from.
     */
    private static int avatar(ListView rows, int position) {
        View row = rows.getAdapter().getView(position, null, rows);
        return Shadows.shadowOf(((ImageView) row.findViewById(R.id.iv_member_avatar)).getDrawable()).getCreatedFromResId();
    }
}
