package com.tortenix.core.third.datepicker.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Picks one of the given options on a wheel in a bottom dialog; "确定" delivers the option text.
 * Also holds the wheel and dialog helpers the other pickers of this package share.
 */
public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }

    protected Activity activity;
    protected String[] options;
    protected int selectedIndex;
    protected String label = "";
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout row = row(activity);
        final android.widget.NumberPicker wheel = wheel(row, 0, options.length - 1, selectedIndex, label, false);
        wheel.setDisplayedValues(options);
        dialog(activity, "请选择", row, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onOptionPicked(options[wheel.getValue()]);
                }
            }
        });
    }

    static LinearLayout row(Activity activity) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    /** Adds a wheel min..max (two-digit display when pad) followed by its label to the row. */
    static android.widget.NumberPicker wheel(LinearLayout row, int min, int max, int value, String label, boolean pad) {
        android.widget.NumberPicker wheel = new android.widget.NumberPicker(row.getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (pad) {
            wheel.setFormatter(new android.widget.NumberPicker.Formatter() {
                @Override
                public String format(int v) {
                    return pad(v);
                }
            });
        }
        row.addView(wheel);
        TextView tv = new TextView(row.getContext());
        tv.setText(label);
        tv.setPadding(8, 0, 16, 0);
        row.addView(tv);
        return wheel;
    }

    static String pad(int v) {
        return String.format("%02d", v);
    }

    /** Shows the content in a dialog at the bottom of the screen with "取消" and "确定". */
    static void dialog(Activity activity, String title, View content, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(activity).setTitle(title).setView(content)
                .setNegativeButton("取消", null).setPositiveButton("确定", ok).show()
                .getWindow().setGravity(Gravity.BOTTOM);
    }
}
