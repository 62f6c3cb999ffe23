package com.talriza.app.mstarchelper2.functions.home.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.os.Looper;

import com.talriza.app.mstarchelper2.AppLauncher;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.functions.login.AccountJobTest;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetrofitService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.backend.BackendServer;
import standin.watch.Watch;
import standin.watch.WatchServiceStandIn;

/** The phone of the job tests: a user who logged in before (with a bound watch, or not) reaches home. */
public class HomeJobPhone {
    public static final long WATCH_ID = 1513059282123L;

    public final BackendServer backend;
    public final Application app = RuntimeEnvironment.getApplication();
    public final Watch watch = new Watch(WATCH_ID);
    public WatchServiceStandIn watchService;
    public HomeActivity home;
    /** The screens still open after the start, the one on top last. */
    public List<Activity> launched;
    /** Whether the bound watch is in the phone's reach (else only the backend hears of it). */
    public boolean watchNearby = true;

    public HomeJobPhone() throws Exception {
        backend = new BackendServer().start();
    }

    /** Registers, binds the watch when asked, stores the login as LoginActivity leaves it, starts the app. */
    public HomeJobPhone reachHome(boolean bound) throws Exception {
        Robolectric.setupContentProvider(EmptyStore.class, CalendarContract.AUTHORITY);
        watchService = AppLauncher.installWatchService(app);
        AppLauncher.preparePhone(app);
        RetrofitService api = RetroFactory.getJsonService();
        String token = AccountJobTest.account(backend, "13700000015", "secret1");
        if (bound) {
            Map<String, String> bind = new HashMap<>();
            bind.put("token", token);
            bind.put("imei", "860000000000015");
            bind.put("mac", String.valueOf(WATCH_ID));
            bind.put("btmac", "11:22:33:44:55:66");
            api.bind(bind).execute();
            Map<String, RequestBody> info = new HashMap<>();
            info.put("token", RequestBody.create(MediaType.parse("text/plain"), token));
            info.put("name", RequestBody.create(MediaType.parse("text/plain"), "Lin"));
            api.setUserInfo(info).execute();
            if (watchNearby) AppLauncher.offerWatch(watch);
        }
        AccountJobTest.storeLogin(app, token, "secret1");
        onTop(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent());
        launched = AppLauncher.launch(app);
        for (Activity screen : launched) {
            if (screen instanceof HomeActivity) home = (HomeActivity) screen;
        }
        assertTrue("home reached", home != null);
        onTop(home.getComponentName());
        return this;
    }

    /** The app's task as the system reports it, with this screen on top. */
    public void onTop(ComponentName screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** A store of the phone (its calendar, its contacts) that holds no rows and takes none; stores that only answer queries extend it. */
    public static class EmptyStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    public String token() {
        return TalrizaApp.getInstance().getLoginBean().getToken();
    }

    /** Starts the next screen the app started, of the given class (others started meanwhile are skipped). */
    public <T extends Activity> T open(Class<T> screen) {
        idle();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                T opened = Robolectric.buildActivity(screen, next).setup().get();
                onTop(opened.getComponentName());
                return opened;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** The phone's network is Wi-Fi (the app asks before using mobile data). */
    public void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A screen that the start opened on top of home. */
    public <T extends Activity> T launched(Class<T> screen) {
        for (Activity a : launched) {
            if (screen.isInstance(a)) return screen.cast(a);
        }
        throw new AssertionError(screen.getSimpleName() + " not open");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (answers come on other threads), at most 30 s. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out: " + what);
    }

    public void stop() {
        backend.stop();
    }
}
