/*
 * Passes each connectivity broadcast to observers held in a static list that every receiver
 * instance shares; each observer gets onNetConnected with the current type or onNetDisConnect.
 */
package com.tortenix.core.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives CONNECTIVITY_ACTION and tells every registered NetChangeObserver whether the network
 * is connected (and its type) or gone.
 */
public class NetStateReceiver extends BroadcastReceiver {

    /**
     * Registration order is notification order; an observer added twice is told twice, and
     * unregister removes one occurrence.
     */
    private static final List<NetChangeObserver> observers = new ArrayList<>();

    public static void registerObserver(NetChangeObserver observer) {
        observers.add(observer);
    }

    public static void unregisterObserver(NetChangeObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (NetChangeObserver observer : observers) {
            if (NetUtils.isNetworkAvailable(context)) {
                observer.onNetConnected(NetUtils.getNetType(context));
            } else {
                observer.onNetDisConnect();
            }
        }
    }
}
