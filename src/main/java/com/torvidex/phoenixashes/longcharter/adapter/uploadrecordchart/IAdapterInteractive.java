/*
 * Callbacks the row adapters make on the Context that created them; both adapter constructors
 * throw IllegalArgumentException unless that Context implements this interface.
 */
package com.torvidex.phoenixashes.longcharter.adapter.uploadrecordchart;

import com.torvidex.phoenixashes.data.model.UploadRecordChartResponse;

import java.util.List;

public interface IAdapterInteractive {
    /**
     * 提交子项 checked
     */
    void onItemChecked(UploadRecordChartResponse data);

    /**
     * 从网络获取子项
     */
    void requestInflateChildChart(int year, int month, int day, List<UploadRecordChartResponse> list);
}
