package com.talriza.commonbase.communication;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.talriza.commonbase.communication.aidl.AidlCommunicate;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;
import com.talriza.commonbase.communication.listener.ICommonAidlListener;
import com.talriza.commonbase.communication.message.transmite.Weather;
import com.talriza.commonbase.communication.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.android.api.JPushInterface;
import standin.watch.Watch;
import standin.watch.WatchServiceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages between the app and the watch: through the watch-service app (AidlCommunicate) and over
 * the app's own BLE as central (IntelligentPush, BleServer, DataSendRunnable).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WatchLinkTest {
    private static final long WATCH_ID = 1513059282123L;
    private static final String WATCH_ADDRESS = "11:22:33:44:55:66";

    private static void await(String what, Condition condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.met(); i++) Thread.sleep(20);
        assertTrue(what, condition.met());
    }

    private interface Condition {
        boolean met();
    }

    @Test
    public void watchServiceCarriesMessagesWholeBothWays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Watch watch = new Watch(WATCH_ID);
        WatchServiceStandIn service = new WatchServiceStandIn(watch);
        Intent intent = new Intent("com.talriza.aidl.ble.watchservice").setPackage("com.talriza.watchservice");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.talriza.watchservice", "WatchService"), service);

        AidlCommunicate aidl = AidlCommunicate.getInstance();
        final List<String> states = new CopyOnWriteArrayList<>();
        aidl.setConnectionStateListener(new ConnectionStateListener() {
            @Override
            public void onConnected(String id) {
                states.add(id);
            }

            @Override
            public void onDisconnected() {
                states.add("disconnected");
            }
        });
        final List<Object> heard = new CopyOnWriteArrayList<>();
        aidl.addOnAidlCallBack(new ICommonAidlListener() {
            @Override
            public void onReceiveBleData(Object o) {
                heard.add(o);
            }
        }, Weather.class);
        aidl.initAIDL(app);
        shadowOf(Looper.getMainLooper()).idle();

        // Nothing goes out before the watch is connected.
        aidl.sendMessage(new Weather("rain"), "weather");
        assertTrue(service.getSent().isEmpty());

        aidl.startAdvertiser();
        assertTrue(aidl.isAdvertiserConnect());
        aidl.sendMessage(new Weather("晴 23°C"), "weather");
        assertEquals(1, service.getSent().size());
        assertEquals("weather", service.getSent().get(0).action);
        assertEquals(1, watch.getReceived().size());
        assertEquals(10, watch.getReceived().get(0).type);
        assertEquals("Weather{weather='晴 23°C'}",
                GsonUtil.parseJson(watch.getReceived().get(0).json, Weather.class).toString());

        watch.send((short) 10, "{\"weather\":\"snow\"}");
        aidl.stopAdvertiser();
        assertEquals(1, heard.size());
        assertEquals("Weather{weather='snow'}", heard.get(0).toString());
        assertEquals("[BLE_ADVERTISE_CONNECTED, disconnected]", states.toString());
        aidl.onDestroy();
    }

    @Test
    public void aliasGoesToThePushService() {
        IntelligentPush push = IntelligentPush.getInstance();
        push.initIntelligentPush(RuntimeEnvironment.getApplication());
        push.setAlias("13800000000");
        assertEquals("13800000000", JPushInterface.getAlias());
    }

    @Test
    public void longMessageCrossesBleInPacketsAndArrivesUnchanged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final Watch watch = new Watch(WATCH_ID);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(WATCH_ADDRESS);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(watch.advertise(device));
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
                shadowGatt.addDiscoverableService(watch.getService());
                shadowGatt.setGattCallback(watch.accept(gatt, shadowGatt.getGattCallback()));
            }
        });

        IntelligentPush push = IntelligentPush.getInstance();
        push.setRole(0);
        BleServer.setWatchBluetoothMac(app, String.valueOf(WATCH_ID));
        push.initIntelligentPush(app);
        final List<String> heard = new CopyOnWriteArrayList<>();
        push.setOnReceiveMessageListener(new CommonTransmitListener<String>() {
            @Override
            public void onReadData(String s, String extra) {
                heard.add(s);
            }
        }, String.class);
        final List<String> states = new CopyOnWriteArrayList<>();
        push.onConnectionStateChanged(new ConnectionStateListener() {
            @Override
            public void onConnected(String id) {
                states.add(id);
            }

            @Override
            public void onDisconnected() {
                states.add("disconnected");
            }
        });
        push.getDefaultConnection();
        await("connected", new Condition() {
            @Override
            public boolean met() {
                return states.contains("BLE_SERVER_CONNECTED");
            }
        });

        StringBuilder text = new StringBuilder();
        Random random = new Random(7);
        for (int i = 0; i < 1500; i++) text.append((char) (random.nextBoolean() ? 'a' + random.nextInt(26) : 0x4e00 + random.nextInt(500)));
        push.sendMessage(text.toString());
        await("received", new Condition() {
            @Override
            public boolean met() {
                return watch.getReceived().size() == 1;
            }
        });
        assertEquals(0, watch.getReceived().get(0).type);
        assertEquals(text.toString(), GsonUtil.parseJson(watch.getReceived().get(0).json, String.class));

        watch.send((short) 0, GsonUtil.toJson("表已收到 " + text.substring(0, 40)));
        await("heard", new Condition() {
            @Override
            public boolean met() {
                return heard.size() == 1;
            }
        });
        assertEquals("表已收到 " + text.substring(0, 40), heard.get(0));
    }
}
