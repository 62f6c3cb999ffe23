package com.talriza.app.mstarchelper2.common;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * The screens that are open, newest last. Screens add themselves when created; a screen that has
 * finished is dropped the next time the stack is used.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();

    private final Stack<Activity> activities = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        dropFinished();
        activities.add(activity);
    }

    /**
     * The newest screen that is not finishing, or null when none is open.
     */
    public synchronized Activity currentActivity() {
        dropFinished();
        return activities.isEmpty() ? null : activities.lastElement();
    }

    /**
     * Finishes every open screen, newest first.
     */
    public synchronized void finishAllActivity() {
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private void dropFinished() {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isFinishing()) {
                iterator.remove();
            }
        }
    }
}
