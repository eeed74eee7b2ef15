package com.torvidex.phoenixashes.data.model;

import java.util.List;

/**
 * 某月的请假记录（GET leave/list?driverNo&year&month）。
 */
public class LeaveList extends BaseModel {

    /**
     * Year : 0
     * Month : 0
     * Leaves : [LeaveInfo]
     */

    private int Year;
    private int Month;
    private List<LeaveInfo> Leaves;

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    public int getMonth() {
        return Month;
    }

    public void setMonth(int month) {
        Month = month;
    }

    public List<LeaveInfo> getLeaves() {
        return Leaves;
    }

    public void setLeaves(List<LeaveInfo> leaves) {
        Leaves = leaves;
    }

    /**
     * 列表中的一条请假记录，Id 用于查询详情。
     */
    public static class LeaveInfo extends BaseModel {

        /**
         * Id : 0
         * Type : string
         * Status : string
         * StartDateTime : string
         * EndDateTime : string
         */

        private int Id;
        private String Type;
        private String Status;
        private String StartDateTime;
        private String EndDateTime;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getStartDateTime() {
            return StartDateTime;
        }

        public void setStartDateTime(String startDateTime) {
            StartDateTime = startDateTime;
        }

        public String getEndDateTime() {
            return EndDateTime;
        }

        public void setEndDateTime(String endDateTime) {
            EndDateTime = endDateTime;
        }
    }
}
