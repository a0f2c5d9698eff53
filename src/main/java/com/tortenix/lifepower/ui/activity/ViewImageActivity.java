/*
 * Shows a stored report image split into four swipeable pages. The activity reads a LocalLifePower
 * from the launching intent, decodes its image file at half size, cuts four horizontal strips out
 * of it on an I/O thread and then, on the main thread, hands the prepared page views to a
 * ViewPager. initViewsAndEvents must build the indicator dots, the page views in list and the
 * image views in tlist before initImage runs, because the background job indexes tlist 0 to 3 and
 * the adapter receives list afterwards. A toolbar menu item shares the file through the system
 * chooser, and onDestroy recycles the decoded bitmap.
 */
package com.tortenix.lifepower.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.tortenix.core.utils.StringUtils;
import com.tortenix.core.utils.WLoger;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.gbean.LocalLifePower;
import com.tortenix.lifepower.ui.base.BaseActivity;
import com.tortenix.lifepower.widget.TouchImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewImageActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_view_image2;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        // The single-image view starts hidden and the pager container shown; changView toggles the
        // same pair according to oneFlag.
        ivShow.setVisibility(View.GONE);
        flshow.setVisibility(View.VISIBLE);
        setActionBarTitle("LIFEPOWER");
        if (mToolbar != null) {
            mToolbar.inflateMenu(R.menu.menu_share);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Returning false for any other item lets the toolbar pass that click on to
                    // other handlers.
                    boolean handle = true;
                    if (menuItem.getItemId() == R.id.item_action) {
                        // filePath starts as an empty string and is replaced by the intent's local
                        // path further down, so this branch covers a report that has no path.
                        if (StringUtils.isEmpty(filePath)) {
                            showToast("暂未获取到报告");
                        }else{
                            sendEmail(filePath);
                        }
                    }else{
                        handle = false;
                    }
                    return handle;
                }
            });
        }

        // There is one indicator dot per strip. The first dot is marked focused to match the
        // pager's initial page 0.
        img = new ImageView[4];
        for (int i = 0; i < 4; i++) {
            img[i] = new ImageView(this);
            if (i == 0) {
                img[i].setBackgroundResource(R.mipmap.page_indicator_focused);
            } else {
                img[i].setBackgroundResource(R.mipmap.page_indicator);
            }
            // 20 pixels of right padding space the dots apart inside viewGroup.
            img[i].setPadding(0, 0, 20, 0);
            viewGroup.addView(img[i]);
        }

        // Requires a serializable LocalLifePower under the key "lifePower". If the extra is
        // missing this yields null and the getter call on the next line throws.
        LocalLifePower lifePower= (LocalLifePower) getIntent().getSerializableExtra("lifePower");
        filePath = lifePower.getLocalPath();
        // REPORT_SPLIT holds the strip boundaries that initImage consumes, as semicolon-separated
        // "offset,height" pairs in full-size pixels.
        REPORT_SPLIT = lifePower.getReport_split();
        ivShow.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The adapter starts empty and pages are only added once the strips are cut, so the pager
        // shows nothing until then.
        viewPagerAdapter=new ViewPagerAdapter(new ArrayList<View>());
        viewPager.setAdapter(viewPagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPagerPageChangeListener());
        // Each inflated page is kept twice, at matching indexes: the root view goes in list for
        // the adapter, and its TouchImageView goes in tlist for initImage to fill.
        for (int i = 0; i < 4; i++) {
            View v = getLayoutInflater().inflate(R.layout.view_image, null);
            TouchImageView touchImageView = (TouchImageView) v.findViewById(R.id.touchImageView);
            touchImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tlist.add(touchImageView);
            list.add(v);
        }

        final File file=new File(filePath);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Display display=getWindowManager().getDefaultDisplay();
        Point point=new Point();
        display.getSize(point);
        // inSampleSize 2 decodes each dimension at half size, which is why initImage halves every
        // offset and height taken from REPORT_SPLIT.
        opts.inSampleSize = 2;
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(filePath, opts);

        initImage();
    }

    void changView()
    {
        if(oneFlag)
        {
            ivShow.setVisibility(View.VISIBLE);
            flshow.setVisibility(View.GONE);
        }else{
            ivShow.setVisibility(View.GONE);
            flshow.setVisibility(View.VISIBLE);
        }
    }

    @Bind(R.id.iv_show)
    TouchImageView ivShow;
    String filePath="";
    @Bind(R.id.fl_show)
    FrameLayout flshow;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    @Bind(R.id.viewGroup)
    LinearLayout viewGroup;
    private ImageView[] img = null;
    boolean oneFlag = true;
    Bitmap bitmap;
    ArrayList<View> list = new ArrayList<>();
    List<TouchImageView> tlist =new ArrayList<>();
    String REPORT_SPLIT;
    /**
     * Shows the wait dialog, then cuts one full-width strip per page on an I/O thread. For a pair
     * "400,600", the strip starts at y 200 and is 300 pixels tall in the half-size bitmap. After
     * all four strips are set, onNext runs on the main thread, adds the page views to the adapter
     * and refreshes the pager.
     */
    public void initImage()
    {
        showWaitDialog();
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> sub) {
                // Exactly four pairs are read, one per page. REPORT_SPLIT must hold at least four
                // pairs of two integers each, and every strip must fit inside the bitmap, or the
                // split indexing or createBitmap throws.
                String[] splits = REPORT_SPLIT.split(";");
                for (int i = 0; i < 4; i++) {
                    String[] pair = splits[i].split(",");
                    Bitmap strip = Bitmap.createBitmap(bitmap, 0, Integer.parseInt(pair[0]) / 2,
                            bitmap.getWidth(), Integer.parseInt(pair[1]) / 2);
                    TouchImageView touchImageView = tlist.get(i);
                    touchImageView.setImageBitmap(strip);
                }
                sub.onNext(true);
                sub.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) .subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                hideWaitDialog();
            }

            // On failure the dialog is closed and a toast is shown. addViews is never reached, so
            // the pager stays empty.
            @Override
            public void onError(Throwable throwable) {
                hideWaitDialog();
                showToast("加载图片异常！");
            }

            @Override
            public void onNext(Boolean b) {
                // The job emits one value and then completes, so the dialog is hidden here and
                // again in onCompleted on success.
                hideWaitDialog();
                viewPagerAdapter.addViews(list);
                viewPagerAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the full decoded bitmap is recycled. The check skips a null bitmap from a failed
        // decode and one that was already recycled.
        if(bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
            System.gc();
        }
    }
    //直接用系统跳转选择app
    private void sendEmail(String filePath){
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("application/image");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "好朋友LIFEPOWER报告");// 主题
        emailIntent.putExtra(Intent.EXTRA_TEXT, "附加为好朋友Holter报告");// 正文
        WLoger.debug("filePathUri="+Uri.parse("file://" + filePath));
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));// 添加附件
        startActivity(Intent.createChooser(emailIntent, "分享"));
    }
    /**
     * 页面数据适配器
     *
     */
    class ViewPagerAdapter extends PagerAdapter {

        private List<View> list = null;

        /**
         * Stores the given list itself rather than a copy, and addView and addViews append to it.
         * Callers must then call notifyDataSetChanged, as initImage does, for the pager to see new
         * pages.
         */
        public ViewPagerAdapter(List<View> list) {
            this.list = list;
        }

        public void addView(View v) {
            list.add(v);
        }

        public void addViews(List<View> views) {
            list.addAll(views);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page view is its own key object: it is added to the container and returned,
            // which is why isViewFromObject compares by identity.
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is looked up again by position, so entries in list must keep their
            // positions while their pages are on screen.
            container.removeView(list.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The dot at the selected index gets the focused image and the other three get the
            // plain one. Positions 0 to 3 correspond to the four pages.
            for (int i = 0; i < 4; i++) {
                if (position==i) {
                    img[i].setBackgroundResource(R.mipmap.page_indicator_focused);
                } else {
                    img[i].setBackgroundResource(R.mipmap.page_indicator);
                }
            }
        }
    }
}
