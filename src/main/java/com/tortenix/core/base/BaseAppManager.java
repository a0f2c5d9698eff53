package com.tortenix.core.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities in start order; the base activities add themselves in onCreate and remove
 * themselves in onDestroy.
 */
public class BaseAppManager {

    private static final BaseAppManager instance = new BaseAppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static BaseAppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every activity except the top (last added) one.
     */
    public void clearToTop() {
        for (int i = mActivities.size() - 2; i >= 0; i--) {
            mActivities.remove(i).finish();
        }
    }
}
