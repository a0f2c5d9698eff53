/*
 * Holds one locally stored report row: a plain Serializable bean that ReportDao binds to and fills
 * from the REPORT table, and that screens pass in Intent extras. Every field is boxed, so a NULL
 * column reads back as null instead of zero.
 */
package com.tortenix.lifepower.model.gbean;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity for ReportDao: one report of a record (heID); passed in Intents as "bean".
 */
public class Report implements Serializable {

    /**
     * Key of the row (column _id); when it is null on insert, SQLite assigns one and
     * ReportDao.updateKeyAfterInsert writes it back here.
     */
    private Long id;
    private Integer reportId;
    private Integer heID;
    private Integer patientId;
    /**
     * Stored in COLLECT_TIME as epoch milliseconds.
     */
    private Date collectTime;
    private String length;
    /**
     * GetHolterReportResponse.toReport sets this from the server's xmlPath, not from its PNG
     * filePath.
     */
    private String filePath;
    private String pdfFileName;

    public Report() {
    }

    /**
     * The argument order is the column order that ReportDao.readEntity reads, index 0 to 7.
     */
    public Report(Long id, Integer reportId, Integer heID, Integer patientId, Date collectTime,
            String length, String filePath, String pdfFileName) {
        this.id = id;
        this.reportId = reportId;
        this.heID = heID;
        this.patientId = patientId;
        this.collectTime = collectTime;
        this.length = length;
        this.filePath = filePath;
        this.pdfFileName = pdfFileName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getReportId() {
        return reportId;
    }

    public void setReportId(Integer reportId) {
        this.reportId = reportId;
    }

    public Integer getHeID() {
        return heID;
    }

    public void setHeID(Integer heID) {
        this.heID = heID;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public Date getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(Date collectTime) {
        this.collectTime = collectTime;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPdfFileName() {
        return pdfFileName;
    }

    public void setPdfFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
    }
}
