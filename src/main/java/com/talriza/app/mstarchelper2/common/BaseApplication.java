package com.talriza.app.mstarchelper2.common;

import android.app.Application;

/**
 * The app's Application base; the subclass installs MultiDex itself.
 */
public class BaseApplication extends Application {

    public AppManager getAppManager() {
        return AppManager.getAppManager();
    }
}
