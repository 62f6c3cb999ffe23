/*
 * Declares what a connection service offers: connecting over Bluetooth by id and name, reporting
 * the Bluetooth and push connection states, sending messages on either channel, and giving access
 * to the push and BLE server objects.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service;

import android.content.Context;

import com.talriza.commonbase.communication.IntelligentPush;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;

public interface IService {
    public void connectBT(Context context, String id, String name) ;

    public boolean isBTConnected();

    public IntelligentPush getIntelligentPush();

    public boolean isPushConnected();

    public void sendPushMessage(Object message);

    public void sendBtMessage(Object message);

    public BleServer getBleServer();
}
