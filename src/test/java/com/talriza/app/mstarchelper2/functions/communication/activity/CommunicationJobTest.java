package com.talriza.app.mstarchelper2.functions.communication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import com.talriza.app.mstarchelper2.AppLauncher;
import com.talriza.app.mstarchelper2.Manifest;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.login.AccountJobTest;
import com.talriza.app.mstarchelper2.utils.IMEIUtil;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetrofitService;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** The jobs from home: open a SIM card (unpaid), the phone recharge and the account of an opened card. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationJobTest {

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
    public void openCardFromHomeEndsUnpaid() throws Exception {
        OpenCardActivity openCard = (OpenCardActivity) communicationService(home());
        assertEquals(OpenCardActivity.class, openCard.getClass());
        clearOfScrollbar(openCard.findViewById(R.id.iv_opencard_tishi));
        TextView number = openCard.findViewById(R.id.tv_opencard_phonenumber);
        EditText iccid = openCard.findViewById(R.id.et_opencard_iccid);
        settle(() -> iccid.length() > 0);
        assertEquals("8986860000000000018", iccid.getText().toString());

        // No number yet: the next step is refused.
        click(openCard, R.id.btn_kaika_next);
        assertEquals("您还未选择手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        openCard.onActivityResult(2001, Activity.RESULT_CANCELED, null);   // back from the picker: no number
        assertEquals("尚未选择号码", number.getText().toString());

        // Pick a number on the second page (pull to refresh), the second plan and the 50 yuan tag.
        click(openCard, R.id.ll_kaika_xuanhao);
        Intent toPick = startedForResult(openCard, PickNumberActivity.class.getName());
        PickNumberActivity pick = Robolectric.buildActivity(PickNumberActivity.class, toPick).setup().get();
        GridView numbers = pick.findViewById(R.id.gv_picknumber);
        settle(() -> numbers.getAdapter() != null && numbers.getAdapter().getCount() == 10);
        pick.onFooterRefresh(pick.findViewById(R.id.pv_picknumber));
        settle(() -> numbers.getAdapter().getCount() == 4);
        numbers.performItemClick(null, 1, 1);
        pick.topTitleLayout.getTitleIvRight().performClick();
        assertTrue(pick.isFinishing());
        openCard.onActivityResult(2001, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("17000010012", number.getText().toString());
        click(openCard, R.id.ll_opencarditemb_bg);
        ((GridView) openCard.findViewById(R.id.gv_opencard)).performItemClick(null, 2, 2);
        iccid.setText("");
        click(openCard, R.id.btn_kaika_next);
        assertEquals("您还未输入ICCID", ShadowToast.getTextOfLatestToast());
        iccid.setText("8986860000000000018");
        click(openCard, R.id.btn_kaika_next);

        // The holder's details, the SMS code and the ID photos.
        OpenCardInFoActivity info = startNext(OpenCardInFoActivity.class);
        assertEquals("Standard 18：18；预存50元。", text(info, R.id.tv_opencardinfo_phonetaocan));
        click(info, R.id.btn_opencardinfo_tijiao);
        assertEquals("您尚未输入姓名", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_opencardinfo_name, "Li Lei");
        type(info, R.id.et_opencardinfo_custnum, "1101051949");
        type(info, R.id.et_opencardinfo_address, "1 Road");
        type(info, R.id.et_opencardinfo_custoffice, "City Police");
        ((TextView) info.findViewById(R.id.tv_opencardinfo_startday)).setText("2020-01-01");
        ((TextView) info.findViewById(R.id.tv_opencardinfo_endday)).setText("2040-01-01");
        type(info, R.id.et_opencardinfo_phonenumber, "13700000018");
        type(info, R.id.et_opencardinfo_imagecode, "a7k2");
        click(info, R.id.tv_opencardinfo_smscode);
        settle(() -> backend.smsCodeFor("13700000018") != null);
        type(info, R.id.et_opencardinfo_smscode, backend.smsCodeFor("13700000018"));
        click(info, R.id.btn_opencardinfo_tijiao);
        assertEquals("您尚未实名认证", ShadowToast.getTextOfLatestToast());

        click(info, R.id.ll_opencardinfo_shiming);
        Intent toRealName = startedForResult(info, RealNameActivity.class.getName());
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class, toRealName).setup().get();
        int[] photos = {R.id.iv_realname_shouchi, R.id.iv_realname_zhengmian, R.id.iv_realname_fanmian};
        for (int photo : photos) {
            click(realName, photo);
            ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(R.id.ll_actionsheet_content);
            sheet.getChildAt(0).performClick();
            startedForResult(realName, MediaStore.ACTION_IMAGE_CAPTURE);
            Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            realName.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        }
        click(realName, R.id.btn_realname_tijiao);
        info.onActivityResult(2002, shadowOf(realName).getResultCode(), shadowOf(realName).getResultIntent());
        assertEquals("已认证", text(info, R.id.tv_opencardinfo_shiming));

        // Submit: a malformed ID number comes back refused; then confirm the order and pay: unpaid, and it says so.
        click(info, R.id.btn_opencardinfo_tijiao);
        settle(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(info, R.id.et_opencardinfo_custnum, "11010519491231002X");
        click(info, R.id.btn_opencardinfo_tijiao);
        Activity confirm = startNext(ConfirmOrderActivity.class);
        assertEquals("17000010012", text(confirm, R.id.tv_confirmorder_phone));
        assertEquals("¥ 50.00元", text(confirm, R.id.tv_confirmorder_zhifu));
        click(confirm, R.id.btn_confirmorder_immediatepay);
        Activity pay = startNext(PayMentActivity.class);
        assertEquals("50.00", text(pay, R.id.tv_payment_jine));
        click(pay, R.id.btn_payment_confirmpay);
        settle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        // Another app's pay result is not heard; once the screen is closed, neither is the app's own.
        Intent result = new Intent("com.talriza.app.mstarchelper2.functions.communication.wxpay");
        sendAsOtherApp(app, result);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(pay);
        app.sendBroadcast(result, Manifest.permission.PAY_RESULT);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), String.valueOf(started.getComponent()).contains("PaySuccessActivity"));
        }
        assertFalse(ShadowToast.showedToast("订单未支付"));

        // Home again: the pending order opens the payment, not the review or the account.
        Activity again = communicationService(home);
        assertEquals(PayMentActivity.class, again.getClass());
        assertEquals("50", text(again, R.id.tv_payment_jine));
    }

    @Test
    public void openedCardShowsTheAccountAndRechargesUnpaid() throws Exception {
        home();
        // A card ordered for 13700000018's watch, and (only here, among the tests) its order marked paid.
        assertTrue(RetroFactory.getJsonService().getOrderInFo(holder("20")).execute().body().getIsOk());
        markPaid(backend);

        Activity person = communicationService(home);
        assertEquals(PersonalInFoActivity.class, person.getClass());
        assertEquals("17000010003", text(person, R.id.tv_personinfo_tel));
        settle(() -> person.findViewById(R.id.tv_account_syth) != null);
        assertEquals("0.00", text(person, R.id.tv_personinfo_yue));
        assertEquals("500MB", text(person, R.id.tv_account_sy));
        assertEquals("100分钟", text(person, R.id.tv_account_syth));

        // The recharge tab: no amount refused, then 50 yuan ordered and paid: unpaid.
        ((ViewGroup) person.findViewById(R.id.commontl_person)).getChildAt(1).performClick();
        settle(() -> person.findViewById(R.id.btn_phonerecharge_chongzhi) != null);
        click(person, R.id.btn_phonerecharge_chongzhi);
        assertEquals("您未选择充值金额", ShadowToast.getTextOfLatestToast());
        ((GridView) person.findViewById(R.id.gv_person_phone)).performItemClick(null, 2, 2);
        click(person, R.id.btn_phonerecharge_chongzhi);
        Activity cashier = startNext(CashierActivity.class);
        assertEquals("¥50", text(cashier, R.id.tv_cashier_amount));
        click(cashier, R.id.btn_cashier_pay);
        settle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
    }

    @Test
    public void leavingThePaidScreenEarlyOpensNothingLater() throws Exception {
        ActivityController<PaySuccessActivity> paid = Robolectric.buildActivity(PaySuccessActivity.class).setup();
        paid.get().topTitleLayout.getTitleIvReturn().performClick();
        paid.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), String.valueOf(started.getComponent()).contains("OpenCardReviewActivity"));
        }
    }

    @Test
    public void orderWithNothingPrepaidIsInReview() throws Exception {
        home();
        String orderId = reviewed("2040-01-01");

        Activity review = communicationService(home);
        assertEquals(OpenCardReviewActivity.class, review.getClass());
        settle(() -> "信息审核中".equals(text(review, R.id.tv_cardreview_info)));
        assertEquals(orderId, text(review, R.id.tv_cardreview_dingdan));
        assertEquals("17000010003", text(review, R.id.tv_cardreview_phone));
        assertEquals("Basic 8", text(review, R.id.tv_cardreview_taocan));
        assertEquals("¥0", text(review, R.id.tv_cardreview_jine));
    }

    @Test
    public void refusedReviewCancelsTheOrder() throws Exception {
        home();
        reviewed("2019-01-01");

        // Resubmitting opens the holder's form again, with nothing prepaid.
        Activity resubmit = communicationService(home);
        settle(() -> "信息审核失败".equals(text(resubmit, R.id.tv_cardreview_info)));
        click(resubmit, R.id.btn_cardreview_chongxin);
        assertEquals("Basic 8：8；暂不充值。", text(startNext(OpenCardInFoActivity.class), R.id.tv_opencardinfo_phonetaocan));

        // The review refuses an ID card out of date; the user cancels the order.
        Activity review = communicationService(home);
        settle(() -> "信息审核失败".equals(text(review, R.id.tv_cardreview_info)));
        assertEquals("身份证不在有效期内，请重新提交", text(review, R.id.tv_cardreview_shenghe));
        click(review, R.id.btn_cardreview_quxiao);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(review::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        // Home again: no order is left, so it offers to open a card.
        assertEquals(OpenCardActivity.class, communicationService(home).getClass());
    }

    /** An order with nothing prepaid, for an ID card valid until validTo, confirmed: it goes to the review. */
    private static String reviewed(String validTo) throws Exception {
        Map<String, RequestBody> order = holder("0");
        order.put("custCertificate2", RequestBody.create(MediaType.parse("text/plain"), validTo));
        String orderId = RetroFactory.getJsonService().getOrderInFo(order).execute().body().getData().getOrderid();
        Map<String, String> confirm = new HashMap<>();
        confirm.put("token", TalrizaApp.getToken());
        confirm.put("orderId", orderId);
        assertTrue(RetroFactory.getJsonService().getZhiFuOrderNoMoney(confirm).execute().body().getIsOk());
        return orderId;
    }

    /** The holder's details as OpenCardInFoActivity posts them, for the number 17000010003 on plan 101. */
    private static Map<String, RequestBody> holder(String prepaid) {
        Map<String, RequestBody> order = new HashMap<>();
        String[][] fields = {{"token", TalrizaApp.getToken()}, {"tel", "17000010003"}, {"iccid", "8986860000000000018"}, {"packageId", "101"},
                {"custName", "Li Lei"}, {"custNum", "11010519491231002X"}, {"custAddress", "1 Road"}, {"contactTel", "13700000018"},
                {"custCertificate1", "2020-01-01"}, {"custCertificate2", "2040-01-01"},
                {"yuChongZhi", prepaid}};
        for (String[] field : fields) order.put(field[0], RequestBody.create(MediaType.parse("text/plain"), field[1]));
        return order;
    }

    /** The payment stand-in's state set by the test alone: the user's orders are paid. */
    @SuppressWarnings("unchecked")
    public static void markPaid(BackendServer backend) throws Exception {
        java.lang.reflect.Field users = BackendServer.class.getDeclaredField("users");
        users.setAccessible(true);
        Object user = ((Map<String, ?>) users.get(backend)).get("13700000001");
        java.lang.reflect.Field orders = user.getClass().getDeclaredField("orders");
        orders.setAccessible(true);
        for (JsonObject o : ((Map<String, JsonObject>) orders.get(user)).values()) o.addProperty("state", "paid");
    }

    // ---------------------------------------------------------------- shared steps

    private HomeActivity home;

    private HomeActivity home() throws Exception {
        return home = home(app, backend);
    }

    /** A user with a bound watch whose login is stored, started as the launcher starts the app. */
    public static HomeActivity home(Application app, BackendServer backend) throws Exception {
        HomeActivity home = null;
        RetrofitService api = RetroFactory.getJsonService();
        String token = AccountJobTest.account(backend, "13700000001", "secret1");
        Map<String, String> watch = new HashMap<>();
        watch.put("token", token);
        watch.put("imei", "860000000000018");
        IMEIUtil.getInstance(app);
        IMEIUtil.setCTelephoneInfo();
        watch.put("uuid", IMEIUtil.getInstance(app).getImeiSIM1());
        api.bind(watch).execute();
        Map<String, RequestBody> info = new HashMap<>();
        info.put("token", RequestBody.create(MediaType.parse("text/plain"), token));
        info.put("name", RequestBody.create(MediaType.parse("text/plain"), "Li"));
        api.setUserInfo(info).execute();
        AccountJobTest.storeLogin(app, token, "secret1");
        for (Activity screen : AppLauncher.launch(app)) {
            if (screen instanceof HomeActivity) home = (HomeActivity) screen;
        }
        assertNotNull(home);
        return home;
    }

    /** Home's "通讯服务" item, then the screen it opens (for a phone with no card: after "立即开卡"). */
    private Activity communicationService(HomeActivity home) throws Exception {
        GridView grid = home.findViewById(R.id.gv_fun);
        View item = grid.getAdapter().getView(8, null, grid);
        assertEquals("通讯服务", ((TextView) item.findViewById(R.id.tv_fun_name)).getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        item.findViewById(R.id.ly_fun_item).performClick();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != before && dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_right) != null) {
                dialog.findViewById(R.id.tv_right).performClick();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("home opened nothing");
    }

    /** Sends the broadcast as another app would, without the pay result permission (taken from the app for the rest of the test). */
    public static void sendAsOtherApp(Application app, Intent intent) {
        Collections.replaceAll(Arrays.asList(shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions), Manifest.permission.PAY_RESULT, null);
        shadowOf(app).denyPermissions(Manifest.permission.PAY_RESULT);
        app.sendBroadcast(intent);
    }

    /** The last screen (by class name) or action that this screen started for a result. */
    private static Intent startedForResult(Activity screen, String target) {
        Intent last = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            Intent started = next.intent;
            if (target.equals(started.getAction()) || started.getComponent() != null && target.equals(started.getComponent().getClassName())) last = started;
        }
        assertNotNull(target, last);
        return last;
    }

    /** Starts the next screen that the app started (a camera or other outside intent is passed over). */
    private <T extends Activity> T startNext(Class<T> screen) throws Exception {
        return startNext(app, screen);
    }

    public static <T extends Activity> T startNext(Application app, Class<T> screen) throws Exception {
        Intent[] next = new Intent[1];
        settle(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** Runs the main looper until the backend's answers have come and the condition holds. */
    public static void settle(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** A tap; ButterKnife ignores a second tap until the main looper has run. */
    public static void click(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The view's right edge stands left of the vertical scrollbar that its ScrollView draws (inside its padding, unless outside). */
    public static void clearOfScrollbar(View view) {
        View scroll = view;
        while (!(scroll instanceof ScrollView)) scroll = (View) scroll.getParent();
        int[] at = new int[2], box = new int[2];
        view.getLocationInWindow(at);
        scroll.getLocationInWindow(box);
        int inside = scroll.getScrollBarStyle() < View.SCROLLBARS_OUTSIDE_OVERLAY ? scroll.getPaddingRight() : 0;
        assertTrue(at[0] + view.getWidth() <= box[0] + scroll.getWidth() - inside - scroll.getVerticalScrollbarWidth());
    }
}
