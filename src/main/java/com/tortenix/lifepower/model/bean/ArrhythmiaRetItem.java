/*
 * Holds one report item as plain values: the beat total and heart rates, counts for the beat
 * groups, and for each episode kind a count with time spans, the time of its longest episode and
 * that episode's chart. The class has getters only, so whatever fills it must write the private
 * fields directly. Any element that is absent leaves its field at the Java default, which is 0 for
 * the int counts and rates and null for the text fields.
 */
package com.tortenix.lifepower.model.bean;

/**
 * The Item of the report XML. Each child element of Item carries the field of the same name
 * (XMLPullUtil). Times are "yyyy-MM-dd HH:mm:ss", spans are seconds, charts are PNG names in the
 * folder of the XML.
 */
public class ArrhythmiaRetItem {
    /**
     * The count of all beats; meanHR, slowestHR and fastHR below are rates held as whole numbers.
     */
    private int totalBeatCnt;
    private int meanHR;
    private int slowestHR;
    /**
     * The slowest and the fastest rate each come with the time it occurred and its own chart.
     */
    private String slowestHRTime;
    private String slowestHRChart;
    private int fastHR;
    private String fastHRTime;
    private String fastHRChart;
    /**
     * The aPB group has six counts; the vPB group starting at vPBCnt repeats the same six, name
     * for name.
     */
    private int aPBCnt;
    private int sAPBCnt;
    private int pAPBCnt;
    private int aTCnt;
    private int bAPBCnt;
    private int tAPBCnt;
    private int vPBCnt;
    private int sVPBCnt;
    private int pVPBCnt;
    private int vTCnt;
    private int bVPBCnt;
    private int tVPBCnt;
    /**
     * The brady, tachy and af groups each keep a total span and a longest span, whereas the arrest
     * group keeps only the longest.
     */
    private int bradyCnt;
    /**
     * Spans and times are kept as text, so any sum or comparison needs parsing first, and a
     * missing value is null rather than zero.
     */
    private String bradyTotalTimeSpan;
    private String bradyMaxTimeSpan;
    private String bradyMaxTime;
    private String bradyMaxChart;
    private int tachyCnt;
    private String tachyTotalTimeSpan;
    private String tachyMaxTimeSpan;
    private String tachyMaxTime;
    private String tachyMaxChart;
    private int arrestCnt;
    private String arrestMaxTimeSpan;
    private String arrestMaxTime;
    private String arrestMaxChart;
    /**
     * Besides its count and spans, the af group carries its own mean rate and the rate during its
     * longest episode.
     */
    private int afCnt;
    private int afMeanHR;
    private String afTotalTimeSpan;
    private String afMaxTimeSpan;
    private String afMaxTime;
    private int afMaxHR;
    private String afMaxChart;

    public int getTotalBeatCnt() { return totalBeatCnt; }
    public int getMeanHR() { return meanHR; }
    public int getSlowestHR() { return slowestHR; }
    public String getSlowestHRTime() { return slowestHRTime; }
    public String getSlowestHRChart() { return slowestHRChart; }
    public int getFastHR() { return fastHR; }
    public String getFastHRTime() { return fastHRTime; }
    public String getFastHRChart() { return fastHRChart; }
    /**
     * The accessor keeps the field's lowercase first letter after get, as getaPBCnt does; callers
     * have to use that exact spelling.
     */
    public int getaPBCnt() { return aPBCnt; }
    public int getsAPBCnt() { return sAPBCnt; }
    public int getpAPBCnt() { return pAPBCnt; }
    public int getaTCnt() { return aTCnt; }
    public int getbAPBCnt() { return bAPBCnt; }
    public int gettAPBCnt() { return tAPBCnt; }
    public int getvPBCnt() { return vPBCnt; }
    public int getsVPBCnt() { return sVPBCnt; }
    public int getpVPBCnt() { return pVPBCnt; }
    public int getvTCnt() { return vTCnt; }
    public int getbVPBCnt() { return bVPBCnt; }
    public int gettVPBCnt() { return tVPBCnt; }
    public int getBradyCnt() { return bradyCnt; }
    public String getBradyTotalTimeSpan() { return bradyTotalTimeSpan; }
    public String getBradyMaxTimeSpan() { return bradyMaxTimeSpan; }
    public String getBradyMaxTime() { return bradyMaxTime; }
    public String getBradyMaxChart() { return bradyMaxChart; }
    public int getTachyCnt() { return tachyCnt; }
    public String getTachyTotalTimeSpan() { return tachyTotalTimeSpan; }
    public String getTachyMaxTimeSpan() { return tachyMaxTimeSpan; }
    public String getTachyMaxTime() { return tachyMaxTime; }
    public String getTachyMaxChart() { return tachyMaxChart; }
    public int getArrestCnt() { return arrestCnt; }
    public String getArrestMaxTimeSpan() { return arrestMaxTimeSpan; }
    public String getArrestMaxTime() { return arrestMaxTime; }
    public String getArrestMaxChart() { return arrestMaxChart; }
    public int getAfCnt() { return afCnt; }
    public int getAfMeanHR() { return afMeanHR; }
    public String getAfTotalTimeSpan() { return afTotalTimeSpan; }
    public String getAfMaxTimeSpan() { return afMaxTimeSpan; }
    public String getAfMaxTime() { return afMaxTime; }
    public int getAfMaxHR() { return afMaxHR; }
    public String getAfMaxChart() { return afMaxChart; }
}
