package com.tortenix.core.netstatus;

import com.tortenix.core.utils.WLoger;

/**
 * Told of network changes by NetStateReceiver once registered there; subclasses override and
 * call super.
 */
public class NetChangeObserver {

    public void onNetConnected(NetUtils.NetType type) {
        WLoger.debug("网络已连接: " + type);
    }

    public void onNetDisConnect() {
        WLoger.debug("网络已断开");
    }
}
