package com.tortenix.lifepower.model.response;

import com.google.gson.annotations.SerializedName;
import com.tortenix.core.utils.DateUtils;
import com.tortenix.lifepower.model.gbean.Report;

import java.util.List;

public class GetHolterReportResponse extends Result {

    @SerializedName("List")
    private List<HolterReport> list;

    public List<HolterReport> getList() {
        return list;
    }

    /**
     * One report of a record: filePath is the URL of the report PNG, report_split its four
     * "y,h" bands, xmlPath the report XML under ftproot (starting with "/").
     */
    public static class HolterReport {
        private int id;
        private int heID;
        private int patientId;
        private String collectTime;
        private String length;
        private String xmlPath;
        private String filePath;
        private String report_split;

        public int getId() {
            return id;
        }

        public int getHeID() {
            return heID;
        }

        public int getPatientId() {
            return patientId;
        }

        public String getCollectTime() {
            return collectTime;
        }

        public String getLength() {
            return length;
        }

        public String getXmlPath() {
            return xmlPath;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getReport_split() {
            return report_split;
        }

        /**
         * The Report kept locally for this report, keyed by its server id.
         */
        public Report toReport() {
            Report report = new Report();
            report.setId((long) id);
            report.setReportId(id);
            report.setHeID(heID);
            report.setPatientId(patientId);
            report.setCollectTime(DateUtils.convertServerDate(collectTime));
            report.setLength(length);
            report.setFilePath(xmlPath);
            return report;
        }
    }
}
