/*
 * Feeds ReportInteractorImpl generated ArrhythmiaRet XML and checks which report pages it builds
 * and what they carry. parse turns a compact "name=value" string into XML and reads it with
 * XMLPullUtil. pages hands the parsed item and a fixed Report to setFragmentList, then waits for
 * the emitted fragments. captions lists their caption arguments. BASE has only the totals and the
 * slowest and fastest heart rates, and FULL adds every event group with a nonzero count.
 */
package com.tortenix.lifepower.report;

import android.support.v4.app.Fragment;

import com.tortenix.lifepower.common.Constant;
import com.tortenix.lifepower.interactor.impl.ReportInteractorImpl;
import com.tortenix.lifepower.model.bean.ArrhythmiaRetItem;
import com.tortenix.lifepower.model.gbean.Report;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.utils.xmlpull.XMLPullUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules of job 6: which report pages ReportInteractorImpl builds from the XML that XMLPullUtil parses. */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {

    /**
     * Underscores mark the spaces inside time values, which parse restores.
     */
    static final String BASE = "totalBeatCnt=101234 meanHR=72 slowestHR=46 slowestHRTime=2016-05-07_03:12:45 slowestHRChart=slowest.png"
            + " fastHR=138 fastHRTime=2016-05-06_18:40:02 fastHRChart=fastest.png";
    /**
     * Each event group gives a count plus its details; the gap of 5400 s in bradyTotalTimeSpan is
     * checked below.
     */
    static final String FULL = BASE + " aPBCnt=120 sAPBCnt=100 pAPBCnt=8 aTCnt=2 bAPBCnt=1 tAPBCnt=3"
            + " vPBCnt=35 sVPBCnt=30 pVPBCnt=2 vTCnt=1 bVPBCnt=1 tVPBCnt=1"
            + " bradyCnt=3 bradyTotalTimeSpan=5400 bradyMaxTimeSpan=2400 bradyMaxTime=2016-05-07_02:10:00 bradyMaxChart=brady.png"
            + " tachyCnt=2 tachyTotalTimeSpan=1200 tachyMaxTimeSpan=700 tachyMaxTime=2016-05-06_18:40:00 tachyMaxChart=tachy.png"
            + " arrestCnt=1 arrestMaxTimeSpan=2.4 arrestMaxTime=2016-05-07_04:00:13 arrestMaxChart=arrest.png"
            + " afCnt=1 afMeanHR=96 afTotalTimeSpan=600 afMaxTimeSpan=600 afMaxTime=2016-05-07_05:00:00 afMaxHR=101 afMaxChart=af.png";

    /** The report XML of the fields "name=value ..." ('_' for a space). */
    static ArrhythmiaRetItem parse(String fields) throws Exception {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrhythmiaRet>\n<Item>\n");
        // Fields are split on single spaces. A field without '=' throws
        // ArrayIndexOutOfBoundsException, and text after a second '=' is dropped.
        for (String f : fields.split(" ")) {
            String[] kv = f.split("=");
            // Each field becomes an element named by its key, e.g. a=x_y becomes <a>x y</a>.
            xml.append('<').append(kv[0]).append('>').append(kv[1].replace('_', ' ')).append("</").append(kv[0]).append(">\n");
        }
        xml.append("</Item>\n</ArrhythmiaRet>\n");
        // The bytes are UTF-8 to match the declared encoding; getItem returns the parsed Item.
        return XMLPullUtil.readArrhythmiaRetXml(new ByteArrayInputStream(xml.toString().getBytes("UTF-8"))).getItem();
    }

    static List<Fragment> pages(String fields) throws Exception {
        final List<Fragment> out = new ArrayList<>();
        // The length "24:00:00" is the base for percentages. Image URLs are built from the
        // directory of this XML path, /reports/3/7/.
        Report report = new Report(7L, 7, 3, 12, new Date(), "24:00:00", "/reports/3/7/ArrhythmiaRet.xml", null);
        new ReportInteractorImpl(RuntimeEnvironment.getApplication()).setFragmentList(report, parse(fields), new Subscriber<List<Fragment>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Turns any error from the build into an AssertionError.
                throw new AssertionError(e);
            }

            @Override
            public void onNext(List<Fragment> fragments) {
                out.addAll(fragments);
            }
        });
        // Fragments can arrive later, so this polls for up to 30 seconds until at least one has
        // been delivered.
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !out.isEmpty();
            }
        });
        return out;
    }

    /**
     * Reads each fragment's "caption" argument and returns the list as "[a, b, ...]".
     */
    static String captions(List<Fragment> pages) {
        List<String> out = new ArrayList<>();
        for (Fragment f : pages) {
            out.add(f.getArguments().getString("caption"));
        }
        return out.toString();
    }

    @Test
    public void pagesAppearForNonZeroCounts() throws Exception {
        // With every event count at zero, only the three base pages are built.
        assertEquals("[总体说明, 最慢心率, 最快心率]", captions(pages(BASE + " aPBCnt=0 vPBCnt=0 bradyCnt=0 tachyCnt=0 arrestCnt=0 afCnt=0")));
        // aPBCnt=5 adds the premature-beat overview and the atrial page. There is no ventricular
        // page because vPBCnt is absent, and arrestCnt=1 adds the arrest page.
        assertEquals("[总体说明, 最慢心率, 最快心率, 早搏, 房性早搏, 停搏]", captions(pages(BASE
                + " aPBCnt=5 sAPBCnt=5 arrestCnt=1 arrestMaxTimeSpan=2.1 arrestMaxTime=2016-05-07_04:00:13 arrestMaxChart=arrest.png")));

        // FULL yields all ten pages in this fixed order.
        List<Fragment> all = pages(FULL);
        assertEquals("[总体说明, 最慢心率, 最快心率, 早搏, 房性早搏, 室性早搏, 心动过缓, 心动过速, 停搏, 房颤]", captions(all));
        // The summary text writes the length 24:00:00 as 24小时0分0秒, then totalBeatCnt and meanHR.
        assertEquals("总记录时间24小时0分0秒\n您总共发生了101234次心搏\n平均心率为72次/分",
                all.get(0).getArguments().getCharSequence("desc").toString());
        assertNull(all.get(0).getArguments().getString("imgUrl"));
        // The image URL is the server plus "ftproot", the XML path's directory and the chart's
        // file name.
        assertEquals(Constant.getServer() + "ftproot/reports/3/7/slowest.png", all.get(1).getArguments().getString("imgUrl"));
        // Page 6 is bradycardia: 5400 s is 1 hour 30 min 0 s, and 5400 / 86400 s of recording is
        // 6.25%.
        assertTrue(all.get(6).getArguments().getCharSequence("desc").toString().contains("总持续时间为1小时30分0秒\n占总记录时间的6.25%"));
        // Page 5 is ventricular: vPBCnt 35 in total, sVPBCnt 30 of them single.
        assertTrue(all.get(5).getArguments().getCharSequence("desc").toString().startsWith("共发生室性早搏35次\n其中单发30次"));
    }

    @Test
    public void xmlWithoutItemIsRefused() throws Exception {
        try {
            // An ArrhythmiaRet without an Item must throw IllegalArgumentException with this
            // message.
            XMLPullUtil.readArrhythmiaRetXml(new ByteArrayInputStream("<?xml version=\"1.0\"?><ArrhythmiaRet></ArrhythmiaRet>".getBytes("UTF-8")));
            // fail throws an AssertionError, which the IllegalArgumentException catch does not
            // swallow.
            fail("no Item");
        } catch (IllegalArgumentException e) {
            assertEquals("no Item in report XML", e.getMessage());
        }
    }
}
