package com.melsatro.ehibaseui.component.wheelview;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class WheelViewUtilTest {

    @Test
    public void dateTimeRoundTripKeepsTheSecondAndRejectsOtherText() {
        Date date = new Date(1709712345678L);
        String text = WheelViewUtil.dateTimeToStr(date);
        assertEquals(1709712345000L, WheelViewUtil.dateTimeFromStr(text).getTime());
        assertEquals(text, WheelViewUtil.dateTimeToStr(WheelViewUtil.dateTimeFromStr(text)));
        assertNull(WheelViewUtil.dateTimeFromStr("2024-03-06"));
        assertNull(WheelViewUtil.dateTimeFromStr(""));
        assertNull(WheelViewUtil.dateTimeToStr(null));
    }
}
