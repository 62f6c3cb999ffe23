// Stands in for the watch-service app (package com.talriza.watchservice, action com.talriza.aidl.ble.watchservice), the service that AidlCommunicate binds: no BLE of its own, it carries messages between the app and its Watch stand-in.
package standin.watch;

import android.os.RemoteException;
import android.util.Log;

import com.talriza.watchservice.ICommunicateAidl;
import com.talriza.watchservice.common.IConnectStateListener;
import com.talriza.watchservice.common.IStringTransmitListener;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A message on this binder is the type as six decimal digits followed by the json. The service
 * advertises for its watch: the watch connects while it advertises, and the app's connect-state
 * listener hears each change.
 */
public class WatchServiceStandIn extends ICommunicateAidl.Stub implements Watch.Listener {
    private static final String TAG = "WatchServiceStandIn";

    /**
     * One call of the app: the method, the message or notification text, and the action.
     */
    public static class Sent {
        public final String method;
        public final String message;
        public final String action;

        Sent(String method, String message, String action) {
            this.method = method;
            this.message = message;
            this.action = action;
        }
    }

    private final Watch mWatch;
    private final List<Sent> mSent = new CopyOnWriteArrayList<>();
    private volatile IStringTransmitListener mReceiveListener;
    private volatile IConnectStateListener mConnectStateListener;
    private boolean mPowerReminder;
    private boolean mScheduleReminder;
    private boolean mSweetWordsReminder;
    private boolean mSedentarinessReminder;
    private boolean mMobileAwayBodyRemind;

    public WatchServiceStandIn(Watch watch) {
        mWatch = watch;
        mWatch.addListener(this);
    }

    /**
     * Every message and notification the app has sent, oldest first.
     */
    public List<Sent> getSent() {
        return mSent;
    }

    @Override
    public void setOnReceiveMessageListener(IStringTransmitListener listener) {
        mReceiveListener = listener;
    }

    @Override
    public void setBleConnectStateListener(IConnectStateListener listener) {
        mConnectStateListener = listener;
    }

    @Override
    public boolean isBleConnect() {
        return mWatch.isConnected();
    }

    @Override
    public void startAdvertiser() {
        mWatch.setConnected(true);
    }

    @Override
    public void stopAdvertiser() {
        mWatch.setConnected(false);
    }

    @Override
    public void sendMessage(String message, String action) {
        carry("sendMessage", message, action);
    }

    @Override
    public void sendMessageSliming(String message, String action) {
        carry("sendMessageSliming", message, action);
    }

    @Override
    public void sendMessageImmediately(String message, String action) {
        carry("sendMessageImmediately", message, action);
    }

    @Override
    public void sendNotification(String notification) {
        mSent.add(new Sent("sendNotification", notification, null));
    }

    /**
     * Records the message and, while the watch is connected, hands it over; text too short for
     * its type, or with a type that is not a number, reaches no watch.
     */
    private void carry(String method, String message, String action) {
        mSent.add(new Sent(method, message, action));
        if (!mWatch.isConnected() || message == null || message.length() < 6) return;
        try {
            mWatch.receive(Short.parseShort(message.substring(0, 6)), message.substring(6));
        } catch (NumberFormatException e) {
            Log.w(TAG, method + ": no type in " + message);
        }
    }

    @Override
    public void onMessage(short type, String json) {
        IStringTransmitListener listener = mReceiveListener;
        if (listener == null) return;
        try {
            listener.onReadData(String.format(Locale.US, "%06d", type) + json);
        } catch (RemoteException e) {
            Log.w(TAG, "onMessage: app gone", e);
        }
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        IConnectStateListener listener = mConnectStateListener;
        if (listener == null) return;
        try {
            if (connected) {
                listener.bleOrJpushConnect("BLE_ADVERTISE_CONNECTED");
            } else {
                listener.bleDisconnect();
            }
        } catch (RemoteException e) {
            Log.w(TAG, "onConnectionChanged: app gone", e);
        }
    }

    @Override
    public void setPowerReminder(boolean enabled) {
        mPowerReminder = enabled;
    }

    @Override
    public boolean getPowerReminder() {
        return mPowerReminder;
    }

    @Override
    public void setScheduleReminder(boolean enabled) {
        mScheduleReminder = enabled;
    }

    @Override
    public boolean getScheduleReminder() {
        return mScheduleReminder;
    }

    @Override
    public void setSweetWordsReminder(boolean enabled) {
        mSweetWordsReminder = enabled;
    }

    @Override
    public boolean getSweetWordsReminder() {
        return mSweetWordsReminder;
    }

    @Override
    public void setSedentarinessReminder(boolean enabled) {
        mSedentarinessReminder = enabled;
    }

    @Override
    public boolean getSedentarinessReminder() {
        return mSedentarinessReminder;
    }

    @Override
    public void setMobileAwayBodyRemind(boolean enabled) {
        mMobileAwayBodyRemind = enabled;
    }

    @Override
    public boolean getMobileAwayBodyRemind() {
        return mMobileAwayBodyRemind;
    }

    @Override
    public void setConstantLight(boolean enabled) {
        Log.d(TAG, "setConstantLight: " + enabled + " (the watch's screen is not drawn)");
    }

    @Override
    public void setClickScreenLight(boolean enabled) {
        Log.d(TAG, "setClickScreenLight: " + enabled + " (the watch's screen is not drawn)");
    }

    /**
     * The watch id it advertises for, as decimal text.
     */
    @Override
    public String getAdvertiseData() {
        return String.valueOf(mWatch.getId());
    }
}
