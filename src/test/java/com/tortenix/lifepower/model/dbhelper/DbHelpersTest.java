package com.tortenix.lifepower.model.dbhelper;

import android.content.Context;

import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.lifepower.model.gbean.BoxLifePower;
import com.tortenix.lifepower.model.gbean.LocalLifePower;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.model.gbean.Report;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The greenDAO queries of the DbHelpers over Robolectric's SQLite. The helpers are singletons that keep the database
 * of the first test in the JVM, so each test empties the tables it counts.
 */
@RunWith(RobolectricTestRunner.class)
public class DbHelpersTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static Date at(String time) {
        return DateUtils.convertServerDate(time);
    }

    @Test
    public void membersByFidAndReportsByHeId() {
        MemberDbHelper members = MemberDbHelper.getInstance(ctx);
        members.deleteAll();
        for (int fid : new int[]{7, 8}) {
            Member m = new Member();
            m.setFid(fid);
            m.setName("成员" + fid);
            members.insert(m);
        }
        assertEquals("成员8", members.findMemberByFid(8).getName());
        assertNull(members.findMemberByFid(9));

        ReportDbHelper reports = ReportDbHelper.getInstance(ctx);
        reports.deleteAll();
        reports.insertAll(Arrays.asList(new Report(1L, 11, 5, 7, at("2024-05-06 10:00:00"), "01:00:00", null, null),
                new Report(2L, 12, 5, 7, at("2024-05-06 11:00:00"), "01:00:00", null, null),
                new Report(3L, 13, 6, 7, at("2024-05-06 12:00:00"), "01:00:00", null, null)));
        reports.insertIfExist(new Report(3L, 13, 5, 7, at("2024-05-06 12:00:00"), "01:00:00", null, null));
        assertEquals(3, reports.loadReportListByHeId(5).size());
        assertEquals(0, reports.loadReportListByHeId(6).size());
    }

    @Test
    public void localRecordsOfTheUserByTagDateAndRemark() {
        PreferenceHelper.write(ctx, "zrq_share.pref", "userId", "u1");
        LocalHolterDbHelper local = LocalHolterDbHelper.getInstance(ctx);
        local.deleteAll();
        Object[][] rows = {{"u1", true, "2024-05-06 00:00:00", "胸闷 夜间"}, {"u1", false, "2024-05-06 23:59:59", "运动后"},
                {"u1", false, "2024-05-07 00:00:00", "夜间"}, {"u2", true, "2024-05-06 12:00:00", "夜间"}};
        List<LocalLifePower> list = new ArrayList<>();
        for (Object[] r : rows) {
            LocalLifePower l = new LocalLifePower();
            l.setUserID((String) r[0]);
            l.setTagged((Boolean) r[1]);
            l.setCollectTime(at((String) r[2]));
            l.setRemark((String) r[3]);
            list.add(l);
        }
        local.insertAll(list);
        assertEquals(3, local.loadAll().size());
        assertEquals(Arrays.asList("胸闷 夜间"), remarks(local.sortByTagged()));
        assertEquals(Arrays.asList("胸闷 夜间", "运动后"), remarks(local.sortByDate(DateUtils.convertDatePickDate(2024, 5, 6))));
        assertEquals(Arrays.asList("胸闷 夜间", "夜间"), remarks(local.sortByRemark("夜间")));
    }

    private static List<String> remarks(List<LocalLifePower> list) {
        List<String> out = new ArrayList<>();
        for (LocalLifePower l : list) {
            out.add(l.getRemark());
        }
        return out;
    }

    @Test
    public void boxRecordsByHistoryDateAndOssKey() {
        BoxHolterDbHelper box = BoxHolterDbHelper.getInstance(ctx);
        box.deleteAll();
        String[][] rows = {{"k1", "2024-05-06 08:00:00"}, {"k2", "2024-05-06 20:00:00"}, {"k3", "2024-05-07 08:00:00"}};
        for (String[] r : rows) {
            BoxLifePower b = new BoxLifePower();
            b.setOssKey(r[0]);
            b.setCollectTime(at(r[1]));
            b.setHistory(false);
            box.insert(b);
        }
        Date day = DateUtils.convertDatePickDate(2024, 5, 6);
        assertEquals(2, box.sortByDate(day).size());
        assertEquals("k3", box.findBoxHolterByOssKey("k3").getOssKey());

        box.updateAllHistory();
        BoxLifePower fresh = new BoxLifePower();
        fresh.setOssKey("k1");
        fresh.setCollectTime(at("2024-05-06 09:00:00"));
        fresh.setHistory(false);
        box.insert(fresh);
        assertEquals(1, box.loadAllNoHistory().size());
        assertEquals(1, box.loadBySort(day).size());
        assertEquals(4, box.loadBySort(null).size());
        // two rows share k1: none is returned and both are dropped
        assertNull(box.findBoxHolterByOssKey("k1"));
        assertEquals(2, box.loadAll().size());
    }
}
