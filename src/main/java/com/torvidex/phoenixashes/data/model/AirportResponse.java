package com.torvidex.phoenixashes.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.torvidex.phoenixashes.utils.HanyuPinyinHelper;

/**
 * 机场：GET CityAirport 返回的 Airports 元素，保存在本地表 AIRPORT_RESPONSE 中（AirportResponseDao）。
 * Passed to the airport wheel as a Parcelable, which draws it with toString (the airport name).
 * Sorted by the first pinyin letter of its city, so rows of one letter sit together under one
 * sticky header.
 */
public class AirportResponse extends BaseModel implements Parcelable, Comparable<AirportResponse> {

    /**
     * Local row key, assigned by SQLite on insert. The server does not send it.
     */
    private Long airportResponseId;
    /**
     * City : string
     * Name : string
     */

    private String City;
    private String Name;

    public AirportResponse() {
    }

    public AirportResponse(Long airportResponseId, String City, String Name) {
        this.airportResponseId = airportResponseId;
        this.City = City;
        this.Name = Name;
    }

    protected AirportResponse(Parcel in) {
        // Same order as writeToParcel: a presence byte for the key, then the key, city and name.
        airportResponseId = in.readByte() == 0 ? null : in.readLong();
        City = in.readString();
        Name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (airportResponseId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(airportResponseId);
        }
        dest.writeString(City);
        dest.writeString(Name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AirportResponse> CREATOR = new Creator<AirportResponse>() {
        @Override
        public AirportResponse createFromParcel(Parcel in) {
            return new AirportResponse(in);
        }

        @Override
        public AirportResponse[] newArray(int size) {
            return new AirportResponse[size];
        }
    };

    public Long getAirportResponseId() {
        return airportResponseId;
    }

    public void setAirportResponseId(Long airportResponseId) {
        this.airportResponseId = airportResponseId;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * 按城市拼音首字母排序，首字母相同时按城市名、再按机场名排序。
     */
    @Override
    public int compareTo(@NonNull AirportResponse o) {
        int result = letterOf(City).compareTo(letterOf(o.City));
        if (result == 0) {
            result = textOf(City).compareTo(textOf(o.City));
        }
        if (result == 0) {
            result = textOf(Name).compareTo(textOf(o.Name));
        }
        return result;
    }

    private static String letterOf(String city) {
        if (city == null || city.trim().isEmpty()) {
            return "";
        }
        return HanyuPinyinHelper.getFirstLetter(city.trim()).toUpperCase();
    }

    private static String textOf(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * 滚轮选择框显示机场名称
     */
    @Override
    public String toString() {
        return Name;
    }
}
