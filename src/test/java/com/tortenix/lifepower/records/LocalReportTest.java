package com.tortenix.lifepower.records;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.FileUtils;
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.interactor.impl.LocalInteractorImpl;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Issue 4 job 9: the downloaded reports under 历史数据/本地报告: list, filters, tag, view, open reports, delete; the local filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LocalReportTest {

    @Test
    public void listFilterTagViewOpenAndDelete() throws Exception {
        StubServer server = Host.server();
        StubServer.Account acc = server.addAccount("13900000942", "123456");
        final StubServer.Record[] recs = new StubServer.Record[3];
        for (int i = 0; i < 3; i++) {
            recs[i] = server.addRecord(acc, acc.owner.fid, "2024-05-0" + (6 + i) + " 08:00:00", 4, i, "01:00:00");
            server.analyse(recs[i]);
        }
        recs[0].remark = "夜间胸闷";
        final Activity home = Host.login("13900000942", "123456");
        // The user downloads the three reports in the cloud list and opens the reports of the 05-07 record once.
        Host.click(home, R.id.rl_type_clound);
        final ListView cloud = (ListView) Host.next().findViewById(R.id.lv_cloud);
        Host.waitUntil(() -> cloud.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            cloud.getChildAt(i).findViewById(R.id.tv_download).performClick();
            final int n = i + 1;
            Host.waitUntil(() -> LocalHolterDbHelper.getInstance(home).loadAll().size() == n);
        }
        cloud.performItemClick(cloud.getChildAt(1), 1, 1);
        Host.waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);

        Host.click(home, R.id.rl_type_report);
        Activity history = Host.next();
        Host.click(history, R.id.rl_local);
        Activity local = Host.next();
        expect(local, "本地报告 当前显示3例/共3例 05-08 05-07 05-06");
        Host.filter(local, 0);
        Host.pick("2024", "5", "7");
        expect(local, "本地报告 当前显示1例/共3例 05-07");
        Host.filter(local, 3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Host.find(dialog.getWindow().getDecorView(), EditText.class).setText("胸闷");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expect(local, "本地报告 当前显示1例/共3例 05-06");
        Host.filter(local, 1);
        expect(local, "本地报告 当前显示3例/共3例 05-08 05-07 05-06");

        ListView rows = (ListView) local.findViewById(R.id.lv_local_report);
        rows.getChildAt(1).findViewById(R.id.ch_tag).performClick();
        Host.filter(local, 2);
        expect(local, "本地报告 当前显示1例/共3例 05-07");

        rows.getChildAt(0).findViewById(R.id.tv_show).performClick();
        Intent view = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), view.getComponent().getClassName());
        File png = new File(FileUtils.getSaveFolder("com.tortenix.lifepower/pngdata"), recs[1].fileCode + ".png");
        assertEquals(png.getPath(), ((LocalLifePower) view.getSerializableExtra("lifePower")).getLocalPath());

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Host.waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubReportActivity.class.getName(), chooser.getComponent().getClassName());
        Report report = ((List<Report>) chooser.getSerializableExtra("list")).get(0);
        assertEquals(Arrays.asList(recs[1].id, recs[1].reports.get(0).id), Arrays.asList(report.getHeID(), report.getReportId()));

        rows.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        expect(local, "本地报告 当前显示0例/共2例");
        assertNull(LocalHolterDbHelper.getInstance(home).loadByHolterId(recs[1].id));
        assertFalse(png.exists());
        Host.filter(local, 1);
        expect(local, "本地报告 当前显示2例/共2例 05-08 05-06");
    }

    /** The all, tagged and remark fetches sort newest first (rows stored out of order; "" matches any remark). */
    @Test
    public void fetchesSortNewestFirst() throws Exception {
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), "zrq_share.pref", "userId", "u9");
        List<LocalLifePower> rows = new ArrayList<>();
        for (String at : new String[]{"2024-06-01 08:00:00", "2024-06-03 08:00:00", "2024-06-02 08:00:00"}) {
            LocalLifePower l = new LocalLifePower();
            l.setRemark("夜间");
            l.setUserID("u9");
            l.setTagged(!at.startsWith("2024-06-02"));
            l.setCollectTime(DateUtils.convertServerDate(at));
            rows.add(l);
        }
        LocalHolterDbHelper.getInstance(RuntimeEnvironment.getApplication()).insertAll(rows);
        LocalInteractorImpl interactor = new LocalInteractorImpl();
        assertEquals(Arrays.asList("06-03", "06-01"), days(interactor, 't'));
        assertEquals(Arrays.asList("06-03", "06-02", "06-01"), days(interactor, 'r'));
        assertEquals(Arrays.asList("06-03", "06-02", "06-01"), days(interactor, 'a'));
    }

    /** The days (MM-dd) of one fetch: a(ll), t(agged), r(emark ""). */
    private static List<String> days(LocalInteractorImpl interactor, char fetch) throws Exception {
        final List<String> out = new ArrayList<>();
        final boolean[] done = new boolean[1];
        Subscriber<List<LocalLifePower>> s = new Subscriber<List<LocalLifePower>>() {
            public void onNext(List<LocalLifePower> list) {
                for (LocalLifePower l : list) {
                    out.add(DateUtils.convertDateWithFormat(l.getCollectTime(), "MM-dd"));
                }
            }

            public void onCompleted() {
                done[0] = true;
            }

            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        };
        if (fetch == 'a') interactor.fetchLocalAll(s);
        if (fetch == 't') interactor.fetchLocalTagged(s);
        if (fetch == 'r') interactor.fetchLocalRemark("", s);
        Host.waitUntil(() -> done[0]);
        return out;
    }

    /** Waits until the screen shows the title, the header and the rows' days (MM-dd), newest first. */
    private static void expect(final Activity local, final String shown) throws Exception {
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
            sb.append(' ').append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_collect_time)).getText().toString().substring(5, 10));
        }
        return sb.toString();
    }
}
