package com.talriza.app.mstarchelper2.functions.mpay;

import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.click;
import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.home;
import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.settle;
import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.startNext;
import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.text;
import static com.talriza.app.mstarchelper2.functions.communication.activity.CommunicationJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.AppLauncher;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** Issue 19's jobs from home's "M 支付": bus cards on the watch (unpaid) and bank cards. */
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
    }

    /** Home's "M 支付" item opens the card manager, its first tab the bus cards from the backend. */
    private CardManagerActivity cardManager() throws Exception {
        HomeActivity home = home(app, backend);
        GridView grid = home.findViewById(R.id.gv_fun);
        View item = grid.getAdapter().getView(7, null, grid);
        assertEquals("M\t支付", ((TextView) item.findViewById(R.id.tv_fun_name)).getText().toString());
        item.findViewById(R.id.ly_fun_item).performClick();
        return startNext(app, CardManagerActivity.class);
    }
}
