package com.talriza.app.mstarchelper2.functions.bind.ui;

import static com.talriza.app.mstarchelper2.functions.login.AccountJobTest.click;
import static com.talriza.app.mstarchelper2.functions.login.AccountJobTest.next;
import static com.talriza.app.mstarchelper2.functions.login.AccountJobTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.AppLauncher;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.entity.ContactInfo;
import com.talriza.app.mstarchelper2.common.entity.LoginBean;
import com.talriza.app.mstarchelper2.functions.bind.ui.fragment.ContainerFragment;
import com.talriza.app.mstarchelper2.functions.bind.ui.fragment.UnsyncedFragment;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeJobPhone;
import com.talriza.app.mstarchelper2.functions.home.ui.UnbindActivity;
import com.talriza.app.mstarchelper2.functions.login.AccountJobTest;
import com.talriza.app.mstarchelper2.functions.login.LoginActivity;
import com.talriza.app.mstarchelper2.functions.login.zxing.activity.CaptureActivity;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.SideBar;
import com.talriza.app.mstarchelper2.functions.service.TalrizaDbHelper;
import com.talriza.app.mstarchelper2.functions.service.WContact;
import com.talriza.app.mstarchelper2.utils.IMEIUtil;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;
import com.talriza.commonbase.communication.message.transmite.Contact;
import com.talriza.commonbase.communication.utils.GsonUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import standin.watch.Watch;

/** Watch jobs from the launcher: bind (QR, health info, notice access, watch password), sync contacts, unbind. */
@RunWith(RobolectricTestRunner.class)
public class BindJobTest {

    static final long WATCH_ID = 0x0102030405060708L;
    /** The watch's QR: its advertised id, 8 bytes little-endian, as hex. */
    static final String QR = "0807060504030201";
    static final String WATCH_IMEI = "866000000000001";

    private BackendServer backend;
    private Application app;
    private Watch watch;
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

    @Before
    public void phone() throws Exception {
        backend = new BackendServer().start();
        app = RuntimeEnvironment.getApplication();
        AppLauncher.installWatchService(app);
        AppLauncher.preparePhone(app);
        watch = new Watch(WATCH_ID);
        AppLauncher.offerWatch(watch);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Runs the services that the app started, as the system would. */
    private void runServices() throws Exception {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> service = services.get(type);
            if (service == null) services.put(type, service = Robolectric.buildService(type, started).create());
            service.withIntent(started).startCommand(0, 1);
        }
    }

    /** The app's task as the system reports it, with this screen on top. */
    private void onTop(Class<? extends Activity> screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, screen);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Whether the watch has received this text message (type 0). */
    private boolean watchGot(String text) {
        for (Watch.Message m : watch.getReceived()) {
            if (m.type == 0 && text.equals(GsonUtil.parseJson(m.json, String.class))) return true;
        }
        return false;
    }

    /** Presses the dialog's OK: the health-info picker's button, or the date picker's "确定". */
    private static void pressOk(Dialog dialog) {
        View ok = dialog.findViewById(R.id.bt_health_dia_ok);
        (ok != null ? ok : withText(dialog.getWindow().getDecorView(), "确定")).performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A new account, logged in from the launcher: the health-info screen that a new account opens on. */
    private BindHealthInfoActivity newAccount() throws Exception {
        LoginActivity login = AccountJobTest.register(backend, AccountJobTest.loginScreen(app), AccountJobTest.PHONE, "secret1");
        AccountJobTest.logIn(login, AccountJobTest.PHONE, "secret1");
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next(BindHealthInfoActivity.class);
    }

    @Test
    public void bindAWatchFromItsQrCode() throws Exception {
        BindHealthInfoActivity info = newAccount();
        // Tapped in touch mode, as on a phone: the name
        // dialog's timer asks for the field's focus from its own thread 200 ms after the dialog
        // opens, and the user types after that.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        click(info, R.id.rly_info_item1);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Thread.sleep(500);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edt_name)).setText("小明");
        pressOk(name);
        for (int item : new int[]{R.id.rly_info_item3, R.id.rly_info_item4, R.id.rly_info_item5}) {
            click(info, item);
            pressOk(ShadowDialog.getLatestDialog());
        }
        click(info, R.id.iv_item_touxiang);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_gallery).performClick();
        shadowOf(info).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/picked.jpg")));
        shadowOf(info).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        click(info, R.id.tv_next);
        until(() -> shadowOf(app).peekNextStartedActivity() != null);

        BindActivity bind = next(BindActivity.class);
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(bind).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", QR));
        boolean[] answered = {false};
        until(() -> {
            runServices();
            if (watchGot("getImei") && !answered[0]) {
                answered[0] = true;
                watch.send((short) 2, "{\"watchImeiAddress\":\"" + WATCH_IMEI + "\",\"watchProductName\":\"Talriza 6\","
                        + "\"btMacAddress\":\"AA:BB:CC:DD:EE:FF\",\"watchICCID\":\"8986\",\"seid\":\"SE1\"}");
            }
            return ((TextView) bind.findViewById(R.id.tvmodel)).length() > 0;
        });
        assertEquals("Talriza 5S", ((TextView) bind.findViewById(R.id.tvmodel)).getText().toString());
        click(bind, R.id.tvsure);
        until(() -> shadowOf(app).peekNextStartedActivity() != null);

        ToAuthorityActivity notice = next(ToAuthorityActivity.class);
        click(notice, R.id.tvsetNotice);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.NotificationService");
        shadowOf(notice).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, null);

