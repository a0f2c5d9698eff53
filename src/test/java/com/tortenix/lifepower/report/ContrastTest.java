/*
 * Drives the month comparison screen against the StubServer and checks its charts and index tabs.
 * The test seeds one record in the current month, two in May 2016 and one in June 2016, analyses
 * them, logs in and opens the comparison from the report screen. The helpers labels and values
 * turn a chart's point labels and the matching report fields into string lists, so each chart can
 * be compared with the server's data. The month is then switched with the picker and the series
 * with the index tabs. Each month change waits for the charts to reload before checking them.
 */
package com.tortenix.lifepower.report;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;

/** Issue 4 job 8: comparing the scores of a month (HistoryActivity → ContrastActivity). */
@RunWith(RobolectricTestRunner.class)
public class ContrastTest {

    /**
     * Reads the labels of the first line's points in the LineChartView with the given id, in point
     * order.
     */
    static List<String> labels(Activity a, int chart) {
        List<String> out = new ArrayList<>();
        for (PointValue p : ((LineChartView) a.findViewById(chart)).getLineChartData().getLines().get(0).getValues()) {
            // A point without a label yields null, so a missing label cannot match an expected
            // value.
            out.add(p.getLabelAsChars() == null ? null : new String(p.getLabelAsChars()));
        }
        return out;
    }

    /**
     * Builds the expected chart labels: one entry per report, in the order of the given list.
     */
    static List<String> values(List<StubServer.Report> reports, String key) {
        List<String> out = new ArrayList<>();
        for (StubServer.Report r : reports) {
            // An _OPTIONS field holds a 1-based level, so "1" becomes 重度 and "4" becomes 正常. A
            // value outside 1 to 4 throws ArrayIndexOutOfBoundsException, and a non-number throws
            // NumberFormatException. Other keys are used as the raw string.
            out.add(key.endsWith("_OPTIONS") ? new String[]{"重度", "中度", "轻度", "正常"}[Integer.parseInt(r.data.get(key)) - 1] : r.data.get(key));
        }
        return out;
    }

    @Test
    public void monthChartsPickerAndIndexSwitches() throws Exception {
        // Called before logging in, because it points the lifepower.server property at this
        // sandbox's server.
        StubServer server = Host.server();
        StubServer.Account acc = server.addAccount("13900000801", "abc123");
        Calendar now = Calendar.getInstance();
        // The record is dated the 1st at 00:10 of the running month, so it falls in the month the
        // screen opens on, whatever day the test runs.
        StubServer.Record current = server.addRecord(acc, acc.owner.fid,
                new SimpleDateFormat("yyyy-MM-01 00:10:00").format(now.getTime()), 1, 0, "00:10:00");
        StubServer.Record may1 = server.addRecord(acc, acc.owner.fid, "2016-05-03 08:00:00", 1, 0, "00:10:00");
        StubServer.Record may2 = server.addRecord(acc, acc.owner.fid, "2016-05-20 08:00:00", 1, 1, "00:10:00");
        final StubServer.Record june = server.addRecord(acc, acc.owner.fid, "2016-06-01 08:00:00", 1, 0, "00:10:00");
        // Only this account's records are analysed, which fills their reports before the screen
        // loads them.
        for (StubServer.Record r : server.getRecords()) {
            if (r.account == acc) server.analyse(r);
        }
        Activity home = Host.login("13900000801", "abc123");
        Host.click(home, R.id.rl_type_report);
        Host.click(Host.next(), R.id.rl_contrast);
        final Activity contrast = Host.next();
        assertEquals("历史记录对比", Host.title(contrast));
        TextView date = (TextView) contrast.findViewById(R.id.tv_date);
        // The opening label has no zero padding, so month 3 shows as 3月, unlike the padded 05月 the
        // picker writes below.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", date.getText().toString());
        // Loading is asynchronous, so this polls until the pressure chart shows the current
        // month's levels.
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return labels(contrast, R.id.chart_yl).equals(values(current.reports, "PRESSURE_OPTIONS"));
            }
        });

        date.performClick();
        // Turns the dialog's year and month wheels to 2016 and 5 and confirms.
        Host.pick("2016", "5");
        assertEquals("2016年05月", date.getText().toString());
        // May's expected values are may1's reports followed by may2's, matching the chart's date
        // order.
        final List<StubServer.Report> may = new ArrayList<>(may1.reports);
        may.addAll(may2.reports);
        // chart_py starts on the TP series, so its TP labels show when May has loaded.
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return labels(contrast, R.id.chart_py).equals(values(may, "TP"));
            }
        });
        // The pressure chart's bottom axis gets one label per May record, formatted as MM-dd.
        List<String> axis = new ArrayList<>();
        for (AxisValue v : ((LineChartView) contrast.findViewById(R.id.chart_yl)).getLineChartData().getAxisXBottom().getValues()) {
            axis.add(new String(v.getLabelAsChars()));
        }
        assertEquals("[05-03, 05-20]", axis.toString());
        assertEquals(values(may, "PRESSURE_OPTIONS"), labels(contrast, R.id.chart_yl));
        assertEquals(values(may, "TIRED_OPTIONS"), labels(contrast, R.id.chart_pl));
        assertEquals(values(may, "SLEEP_QUALITY_OPTIONS"), labels(contrast, R.id.chart_sl));
        assertEquals(values(may, "SUDDEN_OPTIONS"), labels(contrast, R.id.chart_cs));
        assertEquals(values(may, "NN"), labels(contrast, R.id.chart_sy));

        // Tapping LF moves chart_py to the LF series, colours the LF tab (199, 7, 4) and turns the
        // TP tab back to (103, 103, 103).
        Host.click(contrast, R.id.tx_lf);
        assertEquals(values(may, "LF"), labels(contrast, R.id.chart_py));
        assertEquals(Color.rgb(199, 7, 4), ((TextView) contrast.findViewById(R.id.tx_lf)).getCurrentTextColor());
        assertEquals(Color.rgb(103, 103, 103), ((TextView) contrast.findViewById(R.id.tx_tp)).getCurrentTextColor());
        // SDANN replaces the NN series of chart_sy in the same way.
        Host.click(contrast, R.id.tx_sdann);
        assertEquals(values(may, "SDANN"), labels(contrast, R.id.chart_sy));
        assertEquals(Color.rgb(199, 7, 4), ((TextView) contrast.findViewById(R.id.tx_sdann)).getCurrentTextColor());

        // another month draws the default series again, and their labels are the red ones
        date.performClick();
        Host.pick("2016", "6");
        // June shows TP again although LF was chosen in May, so the series choice resets on a
        // month change.
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return labels(contrast, R.id.chart_py).equals(values(june.reports, "TP"));
            }
        });
        assertEquals(values(june.reports, "NN"), labels(contrast, R.id.chart_sy));
        assertEquals(Color.rgb(199, 7, 4), ((TextView) contrast.findViewById(R.id.tx_tp)).getCurrentTextColor());
        assertEquals(Color.rgb(103, 103, 103), ((TextView) contrast.findViewById(R.id.tx_lf)).getCurrentTextColor());
        assertEquals(Color.rgb(199, 7, 4), ((TextView) contrast.findViewById(R.id.tx_nn)).getCurrentTextColor());
        assertEquals(Color.rgb(103, 103, 103), ((TextView) contrast.findViewById(R.id.tx_sdann)).getCurrentTextColor());
    }
}
