/*
 * Shows hour and minute wheels starting at the current time in a bottom dialog and, on confirm,
 * passes both values two-digit padded to the listener set beforehand.
 */
package com.tortenix.core.third.datepicker.picker;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 24-hour time picker: hour and minute wheels, delivered zero-padded ("07", "05") on "确定".
 */
public class TimePicker {

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private Activity activity;
    private OnTimePickListener listener;

    public TimePicker(Activity activity) {
        this.activity = activity;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Calendar now = Calendar.getInstance();
        LinearLayout row = OptionPicker.row(activity);
        // Read at each show, so the wheels start at the time the dialog opens; HOUR_OF_DAY gives
        // 0-23, which matches the wheel's range.
        final android.widget.NumberPicker hour = OptionPicker.wheel(row, 0, 23, now.get(Calendar.HOUR_OF_DAY), "时", true);
        final android.widget.NumberPicker minute = OptionPicker.wheel(row, 0, 59, now.get(Calendar.MINUTE), "分", true);
        OptionPicker.dialog(activity, "选择时间", row, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // Nothing is delivered without a listener; hour 7 and minute 5 arrive as "07"
                    // and "05".
                    listener.onTimePicked(OptionPicker.pad(hour.getValue()), OptionPicker.pad(minute.getValue()));
                }
            }
        });
    }
}
