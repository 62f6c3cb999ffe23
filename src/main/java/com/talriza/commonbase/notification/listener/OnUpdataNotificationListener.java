/*
 * Callback that receives a NotificationBean when a notification is updated.
 */
package com.talriza.commonbase.notification.listener;

import com.talriza.commonbase.database.bean.NotificationBean;

public interface OnUpdataNotificationListener {

      public void onUpdataNotification(NotificationBean notificationBean);


}
