/*
 * Application object that starts the app's shared services and holds login state in static fields
 * for the rest of the app. onCreate sets up logging and crash reporting, opens the "public_share"
 * preferences, seeds the notification whitelist, rebinds the notification listener, starts xUtils,
 * push and the database, reads the device identifier into ALIAS and requests READ_PHONE_STATE.
 * setLoginBean copies the token, alias and watch type from a login result, and exitLogin clears
 * them along with the preferences. Static helpers such as isAutoLogin and exitLogin use fields set
 * in onCreate, so they must not run before it.
 */
package com.talriza.app.mstarchelper2.common;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.talriza.app.mstarchelper2.common.entity.CheckUpdate;
import com.talriza.app.mstarchelper2.common.entity.LoginBean;
import com.talriza.app.mstarchelper2.functions.login.util.BindUtil;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.data.WhiteList;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.NotifyService;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;
import com.talriza.commonbase.communication.IntelligentPush;
import com.talriza.commonbase.communication.jpush.JPush;
import com.talriza.commonbase.database.DatabaseWizard;
import com.talriza.commonbase.database.bean.DeviceAddress;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashSet;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.xutils.x;

public class TalrizaApp extends BaseApplication {
    private static TalrizaApp application;

    public static boolean isG6 = true;
    public static boolean isSetHome = true;
    public static String token = "";
    public static String ALIAS ;
    public static String seid = "";
    public static boolean needConnect;

    public static long start;

    Context context;
    private LoginBean loginBean;
    private final int singleCode = 101;

    /**
     * Defaults to "7"; setLoginBean replaces it with the logged-in device's type and falls back to
     * "7" when that type is empty.
     */
    public static String watchType = "7";//当前手表类型
    /**
     * Reads the "AUTO_LOGIN" flag, defaulting to false, and returns false when getAll() is null;
     * it needs normalPreferencesUtil, which is only set in onCreate.
     */
    public static boolean isAutoLogin() {
        if (normalPreferencesUtil.getAll() != null) {
            return normalPreferencesUtil.get("AUTO_LOGIN", false);
        } else
            return false;
    }
    public static String getToken() {
        return token;
    }



    public LoginBean getLoginBean() {
        return loginBean;
    }

    /**
     * With null only the token is emptied, so ALIAS and watchType keep their last values;
     * otherwise the token is also handed to JPush.
     */
    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
        if (loginBean == null) {
            token = "";
        } else {
            token = loginBean.getToken();
            // Appending "" turns the user id into its string form for use as the alias.
            ALIAS = loginBean.getYonghu().getUseryonghuid()+"";
            JPush.getInstance().setToken(token);
            watchType = loginBean.getShebei().getShebeileixing();
            if (TextUtils.isEmpty(watchType)){
                watchType="7";
            }
        }
        Logger.d("token%s",TextUtils.isEmpty(token) ? " empty" : " set");
        Logger.d("token="+(TextUtils.isEmpty(token) ? "empty" : "set"));
    }

    /**
     * Opened in onCreate on the "public_share" file; it is null until then.
     */
    private static PreferencesUtil normalPreferencesUtil;
    PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if(requestCode == singleCode) {
                Log.d("resulttt","101app回调成功");
                // ALIAS was already read in onCreate before this request finished; reading it
                // again once the permission is confirmed gives getIMEI a second chance now that
                // READ_PHONE_STATE is held.
                if (AndPermission.hasPermission(application, grantPermissions)){
                    Log.d("resulttt","101app回调成功已有权限");
                    ALIAS = BindUtil.getInstance().getIMEI(TalrizaApp.application);
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            if(requestCode == singleCode) {
                Log.d("resulttt","101回调失败");
                if (AndPermission.hasPermission(application, deniedPermissions)) {
                   Log.d("resulttt","101回调失败但是已有权限");
                }
            }
        }

    };

    private boolean isNotificationListenerServiceEnabled() {
        return NotificationManagerCompat.getEnabledListenerPackages(this)
                .contains(getPackageName());
    }

    /**
     * Disabling and then re-enabling NotifyService, in that order, makes the system drop and
     * rebind the notification listener, and the component ends up enabled; DONT_KILL_APP keeps the
     * running process alive through both changes.
     */
    public static void toggleNotificationListenerService(Context context) {
        ComponentName thisComponent = new ComponentName(context, NotifyService.class);

        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Launch time in milliseconds since the epoch.
        start = System.currentTimeMillis();
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag("resulttt")//为每个日志添加个标签 Easy to filter the effect
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        Logger.d("TalrizaApp--onCreate");
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // Must be set before the steps below, because the permission listener and getIMEI use
        // TalrizaApp.application.
        application = this;
        // Must come before setWhiteList, which reads the "has_set_wlist" flag from these
        // preferences.
        normalPreferencesUtil = PreferencesUtil.getInstance(this, "public_share");
        setWhiteList();
        toggleNotificationListenerService(this);
        initXutils();
        initBT();
        ALIAS = BindUtil.getInstance().getIMEI(TalrizaApp.application);
        // The result comes back to mPermissionListener, which only acts on request code 101.
        AndPermission.with(this)
                .requestCode(singleCode)
                .permission(Manifest.permission.READ_PHONE_STATE
                ).callback(mPermissionListener).start();
    }
    private void setWhiteList(){
        HashSet<String> whiteList = WhiteList.getInstance().getWhiteList();
        HashSet<String> defaultList = WhiteList.getInstance().getDefaultList();
        // The defaults are saved only when the stored list is null or empty and "has_set_wlist" is
        // false; if that flag is true, an empty list stays empty.
        if ((whiteList == null || whiteList.isEmpty())&& !normalPreferencesUtil.get("has_set_wlist",false)){
            WhiteList.getInstance().saveWhiteList(defaultList);
            Log.e("resulttt","白名单为空添加默认");
        }
    }
    private void initXutils() {
        x.Ext.init(this);
        // 使用系统默认的主机名校验
        x.Ext.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        });
    }

    /**
     * Creates the MainService singleton, then starts push and binds the database to this
     * application context.
     */
    private void initBT(){
        MainService.getInstance();
        IntelligentPush.getInstance().initIntelligentPush(this);
        DatabaseWizard.getInstance().setDatabase(this);
    }

    /**
     * Same as getApplication; both return null until onCreate has run.
     */
    public static TalrizaApp getInstance() {
        return TalrizaApp.getApplication();
    }

    public static TalrizaApp getApplication() {
        return application;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so the secondary dex files are loaded before onCreate touches
        // classes that may live in them.
        MultiDex.install(this);
    }


    public static CheckUpdate checkUpdate;

    /**
     * 用户退出登录
     */
    public static void exitLogin() {
        // Passing null empties the token; the "public_share" data is then cleared only when
        // getAll() returns non-null.
        application.setLoginBean(null);
        if (normalPreferencesUtil.getAll() != null) {
            normalPreferencesUtil.clearData();
        }
    }
    public static DeviceAddress deviceAddress;
}
