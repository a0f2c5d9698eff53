/*
 * Shows one cloud-side recording (CloudLifePower) as a list row with user info, remark, time,
 * format, event count, a tag checkbox and an analysis state, and reports every row action to an
 * OnCloudItemListener. createView inflates the row and binds the fields once. showData runs for
 * each position: it fills the texts, falling back to saved preferences, chooses which state widget
 * is visible and attaches new listeners that capture the current position and item. Download state
 * depends on whether a non-empty PNG, named after the item's file code, exists in the ECG image
 * folder; this is checked both when binding and on tap.
 */
package com.tortenix.lifepower.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenix.core.adapter.ViewHolderBase;
import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.DensityUtils;
import com.tortenix.core.utils.FileUtils;
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.core.utils.WLoger;
import com.tortenix.core.view.circleprogress.CircleProgressView;
import com.tortenix.core.view.circleprogress.TextMode;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.common.Constant;
import com.tortenix.lifepower.model.gbean.CloudLifePower;

import java.io.File;

public class CloudItemViewHolder  extends ViewHolderBase<CloudLifePower> {

    @Bind(R.id.item_left)
    FrameLayout itemLeft;

    @Bind(R.id.item_right)
    LinearLayout itemRight;

    @Bind(R.id.ll_remark)
    LinearLayout llRemark;

    @Bind(R.id.ll_delete)
    LinearLayout llDelete;

    @Bind(R.id.ll_edit)
    LinearLayout llEdit;

    @Bind(R.id.ch_tag)
    CheckBox cbTag;

    @Bind(R.id.tv_user_info)
    TextView tvUserInfo;

    @Bind(R.id.tv_remark)
    TextView tvRemark;

    @Bind(R.id.tv_collect_time)
    TextView tvCollectTime;

    @Bind(R.id.tv_format)
    TextView tvFormat;

    @Bind(R.id.tv_event)
    TextView tvEvent;

    @Bind(R.id.tv_analyze)
    TextView tvAnalyze;

    @Bind(R.id.tv_download)
    TextView tvDownload;

    @Bind(R.id.cpb_analyzing)
    CircleProgressView cpbAnalyzing;

    @Bind(R.id.cpb_reanalyzing)
    CircleProgressView cpbReAnalyzing;


    /**
     * Target of all seven row actions. It is called without a null check, so the constructor needs
     * a non-null listener.
     */
    private OnCloudItemListener listener;

