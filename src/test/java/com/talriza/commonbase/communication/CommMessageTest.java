package com.talriza.commonbase.communication;

import android.content.Context;
import android.content.Intent;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.talriza.commonbase.communication.bluetooth.ble.ancs.dataprocess.AppNameProcessor;
import com.talriza.commonbase.communication.bluetooth.ble.ancs.dataprocess.CommonProcessor;
import com.talriza.commonbase.communication.bluetooth.utils.BtUtils;
import com.talriza.commonbase.communication.bluetooth.utils.ByteUtils;
import com.talriza.commonbase.communication.jpush.JPush;
import com.talriza.commonbase.communication.jpush.api.bean.JPushType;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;
import com.talriza.commonbase.communication.message.Compatable;
import com.talriza.commonbase.communication.message.transmite.NFCMessage;
import com.talriza.commonbase.communication.message.transmite.NetworkType;
import com.talriza.commonbase.communication.message.transmite.Record;
import com.talriza.commonbase.communication.message.transmite.SportHealth;
import com.talriza.commonbase.communication.utils.GsonUtil;
import com.talriza.watchservice.ICommunicateAidl;
import com.talriza.watchservice.common.IConnectStateListener;
import com.talriza.watchservice.common.IStringTransmitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Message (de)serialisation, the watch-service binder contract and ANCS attribute reassembly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommMessageTest {

    /**
     * Frames a message the way AidlCommunicate sends it (6-character type + json) and reads it
     * back the way its onReadData does, through the Compatable type table.
     */
    private static Object throughTypeTable(Object message) {
        String framed = ByteUtils.shortConvert(Compatable.getDataType(message.getClass()).getType())
                + GsonUtil.toJson(message);
        Class<?> type = Compatable.getDataType(Short.valueOf(ByteUtils.stringConvert(framed.substring(0, 6))));
        assertSame(message.getClass(), type);
        return GsonUtil.parseJson(framed.substring(6), type);
    }

    @Test
    public void messagesSurviveJsonBothWays() {
        Compatable.initCompatable();
        List<Record.Item> items = new ArrayList<>(Arrays.asList(new Record.Item("r1.amr", false), new Record.Item("r2.amr", true)));
        Record record = (Record) throughTypeTable(new Record(items, 1));
        assertEquals(1, record.getType());
        assertEquals("r2.amr", record.getRecordList().get(1).getFileName());
        assertTrue(record.getRecordList().get(1).isOK());
        assertFalse(record.getRecordList().get(0).isOK());

        SportHealth health = (SportHealth) throughTypeTable(new SportHealth(2, true, "sleep.zip"));
        assertEquals(2, health.getFileType());
        assertEquals("sleep.zip", health.getName());

        NFCMessage nfc = (NFCMessage) throughTypeTable(new NFCMessage(3, "卡已开通"));
        assertEquals(3, nfc.getType());
        assertEquals("卡已开通", nfc.getMessage());

        assertEquals(2, GsonUtil.parseJson("{\"type\":2}", NetworkType.class).getType());
        JPushType push = GsonUtil.parseJson("{\"busiid\":\"b7\",\"usermessageid\":\"m9\"}", JPushType.class);
        assertEquals("b7", push.getBusiid());
        assertEquals("m9", push.getUsermessageid());
    }

    @Test
    public void pushedMessagesReachListenersParsedWithTheirExtra() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Object> got = new ArrayList<>();
        JPush push = JPush.getInstance();
        push.initJP(context);
        push.setOnReceiveMessageListener(new CommonTransmitListener<NFCMessage>() {
            @Override
            public void onReadData(NFCMessage message, String extra) {
                got.add(message.getMessage());
                got.add(GsonUtil.parseJson(extra, JPushType.class).getBusiid());
            }
        }, NFCMessage.class);
        push.onConnectionStateChanged(new ConnectionStateListener() {
            @Override
            public void onConnected(String id) {
                got.add(id);
            }

            @Override
            public void onDisconnected() {
                got.add("down");
            }
        });
        context.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"type\":1,\"message\":\"hi\"}")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"busiid\":\"b7\"}"));
        context.sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE)
                .putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
        context.sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE)
                .putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
        shadowOf(Looper.getMainLooper()).idle();
        push.onDestroy();
        assertEquals(Arrays.<Object>asList("hi", "b7", "JPUSH_CONNECTED", "down"), got);
    }

    @Test
    public void everyWatchServiceCallReachesItsOwnMethodThroughTheBinder() throws Exception {
        final List<String> calls = new ArrayList<>();
        final IStringTransmitListener.Stub stringListener = new IStringTransmitListener.Stub() {
            @Override
            public void onReadData(String message) {
            }
        };
        final IConnectStateListener.Stub stateListener = new IConnectStateListener.Stub() {
            @Override
            public void bleDisconnect() {
            }

            @Override
            public void bleOrJpushConnect(String connectInfo) {
            }
        };
        ICommunicateAidl.Stub service = new ICommunicateAidl.Stub() {
            // Forces asInterface to hand out a Proxy, so every call is parcelled and dispatched by
            // transaction code.
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            public void setOnReceiveMessageListener(IStringTransmitListener l) { calls.add("listener:" + (l == stringListener)); }
            public void setBleConnectStateListener(IConnectStateListener l) { calls.add("state:" + (l == stateListener)); }
            public boolean isBleConnect() { calls.add("isBleConnect"); return true; }
            public void startAdvertiser() { calls.add("start"); }
            public void stopAdvertiser() { calls.add("stop"); }
            public void sendMessage(String m, String a) { calls.add("send:" + m + "|" + a); }
            public void sendMessageSliming(String m, String a) { calls.add("slim:" + m + "|" + a); }
            public void sendMessageImmediately(String m, String a) { calls.add("now:" + m + "|" + a); }
            public void sendNotification(String n) { calls.add("noti:" + n); }
            public void setPowerReminder(boolean e) { calls.add("power:" + e); }
            public boolean getPowerReminder() { return true; }
            public void setScheduleReminder(boolean e) { calls.add("schedule:" + e); }
            public boolean getScheduleReminder() { return false; }
            public void setSweetWordsReminder(boolean e) { calls.add("sweet:" + e); }
            public boolean getSweetWordsReminder() { return true; }
            public void setSedentarinessReminder(boolean e) { calls.add("sedentary:" + e); }
            public boolean getSedentarinessReminder() { return false; }
            public void setMobileAwayBodyRemind(boolean e) { calls.add("away:" + e); }
            public boolean getMobileAwayBodyRemind() { return true; }
            public void setConstantLight(boolean e) { calls.add("light:" + e); }
            public void setClickScreenLight(boolean e) { calls.add("click:" + e); }
            public String getAdvertiseData() { return "adv"; }
        };
        ICommunicateAidl proxy = ICommunicateAidl.Stub.asInterface(service);
        assertTrue(proxy != service);

        proxy.setOnReceiveMessageListener(stringListener);
        proxy.setBleConnectStateListener(stateListener);
        assertTrue(proxy.isBleConnect());
        proxy.startAdvertiser();
        proxy.stopAdvertiser();
        proxy.sendMessage("000005{}", "f");
        proxy.sendMessageSliming("000006{}", "g");
        proxy.sendMessageImmediately("000007{}", "h");
        proxy.sendNotification("{n}");
        proxy.setPowerReminder(true);
        proxy.setScheduleReminder(false);
        proxy.setSweetWordsReminder(true);
        proxy.setSedentarinessReminder(false);
        proxy.setMobileAwayBodyRemind(true);
        proxy.setConstantLight(false);
        proxy.setClickScreenLight(true);
        assertEquals(Arrays.asList("listener:true", "state:true", "isBleConnect", "start", "stop",
                "send:000005{}|f", "slim:000006{}|g", "now:000007{}|h", "noti:{n}", "power:true",
                "schedule:false", "sweet:true", "sedentary:false", "away:true", "light:false",
                "click:true"), calls);
        assertEquals(Arrays.asList(true, false, true, false, true), Arrays.asList(proxy.getPowerReminder(),
                proxy.getScheduleReminder(), proxy.getSweetWordsReminder(), proxy.getSedentarinessReminder(),
                proxy.getMobileAwayBodyRemind()));
        assertEquals("adv", proxy.getAdvertiseData());
    }

    private static byte[] attribute(int id, String value) throws Exception {
        byte[] v = value.getBytes("UTF-8");
        return BtUtils.combine2Bytes(new byte[]{(byte) id, (byte) v.length, (byte) (v.length >> 8)}, v);
    }

    private static void feedIn20ByteChunks(byte[] data, Object processor) {
        for (int i = 0; i < data.length; i += 20) {
            byte[] chunk = Arrays.copyOfRange(data, i, Math.min(data.length, i + 20));
            if (processor instanceof CommonProcessor) {
                CommonProcessor p = (CommonProcessor) processor;
                assertFalse(p.is_finish_processing());
                p.processing(chunk);
            } else {
                AppNameProcessor p = (AppNameProcessor) processor;
                assertFalse(p.is_finish_processing());
                p.processing(chunk);
            }
        }
    }

    @Test
    public void ancsAttributesAreReassembledFromDataSourceChunks() throws Exception {
        byte[] response = BtUtils.combineBytes(new byte[]{0, 1, 2, 3, 4},
                attribute(0, "com.tencent.xin"), attribute(1, "张三"), attribute(3, "明天见, see you at 9"));
        CommonProcessor common = new CommonProcessor();
        feedIn20ByteChunks(response, common);
        assertTrue(common.is_finish_processing());
        assertEquals("com.tencent.xin", common.get_ds_app_id());
        assertEquals("张三", common.get_ds_title());
        assertEquals("明天见, see you at 9", common.get_ds_message());

        byte[] identifier = "com.tencent.xin\0".getBytes("UTF-8");
        byte[] appResponse = BtUtils.combineBytes(new byte[]{1}, identifier, attribute(0, "WeChat Messenger"));
        AppNameProcessor appName = new AppNameProcessor();
        appName.setPackageLength(identifier.length);
        feedIn20ByteChunks(appResponse, appName);
        assertTrue(appName.is_finish_processing());
        assertEquals("WeChat Messenger", appName.get_ds_app_name());
    }
}
