package com.talriza.app.mstarchelper2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothGatt;

import standin.backend.BackendServer;
import standin.watch.Watch;
import standin.watch.WatchServiceStandIn;

/**
 * The app's host here, in place of a phone: with the backend and watch stand-ins running, Robolectric
 * creates TalrizaApp from the manifest, the MAIN/LAUNCHER activity starts from its intent, each
 * screen it opens is started in turn, and a PNG of the screen it reaches is written to
 * target/launch.png. Run it with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** The watch-service app's bind, as the phone would route it: to the stand-in. */
    public static WatchServiceStandIn installWatchService(Application app) {
        WatchServiceStandIn service = new WatchServiceStandIn(new Watch(1));
        Intent bind = new Intent("com.talriza.aidl.ble.watchservice").setPackage("com.talriza.watchservice");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.talriza.watchservice", "WatchService"), service);
        return service;
    }

    /** A phone with BLE whose user grants what the app asks for. */
    public static void preparePhone(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        try {
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(asked);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The watch advertises near the phone and accepts its GATT link. */
    public static void offerWatch(Watch watch) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("11:22:33:44:55:66");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(watch.advertise(device));
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
            shadowGatt.addDiscoverableService(watch.getService());
            shadowGatt.setGattCallback(watch.accept(gatt, shadowGatt.getGattCallback()));
        });
    }

    /**
     * Starts the launcher activity and every screen it opens until none opens for a while; returns
     * the screens still open, the one on top last.
     */
    public static List<Activity> launch(Application app) throws Exception {
        List<Activity> screens = new ArrayList<>();
        runServices(app);
        screens.add(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        for (int quiet = 0; quiet < 50; quiet++) {
            shadowOf(Looper.getMainLooper()).idle();
            runServices(app);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screens.add(start(next));
                quiet = 0;
            } else {
                Thread.sleep(100);
            }
        }
        List<Activity> open = new ArrayList<>();
        for (Activity screen : screens) {
            if (!screen.isFinishing()) open.add(screen);
        }
        return open;
    }

    /** Creates the services that the app started, as the system would, and hands each its start. */
    private static void runServices(Application app) throws Exception {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> service = SERVICES.get(type);
            if (service == null) {
                service = Robolectric.buildService(type, started).create();
                SERVICES.put(type, service);
            }
            service.withIntent(started).startCommand(0, 1);
        }
    }

    private static final Map<Class<?>, ServiceController<? extends Service>> SERVICES = new HashMap<>();

    /** Starts one screen; a permission request it makes is answered as the user who grants it. */
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            int[] granted = new int[asked.requestedPermissions.length];
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        return activity;
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = new BackendServer().start();
        try {
            installWatchService(app);
            preparePhone(app);
            List<Activity> open = launch(app);
            Activity reached = open.get(open.size() - 1);
            View screen = reached.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            File png = new File("target/launch.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("reached " + reached.getClass().getName() + ", screen written to " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
