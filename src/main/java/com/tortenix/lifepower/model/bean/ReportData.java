/*
 * Holds one report entry entirely as strings, even its scores and index values, so callers parse
 * any numbers themselves and treat null as a key that was not sent. It has getters only and no
 * logic.
 */
package com.tortenix.lifepower.model.bean;

/**
 * One entry of GetReportData's DataList: the scores (options "1".."4") and HRV indexes of one
 * report, as text; the keys are the field names.
 */
public class ReportData {

    /**
     * The report time, kept as the text that was sent and not parsed into a date.
     */
    private String TIME;
    /**
     * Each SCORE field has a matching OPTIONS field, for pressure, tired, sleep quality and
     * sudden.
     */
    private String PRESSURE_SCORE;
    private String PRESSURE_OPTIONS;
    private String TIRED_SCORE;
    private String TIRED_OPTIONS;
    private String SLEEP_QUALITY_SCORE;
    private String SLEEP_QUALITY_OPTIONS;
    private String SUDDEN_SCORE;
    private String SUDDEN_OPTIONS;
    /**
     * From TP to TRIIDX every index is text; a value that does not parse as a number is the
     * caller's case to handle.
     */
    private String TP;
    private String VLF;
    private String LF;
    private String LFNU;
    private String HF;
    private String HFNU;
    private String NN;
    private String SDANN;
    private String SDNNIDX;
    private String TRIIDX;

    public String getTIME() {
        return TIME;
    }

    public String getPRESSURE_SCORE() {
        return PRESSURE_SCORE;
    }

    public String getPRESSURE_OPTIONS() {
        return PRESSURE_OPTIONS;
    }

    public String getTIRED_SCORE() {
        return TIRED_SCORE;
    }

    public String getTIRED_OPTIONS() {
        return TIRED_OPTIONS;
    }

    public String getSLEEP_QUALITY_SCORE() {
        return SLEEP_QUALITY_SCORE;
    }

    public String getSLEEP_QUALITY_OPTIONS() {
        return SLEEP_QUALITY_OPTIONS;
    }

    public String getSUDDEN_SCORE() {
        return SUDDEN_SCORE;
    }

    public String getSUDDEN_OPTIONS() {
        return SUDDEN_OPTIONS;
    }

    public String getTP() {
        return TP;
    }

    public String getVLF() {
        return VLF;
    }

    public String getLF() {
        return LF;
    }

    public String getLFNU() {
        return LFNU;
    }

    public String getHF() {
        return HF;
    }

    public String getHFNU() {
        return HFNU;
    }

    public String getNN() {
        return NN;
    }

    public String getSDANN() {
        return SDANN;
    }

    public String getSDNNIDX() {
        return SDNNIDX;
    }

    public String getTRIIDX() {
        return TRIIDX;
    }
}
