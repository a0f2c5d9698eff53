/*
 * Shows the about screen, putting the app's version name into the info text. Tapping the introduce
 * row opens IntroduceActivity. Tapping check-version compares the installed version code with one
 * stored in shared preferences. If the stored code is higher, a dialog asks whether to update, and
 * a yes hands the stored APK path to UpdateService.
 */
package com.tortenix.lifepower.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortenix.core.netstatus.NetUtils;
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.StringUtils;
import com.tortenix.core.utils.SystemTool;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.R;
import com.tortenix.lifepower.service.UpdateService;
import com.tortenix.lifepower.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.tv_app_info)
    TextView tvAppInfo;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.aty_about;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        setActionBarTitle("关于");
        String appversion = SystemTool.getAppVersionName(this);
        tvAppInfo.setText("好朋友LifePower" + appversion);
        // This only warns with a toast, and the rest of the screen still loads without a
        // connection.
        if (!NetUtils.isNetworkAvailable(this)) {
            showToast("网络不可用");
        }
    }

    @OnClick(R.id.rl_introduce)
    void introduceAction() {
        readyGo(IntroduceActivity.class);
    }

    @OnClick(R.id.rl_check_version)
    void checkVersionAction() {

        int versionCode = SystemTool.getAppVersionCode(this);
        // When the key is missing the default 30 is used. An installed version code of 25 still
        // gets the update prompt, while 30 or above shows the up-to-date toast.
        int newversion = PreferenceHelper.readInt(LifePowerApplication.context(), "zrq_share.pref",
                "key_apk_version", 30);

        if (newversion > versionCode) {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("好朋友LifePower有新版本，是否更新 。")
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismissal is left to the dialog's own button handling, since only
                            // the negative button dismisses explicitly.
                            update();
                        }
                    })
                    .show();
        } else {
            showToast("当前版本是最新版本");
        }
    }

    private void update() {
        // 最新apk下载地址
        String apkUrl_new = PreferenceHelper.readString(LifePowerApplication.context(), "zrq_share.pref",
                "key_apk_path", "");
        // A missing path reads as an empty string, which ends in the failure toast instead of
        // starting the download service.
        if (!StringUtils.isEmpty(apkUrl_new)) {
            // The application context is passed so the service start does not depend on this
            // activity staying alive.
            UpdateService.startActionUpdate(LifePowerApplication.context(), apkUrl_new);
        } else {
            showToast("更新失败");
        }
    }
}
