/*
 * Puts three analysed records on the stub server, downloads all three from the cloud list, and
 * then works the local report screen. Each step is checked through shown, which joins the title,
 * the header count and each visible row's day into one string, so filtering and ordering are
 * checked together. Filters are chosen by index: 0 is a date, 1 is all, 2 is tagged and 3 is
 * remark text. One tagged report is then viewed as an image, opened as its sub-report list, and
 * deleted, which removes its row and PNG and lowers the total.
 */
package com.tortenix.lifepower.records;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenix.core.utils.FileUtils;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.dbhelper.LocalHolterDbHelper;
import com.tortenix.lifepower.model.gbean.LocalLifePower;
import com.tortenix.lifepower.model.gbean.Report;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.SubReportActivity;
import com.tortenix.lifepower.ui.activity.ViewImageActivity;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Issue 4 job 9: the downloaded reports under 历史数据/本地报告: list, filters, tag, view, open reports, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LocalReportTest {

    @Test
    public void listFilterTagViewOpenAndDelete() throws Exception {
        StubServer server = Host.server();
        StubServer.Account acc = server.addAccount("13900000942", "123456");
        final StubServer.Record[] recs = new StubServer.Record[3];
        for (int i = 0; i < 3; i++) {
            // Days run from 05-06 to 05-08. Only the middle record, i = 1, gets the 25-hour
            // duration, and the others last one hour.
            recs[i] = server.addRecord(acc, acc.owner.fid, "2024-05-0" + (6 + i) + " 08:00:00", 4, i, i == 1 ? "25:00:00" : "01:00:00");
            server.analyse(recs[i]);
        }
        recs[0].remark = "夜间胸闷";
        final Activity home = Host.login("13900000942", "123456");
        // The user downloads the three records in the cloud list without opening their reports; the 05-07 one has two.
        Host.click(home, R.id.rl_type_clound);
        final ListView cloud = (ListView) Host.next().findViewById(R.id.lv_cloud);
        Host.waitUntil(() -> cloud.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            cloud.getChildAt(i).findViewById(R.id.tv_download).performClick();
            // n is copied into a final variable for the lambda. Each download is awaited before
            // the next, so the table grows one row at a time.
            final int n = i + 1;
            Host.waitUntil(() -> LocalHolterDbHelper.getInstance(home).loadAll().size() == n);
        }

        Host.click(home, R.id.rl_type_report);
        Activity history = Host.next();
        Host.click(history, R.id.rl_local);
        Activity local = Host.next();
        // Rows are listed newest first.
        expect(local, "本地报告 当前显示3例/共3例 05-08 05-07 05-06");
        Host.filter(local, 0);
        Host.pick("2024", "5", "7");
        // Picking 2024-5-7 keeps the one row of that day, while the total stays 3.
        expect(local, "本地报告 当前显示1例/共3例 05-07");
        Host.filter(local, 3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The remark filter matches part of the text: 胸闷 finds the first record's remark 夜间胸闷, so
        // only 05-06 is left.
        Host.find(dialog.getWindow().getDecorView(), EditText.class).setText("胸闷");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expect(local, "本地报告 当前显示1例/共3例 05-06");
        Host.filter(local, 1);
        // Filter 1 brings back all the rows.
        expect(local, "本地报告 当前显示3例/共3例 05-08 05-07 05-06");
        ListView rows = (ListView) local.findViewById(R.id.lv_local_report);
        // the row that showed the 05-06 remark now shows 05-08, which has none
        assertEquals("", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_remark)).getText().toString());

        // In the full list child 1 is the 05-07 row, and tagging it makes it the only row under
        // filter 2.
        rows.getChildAt(1).findViewById(R.id.ch_tag).performClick();
        Host.filter(local, 2);
        expect(local, "本地报告 当前显示1例/共3例 05-07");

        // The show button starts the image viewer with the local record, whose path is the PNG
        // named after the file code in the pngdata folder.
        rows.getChildAt(0).findViewById(R.id.tv_show).performClick();
        Intent view = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), view.getComponent().getClassName());
        File png = new File(FileUtils.getSaveFolder("com.tortenix.lifepower/pngdata"), recs[1].fileCode + ".png");
        assertEquals(png.getPath(), ((LocalLifePower) view.getSerializableExtra("lifePower")).getLocalPath());

        // Clicking a row with two reports opens the sub-report chooser. Its list holds the
        // server's second report first and the first report second.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Host.waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubReportActivity.class.getName(), chooser.getComponent().getClassName());
        List<Report> reports = (List<Report>) chooser.getSerializableExtra("list");
        assertEquals(Arrays.asList(recs[1].reports.get(1).id, recs[1].reports.get(0).id),
                Arrays.asList(reports.get(0).getReportId(), reports.get(1).getReportId()));
        assertEquals(recs[1].reports.get(0).xmlPath, reports.get(1).getFilePath());

        // Deleting the only shown row leaves the tagged filter empty and lowers the total to 2.
        rows.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        expect(local, "本地报告 当前显示0例/共2例");
        assertNull(LocalHolterDbHelper.getInstance(home).loadByHolterId(recs[1].id));
        assertFalse(png.exists());
        Host.filter(local, 1);
        expect(local, "本地报告 当前显示2例/共2例 05-08 05-06");
    }

    /** Waits until the screen shows the title, the header and the rows' days (MM-dd), newest first. */
    private static void expect(final Activity local, final String shown) throws Exception {
        // waitUntil only reports a timeout, so on failure the comparison is repeated with
        // assertEquals to show the expected and actual strings.
        try {
            Host.waitUntil(() -> shown.equals(shown(local)));
        } catch (AssertionError e) {
            assertEquals(shown, shown(local));
        }
    }

    private static String shown(Activity local) {
        StringBuilder sb = new StringBuilder(((TextView) local.findViewById(R.id.toolbar_title)).getText());
        sb.append(' ').append(((TextView) local.findViewById(R.id.tv_list_info)).getText());
        ListView rows = (ListView) local.findViewById(R.id.lv_local_report);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Characters 5 to 9 of a yyyy-MM-dd time are the MM-dd part. For example, 2024-05-06
            // 08:00:00 gives 05-06.
            sb.append(' ').append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_collect_time)).getText().toString().substring(5, 10));
        }
        return sb.toString();
    }
}
