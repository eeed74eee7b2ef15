package com.melsatro.ehibaseui.model;

import java.io.Serializable;

/**
 * Base order model holding the day type of the order.
 */
public class BaseOrder implements Serializable{
    /**
     * No serialVersionUID is declared, so changing this class changes its default serialized id.
     */
    protected String DayType;

    public String getDayType() {
        return DayType;
    }

    public void setDayType(String dayType) {
        DayType = dayType;
    }
}
