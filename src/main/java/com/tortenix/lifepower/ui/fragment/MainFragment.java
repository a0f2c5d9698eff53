/*
 * Offers the app's entry points. Each tile and icon opens another screen through readyGo, and the
 * info icon shows a MorePopupWindow whose item ids map to further screens. During setup, a stored
 * version number is compared with the installed one to offer an update. initViewsAndEvents must
 * run before any tap on the info icon, because onInfo uses the popup created there. The newest
 * version code and the package path are both read from the same preferences file.
 */
package com.tortenix.lifepower.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.core.utils.SystemTool;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.service.UpdateService;
import com.tortenix.lifepower.ui.activity.AboutActivity;
import com.tortenix.lifepower.ui.activity.BoxActivity;
import com.tortenix.lifepower.ui.activity.BuyActivity;
import com.tortenix.lifepower.ui.activity.CloudActivity;
import com.tortenix.lifepower.ui.activity.HelpActivity;
import com.tortenix.lifepower.ui.activity.HistoryActivity;
import com.tortenix.lifepower.ui.activity.LifePowerActivity;
import com.tortenix.lifepower.ui.activity.MainActivity;
import com.tortenix.lifepower.ui.activity.SettingActivity;
import com.tortenix.lifepower.ui.activity.UserInfoManageActivity;
import com.tortenix.lifepower.ui.activity.VersionActivity;
import com.tortenix.lifepower.ui.base.BaseFragment;
import com.tortenix.lifepower.widget.MorePopupWindow;

public class MainFragment extends BaseFragment {

    private MorePopupWindow pop;

    /**
     * The cast requires this fragment to be hosted by MainActivity; any other host throws
     * ClassCastException when the more icon is tapped.
     */
    @OnClick(R.id.iv_more)
    void more() {
        ((MainActivity) getActivity()).showMenu();
    }

    @OnClick(R.id.rl_type_clound)
    void cloud() {
        readyGo(CloudActivity.class);
    }

    @OnClick(R.id.rl_type_box)
    void box() {
        readyGo(BoxActivity.class);
    }

    @OnClick(R.id.rl_type_report)
    void report() {
        readyGo(HistoryActivity.class);
    }

    @OnClick(R.id.rl_type_lifepower)
    void rlBlfClick() {
        readyGo(LifePowerActivity.class);
    }
    /**
     * pop is null until initViewsAndEvents runs. The popup is anchored to the info icon itself.
     */
    @OnClick(R.id.iv_info)
    void onInfo(){
        pop.show(ivinfo);
    }
    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void initViewsAndEvents() {
        // The listener maps popup row ids to screens; any id not listed is ignored.
        pop = new MorePopupWindow(getActivity(), new MorePopupWindow.OnPopupWindowItemSelectedListener() {
            @Override
            public void onPopupWindowItemSelected(int id) {
                switch (id) {
                    case R.id.ll_name:
                        // The patient id is stored as a string. It is converted through
                        // StringUtils.toInt with 0 as the second argument and passed on under the
                        // key "fid".
                        int pid = StringUtils.toInt(PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref", "patientId", ""), 0);
                        Bundle bd = new Bundle();
                        bd.putInt("fid", pid);
                        readyGo(UserInfoManageActivity.class, bd);
                        break;
                    case R.id.ll_buy:
                        readyGo(BuyActivity.class);
                        break;
                    case R.id.ll_about:
                        readyGo(AboutActivity.class);
                        break;
                    case R.id.ll_help:
                        readyGo(HelpActivity.class);
                        break;
                    case R.id.ll_setting:
                        readyGo(SettingActivity.class);
                        break;
                    case R.id.ll_version:
                        readyGo(VersionActivity.class);
                        break;
                }
            }


        });
        // If no version was stored, 30 is used: an installed versionCode of 28 would still prompt,
        // while 31 would not. With a stored 32 and an installed 31, the dialog appears.
        int systemVertion = PreferenceHelper.readInt(LifePowerApplication.context(),"zrq_share.pref","key_apk_version",30);
        if(systemVertion>SystemTool.getAppVersionCode(getActivity())){
            new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("好朋友LifePower有新版本，是否更新 。")
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button starts the update; the negative one just
                            // closes the dialog.
                            update();
                        }
                    }).show();
        }

    }
    private void update()
    {
        // The download path comes from the same preferences. An empty path shows the failure toast
        // instead of starting UpdateService.
        String  url = PreferenceHelper.readString(LifePowerApplication.context(),"zrq_share.pref","key_apk_path","");
        if(!StringUtils.isEmpty(url)){
            UpdateService.startActionUpdate(LifePowerApplication.context(), url);
        }else {
            showToast("更新失败");
        }
    }
    /**
     * Set by the binder and used as the popup anchor in onInfo.
     */
    @Bind(R.id.iv_info)
    ImageView ivinfo;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.content_main_new;
    }
}
