package com.talriza.app.mstarchelper2.common.base;

import android.app.Application;

import com.talriza.app.mstarchelper2.common.AppManager;

/**
 * The app's Application base; the subclass installs MultiDex itself.
 */
public class BaseApplication extends Application {

    public AppManager getAppManager() {
        return AppManager.getAppManager();
    }
}
