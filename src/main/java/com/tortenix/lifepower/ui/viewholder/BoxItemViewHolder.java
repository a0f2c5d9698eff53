/*
 * Shows one locally stored recording (BoxLifePower) as a list row and sends row taps back to the
 * owner through OnBoxItemListener. createView inflates the row and binds the view fields once.
 * showData then runs for each position: it fills the texts, picks the upload-state widgets and
 * attaches fresh click listeners that capture that position and item. The listener given to the
 * constructor is the only outlet for upload and delete actions, and showData also calls it on its
 * own for status-3 items.
 */
package com.tortenix.lifepower.ui.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenix.core.adapter.ViewHolderBase;
import com.tortenix.core.utils.DateUtils;
import com.tortenix.core.utils.DensityUtils;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.core.view.circleprogress.CircleProgressView;
import com.tortenix.core.view.circleprogress.TextMode;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.gbean.BoxLifePower;

public class BoxItemViewHolder extends ViewHolderBase<BoxLifePower> {

    @Bind(R.id.img_upload)
    ImageView imageView;

    @Bind(R.id.ll_delete)
    LinearLayout llDelete;

    @Bind(R.id.cpb_uploading)
    CircleProgressView circularProgressBar;

    @Bind(R.id.cpb_error)
    CircleProgressView errCircularPB;

    @Bind(R.id.tv_record_status)
    TextView tvRecordStatus;

    @Bind(R.id.item_left)
    LinearLayout itemLeft;

    @Bind(R.id.item_right)
    LinearLayout itemRight;

    @Bind(R.id.tv_colecttime)
    TextView tvColecttime;

    @Bind(R.id.tv_format)
    TextView tvFormat;

    @Bind(R.id.tv_event)
    TextView tvEvent;

    /**
     * Receives every upload and delete action. It is called without a null check in showData and
     * in the click handlers, so the constructor needs a non-null listener.
     */
    private OnBoxItemListener listener;

    public BoxItemViewHolder(OnBoxItemListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // The layout is inflated without a parent, so the root's layout params from XML are not
        // applied; both halves get explicit params below.
        View itemView = layoutInflater.inflate(R.layout.item_box, null);
        // This must run before itemLeft or itemRight are used, because they stay null until the
        // binder fills them.
        ButterKnife.bind(this, itemView);

        // The left part fills the row's width and height, and the right part sits beside it.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemLeft.setLayoutParams(leftParams);

        // The right part has a fixed width of 80dp, converted to pixels for the device, and fills
        // the row's height.
        int deleteWidth = DensityUtils.dip2px(LifePowerApplication.context(), 80);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(deleteWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        itemRight.setLayoutParams(buttonParams);

        return itemView;
    }

    @Override
    public void showData(final int position, final BoxLifePower itemData) {
        //设置数据
        if (itemData.getCollectTime() != null) {
            // Without a collect time the text is not touched, so a reused row keeps the time it
            // showed before.
            tvColecttime.setText(DateUtils.convert2DateString(itemData.getCollectTime()));
        }

        // Builds the format label from the channel count and the length. A nonzero count adds a
        // prefix: 4 picks "8" and any other nonzero value picks "单". For example, chs 4 with
        // length "10" gives "8导联-10", chs 0 with length "10" gives "10", and chs 1 with an empty
        // length gives "单导联-".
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

        // 0: not uploaded, 1: uploading, 2: uploaded, 3: failed (retried right away)
        int status = itemData.getUploadStatus();
        // Each branch sets the visibility of all three status widgets, so a recycled row shows
        // only the state of the item now bound. Status 0 and status 2 both show the upload image,
        // which is also a tap target for uploading.
        if (status == 0) {
            errCircularPB.setVisibility(View.GONE);
            circularProgressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            tvRecordStatus.setTextColor(Color.RED);
            tvRecordStatus.setText("未上传");
        } else if (status == 1) {
            errCircularPB.setVisibility(View.GONE);
            circularProgressBar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            tvRecordStatus.setTextColor(Color.BLACK);
            tvRecordStatus.setText("正在上传...");
            // A null progress leaves the ring at whatever value it last held.
            if (itemData.getProgress() != null) {
                circularProgressBar.setValue(itemData.getProgress());
            }
        } else if (status == 2) {
            errCircularPB.setVisibility(View.GONE);
            circularProgressBar.setVisibility(View.GONE);
            tvRecordStatus.setTextColor(Color.GREEN);
            imageView.setVisibility(View.VISIBLE);
            tvRecordStatus.setText("已上传");
        } else if (status == 3) {
            errCircularPB.setVisibility(View.VISIBLE);
            errCircularPB.setTextMode(TextMode.TEXT);
            circularProgressBar.setVisibility(View.GONE);
            tvRecordStatus.setTextColor(Color.RED);
            imageView.setVisibility(View.GONE);
            tvRecordStatus.setText("正在上传...");
            // Binding a status-3 item triggers the upload callback directly. This happens on every
            // showData call for that item, not only on a tap.
            listener.onBoxItemUploadAction(position, itemData);

        }

        // Listeners are replaced on every bind, so taps report the current position and item
        // rather than those from an earlier bind.
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBoxItemDeleteAction(position, itemData);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBoxItemUploadAction(position, itemData);
            }
        });

        // The error ring is visible only in status 3, and tapping it requests an upload just like
        // the image does.
        errCircularPB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBoxItemUploadAction(position, itemData);
            }
        });
    }

    /**
     * Implemented by the owner of the list. Both methods receive the position and item captured at
     * the most recent showData for this row.
     */
    public interface OnBoxItemListener {

        void onBoxItemUploadAction(int position, BoxLifePower itemData);

        void onBoxItemDeleteAction(int position, BoxLifePower itemData);
    }

}
