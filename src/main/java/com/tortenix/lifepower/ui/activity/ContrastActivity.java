/*
 * Shows one month of a user's reports as line charts, so scores and heart-rate measures can be
 * compared over that month. Loading starts in initViewsAndEvents and again after each date pick:
 * init requests the month's reports, and addChart fills shared point lists with one x position per
 * report and draws all six charts. Tapping a metric label redraws chart_py or chart_sy from a list
 * filled by the last addChart, then colors that label red and its group gray. Before drawing,
 * generateData rescales the list's y values in place so the largest fits within 100.
 */
package com.tortenix.lifepower.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortenix.core.third.datepicker.picker.DatePicker;
import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.EncryptUtils;
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.core.utils.WDevice;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.api.ZrqApiService;
import com.tortenix.lifepower.model.bean.ReportData;
import com.tortenix.lifepower.model.request.GetReportDataRequest;
import com.tortenix.lifepower.model.response.GetReportDataResponse;
import com.tortenix.lifepower.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContrastActivity extends BaseActivity {

    @Bind(R.id.tv_date)
    TextView tvdate;

    @Bind(R.id.chart_yl)
    LineChartView chart_yl;
    @Bind(R.id.chart_pl)
    LineChartView chart_pl;
    @Bind(R.id.chart_sl)
    LineChartView chart_sl;
    @Bind(R.id.chart_cs)
    LineChartView chart_cs;
    @Bind(R.id.chart_sy)
    LineChartView chart_sy;
    @Bind(R.id.chart_py)
    LineChartView chart_py;


    //心率变异性
    @Bind(R.id.tx_tp)
    TextView tx_tp;
    @Bind(R.id.tx_vlf)
    TextView tx_vlf;
    @Bind(R.id.tx_lf)
    TextView tx_lf;
    @Bind(R.id.tx_lfnu)
    TextView tx_lfnu;
    @Bind(R.id.tx_hf)
    TextView tx_hf;
    @Bind(R.id.tx_hfnu)
    TextView tx_hfnu;

    //心率时域指标
    @Bind(R.id.tx_nn)
    TextView tx_nn;
    @Bind(R.id.tx_sdann)
    TextView tx_sdann;
    @Bind(R.id.tx_sdnnx)
    TextView tx_sdnnx;
    @Bind(R.id.tx_triidx)
    TextView tx_triidx;

    /**
     * txcolor_g is used for unselected metric labels and axis text, and txcolor_r for the selected
     * one.
     */
    int txcolor_g= Color.rgb(103,103,103);
    int txcolor_r= Color.rgb(199,7,4);


    private ValueShape shape = ValueShape.CIRCLE;

    //心率频域指标
    List<PointValue> pypv_TP=new ArrayList<>();
    List<PointValue> pypv_VLF=new ArrayList<>();
    List<PointValue> pypv_LF=new ArrayList<>();
    List<PointValue> pypv_LFNU=new ArrayList<>();
    List<PointValue> pypv_HF=new ArrayList<>();
    List<PointValue> pypv_HFNU=new ArrayList<>();
    //心率时域指标
    List<PointValue> sypv_NN=new ArrayList<>();
    List<PointValue> sypv_SDANN=new ArrayList<>();
    List<PointValue> sypv_SDNNIDX=new ArrayList<>();
    List<PointValue> sypv_TRIIDX=new ArrayList<>();

    //坐标显示
    List<AxisValue> avlist = new ArrayList<>();

    /**
     * Every label in the group turns gray before tv turns red, so at most one label in the group
     * is red and tv ends red even though it is one of the six.
     */
    public void updatePyTexColor(TextView tv){
        tx_tp.setTextColor(txcolor_g);
        tx_vlf.setTextColor(txcolor_g);
        tx_lf.setTextColor(txcolor_g);
        tx_lfnu.setTextColor(txcolor_g);
        tx_hf.setTextColor(txcolor_g);
        tx_hfnu.setTextColor(txcolor_g);
        tv.setTextColor(txcolor_r);
    }

    /**
     * Each handler below redraws chart_py from a field list kept since the last addChart; before
     * any data arrives the list is empty and the chart is drawn with no points.
     */
    @OnClick(R.id.tx_tp)
    void tp() {
        changLine(chart_py,pypv_TP);
        updatePyTexColor(tx_tp);
    }
    @OnClick(R.id.tx_vlf)
    void vlf() {
        changLine(chart_py,pypv_VLF);
        updatePyTexColor(tx_vlf);
    }
    @OnClick(R.id.tx_lf)
    void lf() {
        changLine(chart_py,pypv_LF);
        updatePyTexColor(tx_lf);
    }
    @OnClick(R.id.tx_lfnu)
    void lfnu() {
        changLine(chart_py,pypv_LFNU);
        updatePyTexColor(tx_lfnu);
    }
    @OnClick(R.id.tx_hf)
    void hf() {
        changLine(chart_py,pypv_HF);
        updatePyTexColor(tx_hf);
    }
    @OnClick(R.id.tx_hfnu)
    void hfnu() {
        changLine(chart_py,pypv_HFNU);
        updatePyTexColor(tx_hfnu);
    }

    /**
     * Same gray-then-red order as updatePyTexColor, for the four time-domain labels.
     */
    public void updateSy(TextView tv){
        tx_nn.setTextColor(txcolor_g);
        tx_sdann.setTextColor(txcolor_g);
        tx_sdnnx.setTextColor(txcolor_g);
        tx_triidx.setTextColor(txcolor_g);
        tv.setTextColor(txcolor_r);
    }

    @OnClick(R.id.tx_nn)
    void nn() {
        changLine(chart_sy,sypv_NN);
        updateSy(tx_nn);
    }
    @OnClick(R.id.tx_sdann)
    void sdann() {
        changLine(chart_sy,sypv_SDANN);
        updateSy(tx_sdann);
    }
    @OnClick(R.id.tx_sdnnx)
    void sdnnx() {
        changLine(chart_sy,sypv_SDNNIDX);
        updateSy(tx_sdnnx);
    }
    @OnClick(R.id.tx_triidx)
    void striidx() {
        changLine(chart_sy,sypv_TRIIDX);
        updateSy(tx_triidx);
    }

    /**
     * Selected year and month (1 to 12), set in initViewsAndEvents and by the picker, and read by
     * init to build the request's time window.
     */
    int year,month;
    @OnClick(R.id.tv_date)
    void openDatePicker() {
        DatePicker picker = new DatePicker(this, DatePicker.Mode.YEAR_MONTH);
        // The upper bound follows the currently selected year, so each pick can move the range
        // forward by up to five years.
        picker.setRange(1900, year + 5);
        picker.setSelectedItem(year, month);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String y, String m) {
                // The picked strings are parsed to ints so init can build the dates; the label
                // shows them as given.
                year = StringUtils.toInt(y);
                month = StringUtils.toInt(m);
                tvdate.setText(y + "年" + m + "月");
                init();
            }
        });
        picker.show();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_contrast;
    }

    @Override
    protected void initViewsAndEvents() {
        if (tvTitle != null) {
            tvTitle.setText("历史记录对比");
        }
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added to match the 1-based month used by the
        // picker and the request.
        month = calendar.get(Calendar.MONTH) + 1;
        tvdate.setText(year + "年" + month + "月");
        init();
    }

    private void changLine(LineChartView chart,List<PointValue> list){
        generateData(chart,list,avlist);
    }

    /**
     * Finds the largest y and, when it is over 100, divides every y by max/100 and truncates to
     * int, changing the list in place. Example: 50, 250, 100 give max 250 and a divisor of 2.5, so
     * they become 20, 100, 40. If max is at most 100 the divisor stays 1 and only truncation
     * applies, so a list already rescaled is left as is on later redraws. Label text set in
     * addChart is not changed here.
     */
    public void getMax(List<PointValue> list){
        float max=0;
        for(PointValue pv:list){
            if(max<pv.getY())
                max=pv.getY();
        }

        //临时 如果y轴>100应该将比率重1-100
        float ss=1;
        if(max>100)
            ss=max/100;
        for(PointValue pv:list){
            pv.set(pv.getX(), (int) (pv.getY()/ss));
        }
    }


    /**
     * Builds one orange cubic line with points and labels from list, puts the lie values on the
     * bottom axis, hides the left axis and replaces the chart's data. list is rescaled first, so
     * the 0 to 120 viewport height fits its values.
     */
    private void generateData(LineChartView chart,List<PointValue> list,List<AxisValue> lie) {

        getMax(list);

        List<Line> lines = new ArrayList<>();
        Line line = new Line(list);
        line.setColor(Color.rgb(254,147,5));
        line.setShape(shape);
        line.setCubic(true);
        line.setFilled(false);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setHasPoints(true);
        line.setHasLabels(true);
        line.setStrokeWidth(2);
        line.setPointRadius(5);
        lines.add(line);

        LineChartData lineChartData = new LineChartData(lines);

        Axis axisX = new Axis(lie);
        axisX.setTextColor(Color.rgb(103, 103, 103));
        lineChartData.setAxisXBottom(axisX);
        lineChartData.setAxisYLeft(null);
        lineChartData.setBaseValue(Float.NEGATIVE_INFINITY);

        lineChartData.setValueLabelBackgroundEnabled(false);
        lineChartData.setValueLabelsTextColor(Color.rgb(103, 103, 103));

        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setLineChartData(lineChartData);

        // Viewport arguments are left, top, right, bottom: the chart can scroll over x from 0 to
        // 30, while only x 0 to 7 are shown at once.
        Viewport maximumViewport=new Viewport(0, 120, 30, 0);
        chart.setMaximumViewport(maximumViewport);
        //控制横轴的长度
        Viewport v = new Viewport(0, 120, 7, 0);
        chart.setCurrentViewport(v);

        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.invalidate();
    }

    /**
     * The wait dialog is hidden in onNext or onError; onCompleted does nothing.
     */
    private void init(){
        showWaitDialog();
        String vKey = getVKey();
        String vCode = getVCode(vKey);
        GetReportDataRequest request = new GetReportDataRequest();
        request.setvKey(vKey);
        request.setvCode(vCode);
        request.setUserID(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "userId", ""));
        // The request window runs from 00:00:00 on day 1 of the selected month to 23:59:59 on the
        // date DateUtils builds from the next month and day 0.
        request.setuPlatform("20");
        request.setStartTime(DateUtils.formatTime(DateUtils.convertDatePickDate(year,month,1))+" 00:00:00");
        request.setEndTime(DateUtils.formatTime(DateUtils.convertDatePickDate(year,month+1,0))+" 23:59:59");
        Observable<GetReportDataResponse> observable = new ZrqApiService().createZrqApi().getReportData(request);
        _subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetReportDataResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideWaitDialog();
                Log.e("", "", e);
                Toast.makeText(ContrastActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(GetReportDataResponse getReportDataResponse) {
                hideWaitDialog();
                // Charts change only when the state is "0" and the list is not empty; any other
                // reply leaves the current charts and lists as they were.
                if ("0".equals(getReportDataResponse.getResponseState())) {
                    if (getReportDataResponse.getDataList() != null && getReportDataResponse.getDataList().size() > 0) {
                        addChart(getReportDataResponse.getDataList());
                    }
                }
            }
        }));
    }

    /**
     * Maps option codes "1" to "4" to four level words; any other value, null included, gets the
     * fifth word.
     */
    public String getPressureText(String options){
        return "1".equals(options)?"重度": "2".equals(options)?"中度": "3".equals(options)?"轻度": "4".equals(options)?"正常": "安逸";
    }

    /**
     * The shared lists and avlist are cleared first so a reload replaces old points instead of
     * adding to them. Each report gets x = i, its position in reportDatas, which is also the
     * position of its date on the shared x axis.
     */
    void addChart(List<ReportData> reportDatas){
        //心率频域指标
        pypv_TP.clear();
        pypv_VLF.clear();
        pypv_LF.clear();
        pypv_LFNU.clear();
        pypv_HF.clear();
        pypv_HFNU.clear();
        //心率时域指标
        sypv_NN.clear();
        sypv_SDANN.clear();
        sypv_SDNNIDX.clear();
        sypv_TRIIDX.clear();

        avlist.clear();

        int i=0;
        // The four score series are drawn only once here, so they stay local; the heart-rate
        // series are fields because the label clicks redraw from them.
        List<PointValue> ylpv = new ArrayList<>();
        List<PointValue> plpv = new ArrayList<>();
        List<PointValue> slpv = new ArrayList<>();
        List<PointValue> cspv = new ArrayList<>();

        for(ReportData rd:reportDatas){

            AxisValue av=new AxisValue(i,DateUtils.convertAxis(rd.getTIME()).toCharArray());
            avlist.add(av);

            // Each value is parsed as a double and truncated to int, and labelled with the level
            // word for its matching options field.
            int PRESSURE_SCORE=(int) StringUtils.toDouble(rd.getPRESSURE_SCORE());
            PointValue pv = new PointValue(i,PRESSURE_SCORE);
            pv.setLabel(getPressureText(rd.getPRESSURE_OPTIONS()));
            ylpv.add(pv);

            int TIRED_SCORE=(int) StringUtils.toDouble(rd.getTIRED_SCORE());
            PointValue pvpl = new PointValue(i,TIRED_SCORE);
            pvpl.setLabel(getPressureText(rd.getTIRED_OPTIONS()));
            plpv.add(pvpl);

            int SLEEP_QUALITY_SCORE=(int) StringUtils.toDouble(rd.getSLEEP_QUALITY_SCORE());
            PointValue sl = new PointValue(i,SLEEP_QUALITY_SCORE);
            sl.setLabel(getPressureText(rd.getSLEEP_QUALITY_OPTIONS()));
            slpv.add(sl);

            int SUDDEN_SCORE=(int) StringUtils.toDouble(rd.getSUDDEN_SCORE());
            PointValue cs = new PointValue(i,SUDDEN_SCORE);
            cs.setLabel(getPressureText(rd.getSUDDEN_OPTIONS()));
            cspv.add(cs);

            //心率变异性指标
            int TP=(int) StringUtils.toDouble(rd.getTP());
            PointValue ptp = new PointValue(i,TP);
            ptp.setLabel(TP+"");
            pypv_TP.add(ptp);

            int VLF=(int) StringUtils.toDouble(rd.getVLF());
            PointValue vlf = new PointValue(i,VLF);
            vlf.setLabel(VLF+"");
            pypv_VLF.add(vlf);

            int LF=(int) StringUtils.toDouble(rd.getLF());
            PointValue pvl = new PointValue(i,LF);
            pvl.setLabel(LF+"");
            pypv_LF.add(pvl);

            int LFNU=(int) StringUtils.toDouble(rd.getLFNU());
            PointValue pLFNU = new PointValue(i,LFNU);
            pLFNU.setLabel(LFNU+"");
            pypv_LFNU.add(pLFNU);

            int HF=(int) StringUtils.toDouble(rd.getHF());
            PointValue pHF = new PointValue(i,HF);
            pHF.setLabel(HF+"");
            pypv_HF.add(pHF);

            int HFNU=(int) StringUtils.toDouble(rd.getHFNU());
            PointValue pHFNU = new PointValue(i,HFNU);
            pHFNU.setLabel(HFNU+"");
            pypv_HFNU.add(pHFNU);

            int NN=(int) StringUtils.toDouble(rd.getNN());
            PointValue pNN = new PointValue(i,NN);
            pNN.setLabel(NN+"");
            sypv_NN.add(pNN);

            int SDANN=(int) StringUtils.toDouble(rd.getSDANN());
            PointValue pSDANN = new PointValue(i,SDANN);
            pSDANN.setLabel(SDANN+"");
            sypv_SDANN.add(pSDANN);

            int SDNNIDX=(int) StringUtils.toDouble(rd.getSDNNIDX());
            PointValue pSDNNIDX = new PointValue(i,SDNNIDX);
            pSDNNIDX.setLabel(SDNNIDX+"");
            sypv_SDNNIDX.add(pSDNNIDX);

            int TRIIDX=(int) StringUtils.toDouble(rd.getTRIIDX());
            PointValue pTRIIDX = new PointValue(i,TRIIDX);
            pTRIIDX.setLabel(TRIIDX+"");
            sypv_TRIIDX.add(pTRIIDX);

            i++;
        }

        // All six charts share avlist, so every x position has the same date label on each chart.
        generateData(chart_yl,ylpv,avlist);
        generateData(chart_pl,plpv,avlist);
        generateData(chart_sl,slpv,avlist);
        generateData(chart_cs,cspv,avlist);

        //心率变异性指标
        generateData(chart_sy,sypv_NN,avlist);
        generateData(chart_py,pypv_TP,avlist);
        // The default series are drawn again, so their labels are the red ones again.
        updateSy(tx_nn);
        updatePyTexColor(tx_tp);
    }



    /**
     * Digits appended to pad a short vKey to 20 characters.
     */
    private static final String DQ = "01234567890123456789";

    /**
     * Joins a 14-character yyyyMMddHHmmss timestamp with the device IMEI and cuts or pads the
     * result to exactly 20 characters. Example: with an empty IMEI the 14 characters get "012345",
     * the first 6 digits of DQ, appended.
     */
    public String getVKey() {
        String temp = DateUtils.getCurrentDate("yyyyMMddHHmmss") + WDevice.getIMEI(this);
        return temp.length() >= 20 ? temp.substring(0, 20) : (temp + DQ.substring(0, 20 - temp.length()));
    }

    /**
     * Builds a 20-character code from characters 0 to 9 and 20 to 29 of the SHA-256 string of
     * vKey, so that string must be at least 30 characters long.
     */
    public String getVCode(String vKey) {
        String vcode = EncryptUtils.sha256(vKey, "SHA-256");
        return vcode.substring(0, 10) + vcode.substring(20, 30);
    }

}
