/*
 * Inflates pop_more into a focusable popup sized to its content, with a white background, and
 * attaches one shared listener to six rows. A tap dismisses the popup first and then passes the
 * tapped row's view id to the caller's listener, which must tell the rows apart by that id.
 */
package com.tortenix.lifepower.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tortenix.lifepower.R;

/**
 * The home screen's info menu (pop_more): a click on a row reports the row's view id and dismisses.
 */
public class MorePopupWindow extends PopupWindow {

    public interface OnPopupWindowItemSelectedListener {
        void onPopupWindowItemSelected(int id);
    }

    public MorePopupWindow(Activity activity, final OnPopupWindowItemSelectedListener listener) {
        // The last argument makes the popup focusable, so the back key closes it.
        super(activity.getLayoutInflater().inflate(R.layout.pop_more, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Older platform versions close a popup on outside touches only when a background drawable
        // is set.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onPopupWindowItemSelected(v.getId());
            }
        };
        // Each id must exist in pop_more, otherwise findViewById returns null for that row.
        int[] ids = {R.id.ll_name, R.id.ll_buy, R.id.ll_about, R.id.ll_help, R.id.ll_setting, R.id.ll_version};
        for (int id : ids) {
            getContentView().findViewById(id).setOnClickListener(click);
        }
    }

    public void show(View anchor) {
        // Opens the popup just below the anchor view.
        showAsDropDown(anchor);
    }
}
