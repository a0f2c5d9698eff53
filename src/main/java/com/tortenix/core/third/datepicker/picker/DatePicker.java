/*
 * Builds year, month and optional day wheels in a bottom dialog and, on confirm, calls whichever
 * listener subtype was set; setRange and setSelectedDate or setSelectedItem must run before show,
 * since show reads the fields once. Changing year or month resets the day wheel's maximum to that
 * month's length.
 */
package com.tortenix.core.third.datepicker.picker;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker with year, month and (in YEAR_MONTH_DAY mode) day wheels. "确定" delivers the year as
 * is and month/day zero-padded ("2016", "05", "09"); the day follows month length and leap years.
 */
public class DatePicker {

    public enum Mode {YEAR_MONTH_DAY, YEAR_MONTH}

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    private Activity activity;
    private Mode mode;
    /**
     * Unset fields stay 0; the wheels clamp each start value into their range, so an unset month
     * shows 1 and an unset year shows startYear.
     */
    private int startYear, endYear, year, month, day;
    private OnDatePickListener listener;

    public DatePicker(Activity activity) {
        this(activity, Mode.YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, Mode mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /**
     * Calendar months are 0-based, hence the +1 to match the 1-based month wheel.
     */
    public void setSelectedDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    /** month is 1-based */
    public void setSelectedItem(int year, int month) {
        // The day is left as it was.
        this.year = year;
        this.month = month;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout row = OptionPicker.row(activity);
        final android.widget.NumberPicker yearWheel = OptionPicker.wheel(row, startYear, endYear, year, "年", false);
        final android.widget.NumberPicker monthWheel = OptionPicker.wheel(row, 1, 12, month, "月", true);
        final android.widget.NumberPicker dayWheel = mode == Mode.YEAR_MONTH_DAY
                ? OptionPicker.wheel(row, 1, days(year, month), day, "日", true) : null;
        if (dayWheel != null) {
            android.widget.NumberPicker.OnValueChangeListener follow = new android.widget.NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                    // Recomputed from the wheels' current values; for example, switching to
                    // February 2015 limits the day to 28.
                    dayWheel.setMaxValue(days(yearWheel.getValue(), monthWheel.getValue()));
                }
            };
            yearWheel.setOnValueChangedListener(follow);
            monthWheel.setOnValueChangedListener(follow);
        }
        OptionPicker.dialog(activity, "选择日期", row, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int y = yearWheel.getValue(), m = monthWheel.getValue();
                // The listener's subtype alone picks the callback; a null listener or a bare
                // OnDatePickListener gets nothing.
                if (listener instanceof OnYearMonthDayPickListener) {
                    // Clamped again at confirm: day 31 with April selected becomes 30.
                    int d = Math.min(dayWheel.getValue(), days(y, m));
                    ((OnYearMonthDayPickListener) listener).onDatePicked(String.valueOf(y), OptionPicker.pad(m), OptionPicker.pad(d));
                } else if (listener instanceof OnYearMonthPickListener) {
                    ((OnYearMonthPickListener) listener).onDatePicked(String.valueOf(y), OptionPicker.pad(m));
                }
            }
        });
    }

    private static int days(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields so only year and month matter; days(2016, 2) gives
        // 29 and days(2015, 2) gives 28.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
