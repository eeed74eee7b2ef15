/*
 * Describes one driver schedule as a Serializable bean: start and unload dates, locations and
 * mileages, several fee amounts, a signature reference, a status, and a list of stops held in the
 * inner StopList class. Values are only stored and returned. Nothing here computes distance,
 * totals or stop counts from them. StopList is a non-static inner class, so each stop is tied to
 * an enclosing DriverScheduleMdl instance.
 */
package com.torvidex.phoenixashes.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 司机车次请求实体
 */
public class DriverScheduleMdl implements Serializable{

    /**
     * The simple class name, usable as a log tag or key. Being static, it is skipped by Java
     * serialization.
     */
    public static final String TAG = DriverScheduleMdl.class.getSimpleName();

    private int ScheduleId;
    private int ScheduleIndex;
    private String StartDate;
    /**
     * Each date has a raw field and a Str-prefixed field. They are independent strings, and
     * setting one never updates the other.
     */
    private String StrStartDate;
    private String StartLocation;
    // 开始里程
    private double StartMileage = 0d;
    private String UnloadDate;
    private String StrUnloadDate;
    private String UnloadLocation;
    // 结束里程
    private double UnloadMileage = 0d;
    /**
     * These fee values are strings while OtherAmount below is a double, so a total across them
     * requires parsing.
     */
    private String OutTownServiceAmount;
    private String LodgingAmount;
    private String TollAmount;
    private String StopAmount;
    /**
     * StopCount is stored on its own and is not kept equal to the size of StopList.
     */
    private int StopCount;
    private String SignatureUrl;
    private String SignatureId;
    private String Remark;
    /**
     * The schedule status is an int with a separate text form in StrStatusFlag, whereas each
     * stop's StatusFlag is a boolean.
     */
    private int StatusFlag;
    private String StrStatusFlag;
    /**
     * Null until set. The getter returns this same list rather than a copy.
     */
    private List<DriverScheduleMdl.StopList> StopList;
    private double OtherAmount;
    private String OtherAmountRemark;
    private int WorkdayId;
    private String ScheduleCode;

    public void setScheduleId(int ScheduleId) {
        this.ScheduleId = ScheduleId;
    }
    public int getScheduleId() {
        return ScheduleId;
    }

    public void setScheduleIndex(int ScheduleIndex) {
        this.ScheduleIndex = ScheduleIndex;
    }
    public int getScheduleIndex() {
        return ScheduleIndex;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }
    public String getStartDate() {
        return StartDate;
    }

    public void setStrStartDate(String StrStartDate) {
        this.StrStartDate = StrStartDate;
    }
    public String getStrStartDate() {
        return StrStartDate;
    }

    public void setStartLocation(String StartLocation) {
        this.StartLocation = StartLocation;
    }
    public String getStartLocation() {
        return StartLocation;
    }

    public void setStartMileage(double StartMileage) {
        this.StartMileage = StartMileage;
    }
    public double getStartMileage() {
        return StartMileage;
    }

    public void setUnloadDate(String UnloadDate) {
        this.UnloadDate = UnloadDate;
    }
    public String getUnloadDate() {
        return UnloadDate;
    }

    public void setStrUnloadDate(String StrUnloadDate) {
        this.StrUnloadDate = StrUnloadDate;
    }
    public String getStrUnloadDate() {
        return StrUnloadDate;
    }

    public void setUnloadLocation(String UnloadLocation) {
        this.UnloadLocation = UnloadLocation;
    }
    public String getUnloadLocation() {
        return UnloadLocation;
    }

    public void setUnloadMileage(double UnloadMileage) {
        this.UnloadMileage = UnloadMileage;
    }
    public double getUnloadMileage() {
        return UnloadMileage;
    }

    public void setOutTownServiceAmount(String OutTownServiceAmount) {
        this.OutTownServiceAmount = OutTownServiceAmount;
    }
    public String getOutTownServiceAmount() {
        return OutTownServiceAmount;
    }

    public void setLodgingAmount(String LodgingAmount) {
        this.LodgingAmount = LodgingAmount;
    }
    public String getLodgingAmount() {
        return LodgingAmount;
    }

    public void setTollAmount(String TollAmount) {
        this.TollAmount = TollAmount;
    }
    public String getTollAmount() {
        return TollAmount;
    }

    public void setStopAmount(String StopAmount) {
        this.StopAmount = StopAmount;
    }
    public String getStopAmount() {
        return StopAmount;
    }

    public void setStopCount(int StopCount) {
        this.StopCount = StopCount;
    }
    public int getStopCount() {
        return StopCount;
    }

    public void setSignatureUrl(String SignatureUrl) {
        this.SignatureUrl = SignatureUrl;
    }
    public String getSignatureUrl() {
        return SignatureUrl;
    }

