/*
 * Fills one row for a locally stored LocalLifePower record and sends the row's taps back to an
 * OnLocalItemListener. createView inflates item_local once, binds the fields and sizes the two
 * panes. showData then runs for each record the row shows. It writes the record's text, falls back
 * to the name and gender saved in zrq_share.pref, and re-attaches listeners that report the
 * current position and record.
 */
package com.tortenix.lifepower.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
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
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.gbean.LocalLifePower;

public class LocaltemViewHolder extends ViewHolderBase<LocalLifePower> {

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
    @Bind(R.id.ch_tag)
    CheckBox chTag;
    @Bind(R.id.item_left)
    FrameLayout itemLeft;
    @Bind(R.id.ll_delete)
    LinearLayout llDelete;
    @Bind(R.id.item_right)
    LinearLayout itemRight;
    @Bind(R.id.tv_show)
    TextView tvShow;

    private OnLocalItemListener localItemListener;

    public LocaltemViewHolder(OnLocalItemListener localItemListener) {
        this.localItemListener = localItemListener;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.item_local, null);
        // Binding must come after the inflate and before the layout changes below, because
        // itemLeft and itemRight stay null until ButterKnife.bind fills them.
        ButterKnife.bind(this, view);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        itemLeft.setLayoutParams(layoutParams1);

        // itemLeft above takes the full width and height. itemRight is 80 dp wide with 15 dp above
        // and 5 dp below, each value passed through DensityUtils.dip2px.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(LifePowerApplication.context(), 80), LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.setMargins(0, DensityUtils.dip2px(LifePowerApplication.context(), 15), 0, DensityUtils.dip2px(LifePowerApplication.context(), 5));
        itemRight.setLayoutParams(layoutParams2);

        return view;
    }

    @Override
    public void showData(final int position, final LocalLifePower itemData) {

        //为空
        //取默认值
        StringBuilder userInfoBuilder = new StringBuilder();
        // The user line is the record's name, or else the stored user_name, which is an empty
        // string when unset. A gender tag follows the name.
        if (!StringUtils.isEmpty(itemData.getName())) {
            userInfoBuilder.append(itemData.getName());
        } else {
            String name = PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "user_name", "");
            userInfoBuilder.append(name);
        }

        // Gender 1 adds (男) and 2 adds (女). Any other value tries the stored user_gender, which
        // defaults to 0 and then adds no tag. Example: empty name, stored name A, gender 0 and
        // stored user_gender 2 give A(女).
        int sex = StringUtils.toInt(itemData.getGender());
        if (sex == 1 || sex == 2) {
            userInfoBuilder.append("(" + (sex == 1 ? "男" : "女") + ")");

        } else {//不为1或者2时取默认值
            int user_gender = PreferenceHelper.readInt(LifePowerApplication.context(), "zrq_share.pref", "user_gender", 0);
            if (user_gender == 1 || user_gender == 2) {
                userInfoBuilder.append("(" + (user_gender == 1 ? "男" : "女") + ")");
            }
        }
        tvUserInfo.setText(userInfoBuilder.toString());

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

        StringBuilder formatBuilder = new StringBuilder();
        // A channel count of 4 gives the prefix 8导联-, any other non-zero count gives 单导联-, and 0
        // gives no prefix. So chs 4 with length L shows 8导联-L.
        if (StringUtils.toInt(itemData.getChs()) != 0) {
            String ch = "单";
            if (itemData.getChs() == 4 ){
                ch = "8";
            }
            formatBuilder.append(ch+"导联-");
        }
        if (!StringUtils.isEmpty(itemData.getLength())){
            formatBuilder.append(itemData.getLength());
        }

        tvFormat.setText(formatBuilder.toString());
        tvEvent.setText(StringUtils.toInt(itemData.getEvent()) + "次");
        //只此一处的回调，引用chTag，
        // 所以，adapter中每一次設置為null，那麼自然不會觸發回調
        chTag.setOnCheckedChangeListener(null);
        // With the listener removed just above, setChecked on a recycled row cannot fire the
        // callback left by the previous record with that record's position and data. A null tag
        // shows as unchecked.
        if (itemData.getTagged() != null) {

            chTag.setChecked(itemData.getTagged());
        } else {
            chTag.setChecked(false);
        }

        // New listeners are made on every showData call because they capture this call's position
        // and itemData, so a tap reports the record now shown.
        chTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                localItemListener.onLocalItemTaggedChanged(position, itemData, isChecked);
            }
        });
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                localItemListener.onLocalItemDelete(position, itemData);
            }
        });
        tvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                localItemListener.onLocalItemShow(position, itemData);
            }
        });
    }


    /**
     * position is the index passed to showData, and the record is the object that was displayed.
     */
    public interface OnLocalItemListener {
        void onLocalItemShow(int postion, LocalLifePower lifePower);

        void onLocalItemTaggedChanged(int postion, LocalLifePower lifePower, boolean isChecked);

        void onLocalItemDelete(int position, LocalLifePower lifePower);
    }
}
