package com.tortenix.lifepower.model.dbhelper;

import android.content.Context;

import com.tortenix.core.utils.DateUtils;
import com.tortenix.lifepower.model.gbean.BoxLifePower;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The greenDAO queries of the DbHelpers over Robolectric's SQLite. The helpers are singletons that keep the database
 * of the first test in the JVM, so each test empties the tables it counts.
 */
@RunWith(RobolectricTestRunner.class)
public class DbHelpersTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static BoxLifePower boxRecord(String ossKey, String time) {
        BoxLifePower b = new BoxLifePower();
        b.setOssKey(ossKey);
        b.setCollectTime(DateUtils.convertServerDate(time));
        b.setHistory(false);
        return b;
    }

    @Test
    public void boxRecordsLeaveHistoryOutAndDropDuplicateKeys() {
        BoxHolterDbHelper box = BoxHolterDbHelper.getInstance(ctx);
        box.deleteAll();
        box.insert(boxRecord("k1", "2024-05-06 08:00:00"));
        box.insert(boxRecord("k2", "2024-05-06 20:00:00"));
        box.updateAllHistory();
        box.insert(boxRecord("k1", "2024-05-06 09:00:00"));
        assertEquals(1, box.loadAllNoHistory().size());
        assertEquals(1, box.sortByDate(DateUtils.convertDatePickDate(2024, 5, 6)).size());
        // two rows share k1: none is returned and both are dropped
        assertNull(box.findBoxHolterByOssKey("k1"));
        assertEquals(1, box.loadAll().size());
    }
}
