package com.talriza.app.mstarchelper2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.login.AccountJobTest;
import com.talriza.app.mstarchelper2.functions.login.LoginActivity;
import com.talriza.app.mstarchelper2.functions.login.NaviActivity;
import com.talriza.app.mstarchelper2.functions.login.WelcomeActivity;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** The app's start as the launcher runs it: the guide on a fresh install, home after a stored login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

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
    public void freshInstallShowsTheGuideOnceThenLogin() throws Exception {
        List<Activity> open = AppLauncher.launch(app);
        Activity guide = open.get(open.size() - 1);
        assertEquals(NaviActivity.class, guide.getClass());

        guide.findViewById(R.id.btn_welcome).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferencesUtil.getInstance(app, "first_share").get("IS_FIRST", true));
    }

    @Test
    public void storedLoginLogsInAgainAndOpensHome() throws Exception {
        String token = AccountJobTest.account(backend, "13700000001", "secret1");

        // What LoginActivity leaves behind after a login, and the guide after its one showing.
        AccountJobTest.storeLogin(app, token, "secret1");

        // Each start logs in again with what was stored: three in a row reach home.
        for (int start = 0; start < 3; start++) {
            List<Class<?>> open = new ArrayList<>();
            for (Activity screen : AppLauncher.launch(app)) open.add(screen.getClass());
            assertTrue(open.toString(), open.contains(HomeActivity.class));
            assertFalse(open.toString(), open.contains(WelcomeActivity.class));
        }
    }
}
