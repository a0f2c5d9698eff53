/*
 * Shows one Member in a list row. createView inflates item_member and binds the three views.
 * showData then picks the avatar and fills the name and gender for each member the row displays.
 */
package com.tortenix.lifepower.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenix.core.adapter.ViewHolderBase;
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.model.gbean.Member;

public class MemberViewHolder extends ViewHolderBase<Member> {

    @Bind(R.id.iv_member_avatar)
    ImageView ivMemberAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_gender)
    TextView tvGender;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.item_member,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void showData(int position, Member itemData) {
        // The patientId saved in zrq_share.pref is read as a string and converted to int. Only the
        // member whose fid equals it gets icon_current_member; every other member gets
        // icon_member_avatar.
        String patientId = PreferenceHelper.readString(LifePowerApplication.context(),"zrq_share.pref","patientId","");
        if (itemData.getFid()==StringUtils.toInt(patientId)){
            ivMemberAvatar.setImageResource(R.mipmap.icon_current_member);
        }else {
            ivMemberAvatar.setImageResource(R.mipmap.icon_member_avatar);
        }
        // An empty name is written as empty text, so a reused row never keeps the previous
        // member's name.
        if (!StringUtils.isEmpty(itemData.getName()))
            tvName.setText(itemData.getName());
        else
            tvName.setText("");

        // Only 1 (男) and 2 (女) set a gender text. Any other value, null included, clears it.
        if (StringUtils.toInt(itemData.getGender()) == 1)
            tvGender.setText("男");
        else if (StringUtils.toInt(itemData.getGender()) == 2)
            tvGender.setText("女");
        else
            tvGender.setText("");
    }
}
