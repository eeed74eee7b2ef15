/*
 * Names the two kinds of city list, each with the title text shown for it; TAG holds the enum's
 * simple class name.
 */
package com.torvidex.phoenixashes.myorder.logicEnum;

import java.io.Serializable;

/**
 * Description：城市类型
 */
public enum CityEnum implements Serializable{
    CITY("城市列表"),
    AIRPORT_CITY("机场城市列表");

    private String titleName;
    public static final String TAG = CityEnum.class.getSimpleName();

    CityEnum(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleName() {
        return titleName;
    }
}
