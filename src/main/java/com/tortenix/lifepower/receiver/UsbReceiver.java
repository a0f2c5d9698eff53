/*
 * Reacts to media-mounted broadcasts by recording the mounted path. It sets the global
 * Constant.CAN_MMEDIA_MOUNTED flag, writes the path to the "zrq_share.pref" preferences under
 * "usb_path", and posts an OtgPathBean so RxBus subscribers receive the same path.
 */
package com.tortenix.lifepower.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortenix.core.rx.RxBus;
import com.tortenix.core.utils.PreferenceHelper;
import com.tortenix.core.utils.WLoger;
import com.tortenix.lifepower.common.Constant;

/**
 * Desc：广播接收者：OTG相关状态广播
 */
public class UsbReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WLoger.debug("action:" + intent.getAction() + ",path:" + intent.getData().getPath());
        if (intent != null) {
            if (intent.getAction().equals(android.content.Intent.ACTION_MEDIA_MOUNTED)) {
                Constant.CAN_MMEDIA_MOUNTED = true;
                // The preference copy stays available to later readers, while the RxBus post
                // reaches only subscribers registered at this moment.
                PreferenceHelper.write(context, "zrq_share.pref", "usb_path", intent.getData().getPath());
                RxBus.getDefault().post(new OtgPathBean(intent.getData().getPath()));
            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
            }
        }
    }
}
