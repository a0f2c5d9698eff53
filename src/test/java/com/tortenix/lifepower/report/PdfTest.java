/*
 * Checks that a report's PDF opens from ReportActivity's menu, is shown as pages and is shared as
 * a file. Two records of one account on the same day are analysed, and openAndShare runs the
 * per-report steps for each one. It returns the file the share intent points to. The test compares
 * that file byte for byte with the PDF the StubServer holds for the report. The second call shows
 * that a later report of the same day opens its own PDF and not a cached copy of the first.
 */
package com.tortenix.lifepower.report;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.gbean.Report;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.PDFActivity;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4 job 7: the report's PDF from ReportActivity, paged and shared; each report its own. */
@RunWith(RobolectricTestRunner.class)
public class PdfTest {

    @Test
    public void reportMenuOpensDownloadedPdfAndSharesIt() throws Exception {
        StubServer server = Host.server();
        StubServer.Account acc = server.addAccount("13900007701", "abc123");
        // The two records share a day, 21:00 and 22:30, and differ in their fifth argument.
        StubServer.Record rec = server.addRecord(acc, acc.owner.fid, "2016-05-09 21:00:00", 1, 0, "01:00:00");
        StubServer.Record later = server.addRecord(acc, acc.owner.fid, "2016-05-09 22:30:00", 1, 2, "01:00:00");
        server.analyse(rec);
        server.analyse(later);
        // The login sets up the session the report screens need; the returned home screen is not
        // used.
        Host.login("13900007701", "abc123");

        File file = openAndShare(rec.reports.get(0));
        // the member table is filled by the start after a login; until then the name part is empty
        assertTrue(file.getName().endsWith("_2016年05月09日_" + rec.reports.get(0).id + ".pdf"));
        // The downloaded file is kept in a directory named PDFCache.
        assertEquals("PDFCache", file.getParentFile().getName());
        // The shared file must match, byte for byte, the server's file at the report's pdfPath.
        assertTrue(Arrays.equals(server.getFile(rec.reports.get(0).pdfPath), Files.readAllBytes(file.toPath())));
        // another report of the member from the same day shows its own PDF
        file = openAndShare(later.reports.get(0));
        // Same check for the later report, so the two reports cannot share one cached file.
        assertTrue(Arrays.equals(server.getFile(later.reports.get(0).pdfPath), Files.readAllBytes(file.toPath())));
    }

    /** Opens the report's PDF from ReportActivity's menu, checks its pages and shares it; returns the shared file. */
    private static File openAndShare(StubServer.Report r) throws Exception {
        // Opens ReportActivity for the report and waits until its pager has an adapter.
        Activity report = ReportTest.openReport(r);
        ((Toolbar) report.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_report, 0);
        Activity pdf = Host.next();
        assertTrue(pdf instanceof PDFActivity);
        // The PDF screen gets the same Report bean, so its report id must equal the server
        // report's id.
        assertEquals(r.id, (int) ((Report) pdf.getIntent().getSerializableExtra("bean")).getReportId());
        final RelativeLayout layout = (RelativeLayout) pdf.findViewById(R.id.pdflayout);
        // The page list is added to pdflayout only after the PDF has arrived, so this waits until
        // it has exactly one child.
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return layout.getChildCount() == 1;
            }
        });
        ListView pages = (ListView) layout.getChildAt(0);
        // The server's PDF yields four pages, and the first row's text is "第1页 / 共4页".
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals("第1页 / 共4页\n", Host.texts(pages.getAdapter().getView(0, null, pages)));

        ((Toolbar) pdf.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_action, 0);
        // Sharing starts a chooser that wraps an ACTION_SEND intent; getNextStartedActivity also
        // consumes it.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertEquals("好朋友Holter报告", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The EXTRA_STREAM Uri's path is read as a local file path, which holds for a file Uri.
        return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }
}
