package com.tortenix.core.third.datepicker.picker;

import android.app.Activity;

/**
 * Option picker over the whole numbers of a range; the picked option is the bare number ("175").
 */
public class NumberPicker extends OptionPicker {

    public NumberPicker(Activity activity) {
        super(activity, new String[0]);
    }

    public void setRange(int start, int end) {
        options = new String[end - start + 1];
        for (int i = 0; i < options.length; i++) {
            options[i] = String.valueOf(start + i);
        }
    }

    public void setSelectedItem(int number) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(String.valueOf(number))) {
                selectedIndex = i;
            }
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
