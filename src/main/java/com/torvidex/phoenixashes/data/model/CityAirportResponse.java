/*
 * Carries a list of cities and a list of airports together. The getters return the stored lists
 * themselves, so changes made through them alter this object.
 */
package com.torvidex.phoenixashes.data.model;

import java.util.List;

/**
 *
 * 获取城市和机场
 */

public class CityAirportResponse extends BaseModel {

    List<CityResponse> Cities;
    List<AirportResponse> Airports;

    public List<CityResponse> getCities() {
        return Cities;
    }

    public void setCities(List<CityResponse> Cities) {
        this.Cities = Cities;
    }

    public List<AirportResponse> getAirports() {
        return Airports;
    }

    public void setAirports(List<AirportResponse> Airports) {
        this.Airports = Airports;
    }


}
