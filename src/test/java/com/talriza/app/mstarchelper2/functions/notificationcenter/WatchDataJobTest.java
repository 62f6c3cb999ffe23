package com.talriza.app.mstarchelper2.functions.notificationcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.talriza.commonbase.communication.message.Compatable;
import com.talriza.commonbase.communication.message.transmite.BTLocation;
import com.talriza.commonbase.communication.message.transmite.SportHealth;
import com.talriza.commonbase.communication.utils.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the watch asks of MainService and hands it: the phone's position while asked, its data files. */
@RunWith(RobolectricTestRunner.class)
public class WatchDataJobTest {
    @Test
    public void watchGetsPositionsAndHandsDataFiles() throws Exception {
        final PhoneWithWatch phone = new PhoneWithWatch().start();
        try {
            positionsWhileAsked(phone);
            dataFilesUploaded(phone);
        } finally {
            phone.stop();
        }
    }

    private static void positionsWhileAsked(final PhoneWithWatch phone) throws Exception {
        // While the watch asks for the phone's position, each GPS fix goes to it.
        final LocationManager gps = (LocationManager) phone.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setLocationEnabled(true);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        phone.watch.send(Compatable.getDataType(String.class).getType(), "\"get_bt_location\"");
        PhoneWithWatch.await("gps asked", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty();
            }
        });
        // No fix at first: the map's own network locator finds no cell or Wi-Fi and fails.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        // Then the phone's GPS gives a fix every two seconds, as a device does.
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAccuracy(8);
        PhoneWithWatch.await("position told", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(gps).simulateLocation(fix);
                return phone.received(BTLocation.class).size() >= 2;
            }
        });
        // Each one on the map's grid, a few hundred metres off the satellite one.
        for (String json : phone.received(BTLocation.class)) {
            BTLocation told = GsonUtil.parseJson(json, BTLocation.class);
            assertEquals(39.9087, told.getLatitude(), 0.01);
            assertEquals(116.3975, told.getLongitude(), 0.01);
        }
    }

    private static void dataFilesUploaded(PhoneWithWatch phone) throws Exception {
        // An hour's steps as a zip behind the message: uploaded, and the watch told it went; a
        // sleep file that is no zip: refused by the server, and the watch told so.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("hour.json"));
            out.write(("[{\"date\":\"2026-12-17\",\"hour\":9,\"walk\":1200,\"run\":300,\"ride\":0,\"heat\":60}]").getBytes("UTF-8"));
        }
        short health = Compatable.getDataType(SportHealth.class).getType();
        phone.watch.send(health, "{\"fileType\":1,\"isOK\":false,\"name\":\"hour_09\"}", zip.toByteArray());
        phone.awaitReceived(SportHealth.class, 1);
        assertEquals("{\"fileType\":1,\"isOK\":true,\"name\":\"hour_09\"}", phone.received(SportHealth.class).get(0));
        phone.watch.send(health, "{\"fileType\":2,\"isOK\":false,\"name\":\"sleep_01\"}", "no zip".getBytes("UTF-8"));
        phone.awaitReceived(SportHealth.class, 2);
        assertEquals("{\"fileType\":2,\"isOK\":false,\"name\":\"sleep_01\"}", phone.received(SportHealth.class).get(1));
    }
}
