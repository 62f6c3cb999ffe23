/*
 * Callback that receives a posted NotificationBean; Call2Service and NotificationBroadcastService
 * each hold one statically.
 */
package com.talriza.commonbase.notification.listener;

import com.talriza.commonbase.database.bean.NotificationBean;

public interface OnNotificationPostedListener {

    public void onNotificationPosted(NotificationBean notificationBean);


}
