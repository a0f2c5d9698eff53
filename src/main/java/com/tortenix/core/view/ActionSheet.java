/*
 * Builds a bottom sheet of buttons as a fragment added over the activity's content view, with all
 * its views made in code. The Builder fills the sheet's fields, and show() adds the fragment at
 * once. onCreateView then makes one button per other title plus a final cancel button. Every close
 * goes through dismiss, which removes the fragment and then tells the listener whether it was a
 * cancel.
 */
package com.tortenix.core.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A sheet of buttons at the bottom of the screen over a dimmed background: the "other" buttons,
 * then the cancel button. Shown as a fragment in the activity's content view.
 */
public class ActionSheet extends Fragment {

    /**
     * Called on every close; isCancel is true for the cancel button and for a tap outside, and
     * false when an other button was chosen.
     */
    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        /**
         * index is the 0-based position in the titles given to setOtherButtonTitles; this call
         * comes after onDismiss(false).
         */
        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private String cancelTitle = "取消";
    private String[] otherTitles = new String[0];
    private boolean cancelableOnTouchOutside = true;
    private ActionSheetListener listener;
    private FragmentManager fragmentManager;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    public static class Builder {
        private ActionSheet sheet = new ActionSheet();

        Builder(FragmentManager fragmentManager) {
            sheet.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            sheet.otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            // Added into android.R.id.content so the sheet's full-size root covers the activity's
            // views.
            sheet.fragmentManager.beginTransaction().add(android.R.id.content, sheet, "actionSheet").commit();
            // Runs the add now rather than later, so the sheet is attached when show returns.
            sheet.fragmentManager.executePendingTransactions();
            return sheet;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        FrameLayout root = new FrameLayout(ctx);
        // Semi-transparent black; a tap on it closes the sheet only when cancelableOnTouchOutside
        // is set.
        root.setBackgroundColor(0x88000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelableOnTouchOutside) {
                    dismiss(true);
                }
            }
        });
        LinearLayout panel = new LinearLayout(ctx);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Clickable so taps on the panel stop here and do not reach the root's outside-tap
        // listener.
        panel.setClickable(true);
        // Runs one step past the titles: with titles {"A", "B"} it makes buttons 0 and 1 for them
        // and button 2 for cancel.
        for (int i = 0; i <= otherTitles.length; i++) {
            final int index = i;
            Button button = new Button(ctx);
            button.setText(i < otherTitles.length ? otherTitles[i] : cancelTitle);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < otherTitles.length) {
                        // Closes first, so the listener gets onDismiss(false) before
                        // onOtherButtonClick.
                        dismiss(false);
                        if (listener != null) {
                            listener.onOtherButtonClick(ActionSheet.this, index);
                        }
                    } else {
                        dismiss(true);
                    }
                }
            });
            panel.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private void dismiss(boolean isCancel) {
        // Allowing state loss lets the removal go through even after the activity's state was
        // saved.
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }
}
