package com.talriza.app.mstarchelper2.common;

import android.app.Application;

/**
 * The app's Application base; the subclass installs MultiDex itself.
 */
public class BaseApplication extends Application {

    public AppManager getAppManager() {
        return AppManager.getAppManager();
    }

    /**
     * Closes every open screen. With keepProcess the process stays, e.g. to show the login screen
     * after logging out; without it the process ends too.
     */
    public void exitApp(boolean keepProcess) {
        getAppManager().finishAllActivity();
        if (!keepProcess) {
            System.exit(0);
        }
    }
}