    public CloudItemViewHolder(OnCloudItemListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // The layout is inflated with no parent, so the params set below decide the sizes of both
        // halves.
        View itemView = layoutInflater.inflate(R.layout.item_cloud, null);
        // Must come before itemLeft and itemRight are used, since they are null until bound.
        ButterKnife.bind(this, itemView);

        // itemLeft is a FrameLayout but gets LinearLayout params, so its parent in item_cloud must
        // be a LinearLayout.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemLeft.setLayoutParams(leftParams);

        // The right panel is 240dp wide, converted to pixels, with a 15dp top margin and a 5dp
        // bottom margin; the left part fills the row.
        int deleteWidth = DensityUtils.dip2px(LifePowerApplication.context(), 240);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(deleteWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        buttonParams.setMargins(0, DensityUtils.dip2px(LifePowerApplication.context(), 15), 0, DensityUtils.dip2px(LifePowerApplication.context(), 5));
        itemRight.setLayoutParams(buttonParams);

        return itemView;
    }

    @Override
    public void showData(final int position, final CloudLifePower itemData) {
        //设置数据
        StringBuilder userBuild = new StringBuilder();
        // A missing name falls back to user_name from zrq_share.pref, which is an empty string if
        // it was never saved.
        if (!StringUtils.isEmpty(itemData.getName())) {
            userBuild.append(itemData.getName());
        }else{
            String defultUserName=PreferenceHelper.readString(LifePowerApplication.context(),
                    "zrq_share.pref","user_name","");
            userBuild.append(defultUserName);
        }

        // Gender 1 appends "(男)" and gender 2 appends "(女)". Any other value reads user_gender
        // from the same preferences, defaulting to 0, and if that is also not 1 or 2 no suffix is
        // added. For example, gender 0 with a saved 2 gives "name(女)".
        int sex = StringUtils.toInt(itemData.getGender());
        if(sex==1||sex==2) {
            userBuild.append("(" + (sex == 1 ? "男" : "女") + ")");
        }else{
            sex =PreferenceHelper.readInt(LifePowerApplication.context(),
                    "zrq_share.pref","user_gender",0);
            if(sex==1||sex==2) {
                userBuild.append("(" + (sex == 1 ? "男" : "女") + ")");
            }
        }
        tvUserInfo.setText(userBuild.toString());

        // Remark and collect time are set to "" when absent, so a reused row never shows the
        // previous item's text.
        if (!StringUtils.isEmpty(itemData.getRemark())) {
            tvRemark.setText("备注:" + itemData.getRemark());
        } else {
            tvRemark.setText("");
        }

        if (itemData.getCollectTime() != null) {
            tvCollectTime.setText(DateUtils.convert2DateString(itemData.getCollectTime()));
        } else {
            tvCollectTime.setText("");
        }

        // Same format rule as the local list. For example, chs 2 with length "5" gives "单导联-5",
        // only 4 yields the "8" prefix, and a zero count shows the length alone.
        StringBuilder formatBuild = new StringBuilder();
        if (StringUtils.toInt(itemData.getChs()) != 0) {
            String channel = "单";
            if (itemData.getChs() == 4) {
                channel = "8";
            }
            formatBuild.append(channel + "导联-");
        }

        if (!StringUtils.isEmpty(itemData.getLength())) {
            formatBuild.append(itemData.getLength());
        }
        tvFormat.setText(formatBuild.toString());

        tvEvent.setText(StringUtils.toInt(itemData.getEvent()) + "次");
        // The old listener is removed before setChecked. Otherwise, restoring the tag on a
        // recycled row would fire the previous bind's callback with its old position and item.
        cbTag.setOnCheckedChangeListener(null);
        cbTag.setChecked(itemData.getTagged());

        // Both rings are switched to text mode, so they display labels such as "分析中" rather than a
        // numeric value.
        cpbAnalyzing.setTextMode(TextMode.TEXT);
        cpbReAnalyzing.setTextMode(TextMode.TEXT);

        // The status picks the visible widget. 0 shows the analyze text, 1 the analyzing ring, 2
        // the download/view text, and 3 and 4 the re-analyze ring; only 4 also sets that ring's
        // label.
        int status = itemData.getStatus();
        if (status == 0) {
            tvAnalyze.setVisibility(View.VISIBLE);
            tvDownload.setVisibility(View.GONE);
            cpbAnalyzing.setVisibility(View.GONE);
            cpbReAnalyzing.setVisibility(View.GONE);
        } else if (status == 1) {
            tvAnalyze.setVisibility(View.GONE);
            tvDownload.setVisibility(View.GONE);
            cpbAnalyzing.setVisibility(View.VISIBLE);
            cpbReAnalyzing.setVisibility(View.GONE);
            cpbAnalyzing.setText("分析中");
        } else if (status == 2) {
            // The path is the save folder for Constant.EcgPngDataPath plus the file code and
            // ".png". A zero-length file counts as not downloaded, so its label reads "下载".
            String pngFilePath = FileUtils.getSaveFolder(Constant.EcgPngDataPath)
                    + File.separator + itemData.getFileCode() + ".png";
            File pngFile = new File(pngFilePath);
            // a downloaded report image can be viewed directly
            if (pngFile.exists() && pngFile.length() > 0) {
                tvDownload.setText("查看");
            } else {
                tvDownload.setText("下载");
            }
            tvAnalyze.setVisibility(View.GONE);
            tvDownload.setVisibility(View.VISIBLE);
            cpbAnalyzing.setVisibility(View.GONE);
            cpbReAnalyzing.setVisibility(View.GONE);
        } else if (status == 3) {
            tvAnalyze.setVisibility(View.GONE);
            tvDownload.setVisibility(View.GONE);
            cpbAnalyzing.setVisibility(View.GONE);
            cpbReAnalyzing.setVisibility(View.VISIBLE);

        } else if (status == 4) {
            tvAnalyze.setVisibility(View.GONE);
            tvDownload.setVisibility(View.GONE);
            cpbAnalyzing.setVisibility(View.GONE);
            cpbReAnalyzing.setVisibility(View.VISIBLE);
            cpbReAnalyzing.setText("重分析");

        }


        // Attached after setChecked, so only later changes to the box reach the listener, not the
        // state restored above.
        cbTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCloudItemTaggedChanged(position, itemData, isChecked);
            }
        });

        tvAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloudItemAnalyze(position, itemData);
            }
        });

        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is checked again at tap time instead of relying on the label chosen in
                // showData. The listener is called either way. When the file is absent, the row
                // first switches to the analyzing ring labelled "下载中" until the next showData
                // resets it.
                String pngFilePath = FileUtils.getSaveFolder(Constant.EcgPngDataPath)
                        + File.separator + itemData.getFileCode() + ".png";
                File pngFile = new File(pngFilePath);
                if (pngFile.exists() && pngFile.length() > 0) {
                    listener.onCloudItemDownload(position, itemData);
                } else {
                    tvAnalyze.setVisibility(View.GONE);
                    tvDownload.setVisibility(View.GONE);
                    cpbAnalyzing.setVisibility(View.VISIBLE);
                    cpbAnalyzing.setText("下载中");
                    cpbReAnalyzing.setVisibility(View.GONE);
                    listener.onCloudItemDownload(position, itemData);
                }

            }
        });

        // The re-analyze ring is tappable in both status 3 and status 4.
        cpbReAnalyzing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WLoger.debug("rean");
                listener.onCloudItemReAnalyze(position, itemData);
            }
        });

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloudItemDelete(position, itemData);
            }
        });

        llRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloudItemRemark(position, itemData);
            }
        });

        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloudItemEdit(position, itemData);
            }
        });

    }

    /**
     * Implemented by the list owner. Each method gets the position and item captured at the most
     * recent showData, and onCloudItemTaggedChanged also gets the new checked state.
     */
    public interface OnCloudItemListener {

        void onCloudItemAnalyze(int position, CloudLifePower itemData);

        void onCloudItemReAnalyze(int position, CloudLifePower itemData);

        void onCloudItemDownload(int position, CloudLifePower itemData);

        void onCloudItemTaggedChanged(int position, CloudLifePower itemData, boolean checked);

        void onCloudItemDelete(int position, CloudLifePower itemData);

        void onCloudItemRemark(int position, CloudLifePower itemData);

        void onCloudItemEdit(int position, CloudLifePower itemData);
    }
}
