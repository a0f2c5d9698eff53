package com.tortenix.core.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities in start order; the base activities add themselves in onCreate and remove
 * themselves in onDestroy.
 */
public class BaseAppManager {

    private static BaseAppManager instance;
    private final List<Activity> mActivities = new ArrayList<>();

    public static synchronized BaseAppManager getInstance() {
        if (instance == null) {
            instance = new BaseAppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every activity except the top (last added) one.
     */
    public synchronized void clearToTop() {
        for (int i = mActivities.size() - 2; i >= 0; i--) {
            mActivities.remove(i).finish();
        }
    }
}
