/*
 * Shows one report page from its fragment arguments. newInstance and the subclass factories pack a
 * caption, rich text and an optional image URL with args. onCreateView reads these back into
 * fragment_report_item. addSpan gives subclasses coloured text runs to join into the description.
 * Because the data lives in arguments and not in fields, it survives when the system recreates the
 * fragment.
 */
package com.tortenix.lifepower.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortenix.core.view.richtext.Span;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;

import java.util.List;

/**
 * One report page: caption, rich text (its noun icons are links) and, unless imgUrl is null, the
 * chart image.
 */
public class ReportItemFragment extends Fragment {

    public static ReportItemFragment newInstance(String caption, CharSequence desc, String imgUrl) {
        ReportItemFragment fragment = new ReportItemFragment();
        fragment.setArguments(args(caption, desc, imgUrl));
        return fragment;
    }

    /**
     * Package-private so the subclass factories reuse the same keys, which must match the reads in
     * onCreateView.
     */
    static Bundle args(String caption, CharSequence desc, String imgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("caption", caption);
        bundle.putCharSequence("desc", desc);
        bundle.putString("imgUrl", imgUrl);
        return bundle;
    }

    /**
     * Appends a run of text: numbers orange, wording blue, as on the other report pages.
     */
    static void addSpan(List<Span> spans, String text, boolean number) {
        // Colors are resolved through the application context, so static factories can call this
        // before any fragment exists.
        spans.add(new Span.Builder(text)
                .foregroundColor(ContextCompat.getColor(LifePowerApplication.context(),
                        number ? R.color.orange_text_color : R.color.blue_text_color))
                .build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_item, container, false);
        ((TextView) view.findViewById(R.id.tv_caption)).setText(getArguments().getString("caption"));
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        tvDesc.setText(getArguments().getCharSequence("desc"));
        // Lets clickable spans inside the description respond to taps.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        ImageView ivChart = (ImageView) view.findViewById(R.id.iv_chart);
        String imgUrl = getArguments().getString("imgUrl");
        // GONE hides the chart without leaving its space on the page.
        if (imgUrl == null) {
            ivChart.setVisibility(View.GONE);
        } else {
            // Glide ties the load to this fragment's lifecycle.
            Glide.with(this).load(imgUrl).into(ivChart);
        }
        return view;
    }
}
