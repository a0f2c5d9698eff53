/*
 * Pins the DateUtils conversions with fixed examples: lenient date-picker days, end-of-day bounds,
 * "HH:mm:ss" durations, end times, percentages, server-date parsing and age. Most results are
 * compared as formatted text, so wall-clock fields are checked rather than epoch values.
 */
package com.tortenix.core.utils;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The date arithmetic the record, report and filter jobs rest on (local time zone). */
public class DateUtilsTest {

    /**
     * The assertions show this format to be "yyyy-MM-dd HH:mm:ss".
     */
    private static String s(Date d) {
        return DateUtils.convert2DateString(d);
    }

    @Test
    public void pickerDaysAreLenientAndSortEndsAtLastMillisecond() {
        // The month is 1-based and day 0 rolls back a day, so March 0 of 2024 is the leap day, 29
        // February.
        assertEquals("2024-02-29 00:00:00", s(DateUtils.convertDatePickDate(2024, 3, 0)));
        Date end = DateUtils.getSortEndDate(DateUtils.convertServerDate("2024-05-06 10:20:30"));
        // The sort end is midnight of the next day minus 1 ms.
        assertEquals(DateUtils.convertDatePickDate(2024, 5, 7).getTime() - 1, end.getTime());
    }

    @Test
    public void durationsAndTimesOfDay() {
        // Hours above 24 are accepted: 25*3600 + 60 + 2 = 90062 seconds.
        assertEquals(25 * 3600 + 62, DateUtils.getTimes("25:01:02"));
        assertEquals(0, DateUtils.getTimes(null));
        Date start = DateUtils.convertServerDate("2024-05-06 23:00:00");
        // 23:00 plus 25:01:02 crosses two midnights and lands at 00:01:02 on the 8th.
        assertEquals("2024-05-08 00:01:02", s(DateUtils.formatEndDate(start, DateUtils.getTimes("25:01:02"))));
        assertNull(DateUtils.formatEndDate(null, 60));
        assertEquals("2024-05-06 13:05:09", s(DateUtils.getDateTime(start, "13:05:09")));
        assertEquals(13 * 3600 + 5 * 60 + 9, DateUtils.getTimeByDate(DateUtils.convertServerDate("2024-05-06 13:05:09")));
        assertEquals("3.25%", DateUtils.spanLengthOfTotal("01:00:00", "117"));
        assertEquals("0.00%", DateUtils.spanLengthOfTotal("00:00:00", "117"));
    }

    @Test
    public void serverDatesRoundTripAndAge() {
        assertEquals("2023-12-31 08:09:10", s(DateUtils.convertServerDate("2023-12-31 08:09:10")));
        // A date without a time yields epoch 0, not null or an exception.
        assertEquals(0, DateUtils.convertServerDate("2023-12-31").getTime());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -30);
        // Age counts completed years, so a birthday one day short of 30 years gives 29.
        assertEquals(30, DateUtils.getAge(DateUtils.formatTime(c.getTime())));
        c.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(29, DateUtils.getAge(DateUtils.formatTime(c.getTime())));
        assertEquals(0, DateUtils.getAge(null));
    }
}
