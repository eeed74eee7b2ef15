/*
 * Maps each satisfaction level to a letter code, and the letters do not follow rating order:
 * Satisfied is "D" while JustAverage is "B".
 */
package com.torvidex.phoenixashes.myorder.logicEnum;

public enum RatingEnum {
    CompletelySatisfied("A"),
    Satisfied("D"),
    JustAverage("B"),
    Dissatisfied("E"),
    VeryDissatisfied("C");

    private String Rating;

    RatingEnum(String rating) {
        Rating = rating;
    }

    public String getRating() {
        return Rating;
    }
}
