package com.talriza.app.mstarchelper2.functions.notificationcenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Looper;
import android.provider.CalendarContract;

import com.talriza.app.mstarchelper2.AppLauncher;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.login.AccountJobTest;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetrofitService;
import com.talriza.commonbase.communication.message.Compatable;

import java.util.Collections;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import standin.backend.BackendServer;
import standin.watch.Watch;
import standin.watch.WatchServiceStandIn;

/**
 * A phone that has logged in once and bound its watch: the app started from the launcher with the
 * backend and watch stand-ins running, and linked to the watch over its own BLE.
 */
public class PhoneWithWatch {
    public static final long WATCH_ID = 1513059282123L;
    public final Application app = RuntimeEnvironment.getApplication();
    public final BackendServer backend = new BackendServer();
    public final Watch watch = new Watch(WATCH_ID);
    public WatchServiceStandIn watchService;
    public List<Activity> open;
    /** The phone's latest GATT link to the watch. */
    public volatile BluetoothGatt link;

    public PhoneWithWatch start() throws Exception {
        backend.start();
        Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        // The app's own task, with home on top, as the system lists it to the app.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        watchService = AppLauncher.installWatchService(app);
        AppLauncher.preparePhone(app);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("11:22:33:44:55:66");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(watch.advertise(device));
        shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                link = gatt;
                ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
                shadowGatt.addDiscoverableService(watch.getService());
                shadowGatt.setGattCallback(watch.accept(gatt, shadowGatt.getGattCallback()));
            }
        });

        RetrofitService api = RetroFactory.getJsonService();
        String token = AccountJobTest.account(backend, "13700000001", "secret1");
        Map<String, String> bind = new HashMap<>();
        bind.put("token", token);
        bind.put("imei", "860000000000017");
        bind.put("mac", String.valueOf(WATCH_ID));
        bind.put("uuid", "");
        api.bind(bind).execute();
        Map<String, RequestBody> info = new HashMap<>();
        info.put("token", RequestBody.create(MediaType.parse("text/plain"), token));
        info.put("name", RequestBody.create(MediaType.parse("text/plain"), "Lin"));
        api.setUserInfo(info).execute();
        // What the login, the guide and the watch's binding and contact sync leave behind.
        AccountJobTest.storeLogin(app, token, "secret1");

        open = AppLauncher.launch(app);
        await("the watch linked over BLE", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainService.getInstance() != null && MainService.getInstance().isBTConnected();
            }
        });
        return this;
    }

    /** Creates the services that the app started since, as the system would, and hands each its start. */
    public void runServices() throws Exception {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(type, started).create().startCommand(0, 1);
        }
    }

    public void stop() {
        backend.stop();
    }

    /** Waits for what reaches the main looper from other threads, until the condition holds. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(what, condition.call());
    }

    /** Waits until the watch has received at least count messages of the given class. */
    public void awaitReceived(final Class<?> type, final int count) throws Exception {
        await(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return received(type).size() >= count;
            }
        });
    }

    /** The messages of the given class that the watch has received, as json. */
    public List<String> received(Class<?> type) {
        short code = Compatable.getDataType(type).getType();
        List<String> out = new java.util.ArrayList<>();
        for (Watch.Message m : watch.getReceived()) if (m.type == code) out.add(m.json);
        return out;
    }
}
