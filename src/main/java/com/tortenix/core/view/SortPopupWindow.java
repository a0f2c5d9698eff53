package com.tortenix.core.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Drop-down of sort choices. Each direct child of the layout's root is a row; a click reports the
 * row's 0-based index and dismisses.
 */
public class SortPopupWindow extends PopupWindow {

    public interface OnSortPopupWindowItemSelectedListener {
        void onSortPopupWindowItemSelected(int position);
    }

    public SortPopupWindow(Context context, int layoutResId, final OnSortPopupWindowItemSelectedListener listener) {
        super(LayoutInflater.from(context).inflate(layoutResId, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        ViewGroup root = (ViewGroup) getContentView();
        for (int i = 0; i < root.getChildCount(); i++) {
            final int position = i;
            root.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onSortPopupWindowItemSelected(position);
                }
            });
        }
    }

    /** Shows the popup under the anchor (the toolbar), at its right end. */
    public void show(View anchor) {
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
