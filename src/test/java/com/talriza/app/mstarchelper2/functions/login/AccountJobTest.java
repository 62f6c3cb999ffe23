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
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.personalcenter.ui.PersonalActivity;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;
import com.talriza.app.mstarchelper2.utils.UtilEncryptionDecryption;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetrofitService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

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

    /** An account made at the backend as the app's own calls make it; returns its login token. */
    public static String account(BackendServer backend, String phone, String pwd) throws Exception {
        RetrofitService api = RetroFactory.getJsonService();
        Map<String, String> form = new HashMap<>();
        form.put("shouji", phone);
        form.put("type", "reg");
        api.smsCode(form).execute();
        form.put("mima", pwd);
        form.put("yanzhengma", backend.smsCodeFor(phone));
        api.register(form).execute();
        return api.login(form).execute().body().getData().getToken();
    }

    /** What a login leaves on the phone (see LoginActivity), for the next start. */
    public static void storeLogin(Application app, String token, String pwd) throws Exception {
        PreferencesUtil stored = PreferencesUtil.getInstance(app, "public_share");
        stored.put("AUTO_LOGIN", true);
        stored.put("LOGIN_TOKEN", token);
        stored.put("LOGIN_PWD", new UtilEncryptionDecryption().encrypt(pwd));
        PreferencesUtil.getInstance(app, "first_share").put("IS_FIRST", false);
    }

    static Activity top(List<Activity> open) {
        return open.get(open.size() - 1);
    }

    /** Home among the screens open after a start (the update notice may open over it). */
    public static HomeActivity home(List<Activity> open) {
        for (Activity screen : open) {
            if (screen instanceof HomeActivity) return (HomeActivity) screen;
        }
        throw new AssertionError("no home in " + open);
    }

    @Test
    public void recoverAPasswordWithAnSmsCode() throws Exception {
        account(backend, PHONE, "secret1");
        LoginActivity login = loginScreen(app);
        click(login, R.id.tvfindPsd);
        FindPsdActivity find = next(FindPsdActivity.class);
        type(find, R.id.edphone, "2370000000");
        click(find, R.id.tvgetCode);
        assertEquals("请填写正确的手机号码", toast());

        type(find, R.id.edphone, PHONE);
        click(find, R.id.tvgetCode);
        until(() -> !find.findViewById(R.id.tvgetCode).isEnabled());
        type(find, R.id.edpass, "newpass2");
        type(find, R.id.edpasss, "newpass2");
        type(find, R.id.edcode, "000000".equals(backend.smsCodeFor(PHONE)) ? "111111" : "000000");
        click(find, R.id.tv_save);
        until(() -> "验证码错误".equals(toast()));
        type(find, R.id.edcode, backend.smsCodeFor(PHONE));
        click(find, R.id.tv_save);
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("密码修改成功", toast());

        login = next(LoginActivity.class);
        logIn(login, PHONE, "secret1");
        until(() -> "用户名或密码错误".equals(toast()));
        logIn(login, PHONE, "newpass2");
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        next(BindHealthInfoActivity.class);
    }

    @Test
    public void theGuideShowsOnceThenNeverAgain() throws Exception {
        Activity guide = top(AppLauncher.launch(app));
        assertEquals(NaviActivity.class, guide.getClass());
        click(guide, R.id.btn_welcome);
        next(LoginActivity.class);

        assertEquals(LoginActivity.class, top(AppLauncher.launch(app)).getClass());
    }

    @Test
    public void logOutFromThePersonalCentreThenTheNextStartAsksForLogin() throws Exception {
        storeLogin(app, account(backend, PHONE, "secret1"), "secret1");
        HomeActivity home = home(AppLauncher.launch(app));
        click(home, R.id.ly_home_side_top);
        PersonalActivity personal = next(PersonalActivity.class);
        personal.topTitleLayout.getTitleIvRight().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        next(LoginActivity.class);
        assertFalse(PreferencesUtil.getInstance(app, "public_share").get("AUTO_LOGIN", false));

        assertEquals(LoginActivity.class, top(AppLauncher.launch(app)).getClass());
    }
}
