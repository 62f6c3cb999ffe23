/*
 * Wraps a remote interface from a separate service process. initAIDL starts and binds that
 * service. Once the binder arrives, two callback stubs are registered with it, so incoming
 * messages and link-state changes flow back here. Outgoing objects get a numeric type prefix from
 * Compatable followed by their Gson JSON, and incoming strings are split the same way and parsed
 * into the class each registered listener asked for. One shared instance holds the context, the
 * binder and the listener map. Almost every remote call falls back to autoInit, which rebinds when
 * the binder is missing or a call throws, so initAIDL must run before any call can succeed.
 */
package com.talriza.commonbase.communication.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.UserHandle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.talriza.commonbase.application.common.ServiceUtils;
import com.talriza.commonbase.communication.bluetooth.utils.ByteUtils;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;
import com.talriza.commonbase.communication.listener.ICommonAidlListener;
import com.talriza.commonbase.communication.message.Compatable;
import com.talriza.commonbase.communication.utils.GsonUtil;
import com.talriza.commonbase.database.bean.NotificationBean;
import com.talriza.watchservice.ICommunicateAidl;
import com.talriza.watchservice.common.IConnectStateListener;
import com.talriza.watchservice.common.IStringTransmitListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AidlCommunicate<T> {
    private final String TAG = "AidlCommunicate";
    private static AidlCommunicate instance = null;
    private Context mContext;
    private ICommunicateAidl mICommunicateAidl;
    private WatchServiceConnect mWatchServiceConnect;
    private Intent mWatchServiceIntent;
    /**
     * Maps each listener to the class its incoming payload is parsed into. It is a
     * ConcurrentHashMap so binder-thread reads and caller-thread edits can overlap; it also
     * rejects null keys and values, so registering a null listener or class throws.
     */
    private Map<ICommonAidlListener<T>, Class<T>> mListenerClassMap;

    private AidlCommunicate() {
        mListenerClassMap = new ConcurrentHashMap<>();
        // The type table is set up once, when the shared instance is created, before any message
        // can be encoded or decoded.
        Compatable.initCompatable();
    }

    /**
     * Lazily creates the single instance under the class lock. The raw return type means callers
     * get unchecked generics.
     */
    public static synchronized AidlCommunicate getInstance() {
        if (instance == null) {
            instance = new AidlCommunicate();
        }
        return instance;
    }

    /**
     * Stub handed to the remote side in onAidlServiceConnected; the service calls it from a binder
     * thread when the link comes up or drops.
     */
    private IConnectStateListener.Stub mIConnectStateListener = new IConnectStateListener.Stub() {
        @Override
        public void bleOrJpushConnect(String msg) throws RemoteException {
            if(msg.equals("BLE_ADVERTISE_CONNECTED")) {
            } else if(msg.equals("JPUSH_CONNECTED")) {
            } else {
            }
            // Whatever the message text is, it is forwarded unchanged to the connection listener,
            // if one has been set.
            if(mConnectionStateListener != null) {
                mConnectionStateListener.onConnected(msg);
            }
        }

        @Override
        public void bleDisconnect() throws RemoteException {
            // Only a listener set through setConnectionStateListener hears disconnects; nothing
            // here changes the binder state.
            if(mConnectionStateListener != null) {
                mConnectionStateListener.onDisconnected();
            }
        }
    };

    private IStringTransmitListener.Stub mIStringTransmitListener
            = new IStringTransmitListener.Stub() {
        @Override
        public void onReadData(String s) {
            Log.d(TAG, "onReadData: mListenerClassMap = " + mListenerClassMap);
            try {
                Log.v(TAG, "aidl json onReadData: " + s);
                // the first 6 characters carry the message type, the rest is the JSON body
                short type = Short.valueOf(ByteUtils.stringConvert(s.substring(0, 6)));
                // A type that Compatable does not know yields null, and the message is dropped
                // without any callback.
                Class<?> aClass = Compatable.getDataType(type);
                if (aClass != null) {
                    for (Map.Entry<ICommonAidlListener<T>, Class<T>> entry : mListenerClassMap.entrySet()) {
                        // The comparison uses ==, so a listener registered for a superclass of the
                        // mapped type is not called.
                        if (entry.getValue() == aClass) {
                            // The body is parsed again for each matching listener, so two
                            // listeners on the same class each get their own object.
                            Object object = GsonUtil.parseJson(s.substring(6, s.length()), entry.getValue());
                            ((ICommonAidlListener) entry.getKey()).onReceiveBleData(object);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and the message is dropped: a string shorter than six
                // characters, a prefix that does not parse as a short, bad JSON, or an exception
                // thrown by a listener. Because of this catch, one listener's exception also stops
                // delivery to the listeners after it.
                Log.e(TAG, "onReadData: " + Log.getStackTraceString(e));
            }
        }
    };
    private ConnectionStateListener mConnectionStateListener;
    private WatchServiceConnectListener mWatchServiceConnectListener
            = new WatchServiceConnectListener() {

        // Runs after WatchServiceConnect has stored the new binder, so mICommunicateAidl is
        // non-null here.
        @Override
        public void onAidlServiceConnected() {
            try {
                // Both callbacks must be registered again on every bind, because a new service
                // instance holds none of the earlier registrations.
                mICommunicateAidl.setOnReceiveMessageListener(mIStringTransmitListener);
                mICommunicateAidl.setBleConnectStateListener(mIConnectStateListener);
            } catch (RemoteException e) {
                Log.e(TAG, "onAidlServiceConnected: " + Log.getStackTraceString(e));
                // If registration fails the whole binding is redone, yet the external listener
                // below is still told the service connected.
                autoInit();
            }
            if(mAidlConnect4Other != null)
                mAidlConnect4Other.onAidlServiceConnected();
        }

        @Override
        public void onAidlServiceDisconnected() {
            // The binder was already nulled by onServiceDisconnected, and this rebinds right away
            // as long as a context is held.
            autoInit();
        }
    };
    /**
     * Optional outside observer that only hears successful connects. Disconnects are handled
     * internally and are not forwarded to it.
     */
    private WatchServiceConnectListener mAidlConnect4Other;

    public void setAidlServiceConnectListener(WatchServiceConnectListener listener) {
        mAidlConnect4Other = listener;
    }

    public void setConnectionStateListener(ConnectionStateListener listener){
        mConnectionStateListener = listener;
    }

    /**
     * 自动初始化,防止watchservice重启时,aidl服务断开
     */
    private void autoInit() {
        // Rebinds only when initAIDL has stored a context. After onDestroy clears the context,
        // every fallback here does nothing.
        Log.d(TAG, "autoInit: " + mContext);
        if(mContext != null) {
            initAIDL(mContext);
        }
    }

    /**
     * Returns false both when the link is down and when no binder is bound yet or the call fails,
     * so callers cannot tell these cases apart.
     */
    public boolean isAdvertiserConnect() {
        try {
            if(mICommunicateAidl == null) {
                autoInit();
                return false;
            }
            return mICommunicateAidl.isBleConnect();
        } catch (Exception e) {
            Log.e(TAG, "isAdvertiserConnect: " + Log.getStackTraceString(e));
            autoInit();
            return false;
        }
    }
    /**
     * With no binder the request is dropped, not queued; a rebind is only started, so the caller
     * must try again later.
     */
    public void startAdvertiser() {
        try {
            if(mICommunicateAidl == null) {
                autoInit();
                return;
            }
            mICommunicateAidl.startAdvertiser();
        } catch (Exception e) {
            Log.e(TAG, "startAdvertiser: " + Log.getStackTraceString(e));
            autoInit();
        }
    }

    /**
     * Same fallback as startAdvertiser: a missing binder or a failed call triggers a rebind and
     * the stop request is lost.
     */
    public void stopAdvertiser() {
        try {
            if(mICommunicateAidl == null) {
                autoInit();
                return;
            }
            mICommunicateAidl.stopAdvertiser();
        } catch (Exception e) {
            Log.e(TAG, "stopAdvertiser: " + Log.getStackTraceString(e));
            autoInit();
        }
    }

    /**
     * 跳过FTE
     */
    public void skipFte() {
        // Requires a context stored by initAIDL. This sends a broadcast and does not use the
        // remote binder at all.
        Intent intent = new Intent("com.talriza.fte.step");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("step", 4);
        mContext.sendBroadcast(intent);
    }

    public void initAIDL(Context context) {
        Log.d(TAG, "initAIDL: ");
        // The application context is kept so the binding is not tied to the lifetime of the
        // calling component.
        mContext = context.getApplicationContext();
        mWatchServiceIntent = new Intent();
        mWatchServiceIntent.setPackage("com.talriza.watchservice");
        mWatchServiceIntent.setAction("com.talriza.aidl.ble.watchservice");
        // The previous connection is unbound before a new one is made, so repeated calls to
        // autoInit do not stack bindings. unbindService throws if the connection is no longer
        // registered, and that case is only logged.
        if (mWatchServiceConnect != null) {
            try {
                mContext.unbindService(mWatchServiceConnect);
            } catch (Exception e) {
                Log.e(TAG, "initAIDL: ", e);
            }
        }
        mWatchServiceConnect = new WatchServiceConnect();
        mWatchServiceConnect.setWatchServiceConnectListener(mWatchServiceConnectListener);

        // With no user handle, neither start nor bind happens. The old binding is already undone
        // at that point, while mICommunicateAidl keeps its previous value.
        UserHandle userHandle = ServiceUtils.getUserHandle("CURRENT_OR_SELF");
        if(userHandle != null) {
            ServiceUtils.startServiceAsUser(mContext, mWatchServiceIntent,userHandle);
            ServiceUtils.bindServiceAsUser(mContext, mWatchServiceIntent, mWatchServiceConnect, Context.BIND_AUTO_CREATE, userHandle);
            Log.d(TAG, "bindService: " + userHandle);
        }
    }

    /**
     * Queues an object through the remote sendMessage. It does nothing when obj is null, when the
     * link is down or when Compatable has no type for obj's class. A missing binder or any
     * exception triggers a rebind, and the message is not kept.
     */
    public void sendMessage(Object obj, @NonNull String action) throws RemoteException {
        if(obj == null) {
            Log.d(TAG, "sendMessage: null");
            return;
        }
        Log.d(TAG, "sendMessage: obj = " + obj + "\n" + "filePath = " + action + "\n" + "mICommunicateAidl" + mICommunicateAidl);
        if (mICommunicateAidl != null) {
            try {
                if (mICommunicateAidl.isBleConnect()) {
                    Compatable.TypeAndCounter dataType = Compatable.getDataType(obj.getClass());
                    if(dataType == null) return;
                    short s = dataType.getType();
                    // The type prefix must use the layout onReadData expects: the type in the
                    // first six characters, with the JSON right after.
                    String string = ByteUtils.shortConvert(s);
                    mICommunicateAidl.sendMessage(string + GsonUtil.toJson(obj), action);
                }
            } catch (Exception e) {
                Log.e(TAG, "sendMessage: " + Log.getStackTraceString(e));
                autoInit();
            }
        } else {
            autoInit();
        }
    }

    /**
     * Same encoding and fallbacks as sendMessage; only the remote method that receives the string
     * differs.
     */
    public void sendMessageSliming(Object obj, @NonNull String action) throws RemoteException {
        if(obj == null) {
            Log.d(TAG, "sendMessageSliming: null");
            return;
        }
        Log.d(TAG, "sendMessageSliming: obj = " + obj + "\n" + "filePath = " + action + "\n" + "mICommunicateAidl" + mICommunicateAidl);
        if (mICommunicateAidl != null) {
            try {
                if (mICommunicateAidl.isBleConnect()) {
                    Compatable.TypeAndCounter dataType = Compatable.getDataType(obj.getClass());
                    if(dataType == null) return;
                    short s = dataType.getType();
                    String string = ByteUtils.shortConvert(s);
                    mICommunicateAidl.sendMessageSliming(string + GsonUtil.toJson(obj), action);
                }
            } catch (Exception e) {
                Log.e(TAG, "sendMessageSliming: " + Log.getStackTraceString(e));
                autoInit();
            }
        } else {
            autoInit();
        }
    }

    /**
     * Same encoding and fallbacks as sendMessage, routed through the remote
     * sendMessageImmediately.
     */
    public void sendMessageImmediately(Object obj , @NonNull String action) {
        if(obj == null) {
            Log.d(TAG, "sendMessageImmediately: null");
            return;
        }
        Log.d(TAG, "sendMessageImmediately: \n" +  obj + "\n" + action);
        if (mICommunicateAidl != null) {
            try {
                if (mICommunicateAidl.isBleConnect()) {
                    Compatable.TypeAndCounter dataType = Compatable.getDataType(obj.getClass());
                    if(dataType == null) return;
                    short s = dataType.getType();
                    String string = ByteUtils.shortConvert(s);
                    mICommunicateAidl.sendMessageImmediately(string + GsonUtil.toJson(obj), action);
                }
            } catch (Exception e) {
                Log.e(TAG, "sendMessageImmediately: " + Log.getStackTraceString(e));
                autoInit();
            }
        } else {
            autoInit();
        }
    }


    /**
     * Unlike the send methods above, this adds no type prefix and does not check whether the link
     * is up before sending.
     */
    public void sendNotification(@NonNull NotificationBean bean) {

        String notiStr = GsonUtil.toJson(bean);

        if (mICommunicateAidl != null) {
            try {
                mICommunicateAidl.sendNotification(notiStr);
            } catch (Exception e) {
                Log.e(TAG, "sendNotification: " + Log.getStackTraceString(e));
                autoInit();
            }
        } else {
            autoInit();
        }
    }

    /**
     * Each reminder setter follows the same pattern: a missing binder or a failed call starts a
     * rebind, and the setting is not applied.
     */
    public void setPowerReminder(boolean enabled) throws RemoteException {
        if (mICommunicateAidl == null) {
            autoInit();
            return;
        }
        try {
            mICommunicateAidl.setPowerReminder(enabled);
        } catch (Exception e) {
            Log.e(TAG, "setPowerReminder: " + Log.getStackTraceString(e));
            autoInit();
        }
    }

    /**
     * Returns false when unbound or on failure, which looks the same as the reminder being off.
     */
    public boolean getPowerReminder() throws RemoteException {
        if (mICommunicateAidl == null) {
            autoInit();
            return false;
        }
        try {
            return mICommunicateAidl.getPowerReminder();
        } catch (Exception e) {
            Log.e(TAG, "getPowerReminder: " + Log.getStackTraceString(e));
            autoInit();
            return false;
        }
    }

    public void setScheduleReminder(boolean enabled) throws RemoteException {
        if(mICommunicateAidl == null) {
            autoInit();
            return;
        }
        try {
            mICommunicateAidl.setScheduleReminder(enabled);
        } catch (Exception e) {
            Log.e(TAG, "setScheduleReminder: " + Log.getStackTraceString(e));
            autoInit();
        }
    }

    /**
     * Same fallback as getPowerReminder: false is returned whenever the binder is missing or the
     * call throws.
     */
    public boolean getScheduleReminder() throws RemoteException {
        if(mICommunicateAidl == null) {
            autoInit();
            return false;
        }
        try {
            return mICommunicateAidl.getScheduleReminder();
        } catch (Exception e) {
            Log.e(TAG, "getScheduleReminder: " + Log.getStackTraceString(e));
            autoInit();
            return false;
        }
    }

    public void setSweetWordsReminder(boolean enabled) throws RemoteException {
        if(mICommunicateAidl == null) {
            autoInit();
            return;
        }
        try {
            mICommunicateAidl.setSweetWordsReminder(enabled);
        } catch (Exception e) {
            Log.e(TAG, "setSweetWordsReminder: " + Log.getStackTraceString(e));
            autoInit();
        }
    }

    /**
     * Same pattern as the other reminder getters: false when unbound or on any exception.
     */
    public boolean getSweetWordsReminder() throws RemoteException {
        if(mICommunicateAidl == null) {
            autoInit();
            return false;
        }
        try {
            return mICommunicateAidl.getSweetWordsReminder();
        } catch (Exception e) {
            Log.e(TAG, "getSweetWordsReminder: " + Log.getStackTraceString(e));
            autoInit();
            return false;
        }
    }

    public void setSedentarinessReminder(boolean enabled) throws RemoteException {
        if(mICommunicateAidl == null) {
            autoInit();
            return;
        }
        try {
            mICommunicateAidl.setSedentarinessReminder(enabled);
        } catch (Exception e) {
            Log.e(TAG, "setSedentarinessReminder: " + Log.getStackTraceString(e));
            autoInit();
        }
    }

    /**
     * Same pattern as the other reminder getters: false when unbound or on any exception.
     */
    public boolean getSedentarinessReminder() throws RemoteException {
        if(mICommunicateAidl == null) {
            autoInit();
            return false;
        }
        try {
            return mICommunicateAidl.getSedentarinessReminder();
        } catch (Exception e) {
            Log.e(TAG, "getSedentarinessReminder: " + Log.getStackTraceString(e));
            autoInit();
            return false;
        }
    }

    public void setMobileAwayBodyRemind(boolean enabled) throws RemoteException {
        if(mICommunicateAidl == null) {
            autoInit();
            return;
        }
        try {
            mICommunicateAidl.setMobileAwayBodyRemind(enabled);
        } catch (Exception e) {
            Log.e(TAG, "setMobileAwayBodyRemind: " + Log.getStackTraceString(e));
            autoInit();
        }
    }

    /**
     * Same pattern as the other reminder getters: false when unbound or on any exception.
     */
    public boolean getMobileAwayBodyRemind() throws RemoteException {
        if(mICommunicateAidl == null) {
            autoInit();
            return false;
        }
        try {
            return mICommunicateAidl.getMobileAwayBodyRemind();
        } catch (Exception e) {
            Log.e(TAG, "getMobileAwayBodyRemind: " + Log.getStackTraceString(e));
            autoInit();
            return false;
        }
    }

    /**
     * The exception object is passed to Log.e, so the stack trace is still logged; the rebind
     * follows as in the other setters.
     */
    public void setConstantLight(boolean enabled) {
        if(mICommunicateAidl == null) {
            autoInit();
            return;
        }
        try {
            mICommunicateAidl.setConstantLight(enabled);
        } catch (Exception e) {
            Log.e(TAG, "setConstantLight: ", e);
            autoInit();
        }
    }

    public void setClickScreenLight(boolean enabled) {
        if(mICommunicateAidl == null) {
            autoInit();
            return;
        }
        try {
            mICommunicateAidl.setClickScreenLight(enabled);
        } catch (Exception e) {
            Log.e(TAG, "setClickScreenLight: ", e);
            autoInit();
        }
    }

    /**
     * Null means the binder was missing or the call failed.
     */
    public String getAdvertiseData() {
        if(mICommunicateAidl == null) {
            autoInit();
            return null;
        }
        try {
            return mICommunicateAidl.getAdvertiseData();
        } catch (Exception e) {
            Log.e(TAG, "getAdvertiseData: " + Log.getStackTraceString(e));
            autoInit();
            return null;
        }
    }

    /**
     * Registering the same listener again replaces its class, since each listener maps to exactly
     * one class.
     */
    public void addOnAidlCallBack(ICommonAidlListener<T> listener, Class<T> clazz) {
        mListenerClassMap.put(listener, clazz);
    }

    /**
     * Removing a listener that is not registered has no effect, and an empty argument list removes
     * nothing.
     */
    public void removeAidlCallBack(ICommonAidlListener... listeners) {
        for (ICommonAidlListener listener : listeners) {
            mListenerClassMap.remove(listener);
        }
    }

    public void removeAllCallback() {
        mListenerClassMap.clear();
    }

    /**
     * Inner class that writes the outer binder field directly. initAIDL creates a fresh instance
     * each time, so callbacks from an unbound connection stop arriving.
     */
    private class WatchServiceConnect implements ServiceConnection {
        private WatchServiceConnectListener mWatchServiceConnectListener;

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Log.i(TAG, "onServiceConnected -- CommunicateService");
            mICommunicateAidl = ICommunicateAidl.Stub.asInterface(service);
            if (mWatchServiceConnectListener != null)
                mWatchServiceConnectListener.onAidlServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.w(TAG, "onServiceDisconnected -- CommunicateService");
            // The binder is cleared before the listener runs, so calls made meanwhile take the
            // missing-binder path and rebind.
            mICommunicateAidl = null;
            if (mWatchServiceConnectListener != null)
                mWatchServiceConnectListener.onAidlServiceDisconnected();
        }

        void setWatchServiceConnectListener(WatchServiceConnectListener watchServiceConnectListener) {
            this.mWatchServiceConnectListener = watchServiceConnectListener;
        }
    }

    /**
     * Unbinds and clears the context and listeners, but the shared instance survives, and a later
     * initAIDL call makes it usable again.
     */
    public void onDestroy() {
        try {
            if(mWatchServiceConnect != null) {
                mContext.unbindService(mWatchServiceConnect);
                mWatchServiceConnect = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "onDestroy: ", e);
        }
        mWatchServiceIntent = null;

        mListenerClassMap.clear();
        // Clearing the context stops autoInit from rebinding after teardown. Afterwards, skipFte
        // can no longer use the context.
        mContext = null;
    }

    /**
     * Connection events passed from WatchServiceConnect to this class's internal handler, and
     * optionally to an outside listener for connects only.
     */
    public interface WatchServiceConnectListener {
        void onAidlServiceConnected();
        void onAidlServiceDisconnected();
    }

}
