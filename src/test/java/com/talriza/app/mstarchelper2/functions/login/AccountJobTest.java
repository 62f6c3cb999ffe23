package com.talriza.app.mstarchelper2.functions.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.AppLauncher;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.functions.bind.ui.BindHealthInfoActivity;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;
import com.talriza.app.mstarchelper2.utils.UtilEncryptionDecryption;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** Account jobs from the launcher: register, log in, log out, recover a password, the guide. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    public static final String PHONE = "13700000002";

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

    /** Idles the main looper until the condition holds (the backend answers on other threads). */
    public static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("not reached; last toast: " + toast());
    }

    /** Starts the screen that the last click opened, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The launcher's start after the guide was seen: the login screen. */
    public static LoginActivity loginScreen(Application app) throws Exception {
        PreferencesUtil.getInstance(app, "first_share").put("IS_FIRST", false);
        List<Activity> open = AppLauncher.launch(app);
        return (LoginActivity) open.get(open.size() - 1);
    }

    /** Registers through the register screen that the login screen opens; returns the login screen it ends on. */
    public static LoginActivity register(BackendServer backend, LoginActivity login, String phone, String pwd) throws Exception {
        click(login, R.id.tvregister);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.edphone, phone);
        type(register, R.id.edpass, pwd);
        type(register, R.id.edpasss, pwd);
        click(register, R.id.tvgetCode);
        until(() -> !register.findViewById(R.id.tvgetCode).isEnabled());
        type(register, R.id.edcode, backend.smsCodeFor(phone));
        click(register, R.id.tvregister);
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("注册成功！", toast());
        return next(LoginActivity.class);
    }

    public static void logIn(LoginActivity login, String phone, String pwd) {
        type(login, R.id.edname, phone);
        type(login, R.id.edpass, pwd);
        click(login, R.id.rllogin);
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        LoginActivity login = register(backend, loginScreen(app), PHONE, "secret1");

        logIn(login, PHONE, "wrong12");
        until(() -> "用户名或密码错误".equals(toast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        logIn(login, PHONE, "secret1");
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        next(BindHealthInfoActivity.class);
        PreferencesUtil stored = PreferencesUtil.getInstance(app, "public_share");
        assertTrue(stored.get("AUTO_LOGIN", false));
        assertEquals("secret1", new UtilEncryptionDecryption().decrypt(stored.get("LOGIN_PWD")));
    }

    @Test
    public void registerChecksNumberAndCodeAndCountsDownTheResend() throws Exception {
        click(loginScreen(app), R.id.tvregister);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.edpass, "secret1");
        type(register, R.id.edpasss, "secret1");
        click(register, R.id.tvregister);
        assertEquals("请填写手机号码", toast());
        type(register, R.id.edphone, "1370000");
        click(register, R.id.tvgetCode);
        assertEquals("请填写正确的手机号码", toast());

        type(register, R.id.edphone, PHONE);
        click(register, R.id.tvgetCode);
        until(() -> backend.smsCodeFor(PHONE) != null && "验证码已发送".equals(toast()));
        TextView resend = register.findViewById(R.id.tvgetCode);
        assertFalse(resend.isEnabled());
        assertTrue(resend.getText().toString().endsWith("秒后重发"));

        type(register, R.id.edcode, "000000".equals(backend.smsCodeFor(PHONE)) ? "111111" : "000000");
        click(register, R.id.tvregister);
        until(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        assertEquals("重新获取", resend.getText().toString());
    }
}
