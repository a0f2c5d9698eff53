/*
 * Builds the summary text from the counts as blue wording and orange numbers, then hands it to
 * ReportItemFragment as a page without a chart.
 */
package com.tortenix.lifepower.ui.fragment;

import com.tortenix.core.view.richtext.Span;
import com.tortenix.core.view.richtext.WRichText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Premature-beat summary page: atrial and ventricular counts and their share of all beats.
 */
public class PBFragment extends ReportItemFragment {

    public static PBFragment newInstance(int aPBCnt, int vPBCnt, int totalBeatCnt) {
        List<Span> spans = new ArrayList<>();
        addSpan(spans, "房性早搏", false);
        addSpan(spans, "" + aPBCnt, true);
        addSpan(spans, "次，占总心搏的", false);
        // The share is count * 100 / total in float: 120 of 101234 beats gives 0.1185 and prints
        // "0.12%". Locale.US keeps a dot as the decimal sign, and a total of 0 prints NaN or
        // Infinity.
        addSpan(spans, String.format(Locale.US, "%.2f%%", aPBCnt * 100f / totalBeatCnt), true);
        // The leading newline starts the ventricular line inside the same text.
        addSpan(spans, "\n室性早搏", false);
        addSpan(spans, "" + vPBCnt, true);
        addSpan(spans, "次，占总心搏的", false);
        addSpan(spans, String.format(Locale.US, "%.2f%%", vPBCnt * 100f / totalBeatCnt), true);
        PBFragment fragment = new PBFragment();
        fragment.setArguments(args("早搏", WRichText.getFormattedText(spans), null));
        return fragment;
    }
}
