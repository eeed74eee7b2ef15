package com.melsatro.ehibaseui.helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderHelperTest {

    @Test
    public void dayTypeKeysGiveHeadersIndexesAndDates() {
        GrabOrderHelper grab = new GrabOrderHelper(RuntimeEnvironment.getApplication());
        assertEquals("后天", grab.getMappingData().get("aftertomorrow"));
        assertEquals(OrderHelper.getDateAndTime(OrderHelper.getTomorrow()), grab.getGrabDateAndTime("Tomorrow"));
        assertEquals("", grab.getGrabDateAndTime("more"));
        assertEquals("", grab.getGrabDateAndTime(null));

        MyOrderHelper mine = new MyOrderHelper(RuntimeEnvironment.getApplication());
        assertEquals(Integer.valueOf(3), mine.getIndexMapping().get("more"));
        assertEquals("<font color=\"#FF6600\">今天</font> %s", mine.getMappingData().get("today"));
    }

    @Test
    public void datesReadMonthDayAndWeekdayFromSundayOn() {
        assertEquals("03-03 星期日", OrderHelper.getDateAndTime(new GregorianCalendar(2024, Calendar.MARCH, 3).getTime()));
        assertEquals("03-09 星期六", OrderHelper.getDateAndTime(new GregorianCalendar(2024, Calendar.MARCH, 9, 23, 59).getTime()));
    }
}
