/*
 * Lists Report beans passed in as the "list" extra. show packs them into an Intent,
 * getBundleExtras reads them back before initViewsAndEvents builds the adapter, and a tapped row
 * sends its Report on to ReportActivity.
 */
package com.tortenix.lifepower.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tortenix.core.adapter.ListViewDataAdapter;
import com.tortenix.core.adapter.ViewHolderBase;
import com.tortenix.core.adapter.ViewHolderCreator;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.gbean.Report;
import com.tortenix.lifepower.ui.base.BaseActivity;
import com.tortenix.lifepower.ui.viewholder.SubReportViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the reports of one record; a tap opens ReportActivity with the report as "bean".
 */
public class SubReportActivity extends BaseActivity {
    /**
     * Set in getBundleExtras, then used both to fill the adapter and to find the tapped row by
     * position, so both follow the same order.
     */
    private ArrayList<Report> reportList;

    /**
     * Started by the list presenters, which hold no activity, hence the application context.
     */
    public static void show(List<Report> reports) {
        Intent intent = new Intent(LifePowerApplication.context(), SubReportActivity.class);
        // The list is wrapped in an ArrayList because putExtra needs a Serializable, and List does
        // not declare Serializable.
        intent.putExtra("list", new ArrayList<>(reports));
        // NEW_TASK is needed because the application context is not an activity; without it,
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LifePowerApplication.context().startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void getBundleExtras(Bundle extras) {
        reportList = (ArrayList<Report>) extras.getSerializable("list");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_subreport;
    }

    @Override
    protected void initViewsAndEvents() {
        setActionBarTitle("选择报告");
        ListViewDataAdapter<Report> adapter = new ListViewDataAdapter<>(new ViewHolderCreator<Report>() {
            @Override
            public ViewHolderBase<Report> createViewHolder(int position) {
                return new SubReportViewHolder();
            }
        });
        adapter.getDataList().addAll(reportList);
        ListView lvSubreport = (ListView) findViewById(R.id.lv_subreport);
        lvSubreport.setAdapter(adapter);
        lvSubreport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes reportList directly; this holds because no header views are
                // added here and the adapter was filled from reportList in the same order.
                bundle.putSerializable("bean", reportList.get(position));
                readyGo(ReportActivity.class, bundle);
            }
        });
    }
}
