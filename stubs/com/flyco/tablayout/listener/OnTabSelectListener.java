// Stands in for FlycoTabLayout's OnTabSelectListener: told which tab the user picked.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    /** The tab picked was already the current one. */
    void onTabReselect(int position);
}
