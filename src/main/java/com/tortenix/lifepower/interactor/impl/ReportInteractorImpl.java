/*
 * Builds the data for an arrhythmia report screen: it gets the report's XML file, parses it into
 * an ArrhythmiaRet, and turns one ArrhythmiaRetItem into an ordered list of page fragments. Each
 * public method wraps its work in an RxJava Observable that is subscribed on the io scheduler and
 * observed on the Android main thread, and it delivers results through the Subscriber the caller
 * passes in. The XML is downloaded only when no non-empty file exists at the local path; otherwise
 * the existing file is emitted. The overall, slowest-rate and fastest-rate pages are always built,
 * and each other page only when its count is non-zero.
 */
package com.tortenix.lifepower.interactor.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.FileUtils;
import com.tortenix.core.view.richtext.Span;
import com.tortenix.core.view.richtext.WRichText;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.api.FileApiService;
import com.tortenix.lifepower.common.Constant;
import com.tortenix.lifepower.interactor.ReportInteractor;
import com.tortenix.lifepower.model.bean.ArrhythmiaRet;
import com.tortenix.lifepower.model.bean.ArrhythmiaRetItem;
import com.tortenix.lifepower.model.gbean.Report;
import com.tortenix.lifepower.ui.activity.NounActivity;
import com.tortenix.lifepower.ui.fragment.PBFragment;
import com.tortenix.lifepower.ui.fragment.PBItemFragment;
import com.tortenix.lifepower.ui.fragment.ReportItemFragment;
import com.tortenix.lifepower.utils.xmlpull.XMLPullUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps no state between calls except the Context, so each call builds fresh observables and fresh
 * fragments.
 */
