/*
 * Holds one month row of the upload record list: the year, the 1-based month and that month's last
 * day as UploadRecordChartPresenter builds them, plus the mutable list of records shown under the
 * row, which the presenter fills in place.
 */
package com.torvidex.phoenixashes.longcharter.adapter.uploadrecordchart;

import com.torvidex.phoenixashes.data.model.UploadRecordChartResponse;

import java.util.List;

public class AdapterData {
    public int year;
    public int month;
    public int day;
    public List<UploadRecordChartResponse> orders;

    public AdapterData(int year, int month, int day, List<UploadRecordChartResponse> orders) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.orders = orders;
    }

    /**
     * Leaves out the day, so year Y and month M give "Y 年 M 月".
     */
    public String getDisplayText() {
        return year + " 年 " + month + " 月";
    }

    @Override
    public String toString() {
        return "AdapterData{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", orders=" + orders +
                '}';
    }
}
