package com.tortenix.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the local time zone. Server and list format "yyyy-MM-dd HH:mm:ss"; picker months are
 * 1-based; times "H:mm:ss" and durations are counted in seconds.
 */
public class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    private static Date parse(String s, String pattern) {
        if (s == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Today as {year, month (1-12), day}.
     */
    public static int[] getDate() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    public static Date convertDatePickDate(String year, String month, String day) {
        return convertDatePickDate(StringUtils.toInt(year), StringUtils.toInt(month), StringUtils.toInt(day));
    }

    /**
     * 00:00:00.000 of that day. Lenient: day 0 is the last day of the month before, month 13 is
     * January of the next year.
     */
    public static Date convertDatePickDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    /**
     * "yyyy-MM-dd", zero-padded.
     */
    public static String convertDatePickDateString(String year, String month, String day) {
        return formatTime(convertDatePickDate(year, month, day));
    }

    /**
     * Whole years from a "yyyy-MM-dd" birthday to today; 0 when null or unparseable.
     */
    public static int getAge(String birthday) {
        Date birth = parse(birthday, DATE);
        if (birth == null) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static String convert2DateString(Date d) {
        return convertDateWithFormat(d, DATE_TIME);
    }

    public static String convertDateWithFormat(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    /**
     * A server collectTime ("yyyy-MM-dd HH:mm:ss"); never null: an unreadable one gives 1970-01-01.
     */
    public static Date convertServerDate(String s) {
        Date d = parse(s, DATE_TIME);
        return d == null ? new Date(0) : d;
    }

    /**
     * 23:59:59.999 of the same day.
     */
    public static Date getSortEndDate(Date start) {
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

    /**
     * Seconds since local midnight.
     */
    public static int getTimeByDate(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }

    /**
     * "H:mm:ss" in seconds; as a duration the hours may exceed 23. null gives 0.
     */
    public static int getTimes(String hms) {
        int seconds = 0;
        if (hms != null) {
            for (String part : hms.split(":")) {
                seconds = seconds * 60 + StringUtils.toInt(part);
            }
        }
        return seconds;
    }

    /**
     * A record length "HH:mm:ss" in seconds, as getTimes.
     */
    public static long parseTotalTime(String length) {
        return getTimes(length);
    }

    /**
     * start plus the given seconds; null when start is null.
     */
    public static Date formatEndDate(Date start, long seconds) {
        return start == null ? null : new Date(start.getTime() + seconds * 1000);
    }

    /**
     * The calendar day of day at the time of day "HH:mm:ss".
     */
    public static Date getDateTime(Date day, String hms) {
        int seconds = getTimes(hms);
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, seconds / 3600);
        c.set(Calendar.MINUTE, seconds / 60 % 60);
        c.set(Calendar.SECOND, seconds % 60);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String formatTime(Date d) {
        return convertDateWithFormat(d, DATE);
    }

    /**
     * Chart label "MM-dd" of a "yyyy-MM-dd[ HH:mm:ss]" time; other text is returned as it is.
     */
    public static String convertAxis(String time) {
        Date d = parse(time, DATE);
        return d == null ? String.valueOf(time) : convertDateWithFormat(d, "MM-dd");
    }

    public static String getCurrentDate(String pattern) {
        return convertDateWithFormat(new Date(), pattern);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" without the year ("MM-dd HH:mm:ss"); other text is returned as it is.
     */
    public static String getNoYearTime(String dateTime) {
        Date d = parse(dateTime, DATE_TIME);
        return d == null ? String.valueOf(dateTime) : convertDateWithFormat(d, "MM-dd HH:mm:ss");
    }

    /**
     * A span in seconds as text, e.g. "1小时2分3秒", "2分5秒", "45秒".
     */
    public static String convertSpan(String seconds) {
        long s = (long) StringUtils.toDouble(seconds);
        String text = s % 60 + "秒";
        if (s >= 60) {
            text = s / 60 % 60 + "分" + text;
        }
        if (s >= 3600) {
            text = s / 3600 + "小时" + text;
        }
        return text;
    }

    /**
     * The span in seconds as a share of the record length "HH:mm:ss", e.g. "3.25%".
     */
    public static String spanLengthOfTotal(String reportLength, String spanSeconds) {
        int total = getTimes(reportLength);
        double percent = total == 0 ? 0 : StringUtils.toDouble(spanSeconds) * 100 / total;
        return String.format(Locale.CHINA, "%.2f%%", percent);
    }
}