public class ReportInteractorImpl implements ReportInteractor{
    /**
     * Used only by the click handlers that open NounActivity; colors and drawables come from
     * LifePowerApplication's static context and resources instead.
     */
    private Context context;
    public ReportInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void downloadXml(String filePath, String xmlPath, Subscriber<File> subscriber) {
        // getFileObservable runs right here, on the calling thread, so the local existence and
        // length check happens before subscribeOn takes effect; only the download and the write
        // run later on the subscription.
        getFileObservable(filePath,xmlPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Returns either an observable of the existing file or one that downloads "ftproot/" +
     * filePath and writes the response to xmlPath. A file that exists but has length 0 is treated
     * as missing, so it is downloaded again.
     */
    private Observable<File> getFileObservable(String filePath, final String xmlPath) {
        final File xmlFile = new File(xmlPath);
        Observable<File> observable;
        if (xmlFile.exists() && xmlFile.length()>0){
            observable = Observable.just(xmlFile);
        }else {
            // The request path is filePath with "ftproot/" put in front. The map step turns the
            // response body into the local File, so subscribers never see the ResponseBody itself.
            observable = new FileApiService().createFileApi().downloadFile("ftproot/" + filePath).map(new Func1<ResponseBody, File>() {
                @Override
                public File call(ResponseBody responseBody) {
                    // The target is rebuilt from xmlPath and split into parent folder and name
                    // because FileUtils.saveFile takes them separately. The same File is then
                    // returned, so the subscriber gets the local path that downloadXml was given.
                    File file = new File(xmlPath);
                    String fileName = file.getName();
                    String foderPath = file.getParent();
                    // The response body's stream is handed to saveFile here, and the emitted File
                    // is only meaningful once this write has run.
                    FileUtils.saveFile(responseBody.byteStream(),foderPath,fileName);
                    return file;
                }
            });
        }
        return observable;
    }

    /**
     * The file read and XML parse run on an io thread, and onNext/onCompleted arrive on the main
     * thread.
     */
    @Override
    public void setArrhythmiaRet(String xmlPath, Subscriber<ArrhythmiaRet> subscriber) {
        getArrhythmiaRetObservable(xmlPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The observable is created lazily, so the file is read again on every subscription. It emits
     * at most one ArrhythmiaRet and then completes.
     */
    private Observable<ArrhythmiaRet> getArrhythmiaRetObservable(final String xmlPath) {
        return Observable.create(new Observable.OnSubscribe<ArrhythmiaRet>() {
            @Override
            public void call(Subscriber<? super ArrhythmiaRet> subscriber) {
                File file = new File(xmlPath);
                // length()!=0 covers a missing file as well as an empty one, because File.length()
                // returns 0 for a path that does not exist; both cases complete with no value.
                if (file!=null&&file.length()!=0){
                    try {
                        InputStream in = new FileInputStream(file);
                        // Whatever readArrhythmiaRetXml returns is passed to onNext unchanged, and
                        // the value reaches the subscriber on the main thread.
                        ArrhythmiaRet arrhythmiaRet = XMLPullUtil.readArrhythmiaRetXml(in);
                        subscriber.onNext(arrhythmiaRet);
                    } catch (FileNotFoundException e) {
                        // Open and parse failures are only printed. onError is never called, so
                        // the subscriber sees completion without a value, the same outcome as for
                        // an empty file.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached after success and after either caught exception, so every
                    // subscription to a non-empty file ends with onCompleted.
                    subscriber.onCompleted();
                }else{
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Builds all report pages on the io thread and hands the whole list to the subscriber in one
     * onNext on the main thread. report supplies the record length and the chart file path, and
     * arrhythmiaRetItem supplies the counts, rates and times.
     */
    @Override
    public void setFragmentList(final Report report, final ArrhythmiaRetItem arrhythmiaRetItem, Subscriber<List<Fragment>> subscriber) {
        Observable.create(new Observable.OnSubscribe<List<Fragment>>() {
            @Override
            public void call(Subscriber<? super List<Fragment>> subscriber) {
                // List order is page order, and pages that are left out do not disturb the others.
                // Example: aPB count 3, vPB count 0, afCnt 2 and every other count 0 give total,
                // slowest, fastest, PB, APB, AF.
                List<Fragment> fragments = new ArrayList<Fragment>();
                // The total page takes only the record length, not the whole report, since it shows
                // no chart.
                fragments.add(getTotalFragment(report.getLength(),arrhythmiaRetItem));
                // The slowest and fastest pages are added with no count check; each carries a
                // chart URL built by convertPngPath.
                fragments.add(getSlowestFragment(report,arrhythmiaRetItem));
                fragments.add(getFastestFragment(report,arrhythmiaRetItem));
                // The combined page appears when getaPBCnt()+getvPBCnt() is non-zero, so it is
                // present whenever either of the two split pages below is.
                Fragment pbFragment = getPBFragment(arrhythmiaRetItem);
                if (pbFragment!=null) fragments.add(pbFragment);
                // Needs only getaPBCnt() to be non-zero. With aPB 0 and vPB 4, the list holds PB
                // and VPB but no APB.
                Fragment apbFragment = getAPBFragment(arrhythmiaRetItem);
                if (apbFragment!=null) fragments.add(apbFragment);
                Fragment vpbFragment = getVPBFragment(arrhythmiaRetItem);
                if (vpbFragment!=null) fragments.add(getVPBFragment(arrhythmiaRetItem));
                // Each event page builder from here on returns null when its count is 0, and null
                // results are never added to the list.
                Fragment bradyFragment = getBradyFragment(report,arrhythmiaRetItem);
                if (bradyFragment!=null) fragments.add(getBradyFragment(report,arrhythmiaRetItem));
                Fragment tachyFragment = getTachyFragment(report,arrhythmiaRetItem);
                if (tachyFragment!=null) fragments.add(getTachyFragment(report,arrhythmiaRetItem));
                Fragment arrestFragment = getArrestFragment(report,arrhythmiaRetItem);
                if (arrestFragment!=null) fragments.add(getArrestFragment(report,arrhythmiaRetItem));
                Fragment afFragment = getAFFragment(report,arrhythmiaRetItem);
                if (afFragment!=null) fragments.add(getAFFragment(report,arrhythmiaRetItem));
                subscriber.onNext(fragments);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The first page has no chart, so ReportItemFragment gets a null image URL. Only the beat
     * count is drawn in orange at absolute size 25; the other text runs are blue.
     */
    private Fragment getTotalFragment(String length, ArrhythmiaRetItem arrhythmiaRetItem) {
        String caption = "总体说明";
        List<Span> spans = new ArrayList<>();
        // The record length is shown as the total recording time.
        spans.add(new Span.Builder("总记录时间"
                + DateUtils.convertSpan("" + DateUtils.parseTotalTime(length))+"\n")
                .foregroundColor(ContextCompat.getColor(
                        LifePowerApplication.context(),R.color.blue_text_color))
                .build());
        // This span and the next two make up one sentence, split into pieces so that only the
        // count in the middle takes the orange color and the larger size.
        spans.add(new Span.Builder("您总共发生了")
                .foregroundColor(ContextCompat.getColor(
                        LifePowerApplication.context(),R.color.blue_text_color))
                .build());
        spans.add(new Span.Builder(""+arrhythmiaRetItem.getTotalBeatCnt())
                .foregroundColor(ContextCompat.getColor(
                        LifePowerApplication.context(),R.color.orange_text_color))
                .absoluteSize(25)
                .build());
        spans.add(new Span.Builder("次心搏"+"\n")
                .foregroundColor(ContextCompat.getColor(
                        LifePowerApplication.context(),R.color.blue_text_color))
                .build());
        // The mean rate is concatenated straight into the blue text, so unlike the beat count it
        // gets no orange highlight.
        spans.add(new Span.Builder("平均心率为"+arrhythmiaRetItem.getMeanHR()+"次/分")
                .foregroundColor(ContextCompat.getColor(
                        LifePowerApplication.context(),R.color.blue_text_color))
                .build());
        // The spans go to WRichText.getFormattedText in the order they were added, which is the
        // order they were written to appear.
        CharSequence desc = WRichText.getFormattedText(spans);
        return ReportItemFragment.newInstance(caption,desc,null);
    }

    /**
     * The rate value is the only orange run. Its time passes through DateUtils.getNoYearTime, and
     * the chart URL comes from the item's slowest chart name via convertPngPath.
     */
    private Fragment getSlowestFragment(Report report, ArrhythmiaRetItem arrhythmiaRetItem) {
        String caption = "最慢心率";
        List<Span> spans = new ArrayList<>();
        spans.add(new Span.Builder("最慢心率为")
                .foregroundColor(ContextCompat.getColor(
                        LifePowerApplication.context(),R.color.blue_text_color))
                .build());
        spans.add(new Span.Builder(""+arrhythmiaRetItem.getSlowestHR())
                .foregroundColor(ContextCompat.getColor(
                        LifePowerApplication.context(),R.color.orange_text_color))
                .build());
        spans.add(new Span.Builder("次/分"+"\n"
                        + "发生于" + DateUtils.getNoYearTime(arrhythmiaRetItem.getSlowestHRTime()))
                .foregroundColor(ContextCompat.getColor(
                        LifePowerApplication.context(),R.color.blue_text_color))
                .build());
        CharSequence desc = WRichText.getFormattedText(spans);
        String imgUrl = convertPngPath(report,arrhythmiaRetItem.getSlowestHRChart());
        return ReportItemFragment.newInstance(caption,desc,imgUrl);
    }

    /**
     * Same layout as getSlowestFragment, using the fastest rate, its time and its chart; keep the
     * two in step when changing either one.
     */
    private Fragment getFastestFragment(Report report, ArrhythmiaRetItem arrhythmiaRetItem) {
        String caption = "最快心率";
        List<Span> spans = new ArrayList<>();
        spans.add(new Span.Builder("最快心率为")
                .foregroundColor(ContextCompat.getColor(
                        LifePowerApplication.context(),R.color.blue_text_color))
                .build());
        spans.add(new Span.Builder(""+arrhythmiaRetItem.getFastHR())
                .foregroundColor(ContextCompat.getColor(
                        LifePowerApplication.context(),R.color.orange_text_color))
                .build());
        spans.add(new Span.Builder("次/分"+"\n"
                        + "发生于" + DateUtils.getNoYearTime(arrhythmiaRetItem.getFastHRTime()))
                .foregroundColor(ContextCompat.getColor(
                        LifePowerApplication.context(),R.color.blue_text_color))
                .build());
        CharSequence desc = WRichText.getFormattedText(spans);
        String imgUrl = convertPngPath(report,arrhythmiaRetItem.getFastHRChart());
        return ReportItemFragment.newInstance(caption,desc,imgUrl);
    }

    /**
     * Returns null when getaPBCnt()+getvPBCnt() is 0, which setFragmentList reads as no page.
     * Otherwise it passes both counts and the total beat count in that order; for example 3, 0 and
     * 1000 give PBFragment.newInstance(3, 0, 1000).
     */
    private Fragment getPBFragment(ArrhythmiaRetItem arrhythmiaRetItem) {
        int aCnt = arrhythmiaRetItem.getaPBCnt();
        int vCnt = arrhythmiaRetItem.getvPBCnt();
        int totalBeatCnt = arrhythmiaRetItem.getTotalBeatCnt();
        if (aCnt+vCnt==0) return null;
        return PBFragment.newInstance(aCnt,vCnt,totalBeatCnt);
    }

    /**
     * The leading argument, 0 here and 1 in getVPBFragment, is what tells the two PBItemFragment
     * calls apart. The main count and the five sub-counts follow in the same positional order in
     * both methods.
     */
    private Fragment getAPBFragment(ArrhythmiaRetItem arrhythmiaRetItem){
        int apbCnt = arrhythmiaRetItem.getaPBCnt();
        int sapbCnt = arrhythmiaRetItem.getsAPBCnt();
        int papbCnt = arrhythmiaRetItem.getpAPBCnt();
        int aTCnt = arrhythmiaRetItem.getaTCnt();
        int bapbCnt = arrhythmiaRetItem.getbAPBCnt();
        int tapbCnt = arrhythmiaRetItem.gettAPBCnt();
        // The sub-counts are read before this check but are dropped when apbCnt is 0, so non-zero
        // sub-counts on their own never create a page.
        if (apbCnt==0) return null;
        return PBItemFragment.newInstance(0,apbCnt,sapbCnt,papbCnt,aTCnt,bapbCnt,tapbCnt);
    }

    /**
     * Mirror of getAPBFragment for the v-prefixed counts, with 1 as the leading argument; the
     * argument order must match PBItemFragment's in the same way.
     */
    private Fragment getVPBFragment(ArrhythmiaRetItem arrhythmiaRetItem){
        int vpbCnt = arrhythmiaRetItem.getvPBCnt();
        int svpbCnt = arrhythmiaRetItem.getsVPBCnt();
        int pvpbCnt = arrhythmiaRetItem.getpVPBCnt();
        int vTCnt = arrhythmiaRetItem.getvTCnt();
        int bvpbCnt = arrhythmiaRetItem.getbVPBCnt();
        int tvpbCnt = arrhythmiaRetItem.gettVPBCnt();
        if (vpbCnt==0) return null;
        return PBItemFragment.newInstance(1,vpbCnt,svpbCnt,pvpbCnt,vTCnt,bvpbCnt,tvpbCnt);
    }

    /**
     * Returns null when getBradyCnt() is 0. Otherwise it builds a count sentence, a tappable icon,
     * the total duration with its share of the record length, and the longest event's duration and
     * time, plus that event's chart URL.
     */
    private Fragment getBradyFragment(Report report,ArrhythmiaRetItem arrhythmiaRetItem){
        Fragment fragment = null;
        if (arrhythmiaRetItem.getBradyCnt()==0){
            fragment = null;
        }else {
            String caption = "心动过缓";
            List<Span> spans = new ArrayList<>();
            spans.add(new Span.Builder("总共发生了")
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            spans.add(new Span.Builder(""+arrhythmiaRetItem.getBradyCnt())
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.orange_text_color))
                    .build());
            spans.add(new Span.Builder("次心动过缓(事件)")
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            // A new Drawable is loaded for each page that has an icon span, so those pages never
            // share one drawable object.
            Drawable drawable = LifePowerApplication.resources().getDrawable(R.mipmap.icon_noun);
            // The drawable and the click handler are set on the same Span, whose literal text is
            // "ttu", so a tap on that span runs onClick.
            spans.add(new Span.Builder("ttu")
                    .drawable(drawable)
                    .clickableSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Opens NounActivity through the Context captured at construction,
                            // with this page's fixed key. That Context has to still be usable when
                            // the user taps.
                            NounActivity.showNoun(context,"douxingxindongguohuan");
                        }
                    })
                    .build());
            // spanLengthOfTotal gets report.getLength() as the whole and the total brady span as
            // the part. The trailing "\n\n" leaves a blank line before the longest-event block.
            spans.add(new Span.Builder("\n总持续时间为"+ DateUtils.convertSpan(arrhythmiaRetItem.getBradyTotalTimeSpan())
                    +"\n占总记录时间的"
                    + DateUtils.spanLengthOfTotal(report.getLength(),arrhythmiaRetItem.getBradyTotalTimeSpan())
                    +"\n\n")
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            // The longest event's span goes through convertSpan, and its time through
            // getNoYearTime, as on the other event pages.
            spans.add(new Span.Builder("最长一次持续了"
                    +DateUtils.convertSpan(arrhythmiaRetItem.getBradyMaxTimeSpan())+"\n"
                    +"发生于"+DateUtils.getNoYearTime(arrhythmiaRetItem.getBradyMaxTime()))
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            CharSequence desc = WRichText.getFormattedText(spans);
            // The chart URL comes from getBradyMaxChart, so the page shows the longest event's
            // chart rather than one for all events.
            String imgUrl = convertPngPath(report,arrhythmiaRetItem.getBradyMaxChart());
            fragment = ReportItemFragment.newInstance(caption,desc,imgUrl);
        }
        return fragment;
    }

    /**
     * Same structure as getBradyFragment, using the tachy count, spans, time and chart, and its
     * own showNoun key. Returns null when getTachyCnt() is 0.
     */
    private Fragment getTachyFragment(Report report,ArrhythmiaRetItem arrhythmiaRetItem){
        Fragment fragment = null;
        if (arrhythmiaRetItem.getTachyCnt()==0){
            fragment = null;
        }else {
            String caption = "心动过速";
            List<Span> spans = new ArrayList<>();
            spans.add(new Span.Builder("总共发生了")
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            spans.add(new Span.Builder(""+arrhythmiaRetItem.getTachyCnt())
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.orange_text_color))
                    .build());
            spans.add(new Span.Builder("次心动过速(事件)")
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            Drawable drawable = LifePowerApplication.resources().getDrawable(R.mipmap.icon_noun);
            spans.add(new Span.Builder("ttu")
                    .drawable(drawable)
                    .clickableSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            NounActivity.showNoun(context,"xindongguosu");
                        }
                    })
                    .build());
            spans.add(new Span.Builder("\n总持续时间为"+DateUtils.convertSpan(arrhythmiaRetItem.getTachyTotalTimeSpan())
                    +"\n占总记录时间的"
                    +DateUtils.spanLengthOfTotal(report.getLength(),arrhythmiaRetItem.getTachyTotalTimeSpan())
                    +"\n\n")
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            spans.add(new Span.Builder("最长一次持续了"
                    +DateUtils.convertSpan(arrhythmiaRetItem.getTachyMaxTimeSpan())+"\n"
                    +"发生于"+ DateUtils.getNoYearTime(arrhythmiaRetItem.getTachyMaxTime()))
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            CharSequence desc = WRichText.getFormattedText(spans);
            String imgUrl = convertPngPath(report,arrhythmiaRetItem.getTachyMaxChart());
            fragment = ReportItemFragment.newInstance(caption,desc,imgUrl);
        }
        return fragment;
    }

    /**
     * Returns null when getArrestCnt() is 0. Unlike the brady and tachy pages it has no icon span
     * and no share-of-record line, and the longest span is appended raw with a fixed unit
     * character instead of going through convertSpan.
     */
    private Fragment getArrestFragment(Report report,ArrhythmiaRetItem arrhythmiaRetItem){
        Fragment fragment = null;
        if (arrhythmiaRetItem.getArrestCnt()==0){
            fragment = null;
        }else {
            String caption = "停搏";
            List<Span> spans = new ArrayList<>();
            spans.add(new Span.Builder("总共发生了")
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            spans.add(new Span.Builder(""+arrhythmiaRetItem.getArrestCnt())
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.orange_text_color))
                    .build());
            spans.add(new Span.Builder("次停搏"+"\n"
                    +"最长的一次停搏了"+arrhythmiaRetItem.getArrestMaxTimeSpan()+"秒\n")
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            // Begins with "\n" while the span before it ends with "\n", so a blank line separates
            // the longest span from its time.
            spans.add(new Span.Builder("\n发生于"+DateUtils.getNoYearTime(arrhythmiaRetItem.getArrestMaxTime()))
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            CharSequence desc = WRichText.getFormattedText(spans);
            String imgUrl = convertPngPath(report,arrhythmiaRetItem.getArrestMaxChart());
            fragment = ReportItemFragment.newInstance(caption,desc,imgUrl);
        }
        return fragment;
    }

    /**
     * Returns null when getAfCnt() is 0. Besides the count it highlights two more values in
     * orange, getAfMeanHR() and getAfMaxHR(), and it has the same icon and share-of-record line as
     * the brady page.
     */
    private Fragment getAFFragment(Report report,ArrhythmiaRetItem arrhythmiaRetItem){
        Fragment fragment = null;
        if (arrhythmiaRetItem.getAfCnt()==0){
            fragment = null;
        }else{
            String caption = "房颤";
            List<Span> spans = new ArrayList<>();
            spans.add(new Span.Builder("总共发生了")
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            spans.add(new Span.Builder(""+arrhythmiaRetItem.getAfCnt())
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.orange_text_color))
                    .build());
            spans.add(new Span.Builder("次房颤")
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            Drawable drawable = LifePowerApplication.resources().getDrawable(R.mipmap.icon_noun);
            spans.add(new Span.Builder("ttu")
                    .drawable(drawable)
                    .clickableSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            NounActivity.showNoun(context,"fangchan");
                        }
                    })
                    .build());
            // The text picks up again after the icon span, and the line break starts the line that
            // ends in the orange mean rate.
            spans.add(new Span.Builder("事件"+"\n"
                    +"平均心率")
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            spans.add(new Span.Builder(""+arrhythmiaRetItem.getAfMeanHR())
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.orange_text_color))
                    .build());
            // Total AF span is formatted by convertSpan and its share is computed against
            // report.getLength(), the same whole that the brady and tachy pages use.
            spans.add(new Span.Builder("次/分"+"\n"
                    +"总持续时间"+DateUtils.convertSpan(arrhythmiaRetItem.getAfTotalTimeSpan())
                    +"\n占总记录时间的"+DateUtils.spanLengthOfTotal(report.getLength(),arrhythmiaRetItem.getAfTotalTimeSpan())+"\n\n")
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            // Here the longest event's time comes before its duration, the reverse of the brady
            // and tachy pages, and the run ends just before the orange getAfMaxHR() value.
            spans.add(new Span.Builder("最长一次发生于"
                    +DateUtils.getNoYearTime(arrhythmiaRetItem.getAfMaxTime())+"\n"
                    +"持续了"+DateUtils.convertSpan(arrhythmiaRetItem.getAfMaxTimeSpan())+"\n"
                    +"平均心率为")
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            spans.add(new Span.Builder(""+arrhythmiaRetItem.getAfMaxHR())
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.orange_text_color))
                    .build());
            spans.add(new Span.Builder("次/分")
                    .foregroundColor(ContextCompat.getColor(
                            LifePowerApplication.context(),R.color.blue_text_color))
                    .build());
            CharSequence desc = WRichText.getFormattedText(spans);
            // Chart URL from getAfMaxChart, resolved against the same report path as every other
            // chart.
            String imgUrl = convertPngPath(report,arrhythmiaRetItem.getAfMaxChart());
            fragment = ReportItemFragment.newInstance(caption,desc,imgUrl);
        }
        return fragment;
    }

    /**
     * 转换png图片的完整链接地址
     */
    private String convertPngPath(Report report,String pngName){
        // getFilePath() is used directly, so a Report with a null file path throws a
        // NullPointerException here and stops setFragmentList's page building.
        String xmlFilePath = report.getFilePath();
        // Keeps the folder part of the report's file path up to and including the last '/', then
        // appends the chart file name. For example, "/a/b/r.xml" with "x.png" gives "/a/b/x.png"
        // after the server's ftproot base. The base has no trailing slash, so filePath is expected to start
        // with '/'. A path with no '/' gives an empty prefix, leaving only the bare file name.
        String prePath = xmlFilePath.substring(0,xmlFilePath.lastIndexOf("/")+1);
        // The server base comes from Constant.getServer() on each call, and the result is the
        // imgUrl handed to ReportItemFragment.
        return Constant.getServer()+"ftproot"+prePath+pngName;
    }
}