        SetWatchPwdActivity pwd = next(SetWatchPwdActivity.class);
        click(pwd, R.id.tvsetpwd);
        until(() -> watchGot("setPassword"));
        watch.send((short) 0, GsonUtil.toJson("OK_setPassword"));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(watchGot("first_connected"));
        SyncActivity sync = next(SyncActivity.class);
        syncContacts(sync);
        onTop(HomeActivity.class);
        next(HomeActivity.class);

        assertEquals(WATCH_IMEI, TalrizaApp.getInstance().getLoginBean().getShebei().getImei());
        assertEquals(String.valueOf(WATCH_ID), PreferencesUtil.getInstance(app, "public_share").get("WATCH_MAC"));
        assertEquals("AA:BB:CC:DD:EE:FF", PreferencesUtil.getInstance(app, "public_share").get("WATCH_BT_MAC"));
        LoginBean account = atBackend();
        assertEquals(WATCH_IMEI, account.getShebei().getImei());
        assertEquals("小明 170 60 1988.01.01", account.getYonghu().getNicheng() + " " + account.getYonghu().getShengao() + " "
                + account.getYonghu().getTizhong() + " " + account.getYonghu().getShengri());
        assertFalse(account.getYonghu().getTouxiang().isEmpty());
    }

    /**
     * The contact sync that binding leads to: the phone's unsynced contacts listed by pinyin, all
     * selected and sent to the watch; they move to the synced table and the app goes home.
     */
    private void syncContacts(SyncActivity sync) throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        onTop(SyncNaviActivity.class);
        click(sync, R.id.tv_sync);
        // A first sync that the user leaves mid-way: it ends after its screen has gone.
        ActivityController<SyncNaviActivity> left = Robolectric.buildActivity(SyncNaviActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        until(() -> UnsyncedFragment.adapter != null && UnsyncedFragment.adapter.getCount() == 4);
        withText(left.get().getWindow().getDecorView(), "全选").performClick();
        left.get().findViewById(R.id.iv_sync).performClick();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        click(sync, R.id.tv_sync);
        SyncNaviActivity navi = next(SyncNaviActivity.class);
        until(() -> UnsyncedFragment.adapter != null && UnsyncedFragment.adapter.getCount() == 4);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < 4; i++) listed.add(((ContactInfo) UnsyncedFragment.adapter.getItem(i)).getName());
        assertEquals(Arrays.asList("Alice", "李四", "王五", "张三"), listed);
        View bar = navi.findViewById(R.id.sidrbar);
        float w = bar.getHeight() * (Arrays.asList(SideBar.LETTERS).indexOf("W") + 0.5f) / SideBar.LETTERS.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, w, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ListView) navi.findViewById(R.id.country_lvcountry)).getSelectedItemPosition());

        withText(navi.getWindow().getDecorView(), "全选").performClick();
        navi.findViewById(R.id.iv_sync).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Watch.Message sent = null;
        for (Watch.Message m : watch.getReceived()) if (m.type == 6) sent = m;
        assertEquals(4, GsonUtil.parseJson(sent.json, Contact.class).getContactList().size());
        assertEquals(4, TalrizaDbHelper.getInstance().findAll(WContact.class).size());
        listed.clear();
        for (ContactInfo synced : ContainerFragment.SourceDateList) listed.add(synced.getName() + " " + synced.getTel());
        assertEquals(Arrays.asList("Alice 13800000013", "李四 13800000012", "王五 13800000014", "张三 13800000011"), listed);
    }

    /** The phone's address book. */
    public static class Contacts extends HomeJobPhone.EmptyStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] people = {{"张三", "13800000011"}, {"李四", "+86 138-0000-0012"}, {"Alice", "13800000013"}, {"王五", "13800000014"}};
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                for (int i = 0; i < people.length; i++) cursor.addRow(new Object[]{i + 1, people[i][1], people[i][0], 0});
            }
            return cursor;
        }
    }

    @Test
    public void unbindTheWatchFromHome() throws Exception {
        String token = AccountJobTest.account(backend, AccountJobTest.PHONE, "secret1");
        Map<String, RequestBody> info = new HashMap<>();
        info.put("token", RequestBody.create(MediaType.parse("text/plain"), token));
        info.put("name", RequestBody.create(MediaType.parse("text/plain"), "小明"));
        RetroFactory.getJsonService().setUserInfo(info).execute();
        Map<String, String> form = new HashMap<>();
        form.put("token", token);
        form.put("imei", WATCH_IMEI);
        form.put("uuid", IMEIUtil.getInstance(app).getImeiSIM1());
        RetroFactory.getJsonService().bind(form).execute();
        AccountJobTest.storeLogin(app, token, "secret1");
        HomeActivity home = AccountJobTest.home(AppLauncher.launch(app));
        assertEquals(WATCH_IMEI, TalrizaApp.getInstance().getLoginBean().getShebei().getImei());

        click(home, R.id.tv_home_side_item_unbind);
        UnbindActivity unbind = next(UnbindActivity.class);
        click(unbind, R.id.iv_unbind_bt);
        assertEquals("请确认已阅读以上注意事项", AccountJobTest.toast());
        ((CheckBox) unbind.findViewById(R.id.ck_agree_bt)).setChecked(true);
        click(unbind, R.id.iv_unbind_bt);
        until(() -> unbind.isFinishing());

        assertEquals("", TalrizaApp.getInstance().getLoginBean().getShebei().getImei());
        assertEquals("", PreferencesUtil.getInstance(app, "public_share").get("WATCH_MAC"));
        assertEquals("", atBackend().getShebei().getImei());
    }

    /** The account as the backend has it now (a login of its own). */
    private LoginBean atBackend() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("shouji", AccountJobTest.PHONE);
        form.put("mima", "secret1");
        return RetroFactory.getJsonService().login(form).execute().body().getData();
    }
}
