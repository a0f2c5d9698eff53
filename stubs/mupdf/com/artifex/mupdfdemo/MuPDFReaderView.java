// Stands in for native MuPDF's MuPDFReaderView (not served): a list of the adapter's pages that
// reports the page on top through onMoveToChild.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

public class MuPDFReaderView extends ListView {
    private int current = -1;

    public MuPDFReaderView(Context context) {
        super(context);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (visibleItemCount > 0 && firstVisibleItem != current) {
                    onMoveToChild(firstVisibleItem);
                }
            }
        });
    }

    /**
     * Called when another page comes to the top.
     */
    protected void onMoveToChild(int i) {
        current = i;
    }
}
