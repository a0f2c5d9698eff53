/*
 * Shows one Report as a numbered row with its begin and end. createView inflates item_subreport
 * and binds the five text views. showData fills them for each report, taking the begin from the
 * collect time and deriving the end through DateUtils.
 */
package com.tortenix.lifepower.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenix.core.adapter.ViewHolderBase;
import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.gbean.Report;

import java.util.Date;

public class SubReportViewHolder extends ViewHolderBase<Report> {

    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_begin_date)
    TextView tvBeginDate;
    @Bind(R.id.tv_begin_time)
    TextView tvBeginTime;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.item_subreport, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showData(int position, Report itemData) {
        // The shown index is one-based and the badge colour alternates. Positions 0, 2 and 4 show
        // 1, 3 and 5 on sub_oval_1_bg, while odd positions use sub_oval_2_bg.
        tvIndex.setText(position+1+"");
        if (position%2 == 0){
            tvIndex.setBackgroundResource(R.drawable.sub_oval_1_bg);
        }else {
            tvIndex.setBackgroundResource(R.drawable.sub_oval_2_bg);
        }

        // End date and time are filled only when the collect time and length are both present and
        // formatEndDate returns a date, and are otherwise left empty. The end is the collect time
        // plus the parsed total length.
        tvBeginDate.setText("");
        // All four fields are cleared first because the row is reused. Any branch below that gets
        // skipped then leaves its fields empty instead of showing the previous report.
        tvBeginTime.setText("");
        tvEndDate.setText("");
        tvEndTime.setText("");
        if (itemData.getCollectTime()!=null){
            tvBeginDate.setText(DateUtils.convertDateWithFormat(itemData.getCollectTime(),"MM月dd日"));
            tvBeginTime.setText(DateUtils.convertDateWithFormat(itemData.getCollectTime(),"HH:mm:ss"));
            if (!StringUtils.isEmpty(itemData.getLength())){
                long totalTime = DateUtils.parseTotalTime(itemData.getLength());
                Date endDate = DateUtils.formatEndDate(itemData.getCollectTime(), totalTime);
                if (endDate!=null){
                    // The end date and end time come from the same Date, so a report that runs
                    // past midnight shows a later end date than its begin date.
                    tvEndDate.setText(DateUtils.convertDateWithFormat(endDate,"MM月dd日"));
                    tvEndTime.setText(DateUtils.convertDateWithFormat(endDate,"HH:mm:ss"));
                }
            }
        }
    }
}
