/*
 * Callback that receives a battery value as an int.
 */
package com.talriza.commonbase.notification.listener;

public interface OnBatteryChangedListener {

      public void onBatteryChanged(int batteryValue);


}
