/*
 * A response for a report-data query that does not extend Result, unlike the other response
 * classes here. It declares its own ResponseRemark, ResponseState and ResponseSuccess Strings
 * beside a DataList of ReportData items.
 */
package com.tortenix.lifepower.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tortenix.lifepower.model.bean.ReportData;

import java.util.List;

public class GetReportDataResponse{
    /**
     * These three fields have no annotations, so under Gson's default naming they read JSON keys
     * spelled exactly like the field names, capitals included.
     */
    private String ResponseRemark;
    private String ResponseState;
    /**
     * A String rather than a boolean, so any success check has to work on its text.
     */
    private String ResponseSuccess;
    /**
     * The capitalized JSON key DataList fills this list. As with the other Expose fields, the
     * annotation matters only for Gson instances set to exclude unexposed fields.
     */
    @Expose
    @SerializedName("DataList")
    private List<ReportData> dataList;

    public List<ReportData> getDataList() {
        return dataList;
    }

    public void setDataList(List<ReportData> dataList) {
        this.dataList = dataList;
    }

    public String getResponseRemark() {
        return ResponseRemark;
    }

    public void setResponseRemark(String responseRemark) {
        ResponseRemark = responseRemark;
    }

    public String getResponseState() {
        return ResponseState;
    }

    public void setResponseState(String responseState) {
        ResponseState = responseState;
    }

    public String getResponseSuccess() {
        return ResponseSuccess;
    }

    public void setResponseSuccess(String responseSuccess) {
        ResponseSuccess = responseSuccess;
    }
}
