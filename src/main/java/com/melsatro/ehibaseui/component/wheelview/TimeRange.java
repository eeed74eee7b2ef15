package com.melsatro.ehibaseui.component.wheelview;

import java.util.Date;

/**
 * Holds the start and end time of a range.
 * The dates are stored as strings.
 */
public class TimeRange {
    /**
     * Dates are kept only as strings, so each getter parses the stored string again on every call.
     */
    private String startTime;
    private String endTime;

    public Date getStartTime() {
        return WheelViewUtil.dateTimeFromStr(startTime);
    }

    public void setStartTime(Date startTime) {
        this.startTime = WheelViewUtil.dateTimeToStr(startTime);
    }

    public Date getEndTime() {
        return WheelViewUtil.dateTimeFromStr(endTime);
    }

    public void setEndTime(Date endTime) {
        this.endTime = WheelViewUtil.dateTimeToStr(endTime);
    }
}
