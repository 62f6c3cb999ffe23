package com.talriza.app.mstarchelper2.functions.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.talriza.app.mstarchelper2.AppLauncher;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.entity.LoginBean;
import com.talriza.app.mstarchelper2.customview.WheelView;
import com.talriza.app.mstarchelper2.functions.bind.ui.BindHealthInfoActivity;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.login.AccountJobTest;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.AreaActivity;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.CityActivity;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.ProvinceActivity;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.SetAddressActivity;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.LocationUtil;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.LocationUtils;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.SortModel;
import com.talriza.app.mstarchelper2.functions.personalcenter.ui.PersonalActivity;
import com.talriza.app.mstarchelper2.functions.service.BleService;
import com.talriza.app.mstarchelper2.utils.BTUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;
import com.talriza.commonbase.communication.message.Compatable;
import com.talriza.commonbase.database.bean.UserInfo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.watch.Watch;

/** The personal centre as a user reaches it from home: the profile and the home address. */
@RunWith(RobolectricTestRunner.class)
// The address test first: AppLauncher keeps the services of a class's first start, whose context an
// earlier test's MainService would read the city sync flag from.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PersonalJobTest {

    private static final long WATCH_ID = 1513059282123L;
    private BackendServer backend;
    private Application app;

    @Before
    public void phone() throws Exception {
        backend = new BackendServer().start();
        app = RuntimeEnvironment.getApplication();
        AppLauncher.installWatchService(app);
        AppLauncher.preparePhone(app);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void profileIsSavedToTheBackendAndReadBack() throws Exception {
        PersonalActivity personal = personalCentre();
        click(personal.findViewById(R.id.ly_person_item_health));
        BindHealthInfoActivity info = next(app, BindHealthInfoActivity.class);

        // The name dialog asks for the field's focus from a timer thread 200 ms after it opens, and its
        // first layout here can take longer than that (BindJobTest waits past the timer): the name is
        // typed and confirmed before then, the dialog gone by the time the timer runs.
        info.findViewById(R.id.rly_info_item1).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edt_name)).setText("小明");
        click(name.findViewById(R.id.bt_health_dia_ok));
        // 女 picked, then the sex dialog opened again and confirmed unchanged: 女 stays.
        click(info.findViewById(R.id.rly_info_item2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rb_woman));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_health_dia_ok));
        click(info.findViewById(R.id.rly_info_item2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_health_dia_ok));
        assertEquals("女", text(info, R.id.tv_info_sex));
        pickOnWheel(info, R.id.rly_info_item4, 130);           // 50cm + 130
        pickOnWheel(info, R.id.rly_info_item5, 40);            // 25kg + 40
        click(info.findViewById(R.id.rly_info_item3));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));

        // The avatar: a photo from the camera, written to the file that the app's FileProvider
        // hands it, then cropped by the crop tool chosen from the phone's chooser.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(info.findViewById(R.id.iv_item_touxiang));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_camera));
        ShadowActivity.IntentForResult shot = shadowOf(info).getNextStartedActivityForResult();
        Uri photo = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.talriza.app.mstarchelper2.fileprovider/header/save.jpg", photo.toString());
        shadowOf(info).receiveResult(shot.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        Intent cropping = crop.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.android.camera.action.CROP", cropping.getAction());
        assertEquals(photo, cropping.getData());
        Bitmap face = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", face));

        click(info.topTitleLayout.getTitleIvRight());
        settle();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        PersonalActivity back = next(app, PersonalActivity.class);
        assertEquals("小明", text(back, R.id.tv_personal_item_nickname));

        // A new login reads the profile back from the backend.
        Map<String, String> form = new HashMap<>();
        form.put("shouji", "13700000020");
        form.put("mima", "secret1");
        LoginBean.YonghuBean stored = RetroFactory.getJsonService().login(form).execute().body().getData().getYonghu();
        assertEquals("小明", stored.getNicheng());
        assertEquals(180, stored.getShengao());
        assertEquals(65, stored.getTizhong());
        assertEquals("1988.01.01", stored.getShengri());
        assertTrue(stored.getTouxiang(), stored.getTouxiang().startsWith("upload/avatar/"));
    }

    @Test
    public void addressFromTheSortedListsOrTheLocatedCityIsSavedAndReadBack() throws Exception {
        // Home's location for the weather: a failed fix saves nothing (no loading over home), a real
        // one is saved as the located position, which is neither the home nor the work address.
        HomeActivity home = home(app, backend, "13700000020");
        Dialog before = ShadowDialog.getLatestDialog();
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CELL);
        locationListener(LocationUtils.getInstance()).onLocationChanged(failed);
        assertSame(before, ShadowDialog.getLatestDialog());
        AMapLocation weather = new AMapLocation("lbs");
        weather.setProvince("上海市");
        weather.setCity("上海市");
        locationListener(LocationUtils.getInstance()).onLocationChanged(weather);
        settle();
        click(home.findViewById(R.id.ly_home_side_top));
        PersonalActivity personal = next(app, PersonalActivity.class);
        settle();
        click(personal.findViewById(R.id.ly_person_item_home));
        ProvinceActivity provinces = next(app, ProvinceActivity.class);
        ListView list = provinces.findViewById(R.id.country_lvcountry);
        String last = "A";
        for (int i = 0; i < list.getCount(); i++) {
            String letter = ((SortModel) list.getItemAtPosition(i)).getSortLetters();
            assertTrue(last + " before " + letter, last.compareTo(letter) <= 0);
            last = letter;
        }
        assertEquals(34, list.getCount());

        // A-Z bar: touching F jumps to the first province under F.
        View bar = provinces.findViewById(R.id.sidrbar);
        float y = bar.getHeight() * 5.5f / 27;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        int fujian = list.getSelectedItemPosition();
        assertEquals("福建省", ((SortModel) list.getItemAtPosition(fujian)).getName());

        list.performItemClick(null, fujian, fujian);
        CityActivity cities = next(app, CityActivity.class);
        ListView cityList = cities.findViewById(R.id.lv_address_data);
        click(cityList.getAdapter().getView(0, null, cityList).findViewById(R.id.ly_add_item));
        AreaActivity areas = next(app, AreaActivity.class);
        ListView areaList = areas.findViewById(R.id.lv_address_data);
        click(areaList.getAdapter().getView(0, null, areaList).findViewById(R.id.ly_add_item));
        SetAddressActivity chosen = next(app, SetAddressActivity.class);
        assertEquals("福建省福州市鼓楼区", text(chosen, R.id.tv_address_detail));
        // Typed text alone has no coordinates: saving is refused until a place is chosen.
        ((EditText) chosen.findViewById(R.id.edt_detail_address)).setText("五一路");
        // Typing searches AMap's input tips, which the jar asks of restapi.amap.com over HTTPS only:
        // no stand-in here can answer that, so the search fails and the screen says so.
        waitFor(() -> "匹配失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) chosen.findViewById(R.id.lv_address_data)).getCount());
        click(chosen.topTitleLayout.getTitleIvRight());
        assertEquals("请填写并选择地址详情", ShadowToast.getTextOfLatestToast());

        // The located place, offered above the list, once the phone has a fix.
        ProvinceActivity located = Robolectric.buildActivity(ProvinceActivity.class).setup().get();
        View here = located.findViewById(R.id.tv_curr_location);
        assertFalse(here.isClickable());
        AMapLocation fix = new AMapLocation("lbs");
        fix.setProvince("浙江省");
        fix.setCity("杭州市");
        fix.setDistrict("西湖区");
        fix.setAddress("浙江省杭州市西湖区文三路90号");
        fix.setLatitude(30.28);
        fix.setLongitude(120.13);
        locationListener(LocationUtil.getInstance()).onLocationChanged(fix);
        assertEquals("浙江省杭州市西湖区文三路90号", text(located, R.id.tv_curr_location));
        click(here);
        SetAddressActivity set = next(app, SetAddressActivity.class);
        assertEquals("文三路90号", text(set, R.id.edt_detail_address));
        click(set.topTitleLayout.getTitleIvRight());
        settle();

        PersonalActivity shown = next(app, PersonalActivity.class);
        settle();
        assertEquals("浙江省杭州市西湖区文三路90号", text(shown, R.id.tv_home_detail));
        assertEquals("未设置", text(shown, R.id.tv_work_detail));
        assertEquals("杭州市", PersonalActivity.city);

        // No watch was linked at the save; once the user's watch links (as BindActivity links it),
        // the user info that it is sent carries the saved city.
        Watch watch = new Watch(WATCH_ID);
        AppLauncher.offerWatch(watch);
        BTUtils.getInstance().connectBT(shown, String.valueOf(WATCH_ID), "");
        Robolectric.buildService(BleService.class).create().startCommand(0, 1);
        short userInfo = Compatable.getDataType(UserInfo.class).getType();
        waitFor(() -> watch.getReceived().stream().anyMatch(m -> m.type == userInfo));
        assertTrue(watch.getReceived().stream().anyMatch(m -> m.type == userInfo && m.json.contains("杭州市")));
    }

    /**
     * The listener that the phone's location service answers, as ProvinceActivity's or home's util
     * started it. With the app's options (one fix, high accuracy) AMap's client answers from cells and
     * Wi-Fi, which it sends encrypted over HTTPS to AMap's own servers; a GPS fix from the
     * LocationManager is not what it reports, so the fix is handed to this listener as the client would.
     */
    private static AMapLocationListener locationListener(LocationUtil util) throws Exception {
        Field f = LocationUtil.class.getDeclaredField("locationListener");
        f.setAccessible(true);
        return (AMapLocationListener) f.get(util);
    }

    /** Runs the main looper until another thread's answer is there (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void pickOnWheel(Activity screen, int row, int index) {
        click(screen.findViewById(row));
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wheelview_health_dia_content)).setSeletion(index);
        shadowOf(Looper.getMainLooper()).idle();
        click(wheel.findViewById(R.id.bt_health_dia_ok));
    }

    private PersonalActivity personalCentre() throws Exception {
        HomeActivity home = home(app, backend, "13700000020");
        click(home.findViewById(R.id.ly_home_side_top));
        PersonalActivity personal = next(app, PersonalActivity.class);
        settle();
        return personal;
    }

    /** Registers an account, leaves the stored login behind and starts the app; returns home. */
    public static HomeActivity home(Application app, BackendServer backend, String phone) throws Exception {
        String token = AccountJobTest.account(backend, phone, "secret1");
        AccountJobTest.storeLogin(app, token, "secret1");
        HomeActivity home = null;
        for (Activity screen : AppLauncher.launch(app)) {
            if (screen instanceof HomeActivity) home = (HomeActivity) screen;
        }
        assertNotNull("home not reached", home);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened is behind us
        }
        return home;
    }

    /** Starts the screen that the last tap opened. */
    public static <T extends Activity> T next(Application app, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Lets the backend's answers, which come on other threads, reach the main looper. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes one tap a frame). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root that shows this text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
