/*
 * Runs with native graphics so that bitmaps are really decoded and cut. The first test downloads a
 * 25-hour record from the cloud list and checks the PNG bytes and the saved row with its split
 * string. It then checks the viewer: four pages, the indicator dot that follows the current page,
 * a pinch zoom, and a share chooser carrying the file URI. The second test writes a blank PNG of
 * known size and starts the viewer directly with split strings, checking the strip sizes and that
 * each bad string ends in an error toast and no pages. Helpers read the pages back in page order
 * and build two-finger touch events.
 */
package com.tortenix.lifepower.records;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenix.core.utils.FileUtils;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.dbhelper.LocalHolterDbHelper;
import com.tortenix.lifepower.model.gbean.LocalLifePower;
import com.tortenix.lifepower.testutil.Host;
import com.tortenix.lifepower.ui.activity.ViewImageActivity;
import com.tortenix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Issue 4 job 4: a record's report image downloaded from the cloud list, viewed in four pages, shared; the report_split cutting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportImageTest {

    @Test
    public void downloadViewZoomAndShare() throws Exception {
        StubServer server = Host.server();
        StubServer.Account acc = server.addAccount("13900000941", "123456");
        StubServer.Record rec = server.addRecord(acc, acc.owner.fid, "2024-05-06 08:00:00", 4, 12, "25:00:00");
        server.analyse(rec);
        Activity home = Host.login("13900000941", "123456");
        Host.click(home, R.id.rl_type_clound);
        final ListView list = (ListView) Host.next().findViewById(R.id.lv_cloud);
        Host.waitUntil(() -> list.getChildCount() == 1);
        TextView download = (TextView) list.getChildAt(0).findViewById(R.id.tv_download);
        assertEquals("下载", download.getText().toString());
        // The toast count is reset so that only the download's toasts are counted.
        ShadowToast.reset();
        download.performClick();
        // 25 hours make two sub-reports: one success toast each, both saved to the same row and PNG
        Host.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        // After the two toasts the test lets more time pass, so any extra toast would show up in
        // the count checked below.
        Host.settle(300);
        assertEquals(Arrays.asList(2, "下载lifepower记录成功"), Arrays.asList(ShadowToast.shownToastCount(), ShadowToast.getTextOfLatestToast()));
        File png = new File(FileUtils.getSaveFolder("com.tortenix.lifepower/pngdata"), rec.fileCode + ".png");
        // The saved PNG must match the first report's image byte for byte.
        assertArrayEquals(server.getFile(rec.reports.get(0).pngPath), Files.readAllBytes(png.toPath()));
        LocalLifePower local = LocalHolterDbHelper.getInstance(home).loadByHolterId(rec.id);
        // The split string holds four strips of 1400 full-size pixels each, starting at 0, 1400,
        // 2800 and 4200.
        assertEquals(Arrays.asList(png.getPath(), "0,1400;1400,1400;2800,1400;4200,1400", acc.userId),
                Arrays.asList(local.getLocalPath(), local.getReport_split(), local.getUserID()));

        download = (TextView) list.getChildAt(0).findViewById(R.id.tv_download);
        // Once the record is downloaded, the same row's button reads 查看 and opens the viewer.
        assertEquals("查看", download.getText().toString());
        download.performClick();
        Activity viewer = Host.next();
        List<Bitmap> pages = pages(viewer);
        assertEquals(4, pages.size());
        // The last page is 700 tall, half of its 1400 full-size height, by the halving shown in
        // reportSplitCutsFourStrips.
        assertEquals("500x700", pages.get(3).getWidth() + "x" + pages.get(3).getHeight());
        ViewGroup dots = (ViewGroup) viewer.findViewById(R.id.viewGroup);
        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals(Arrays.asList(false, false, true, false), focused(dots));

        ImageView page = (ImageView) ((ViewPager) viewer.findViewById(R.id.viewpager)).getChildAt(0);
        float scale = scale(page);
        // The fingers start 300 pixels apart and spread to 900. After the pinch the page must use
        // a matrix scale type with its scale grown 1.5 times.
        pinch(page, 300, 600, 900);
        assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());
        assertEquals(scale * 1.5f, scale(page), 0.01f);

        Host.click(viewer, R.id.item_action);
        // Share opens a chooser that wraps an ACTION_SEND intent carrying the PNG as a file URI.
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "application/image", Uri.parse("file://" + png.getPath())),
                Arrays.asList(send.getAction(), send.getType(), (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    /** report_split "y,h;..." (full-size pixels) cuts four strips of the half-size image; a bad split shows no page. */
    @Test
    public void reportSplitCutsFourStrips() throws Exception {
        // The 400x1600 image is cut at half size, so split values are halved. For example, 0,400
        // gives a 200x200 strip and 1200,200 gives a 200x100 strip.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "r.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(400, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> sizes = new ArrayList<>();
        for (Bitmap b : pages(open(png, "0,400;400,800;1200,200;1400,200"))) {
            sizes.add(b.getWidth() + "x" + b.getHeight());
        }
        assertEquals(Arrays.asList("200x200", "200x400", "200x100", "200x100"), sizes);
        // The first bad split reaches 1200+800 = 2000 full-size pixels, past the 1600-tall image.
        // The second has only two strips, and the third has a height that is not a number.
        for (String bad : new String[]{"0,400;400,400;800,400;1200,800", "0,400;400,400", "0,a;1,1;2,1;3,1"}) {
            final Activity viewer = open(png, bad);
            Host.waitUntil(() -> "加载图片异常！".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, ((ViewPager) viewer.findViewById(R.id.viewpager)).getAdapter().getCount());
            // The reset makes the next bad split's toast the one that is waited for.
            ShadowToast.reset();
        }
    }

    /**
     * Starts the viewer on a local record that holds only the path and the split.
     */
    private static Activity open(File png, String split) throws Exception {
        LocalLifePower lifePower = new LocalLifePower();
        lifePower.setLocalPath(png.getPath());
        lifePower.setReport_split(split);
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class).putExtra("lifePower", lifePower));
    }

    /** The pages' bitmaps in page order, once the viewer has cut them. */
    private static List<Bitmap> pages(Activity viewer) throws Exception {
        final ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
        Host.waitUntil(() -> pager.getAdapter().getCount() == 4);
        // Raising the limit keeps all four pages attached so each one can be read.
        pager.setOffscreenPageLimit(3);
        Host.settle(50);
        Bitmap[] out = new Bitmap[pager.getChildCount()];
        for (int i = 0; i < out.length; i++) {
            View page = pager.getChildAt(i);
            // Children are not kept in page order, so the page index comes from the left edge
            // divided by the pager width.
            out[page.getLeft() / pager.getWidth()] = ((BitmapDrawable) ((ImageView) page).getDrawable()).getBitmap();
        }
        return Arrays.asList(out);
    }

    private static List<Boolean> focused(ViewGroup dots) {
        List<Boolean> out = new ArrayList<>();
        // Each view has its own drawable instance, so drawables are compared by their constant
        // state.
        Object focusedState = dots.getResources().getDrawable(R.mipmap.page_indicator_focused).getConstantState();
        for (int i = 0; i < dots.getChildCount(); i++) {
            out.add(focusedState.equals(dots.getChildAt(i).getBackground().getConstantState()));
        }
        return out;
    }

    private static float scale(ImageView page) {
        float[] v = new float[9];
        page.getImageMatrix().getValues(v);
        // MSCALE_X is the horizontal scale, which matches the horizontal pinch.
        return v[Matrix.MSCALE_X];
    }

    /** Two fingers put down and moved apart horizontally, their distance going through the spans. */
    private static void pinch(View view, int... spans) {
        long t = SystemClock.uptimeMillis();
        // The shifted index marks the second pointer in the POINTER_DOWN and POINTER_UP actions.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The first finger stays at x = 10 and the second sits at 10 plus the span, so their
        // distance equals the span.
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 10));
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | second, 10, 10 + spans[0]));
        for (int span : spans) {
            view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, 10, 10 + span));
        }
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_UP | second, 10, 10 + spans[spans.length - 1]));
    }

    /**
     * Builds one event with one pointer per x value, ids counting from 0, all at y = 100, and the
     * same time used as both down time and event time.
     */
    private static MotionEvent touch(long t, int action, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        return MotionEvent.obtain(t, t, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
