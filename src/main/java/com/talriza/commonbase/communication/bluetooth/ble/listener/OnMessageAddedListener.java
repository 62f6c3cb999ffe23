/*
 * Declares one callback with no arguments, onMessageAdded, that passes no data to its listener.
 */
package com.talriza.commonbase.communication.bluetooth.ble.listener;

public interface OnMessageAddedListener {
    void onMessageAdded();
}
