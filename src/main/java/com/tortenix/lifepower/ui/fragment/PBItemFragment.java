/*
 * Builds the detail text for one premature-beat kind, with the kind word chosen by type, and hands
 * it to ReportItemFragment as a page without a chart.
 */
package com.tortenix.lifepower.ui.fragment;

import com.tortenix.core.view.richtext.Span;
import com.tortenix.core.view.richtext.WRichText;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail page of atrial (type 0) or ventricular (type 1) premature beats.
 */
public class PBItemFragment extends ReportItemFragment {

    public static PBItemFragment newInstance(int type, int pbCnt, int singleCnt, int pairCnt, int runCnt, int bigeminyCnt, int trigeminyCnt) {
        // Any type other than 0 is treated as ventricular.
        String kind = type == 0 ? "房性" : "室性";
        List<Span> spans = new ArrayList<>();
        addSpan(spans, "共发生" + kind + "早搏", false);
        addSpan(spans, "" + pbCnt, true);
        // Each number is followed by its unit, then a newline that starts the next label.
        addSpan(spans, "次\n其中单发", false);
        addSpan(spans, "" + singleCnt, true);
        addSpan(spans, "次\n成对", false);
        addSpan(spans, "" + pairCnt, true);
        addSpan(spans, "次\n" + kind + "心动过速", false);
        addSpan(spans, "" + runCnt, true);
        addSpan(spans, "阵\n二联律", false);
        addSpan(spans, "" + bigeminyCnt, true);
        addSpan(spans, "次\n三联律", false);
        addSpan(spans, "" + trigeminyCnt, true);
        addSpan(spans, "次", false);
        PBItemFragment fragment = new PBItemFragment();
        // The caption also carries the kind word.
        fragment.setArguments(args(kind + "早搏", WRichText.getFormattedText(spans), null));
        return fragment;
    }
}
