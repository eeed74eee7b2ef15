package com.torvidex.phoenixashes.data.model;

import android.support.annotation.NonNull;

/**
 * 城市：GET CityAirport 返回的 Cities 元素，保存在本地表 CITY_RESPONSE 中（CityResponseDao）。
 * The city list groups rows by the first letter of NameEn, so the natural order is by NameEn
 * (case ignored), then by the Chinese name.
 */
public class CityResponse extends BaseModel implements Comparable<CityResponse> {

    /**
     * Local row key, assigned by SQLite on insert. The server does not send it.
     */
    private Long cityResponseId;
    /**
     * Name : string
     * NameEn : string
     */

    private String Name;
    private String NameEn;

    public CityResponse() {
    }

    public CityResponse(Long cityResponseId, String Name, String NameEn) {
        this.cityResponseId = cityResponseId;
        this.Name = Name;
        this.NameEn = NameEn;
    }

    public Long getCityResponseId() {
        return cityResponseId;
    }

    public void setCityResponseId(Long cityResponseId) {
        this.cityResponseId = cityResponseId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNameEn() {
        return NameEn;
    }

    public void setNameEn(String nameEn) {
        NameEn = nameEn;
    }

    @Override
    public int compareTo(@NonNull CityResponse o) {
        int result = textOf(NameEn).compareToIgnoreCase(textOf(o.NameEn));
        if (result == 0) {
            result = textOf(Name).compareTo(textOf(o.Name));
        }
        return result;
    }

    private static String textOf(String text) {
        return text == null ? "" : text.trim();
    }

    @Override
    public String toString() {
        return Name;
    }
}
