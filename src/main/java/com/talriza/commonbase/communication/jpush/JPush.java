package com.talriza.commonbase.communication.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.talriza.commonbase.communication.ITransmitter;
import com.talriza.commonbase.communication.exception.PushException;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;
import com.talriza.commonbase.communication.utils.GsonUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 极光推送通道：接收推送的自定义消息（json 解析成监听所对应的类，extra 作为附加信息传出）
 * 和推送长连接的状态
 */
public class JPush<T> {
    private static final String TAG = "JPush";
    private static JPush sJPush;
    /**
     * 宿主界面是否在前台，由 IntelligentPush 的 onResume/onPause 设置
     */
    public static boolean isForeground = false;

    private Context mContext;
    private String mToken;
    private int mAliasSequence;
    private Map<CommonTransmitListener<T>, Class<T>> mListenerClassMap = new ConcurrentHashMap<>();
    private List<ConnectionStateListener> mConnectionStateListeners = new CopyOnWriteArrayList<>();

    private JPush() {
    }

    public static synchronized JPush getInstance() {
        if (sJPush == null) {
            sJPush = new JPush();
        }
        return sJPush;
    }

    /**
     * 开始接收推送的消息和连接状态；重复调用只注册一次
     */
    public void initJP(Context context) {
        if (mContext != null) return;
        mContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(JPushInterface.ACTION_MESSAGE_RECEIVED);
        filter.addAction(JPushInterface.ACTION_CONNECTION_CHANGE);
        filter.addCategory(mContext.getPackageName());
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * 以别名标识本机，推送按别名送达
     */
    public void setAlias(String alias, Context context) {
        JPushInterface.setAlias(context.getApplicationContext(), ++mAliasSequence, alias);
    }

    /**
     * 保存登录令牌（登出后为空）
     */
    public void setToken(String token) {
        mToken = token;
    }

    public void setOnReceiveMessageListener(CommonTransmitListener<T> listener, Class<T> clazz) {
        mListenerClassMap.put(listener, clazz);
    }

    /**
     * 推送只能由服务器发往本机，本机没有经推送发给手表的通道，所以总是抛出 PushException
     */
    public void sendMessage(Object message) throws PushException {
        Log.w(TAG, "sendMessage: no push route to the watch: " + message);
        throw new PushException(ITransmitter.COMMON_ERROR);
    }

    public void onConnectionStateChanged(ConnectionStateListener listener) {
        mConnectionStateListeners.add(listener);
    }

    public void removeReceiveMessageListener(CommonTransmitListener... listeners) {
        for (CommonTransmitListener listener : listeners) {
            mListenerClassMap.remove(listener);
        }
    }

    public void removeConnectionStateChanged(ConnectionStateListener... listeners) {
        for (ConnectionStateListener listener : listeners) {
            mConnectionStateListeners.remove(listener);
        }
    }

    public void removeAllListener() {
        mListenerClassMap.clear();
        mConnectionStateListeners.clear();
    }

    public void onDestroy() {
        if (mContext != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                Log.e(TAG, "onDestroy: ", e);
            }
            mContext = null;
        }
        removeAllListener();
    }

    /**
     * 每个监听得到按自己的类解析出的消息，解析失败时为null
     */
    private void dispatchMessage(String message, String extra) {
        for (Map.Entry<CommonTransmitListener<T>, Class<T>> entry : mListenerClassMap.entrySet()) {
            T t = null;
            try {
                t = GsonUtil.parseJson(message, entry.getValue());
            } catch (Exception e) {
                Log.e(TAG, "dispatchMessage: " + e);
            }
            entry.getKey().onReadData(t, extra);
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                dispatchMessage(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE),
                        intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                for (ConnectionStateListener listener : mConnectionStateListeners) {
                    if (connected) {
                        listener.onConnected("JPUSH_CONNECTED");
                    } else {
                        listener.onDisconnected();
                    }
                }
            }
        }
    };
}