    public void setSignatureId(String SignatureId) {
        this.SignatureId = SignatureId;
    }
    public String getSignatureId() {
        return SignatureId;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
    public String getRemark() {
        return Remark;
    }

    public void setStatusFlag(int StatusFlag) {
        this.StatusFlag = StatusFlag;
    }
    public int getStatusFlag() {
        return StatusFlag;
    }

    public void setStrStatusFlag(String StrStatusFlag) {
        this.StrStatusFlag = StrStatusFlag;
    }
    public String getStrStatusFlag() {
        return StrStatusFlag;
    }

    public void setStopList(List<DriverScheduleMdl.StopList> StopList) {
        this.StopList = StopList;
    }
    public List<DriverScheduleMdl.StopList> getStopList() {
        return StopList;
    }

    public void setOtherAmount(double OtherAmount) {
        this.OtherAmount = OtherAmount;
    }
    public double getOtherAmount() {
        return OtherAmount;
    }

    public void setOtherAmountRemark(String OtherAmountRemark) {
        this.OtherAmountRemark = OtherAmountRemark;
    }
    public String getOtherAmountRemark() {
        return OtherAmountRemark;
    }

    public void setWorkdayId(int WorkdayId) {
        this.WorkdayId = WorkdayId;
    }
    public int getWorkdayId() {
        return WorkdayId;
    }

    public void setScheduleCode(String ScheduleCode) {
        this.ScheduleCode = ScheduleCode;
    }
    public String getScheduleCode() {
        return ScheduleCode;
    }

    /**
     * Because the class is non-static, creating a stop needs an outer instance, as in schedule.new
     * StopList(). Java-serializing a stop also writes its enclosing schedule, which works because
     * both classes are Serializable.
     */
    public class StopList implements Serializable {
        /**
         * ScheduleId : 0
         * StopId : 0
         * WorkdayId : 0
         * StrStopDate : string
         * StopLocation : string
         * StopMileage : 0
         * TollAmount : 0
         * StopAmount : 0
         * StatusFlag : true
         * WorkDayId : 0
         * ScheduleCode : string
         */
        private int ScheduleId;
        private int StopId;
        private String StrStopDate;
        private String StopLocation;
        /**
         * Stop mileage is a double while the toll and stop amounts are strings, the same mix as
         * the enclosing schedule.
         */
        private double StopMileage;
        private String TollAmount;
        private String StopAmount;
        private boolean StatusFlag;
        private int WorkdayId;
        private String ScheduleCode;
        /**
         * WorkdayId and WorkDayId are two separate fields with their own accessors. Setting one
         * leaves the other at 0.
         */
        private int WorkDayId;

        public void setWorkDayId(int WorkDayId) {
            this.WorkDayId = WorkDayId;
        }
        public int getWorkDayId() {
            return WorkDayId;
        }

        public void setScheduleId(int ScheduleId) {
            this.ScheduleId = ScheduleId;
        }
        public int getScheduleId() {
            return ScheduleId;
        }

        public void setStatusFlag(boolean StatusFlag) {
            this.StatusFlag = StatusFlag;
        }
        /**
         * The boolean getter is named getStatusFlag, not isStatusFlag, so code that expects an
         * is-prefixed accessor will not find it.
         */
        public boolean getStatusFlag() {
            return StatusFlag;
        }

        public void setStopId(int StopId) {
            this.StopId = StopId;
        }
        public int getStopId() {
            return StopId;
        }

        public void setStrStopDate(String StrStopDate) {
            this.StrStopDate = StrStopDate;
        }
        public String getStrStopDate() {
            return StrStopDate;
        }

        public void setStopLocation(String StopLocation) {
            this.StopLocation = StopLocation;
        }
        public String getStopLocation() {
            return StopLocation;
        }

        public void setStopMileage(double StopMileage) {
            this.StopMileage = StopMileage;
        }
        public double getStopMileage() {
            return StopMileage;
        }

        public void setTollAmount(String TollAmount) {
            this.TollAmount = TollAmount;
        }
        public String getTollAmount() {
            return TollAmount;
        }

        public void setStopAmount(String StopAmount) {
            this.StopAmount = StopAmount;
        }
        public String getStopAmount() {
            return StopAmount;
        }

        public void setWorkdayId(int WorkdayId) {
            this.WorkdayId = WorkdayId;
        }
        public int getWorkdayId() {
            return WorkdayId;
        }

        public void setScheduleCode(String ScheduleCode) {
            this.ScheduleCode = ScheduleCode;
        }
        public String getScheduleCode() {
            return ScheduleCode;
        }
    }
}
