/*
 * Covers the way to a record's reports and the report screen itself. The first test opens a cloud
 * record, checks the SubReportActivity chooser row and the report list kept in the local database,
 * and checks the intent that opens ReportActivity. The second feeds the chooser a report without a
 * length. The third walks every pager page, checking the timeline thumbnails, the charts and the
 * tachycardia page's link to NounActivity. openReport, also used by PdfTest, builds the intent the
 * chooser would send and waits for the pager. drawn and tapRow wait for images and for row taps to
 * be handled.
 */
package com.tortenix.lifepower.report;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.dbhelper.ReportDbHelper;
import com.tortenix.lifepower.model.gbean.Report;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.NounActivity;
import com.tortenix.lifepower.ui.activity.ReportActivity;
import com.tortenix.lifepower.ui.activity.SubReportActivity;
import com.tortenix.lifepower.ui.adapter.ReportPageAdapter;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4 jobs 5 and 6: a record's reports from the cloud list, and the report pages. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /** Starts ReportActivity with the Report the chooser hands on for a report of the stand-in. */
    static Activity openReport(StubServer.Report r) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class);
        // The server report's id fills both the long and the int id, followed by heID, patientId,
        // start time, length and XML path.
        intent.putExtra("bean", new Report((long) r.id, r.id, r.heID, r.patientId,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.collectTime), r.length, r.xmlPath, null));
        final Activity report = Host.start(intent);
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // ReportActivity sets the pager adapter only after loading, so this is the sign
                // that the pages exist.
                return ((ViewPager) report.findViewById(R.id.container)).getAdapter() != null;
            }
        });
        return report;
    }

    /** Waits until Glide has put the image into the view. */
    static void drawn(final ImageView view) throws Exception {
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The drawable becomes non-null once the image load has delivered to the view.
                return view.getDrawable() != null;
            }
        });
    }

    static void tapRow(ListView list, int position) {
        // Clicks with a fresh row view from getView, using the position as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Gives background work 100 ms to deliver to the main looper after the click.
        Host.settle(100);
    }

    @Test
    public void cloudRecordListsItsReportsKeepsThemAndOpensOne() throws Exception {
        StubServer server = Host.server();
        StubServer.Account acc = server.addAccount("13900005501", "abc123");
        StubServer.Record rec = server.addRecord(acc, acc.owner.fid, "2016-05-06 23:30:00", 1, 0, "01:00:00");
        server.analyse(rec);
        Activity home = Host.login("13900005501", "abc123");
        Host.click(home, R.id.rl_type_clound);
        final Activity cloud = Host.next();
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The cloud list loads asynchronously; one row is expected for the single record.
                return ((ListView) cloud.findViewById(R.id.lv_cloud)).getAdapter().getCount() == 1;
            }
        });

        tapRow((ListView) cloud.findViewById(R.id.lv_cloud), 0);
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peekNextStartedActivity looks without consuming, so Host.next can still start
                // the chooser.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        Activity chooser = Host.next();
        assertTrue(chooser instanceof SubReportActivity);
        ListView rows = (ListView) chooser.findViewById(R.id.lv_subreport);
        assertEquals(1, rows.getAdapter().getCount());
        // The end is start plus length: 23:30:00 plus 01:00:00 gives 05月07日 00:30:00, crossing
        // midnight.
        assertEquals("1\n开始\n05月06日\n23:30:00\n结束\n05月07日\n00:30:00\n", Host.texts(rows.getAdapter().getView(0, null, rows)));
        // The fetched report list is stored locally under the record's id.
        List<Report> kept = ReportDbHelper.getInstance(RuntimeEnvironment.getApplication()).loadReportListByHeId(rec.id);
        assertEquals(1, kept.size());

        tapRow(rows, 0);
        // This consumes the started intent, so it is read here and not started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        Report report = (Report) next.getSerializableExtra("bean");
        // The bean carries the report id, the record id as heID, the length and the XML path from
        // the server.
        assertEquals(rec.reports.get(0).id, (int) report.getReportId());
        assertEquals(rec.id, (int) report.getHeID());
        assertEquals("01:00:00", report.getLength());
        assertEquals(rec.reports.get(0).xmlPath, report.getFilePath());
    }

    @Test
    public void chooserRowOfAReportWithoutLengthShowsNoEarlierEnd() throws Exception {
        Date begin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2016-05-06 23:30:00");
        ArrayList<Report> list = new ArrayList<>();
        list.add(new Report(1L, 1, 1, 1, begin, "01:00:00", "/a.xml", null));
        list.add(new Report(2L, 2, 1, 1, begin, null, "/b.xml", null));
        // The list goes in as a Serializable ArrayList under "list".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubReportActivity.class).putExtra("list", list);
        ListView rows = (ListView) Host.start(intent).findViewById(R.id.lv_subreport);
        // the second report is shown in the row that showed the first
        View row = rows.getAdapter().getView(0, null, rows);
        // With a null length the end date and time must not show, so the end the recycled row held
        // for report 1 has to be cleared or hidden. texts skips hidden views and empty texts.
        assertEquals("2\n开始\n05月06日\n23:30:00\n结束\n", Host.texts(rows.getAdapter().getView(1, row, rows)));
    }

    @Test
    public void reportShowsPagesWithChartsTimelineAndNouns() throws Exception {
        StubServer server = Host.server();
        StubServer.Account acc = server.addAccount("13900000502", "abc123");
        // two marked events: the stand-in's analysis then finds tachycardia
        StubServer.Record rec = server.addRecord(acc, acc.owner.fid, "2016-05-08 09:00:00", 1, 2, "01:00:00");
        server.analyse(rec);
        Activity report = openReport(rec.reports.get(0));
        assertEquals("报告", Host.title(report));
        // The PDF menu item must exist; PdfTest opens it.
        assertNotNull(((Toolbar) report.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_report));

        ViewPager pager = (ViewPager) report.findViewById(R.id.container);
        LinearLayout timeline = (LinearLayout) report.findViewById(R.id.time_container);
        // The timeline has one thumbnail per page.
        int n = pager.getAdapter().getCount();
        assertEquals(n, timeline.getChildCount());
        List<String> captions = new ArrayList<>();
        View tachy = null;
        for (int i = 0; i < n; i++) {
            // Jumps without animation, then lets the looper run so the selection and layout are
            // applied.
            pager.setCurrentItem(i, false);
            Host.settle(100);
            assertEquals(n, timeline.getChildCount());
            for (int j = 0; j < n; j++) {
                // Widths are converted to dp and rounded: the current page's thumbnail is 55 dp
                // and the rest are 25 dp. At density 2, 110 px gives 55.
                assertEquals(j == i ? 55 : 25, Math.round(timeline.getChildAt(j).getLayoutParams().width
                        / report.getResources().getDisplayMetrics().density));
            }
            drawn((ImageView) timeline.getChildAt(i));
            // The fragment's view exists because the page has just been shown.
            View page = ((ReportPageAdapter) pager.getAdapter()).getItem(i).getView();
            String caption = ((TextView) page.findViewById(R.id.tv_caption)).getText().toString();
            captions.add(caption);
            if (i == 0) {
                assertTrue(((TextView) page.findViewById(R.id.tv_desc)).getText().toString().startsWith("总记录时间1小时0分0秒\n您总共发生了"));
                // The summary page has no chart image, so iv_chart is GONE.
                assertEquals(View.GONE, page.findViewById(R.id.iv_chart).getVisibility());
            }
            if (i == 1) {
                // Page 1 (slowest heart rate) must have its chart image loaded.
                drawn((ImageView) page.findViewById(R.id.iv_chart));
            }
            // The tachycardia page has no fixed position, so it is found by its caption.
            if ("心动过速".equals(caption)) {
                tachy = page;
            }
        }
        assertEquals("[总体说明, 最慢心率, 最快心率]", captions.subList(0, 3).toString());
        assertNotNull("tachycardia page", tachy);

        TextView desc = (TextView) tachy.findViewById(R.id.tv_desc);
        // The tachycardia text must hold exactly one clickable term.
        ClickableSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Clicking the term starts NounActivity, titled with that term.
        links[0].onClick(desc);
        Activity noun = Host.next();
        assertTrue(noun instanceof NounActivity);
        assertEquals("心动过速", Host.title(noun));
    }
}
