/*
 * Carries the pickup and destination mileage readings as ints, and the load and unload times as
 * strings that the class never parses.
 */
package com.torvidex.phoenixashes.data.model;

public class OrderCommittedDataResponse extends BaseModel {

    /**
     * PuMileage : 0
     * DestMileage : 0
     * LoadDateTime : 2016-10-06T06:55:51.130Z
     * UnloadDateTime : 2016-10-06T06:55:51.130Z
     */

    private int PuMileage;
    /**
     * Primitive, so it is 0 when unset and cannot be told apart from a real zero reading.
     */
    private int DestMileage;
    /**
     * Kept as text. The sample values use an ISO-8601 form with milliseconds and a trailing Z, so
     * callers that parse them need a matching pattern.
     */
    private String LoadDateTime;
    private String UnloadDateTime;

    public int getPuMileage() {
        return PuMileage;
    }

    public void setPuMileage(int PuMileage) {
        this.PuMileage = PuMileage;
    }

    public int getDestMileage() {
        return DestMileage;
    }

    public void setDestMileage(int DestMileage) {
        this.DestMileage = DestMileage;
    }

    public String getLoadDateTime() {
        return LoadDateTime;
    }

    public void setLoadDateTime(String LoadDateTime) {
        this.LoadDateTime = LoadDateTime;
    }

    public String getUnloadDateTime() {
        return UnloadDateTime;
    }

    public void setUnloadDateTime(String UnloadDateTime) {
        this.UnloadDateTime = UnloadDateTime;
    }
}
