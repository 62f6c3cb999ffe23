/*
 * Callback that receives a NotificationBean when a notification is received.
 */
package com.talriza.commonbase.notification.listener;

import com.talriza.commonbase.database.bean.NotificationBean;

public interface OnReceiveNotificationListener {

    public void onReceiveNotification(NotificationBean notificationBean);

}
