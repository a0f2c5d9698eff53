// Stands in for native MuPDF's MuPDFPageAdapter (not served): one plain view per page.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MuPDFPageAdapter extends BaseAdapter {
    private Context context;
    private MuPDFCore core;

    public MuPDFPageAdapter(Context context, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each page is a centred text label giving its number and the page count, where MuPDF's
        // adapter draws the rendered page.
        TextView page = convertView == null ? new TextView(context) : (TextView) convertView;
        page.setGravity(Gravity.CENTER);
        page.setMinHeight(parent.getHeight());
        page.setText("第" + (position + 1) + "页 / 共" + getCount() + "页");
        return page;
    }
}
