package com.tortenix.core.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives CONNECTIVITY_ACTION and tells every registered NetChangeObserver whether the network
 * is connected (and its type) or gone.
 */
public class NetStateReceiver extends BroadcastReceiver {

    private static final List<NetChangeObserver> observers = new ArrayList<>();

    public static synchronized void registerObserver(NetChangeObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static synchronized void unregisterObserver(NetChangeObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        List<NetChangeObserver> current;
        synchronized (NetStateReceiver.class) {
            current = new ArrayList<>(observers);
        }
        // A copy: an observer may unregister itself (e.g. its service stops) while being told.
        for (NetChangeObserver observer : current) {
            if (NetUtils.isNetworkAvailable(context)) {
                observer.onNetConnected(NetUtils.getNetType(context));
            } else {
                observer.onNetDisConnect();
            }
        }
    }
}
