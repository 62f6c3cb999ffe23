package com.talriza.app.mstarchelper2.functions.mpay;

import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.clearOfScrollbar;
import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.click;
import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.markPaid;
import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.sendAsOtherApp;
import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.settle;
import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.startNext;
import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.text;
import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import com.talriza.app.mstarchelper2.AppLauncher;
import com.talriza.app.mstarchelper2.Manifest;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest;
import com.talriza.app.mstarchelper2.functions.mpay.bankcard.AuthCodeActivity;
import com.talriza.app.mstarchelper2.functions.mpay.fragment.QueryFragment;
import com.talriza.app.mstarchelper2.functions.mpay.bankcard.BankCardListActivity;
import com.talriza.app.mstarchelper2.functions.mpay.bankcard.BankWebActivity;
import com.talriza.app.mstarchelper2.functions.mpay.bankcard.DetailsOfBankCardActivity;
import com.talriza.app.mstarchelper2.functions.mpay.bankcard.PlusBankCardActivity;
import com.talriza.app.mstarchelper2.functions.mpay.bankcard.PrintBankCardActivity;
import com.talriza.app.mstarchelper2.functions.mpay.bankcard.SuccessOfCardActivity;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** The jobs from home's "M 支付": bus cards on the watch (unpaid) and bank cards. */
@RunWith(RobolectricTestRunner.class)
public class MpayJobTest {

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
    public void openBusCardThroughItsCitiesEndsUnpaid() throws Exception {
        CardManagerActivity manager = cardManager();
        ListView cards = manager.findViewById(R.id.lv_cards);
        settle(() -> cards.getAdapter().getCount() == 4);   // the header and the backend's three cards
        View nationwide = cards.getAdapter().getView(3, null, cards);
        nationwide.findViewById(R.id.iv_opencard_bt).performClick();

        Activity cities = startNext(app, CheckCityActivity.class);
        ListView list = cities.findViewById(R.id.lv_check_city);
        assertTrue(list.getAdapter().getCount() > 0);
        click(cities, R.id.btn_check_city_open);

        Activity open = startNext(app, RechargeOpenActivity.class);
        assertEquals("开卡费：30元", text(open, R.id.tv_fee));
        clearOfScrollbar(open.findViewById(R.id.tv_recharge_amount));
        ((CheckBox) open.findViewById(R.id.ck_agree)).setChecked(false);
        click(open, R.id.lv_recharge_bt);
        assertEquals("请阅读并同意《用户服务协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) open.findViewById(R.id.ck_agree)).setChecked(true);
        click(open, R.id.rb_hundrand);
        click(open, R.id.lv_recharge_bt);

        Activity detail = startNext(app, RechargeDetailActivity.class);
        assertEquals("￥100", text(detail, R.id.tv_detail_amount));
        click(detail, R.id.tv_ali);
        click(detail, R.id.ly_recharge_ok_bt);
        settle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        Thread.sleep(500);
        settle(() -> true);
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), String.valueOf(started.getComponent()).contains("CardManagerActivity"));
        }

        // Paying by the third way, confirmed twice: the app's own pay result is reported once; another app's, or one after closing, not at all.
        ShadowToast.reset();
        click(detail, R.id.tv_weixin);
        click(detail, R.id.ly_recharge_ok_bt);
        click(detail, R.id.ly_recharge_ok_bt);
        settle(() -> ShadowToast.shownToastCount() == 2);
        ShadowToast.reset();
        Intent result = new Intent("com.talriza.app.mstarchelper2.functions.communication.wxpay");
        app.sendBroadcast(result, Manifest.permission.PAY_RESULT);
        sendAsOtherApp(app, result);
        settle(() -> ShadowToast.showedToast("订单未支付"));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(detail);
        app.sendBroadcast(result, Manifest.permission.PAY_RESULT);
        settle(() -> true);
        Thread.sleep(500);
        settle(() -> true);
        assertEquals(1, ShadowToast.shownToastCount());

        // Opened with no order (as after the process was recreated): confirming does nothing.
        RechargeDetailActivity.order = null;
        Activity bare = Robolectric.buildActivity(RechargeDetailActivity.class).setup().get();
        click(bare, R.id.tv_weixin);
        click(bare, R.id.ly_recharge_ok_bt);
    }

    @Test
    public void openedBusCardShowsItsRecordsAndRechargesUnpaid() throws Exception {
        // Records: the recharge segment lists the paid orders ten a page, the next page once scrolled to
        // the end; the swipe segment nothing; the balance waits for the watch, asked over BLE (not linked in this test).
        Activity records = metroRecords(app, CommunicationJobTest.home(app, backend), backend, 11);
        ListView recharges = records.findViewById(R.id.lv_query_list);
        settle(() -> recharges.getAdapter().getCount() == 10);
        assertTrue(((TextView) recharges.getAdapter().getView(0, null, recharges).findViewById(R.id.tv_record)).getText().toString().contains("金额 ￥100"));
        java.lang.reflect.Field scroll = AbsListView.class.getDeclaredField("mOnScrollListener");
        scroll.setAccessible(true);
        AbsListView.OnScrollListener end = (AbsListView.OnScrollListener) scroll.get(recharges);
        end.onScroll(recharges, 0, 10, 10);
        end.onScrollStateChanged(recharges, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle(() -> recharges.getAdapter().getCount() == 11);
        assertEquals(View.VISIBLE, records.findViewById(R.id.hudMain).getVisibility());
        ((ViewGroup) records.findViewById(R.id.tl_query)).getChildAt(1).performClick();
        settle(() -> swipes(records) != null);
        assertEquals(0, swipes(records).getAdapter().getCount());

        // Recharge from the records screen: 20 yuan, paid with Alipay: unpaid.
        click(records, R.id.lv_recharge_bt);
        Activity recharge = startNext(app, RechargeOpenActivity.class);
        click(recharge, R.id.rb_twenty);
        ((CheckBox) recharge.findViewById(R.id.ck_agree)).setChecked(true);
        click(recharge, R.id.lv_recharge_bt);
        Activity detail = startNext(app, RechargeDetailActivity.class);
        assertEquals("￥20", text(detail, R.id.tv_detail_amount));
        click(detail, R.id.tv_ali);
        click(detail, R.id.ly_recharge_ok_bt);
        settle(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
    }

    @Test
    public void addBankCardByNumberSeeItOpenItsSiteAndRemoveIt() throws Exception {
        CardManagerActivity manager = bankTab(cardManager());
        click(manager, R.id.plus_bank_card);
        Activity banks = startNext(app, BankCardListActivity.class);
        ListView bankList = banks.findViewById(R.id.mListView);
        settle(() -> bankList.getAdapter() != null && bankList.getAdapter().getCount() == 3);
        click(banks, R.id.btnNext);

        // The number: empty and unknown are refused; from a photo there is no OCR service here.
        Activity print = startNext(app, PrintBankCardActivity.class);
        click(print, R.id.ivPhone);
        assertEquals("token还未成功获取", ShadowToast.getTextOfLatestToast());
        click(print, R.id.btnNext);
        assertEquals("银行卡不能为空", ShadowToast.getTextOfLatestToast());
        type(print, R.id.etBankCard, "1234567");
        click(print, R.id.btnNext);
        settle(() -> "无法识别该银行卡".equals(ShadowToast.getTextOfLatestToast()));
        // Construction Bank takes no credit cards: its credit card is refused, its debit card goes on as a savings card.
        type(print, R.id.etBankCard, "4367281234567890");
        click(print, R.id.btnNext);
        settle(() -> {
            TextView refusal = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
            return refusal != null && refusal.getText().toString().startsWith("暂不支持此银行卡");
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        type(print, R.id.etBankCard, "4367421234567890");
        click(print, R.id.btnNext);
        assertEquals("Construction Bank（储蓄卡）", text(startNext(app, PlusBankCardActivity.class), R.id.tvBankName));
        type(print, R.id.etBankCard, "6229091234567890");
        assertEquals("6229 0912 3456 7890", text(print, R.id.etBankCard));
        click(print, R.id.btnNext);

        // The holder, the expiry from the time picker, the agreement; then the SMS code step.
        Activity plus = startNext(app, PlusBankCardActivity.class);
        assertNull(((AppCompatActivity) plus).getSupportActionBar());   // its layout draws its own title row
        assertEquals("Industrial Bank（信用卡）", text(plus, R.id.tvBankName));
        type(plus, R.id.etName, "Li Lei");
        type(plus, R.id.etPhone, "13700000018");
        type(plus, R.id.etMima, "123");
        click(plus, R.id.etTime);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_picker_sure).performClick();
        assertTrue(text(plus, R.id.etTime).matches("\\d\\d/\\d\\d"));
        assertFalse(plus.findViewById(R.id.btnNext).isEnabled());
        ((CheckBox) plus.findViewById(R.id.cbSelecet)).setChecked(true);
        assertTrue(plus.findViewById(R.id.btnNext).isEnabled());
        click(plus, R.id.btnNext);
        Activity code = startNext(app, AuthCodeActivity.class);
        click(code, R.id.btnCode);
        assertFalse(code.findViewById(R.id.btnCode).isEnabled());
        type(code, R.id.etCode, "123456");
        click(code, R.id.btnNext);
        click(startNext(app, SuccessOfCardActivity.class), R.id.btn_success_of_card);

        // Back in the card manager: the card, its details, the bank's site, and its removal.
        manager = bankTab(startNext(app, CardManagerActivity.class));
        ListView cards = manager.findViewById(R.id.mListView);
        settle(() -> cards.getVisibility() == View.VISIBLE && cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        assertEquals("6229 **** **** **** 7890", ((TextView) cards.getAdapter().getView(0, null, cards).findViewById(R.id.tvCard)).getText().toString());
        cards.performItemClick(null, 0, 0);
        Activity details = startNext(app, DetailsOfBankCardActivity.class);
        settle(() -> "Industrial Bank".equals(text(details, R.id.tvName)));
        assertEquals("****7890", text(details, R.id.tvShiTi));
        click(details, R.id.rlWangZhan);
        assertEquals("http://portal.example/bank/ib", startNext(app, BankWebActivity.class).getIntent().getStringExtra("url"));
        click(details, R.id.btnRemove);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        settle(details::isFinishing);
        assertEquals("0", RetroFactory.getJsonService().getBankCardList(tokenForm()).execute().body().getDatas().size() + "");
    }

    /**
     * Orders of the metro card (type 2), 100 yuan each and (only here, among the tests) marked paid;
     * then, from home's card manager, that card's records screen.
     */
    static Activity metroRecords(Application app, HomeActivity home, BackendServer backend, int orders) throws Exception {
        Map<String, String> order = tokenForm();
        order.put("cardType", "2");
        order.put("chargeAmount", "100");
        for (int i = 0; i < orders; i++) assertTrue(RetroFactory.getJsonService().generateOrder(order).execute().body().getIsOk());
        markPaid(backend);

        CardManagerActivity manager = cardManager(app, home);
        ListView cards = manager.findViewById(R.id.lv_cards);
        settle(() -> cards.getAdapter().getCount() == 4);
        View metro = cards.getAdapter().getView(2, null, cards);
        metro.findViewById(R.id.iv_left_bt).performClick();
        return startNext(app, RechargeRecordsActivity.class);
    }

    /** The records screen's second segment (swipes), once it shows instead of the first. */
    private static ListView swipes(Activity records) {
        List<Fragment> segments = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) records).getSupportFragmentManager().getFragments()) {
            if (f instanceof QueryFragment) segments.add(f);
        }
        if (segments.size() != 2 || !segments.get(0).isHidden() || segments.get(1).isHidden()) return null;
        return segments.get(1).getView().findViewById(R.id.lv_query_list);
    }

    private static CardManagerActivity bankTab(CardManagerActivity manager) throws Exception {
        ((ViewGroup) manager.findViewById(R.id.tl_card_query)).getChildAt(1).performClick();
        settle(() -> manager.findViewById(R.id.plus_bank_card) != null);
        return manager;
    }

    private static Map<String, String> tokenForm() {
        Map<String, String> form = new HashMap<>();
        form.put("token", TalrizaApp.getToken());
        return form;
    }

    /** Home's "M 支付" item opens the card manager, its first tab the bus cards from the backend. */
    private CardManagerActivity cardManager() throws Exception {
        return cardManager(app, CommunicationJobTest.home(app, backend));
    }

    private static CardManagerActivity cardManager(Application app, HomeActivity home) throws Exception {
        GridView grid = home.findViewById(R.id.gv_fun);
        View item = grid.getAdapter().getView(7, null, grid);
        assertEquals("M\t支付", ((TextView) item.findViewById(R.id.tv_fun_name)).getText().toString());
        item.findViewById(R.id.ly_fun_item).performClick();
        return startNext(app, CardManagerActivity.class);
    }
}
