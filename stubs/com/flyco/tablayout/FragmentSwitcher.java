// Stands in for FlycoTabLayout's fragment switching: one fragment per tab in a container, the current one shown.
package com.flyco.tablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

class FragmentSwitcher {
    private final FragmentManager mManager;
    private final ArrayList<Fragment> mFragments;

    /** Adds every fragment to the container and shows the first. */
    FragmentSwitcher(FragmentActivity activity, int containerViewId, ArrayList<Fragment> fragments) {
        mManager = activity.getSupportFragmentManager();
        mFragments = fragments;
        FragmentTransaction transaction = mManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded()) {
                transaction.add(containerViewId, fragment);
            }
        }
        transaction.commit();
        show(0);
    }

    /** A tab without a fragment leaves the container as it was. */
    void show(int index) {
        if (index >= mFragments.size()) {
            return;
        }
        FragmentTransaction transaction = mManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == index) {
                transaction.show(mFragments.get(i));
            } else {
                transaction.hide(mFragments.get(i));
            }
        }
        transaction.commit();
    }
}
