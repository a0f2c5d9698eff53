package com.tortenix.lifepower.view;

public interface SplashView {

    void initializeViews(String versionName, String copyright);

    /**
     * Leaves the splash after a short wait.
     */
    void waitForAWhile();
}
