/*
 * Logs into a StubServer account, opens the cloud list from the home tile and exercises it. The
 * first test covers newest-first order and the date, tag, remark and all filters. The next covers
 * tagging, remarks, changing the member and deleting, each checked on the server's record. The
 * remaining tests cover submitting for analysis with a sleep window, the sleep-window checks and
 * failed downloads. The helpers below find rows of lv_cloud, tap only visible controls, swipe a
 * row open with touch events, set times on the sleep dialog, and poll for header, row or toast
 * text.
 */
package com.tortenix.lifepower.cloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.InputActivity;
import com.tortenix.lifepower.ui.activity.MemberManageActivity;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 4 jobs 1-3: the cloud list and its filters, the row actions, analysis and its sleep-window checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CloudTest {

    @Test
    public void listsNewestFirstAndFilters() throws Exception {
        StubServer s = Host.server();
        StubServer.Account acc = s.addAccount("13900008701", "123456");
        // The fourth argument of addRecord varies per record; the 4 given to the tagged record is
        // what the list shows as 8导联-01:00:00.
        StubServer.Record remarked = s.addRecord(acc, acc.owner.fid, "2024-03-01 08:00:00", 1, 3, "01:00:00");
        remarked.remark = "胸闷复查";
        StubServer.Record tagged = s.addRecord(acc, acc.owner.fid, "2024-03-05 09:00:00", 4, 5, "01:00:00");
        // isMmportance 1 tags the record, which filter 2 selects.
        tagged.isMmportance = 1;
        s.analyse(remarked);
        s.analyse(tagged);
        s.addRecord(acc, acc.owner.fid, "2024-02-20 10:00:00", 1, 7, "01:00:00");
        // This record belongs to another account, so it must not show, and every total here is 3.
        s.addRecord(s.addAccount("13900000702", "123456"), 0, "2024-03-06 10:00:00", 1, 1, "01:00:00");
        Activity cloud = open("13900008701");
        String list = rows(cloud);
        // Newest first means 03-05, then 03-01, then 02-20.
        assertTrue(list, list.indexOf("2024-03-05 09:00:00") < list.indexOf("2024-03-01 08:00:00")
                && list.indexOf("2024-03-01 08:00:00") < list.indexOf("2024-02-20 10:00:00"));
        assertTrue(list, list.contains("8导联-01:00:00") && list.contains("备注:胸闷复查") && !list.contains("2024-03-06"));
        // Row 1 is the analysed 03-01 record, which offers download; once downloaded, the row
        // offers 查看 instead.
        tap(row(cloud, 1), R.id.tv_download);
        Host.waitUntil(() -> rows(cloud).contains("查看"));

        Host.filter(cloud, 0);
        // The date picker takes year, month and day as strings.
        Host.pick("2024", "03", "01");
        shows(cloud, "当前显示1例/共3例", "2024-03-01 08:00:00");

        Host.filter(cloud, 2);
        shows(cloud, "当前显示1例/共3例", "2024-03-05 09:00:00");
        // the row showed the downloaded 03-01 record before
        assertTrue(rows(cloud), rows(cloud).contains("下载") && !rows(cloud).contains("备注:"));

        // Filter 3 asks for text in a dialog and keeps the records whose remark contains it; 复查
        // matches only 胸闷复查.
        Host.filter(cloud, 3);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        Host.find(dialog.getWindow().getDecorView(), EditText.class).setText("复查");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shows(cloud, "当前显示1例/共3例", "2024-03-01 08:00:00");

        Host.filter(cloud, 1);
        // Filter 1 clears the filtering and shows all three records again.
        shows(cloud, "当前显示3例/共3例", "2024-03-05 09:00:00");
    }

    @Test
    public void tagRemarkMemberAndDeleteAreSaved() throws Exception {
        StubServer s = Host.server();
        StubServer.Account acc = s.addAccount("13900000711", "123456");
        profile(acc.owner, "张三", 1);
        StubServer.Patient li = s.addMember(acc, "李四", 2, "1990-01-02", 160, 50);
        final StubServer.Record r = s.addRecord(acc, acc.owner.fid, "2024-03-05 09:00:00", 1, 5, "01:00:00");
        StubServer.Record old = s.addRecord(acc, acc.owner.fid, "2024-03-01 08:00:00", 1, 3, "01:00:00");
        final Activity cloud = open("13900000711");

        // The toast is reset before each action so toast() cannot match the toast left by the
        // action before.
        ShadowToast.reset();
        // Each tap on ch_tag flips isMmportance on the server: 1 after the first tap, 0 after the
        // second.
        tap(row(cloud, 0), R.id.ch_tag);
        toast("更新Lifepower记录成功");
        assertEquals(1, s.getRecord(r.id).isMmportance);
        ShadowToast.reset();
        tap(row(cloud, 0), R.id.ch_tag);
        toast("更新Lifepower记录成功");
        assertEquals(0, s.getRecord(r.id).isMmportance);

        // The remark action lies in the part of the row the swipe reveals, and it opens
        // InputActivity.
        tap(swipe(cloud, 0), R.id.ll_remark);
        Activity input = Host.next();
        assertTrue(input instanceof InputActivity);
        Host.type(input, R.id.et_big, "运动后心悸");
        Host.click(input, R.id.item_action);
        ShadowToast.reset();
        // The update toast comes only after returning from the input screen to the list.
        Host.back(cloud, input);
        toast("更新Lifepower记录成功");
        assertEquals("运动后心悸", s.getRecord(r.id).remark);
        assertTrue(rows(cloud).contains("备注:运动后心悸"));
        // Half a second later the row has scrolled shut again, hiding its right part.
        Host.later(500);
        assertEquals(0, row(cloud, 0).getScrollX());

        // The edit action opens MemberManageActivity; clicking a member's row there moves the
        // record to that member.
        tap(swipe(cloud, 0), R.id.ll_edit);
        final Activity members = Host.next();
        assertTrue(members instanceof MemberManageActivity);
        final ListView lv = (ListView) members.findViewById(R.id.lv_member);
        // The member list loads later, so the test waits for the added member's name before
        // clicking.
        Host.waitUntil(() -> Host.texts(lv).contains("李四"));
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (Host.texts(lv.getChildAt(i)).contains("李四")) {
                lv.performItemClick(lv.getChildAt(i), i, i);
            }
        }
        ShadowToast.reset();
        Host.back(cloud, members);
        toast("更新Lifepower记录成功");
        // The record takes the chosen member's fid, name and height of 160, and the remark set
        // before is kept.
        assertEquals(li.fid, s.getRecord(r.id).patientID);
        assertEquals("李四", s.getRecord(r.id).name);
        assertEquals(160, s.getRecord(r.id).height);
        assertEquals("运动后心悸", s.getRecord(r.id).remark);
        assertTrue(rows(cloud).contains("李四(女)"));

        ShadowToast.reset();
        // Row 1 is the older 03-01 record; deleting it removes it from the server and from the
        // list.
        tap(swipe(cloud, 1), R.id.ll_delete);
        toast("删除lifepower记录成功");
        assertNull(s.getRecord(old.id));
        assertFalse(rows(cloud).contains("2024-03-01"));
        // The only record left was untagged by the second ch_tag tap, so the tag filter shows
        // none.
        Host.filter(cloud, 2);
        shows(cloud, "当前显示0例/共2例", "");
        Host.filter(cloud, 1);
        // Filter 1 shows the one remaining record, now listed under the chosen member.
        shows(cloud, "当前显示1例/共1例", "李四");
    }

    @Test
    public void submitForAnalysisMakesReport() throws Exception {
        StubServer s = Host.server();
        StubServer.Account acc = s.addAccount("13900000721", "123456");
        profile(acc.owner, "王五", 1);
        // The record starts at 23:30 and lasts an hour, so a sleep window of 23:40 to 00:20 lies
        // inside it across midnight.
        StubServer.Record r = s.addRecord(acc, acc.owner.fid, "2024-03-01 23:30:00", 1, 5, "01:00:00");
        Activity cloud = open("13900000721");
        tap(row(cloud, 0), R.id.tv_analyze);
        AlertDialog sleep = ShadowAlertDialog.getLatestAlertDialog();
        sleepWindow(sleep, "23:40", "00:20");
        ShadowToast.reset();
        // A valid window closes the dialog. The row then shows the analysing progress view, and
        // the server record gets status 2 and both times.
        sleep.findViewById(R.id.btn_ok).performClick();
        assertFalse(sleep.isShowing());
        Host.settle(100);
        assertEquals(View.VISIBLE, row(cloud, 0).findViewById(R.id.cpb_analyzing).getVisibility());
        toast("lifepower记录已提交分析");
        r = s.getRecord(r.id);
        assertEquals(2, r.status);
        assertEquals("23:40", r.sleepSTime);
        assertEquals("00:20", r.sleepETime);

        Host.filter(cloud, 1);
        // After filter 1 reloads the list, the submitted record offers download.
        Host.waitUntil(() -> rows(cloud).contains("下载"));
    }

    @Test
    public void sleepWindowChecks() throws Exception {
        StubServer s = Host.server();
        StubServer.Account acc = s.addAccount("13900000731", "123456");
        profile(acc.owner, "赵六", 2);
        // A member with no height. Its 03-02 record is newest, so it is row 0, and analysis is
        // refused with a toast asking to pick the member again.
        StubServer.Patient noHeight = s.addMember(acc, "孙七", 1, "1970-01-01", null, 60);
        s.addRecord(acc, noHeight.fid, "2024-03-02 08:00:00", 1, 1, "01:00:00");
        StubServer.Record r = s.addRecord(acc, acc.owner.fid, "2024-03-01 22:00:00", 1, 5, "01:00:00");
        // With status 4 the row offers reanalysis through cpb_reanalyzing rather than tv_analyze;
        // tap() asserts that control is visible.
        r.status = 4;
        Activity cloud = open("13900000731");

        tap(row(cloud, 0), R.id.tv_analyze);
        assertEquals("个人信息不全，请左滑点修改重选择后再提交", ShadowToast.getTextOfLatestToast());

        tap(row(cloud, 1), R.id.cpb_reanalyzing);
        AlertDialog sleep = ShadowAlertDialog.getLatestAlertDialog();
        // The record runs from 22:00 to 23:00. The cases follow the order of the checks: empty
        // start, empty end, start before 22:00, start after 23:00, end after 23:00, and start
        // after end. Each must toast its message and leave the dialog open.
        String[][] cases = {
                {null, null, "睡眠开始时间不能为空"},
                {"21:00", null, "睡眠结束时间不能为空"},
                {"21:00", "22:30", "睡眠开始时间不能早于采集开始时间"},
                {"23:30", "22:30", "睡眠开始时间不能晚于采集结束时间"},
                {"22:10", "23:30", "睡眠结束时间不能晚于采集结束时间"},
                {"22:40", "22:20", "睡眠开始时间不能晚于睡眠结束时间"},
        };
        for (String[] c : cases) {
            // The first case picks nothing, so both times are still empty; each later case
            // replaces the times picked before.
            if (c[0] != null) {
                sleepWindow(sleep, c[0], c[1]);
            }
            sleep.findViewById(R.id.btn_ok).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertTrue(sleep.isShowing());
        }
        // No rejected submission reached the server: the status stays 4 and no sleep start is
        // stored.
        assertEquals(4, s.getRecord(r.id).status);
        assertNull(s.getRecord(r.id).sleepSTime);
    }

    @Test
    public void failedDownloadsSaySo() throws Exception {
        StubServer s = Host.server();
        StubServer.Account acc = s.addAccount("13900000741", "123456");
        // analysed, but its report is not there yet
        s.addRecord(acc, acc.owner.fid, "2024-03-05 09:00:00", 1, 5, "01:00:00").status = 2;
        s.analyse(s.addRecord(acc, acc.owner.fid, "2024-03-01 08:00:00", 1, 3, "01:00:00"));
        Activity cloud = open("13900000741");
        tap(row(cloud, 0), R.id.tv_download);
        toast("下载lifepower记录失败，请重试");
        // failNext makes the next GetHolterRreport call fail, so the analysed record's download
        // toasts a network error instead.
        s.failNext("GetHolterRreport");
        tap(row(cloud, 1), R.id.tv_download);
        toast("网络异常,下载lifepower记录失败");
    }

    /**
     * Completes the patient's profile so analysis is not refused for missing data, as it is for
     * the member without a height.
     */
    private static void profile(StubServer.Patient p, String name, int sex) {
        p.patientName = name;
        p.patientSex = sex;
        p.birthday = "1980-05-06";
        p.height = 172;
        p.weight = 65;
    }

    /** Logs in, taps the home tile 云端 and waits for the list. */
    private static Activity open(String account) throws Exception {
        Activity home = Host.login(account, "123456");
        Host.click(home, R.id.rl_type_clound);
        final Activity cloud = Host.next();
        // A total other than 0 means the list has loaded; the screen must also still be open.
        Host.waitUntil(() -> !header(cloud).endsWith("/共0例") && !cloud.isFinishing());
        return cloud;
    }

    private static String header(Activity cloud) {
        return ((TextView) cloud.findViewById(R.id.tv_list_info)).getText().toString();
    }

    /** Waits for the header and a row (each filter here shows another row than the one before). */
    private static void shows(final Activity cloud, final String header, final String row) throws Exception {
        Host.waitUntil(() -> header.equals(header(cloud)) && rows(cloud).contains(row));
    }

    private static String rows(Activity cloud) {
        return Host.texts(cloud.findViewById(R.id.lv_cloud));
    }

    private static ViewGroup row(Activity cloud, int i) {
        return (ViewGroup) ((ListView) cloud.findViewById(R.id.lv_cloud)).getChildAt(i);
    }

    /** Slides the row to the left with the finger; returns the row, now showing item_right. */
    private static ViewGroup swipe(Activity cloud, int i) {
        ListView lv = (ListView) cloud.findViewById(R.id.lv_cloud);
        ViewGroup row = row(cloud, i);
        // The finger moves along the row's vertical middle, from 10 px inside the right edge to 10
        // px from the left, in 20 px steps.
        float y = row.getTop() + row.getHeight() / 2f;
        // Every event carries this same time.
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, lv.getWidth() - 10, y, 0));
        for (int x = lv.getWidth() - 30; x >= 10; x -= 20) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        // After the wait the row must rest scrolled by exactly the width of item_right, fully
        // open.
        Host.later(500);
        assertEquals(row.findViewById(R.id.item_right).getWidth(), row.getScrollX());
        return row;
    }

    /** A tap on a control of the row, which must be shown. */
    private static void tap(View row, int id) {
        // performClick also works on views that are not shown, so visibility is asserted first to
        // catch a control the row hides.
        assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        row.findViewById(id).performClick();
    }

    /** Picks the sleep start "HH:mm" and, when given, the end on the dialog's TimePickers. */
    private static void sleepWindow(AlertDialog sleep, String start, String end) {
        sleep.findViewById(R.id.btn_sleepStime).performClick();
        // Host.pick gets the hour and minute strings split from HH:mm.
        Host.pick(start.split(":"));
        if (end != null) {
            sleep.findViewById(R.id.btn_sleepEtime).performClick();
            Host.pick(end.split(":"));
        }
    }

    private static void toast(final String text) throws Exception {
        Host.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
