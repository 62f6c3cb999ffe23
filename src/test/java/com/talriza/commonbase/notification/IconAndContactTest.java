package com.talriza.commonbase.notification;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.talriza.app.mstarchelper2.functions.home.ui.HomeJobPhone;
import com.talriza.commonbase.database.DatabaseTest;
import com.talriza.commonbase.database.bean.NotificationBean;
import com.talriza.commonbase.database.utils.Base64Utils;
import com.talriza.commonbase.http.RetrofitWizard;
import com.talriza.commonbase.notification.http.icon.IconWizard;
import com.talriza.commonbase.notification.http.icon.api.IconApi;
import com.talriza.commonbase.notification.http.icon.bean.IconBean;
import com.talriza.commonbase.notification.listener.OnReceiveNotificationListener;
import com.talriza.commonbase.notification.service.Call2Service;
import com.talriza.commonbase.notification.utils.Util;
import com.talriza.commonbase.notification.wizard.NotificationBroadcastWizard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading the icon server's answer and getting icons from it, the contact names that call and SMS
 * notifications carry, and a missed call reaching the notification wizard's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IconAndContactTest {

    /** A contacts provider that knows one number. */
    public static class FakeContactsProvider extends HomeJobPhone.EmptyStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            if ("13800000000".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{"Wang"});
            }
            return cursor;
        }
    }

    private static IconBean parse(Retrofit retrofit, String json) throws Exception {
        Converter<ResponseBody, IconBean> converter =
                retrofit.responseBodyConverter(IconBean.class, new Annotation[0]);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void iconAnswerIsReadAndTheRequestIsAnObservable() throws Exception {
        Retrofit retrofit = RetrofitWizard.jsonRetrofit(RuntimeEnvironment.getApplication(), IconApi.BASE_URL);

        IconBean ok = parse(retrofit, "{\"isOk\":true,\"msg\":\"found\",\"data\":{\"iconstr\":\"aWNvbg==\",\"size\":4}}");
        assertTrue(ok.isIsOk());
        assertEquals("aWNvbg==", ok.getData().getIconstr());
        assertFalse(parse(retrofit, "{\"isOk\":false}").isIsOk());

        // Nothing is sent until someone subscribes.
        assertNotNull(retrofit.create(IconApi.class).getIcon("imei", "com.a", "App"));
    }

    @Test
    public void appInTheCatalogueGetsItsIconAndAnUnknownOneNone() throws Exception {
        BackendServer backend = new BackendServer().start();
        // The requests run one after the other on this thread, so both answers are in after the looper idles.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            final List<String> icons = new ArrayList<>();
            IconWizard.getInstance().setOnIconDownloadListener(new IconWizard.OnIconDownloadListener() {
                @Override
                public void onError() {
                    icons.add("error");
                }

                @Override
                public void onSuccess(String iconBase64, String pkg, String appName) {
                    icons.add(pkg + " " + Base64Utils.string2Bitmap(iconBase64).getWidth());
                }
            });
            Application app = RuntimeEnvironment.getApplication();
            IconWizard.getInstance().getIcon(app, "com.taobao.taobao", "淘宝");
            IconWizard.getInstance().getIcon(app, "com.example.unknown", "Unknown");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.singletonList("com.taobao.taobao 32"), icons);
        } finally {
            RxJavaPlugins.reset();
            backend.stop();
        }
    }

    @Test
    public void contactNameIsFoundByNumberAndEmptyWhenUnknown() {
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();

        assertEquals("Wang", Util.getContactName(app, "13800000000"));
        assertEquals("", Util.getContactName(app, "10086"));
        assertEquals("", Util.getContactName(app, null));
    }

    @Test
    public void missedCallReachesTheWizardsListenerWithItsNumber() throws Exception {
        new DatabaseTest().openDatabase();
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        final List<NotificationBean> received = new ArrayList<>();
        NotificationBroadcastWizard wizard = NotificationBroadcastWizard.getInstance();
        wizard.initNotificationWizard(app);
        wizard.setOnReceiveNotification(new OnReceiveNotificationListener() {
            @Override
            public void onReceiveNotification(NotificationBean notificationBean) {
                received.add(notificationBean);
            }
        });
        // The call service that the wizard started, as the system creates it.
        Robolectric.buildService(Call2Service.class, shadowOf(app).getNextStartedService()).create();

        // The phone gives the number with the ringing state only.
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000000");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(1, received.size());
        assertEquals("姓名:Wang\n号码:13800000000", received.get(0).getContent());
    }
}
