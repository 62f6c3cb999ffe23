/*
 * Three callbacks: delete one notification by its key, one by its sql_id, or all of them.
 */
package com.talriza.commonbase.notification.listener;

public interface OnDeleteNotificationListener {

    public void OnDeleteOneByNotificationKey(String notificationKey);

    public void OnDeleteOneNotification(long sql_id);

    public void OnDeleteAllNotification();

}
