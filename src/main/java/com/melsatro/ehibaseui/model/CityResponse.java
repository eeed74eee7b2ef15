package com.melsatro.ehibaseui.model;

import java.io.Serializable;

/**
 * A city as the library's city list shows it: the Chinese name for the row and the English
 * (pinyin) name, whose first letter picks the section header and the slide-bar letter.
 */
public class CityResponse implements Serializable {
    protected String name;
    protected String nameEn;

    public CityResponse() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }
}
