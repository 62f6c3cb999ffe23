/*
 * Launch screen that checks for Bluetooth LE, asks for runtime permissions, and then either logs
 * in again with the stored token and decrypted password or opens the guide or login screen. The
 * login result is routed by comparing the device record with this phone's SIM identifier and the
 * user's nickname. On the fully bound route it starts the watch sync: sync() connects over
 * Bluetooth if needed, and a connection listener then calls doSync(). The agree flag and the two
 * request codes link the permission callbacks to these steps.
 */
package com.talriza.app.mstarchelper2.functions.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessUser;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.LoginBean;
import com.talriza.app.mstarchelper2.functions.bind.ui.BindActivity;
import com.talriza.app.mstarchelper2.functions.bind.ui.BindHealthInfoActivity;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;
import com.talriza.app.mstarchelper2.functions.login.util.BindUtil;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.service.ContactService;
import com.talriza.app.mstarchelper2.functions.service.ScheduleService;
import com.talriza.app.mstarchelper2.utils.BTUtils;
import com.talriza.app.mstarchelper2.utils.IMEIUtil;
import com.talriza.app.mstarchelper2.utils.UtilEncryptionDecryption;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;
import com.talriza.commonbase.database.bean.PhoneType;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * 启动欢迎界面
 */
public class WelcomeActivity extends BaseTitleActivity implements BaseTask.ResponseListener<LoginBean> {

  /**
   * Logs the milliseconds elapsed since the app-wide start timestamp, on every resume and not only
   * the first.
   */
  @Override protected void onResume() {
    super.onResume();
    Logger.d("=================wel启动时间" + (System.currentTimeMillis() - TalrizaApp.start));
  }

  /**
   * Request codes passed to AndPermission; the shared listeners switch on them to tell the
   * launch-time request (101) from the request made after login (102).
   */
  private final int singleCode = 101;// 单独。
  private final int batchCode = 102;// 批量。

  @Override protected void onCreatOverride(Bundle savedInstanceState) {
    // When an existing task is brought to the front, this new instance closes at once so the
    // start-up sequence does not run twice.
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      finish();
      return;
    }
    container.setBackgroundResource(R.drawable.bitmap_page0_bg);
    this.mActivity = this;
    this.mContext = this;
    topTitleLayout.getAllTitleRl().setVisibility(View.GONE);
    // Without Bluetooth LE, the permission request and the login are skipped and Home opens
    // directly; this screen is not finished on that path.
    if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
      Toast.makeText(mActivity, "该手机无法绑定手表", Toast.LENGTH_SHORT).show();
      startActivity(new Intent(mContext, HomeActivity.class));
      return;
    }
    // Success with singleCode sets agree and runs next(). After a failure, next() runs only once
    // the settings screen returns with the permissions granted.
    AndPermission.with(mActivity).requestCode(singleCode) // 单独需要一个请求码。
        .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALENDAR,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION)
        .rationale(mRationaleListener)
        .callback(mPermissionListener)
        .start();
  }

  private Context mContext;
  private Activity mActivity;

  /**
   * Set once the launch permissions are granted, either in onSucceed or after returning from
   * settings; onSuccess reads it to choose between syncing directly and asking for permissions
   * again.
   */
  boolean agree = false;
  /**
   * Rationale支持，这里自定义对话框。
   */
  RationaleListener mRationaleListener = new RationaleListener() {
    @Override
    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
      // 这里使用一个Dialog询问用户是否继续授权。
      switch (requestCode) {
        // Both request codes show the same library rationale dialog, which lets the user continue
        // or cancel the pending request.
        case singleCode:
          AndPermission.rationaleDialog(mContext, rationale).show();
          break;
        case batchCode:
          AndPermission.rationaleDialog(mContext, rationale).show();
          break;
      }
    }
  };
  /**
   * 处理授权信息。
   */
  PermissionListener mPermissionListener = new PermissionListener() {
    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
      // 权限申请成功回调。
      // 这里的requestCode就是申请时设置的requestCode。
      // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
      switch (requestCode) {
        case singleCode: {
          Log.d("resulttt", "101wel回调成功" + grantPermissions.size() + "");
          if (AndPermission.hasPermission(mContext, grantPermissions)) {
            Log.e("resulttt", "101wel回调成功已有权限");
          }

          agree = true;
          next();
          break;
        }
        // The post-login request leads straight to the watch sync; its failure branch does
        // nothing, so the sync does not run after a denial.
        case batchCode: {
          sync();
          break;
        }
      }
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

      switch (requestCode) {
        case singleCode: {
          Log.d("resulttt", "101wel回调失败");
          if (AndPermission.hasPermission(mContext, deniedPermissions)) {
            Log.d("resulttt", "101wel回调失败但是已有权限");
          } else {
            // The settings dialog appears only when a permission was permanently denied, and its
            // result returns through onActivityResult with singleCode.
            if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {
              AndPermission.defaultSettingDialog(mActivity, singleCode).show();
            }
          }
          break;
        }
        case batchCode: {
          break;
        }

      }
    }
  };

  @Override public int getContentViewLayoutResId() {
    return R.layout.activity_welcome;
  }

  private void sync() {
    // The counter is static, so it outlives this screen instance and only the first call in the
    // process goes on. A call that stops at the missing MAC below still uses up that chance.
    // Example: the first call makes it 1 and continues; a second call makes it 2 and returns.
    isSynced++;
    if (isSynced > 1) {
      return;
    }
    // The alias falls back to the IMEI from BindUtil and is passed to the Bluetooth connect call
    // below.
    if (TextUtils.isEmpty(TalrizaApp.ALIAS)) {
      TalrizaApp.ALIAS = BindUtil.getInstance().getIMEI(this);
    }
    String mac = normalPreferencesUtil.get("WATCH_MAC");
    if (TextUtils.isEmpty(mac)) {
      return;
    }
    // When already connected, the sync runs at once. Otherwise the listener is registered before
    // connecting, so the onConnected callback is not missed.
    if (MainService.getInstance().isBTConnected()) {
      doSync();
    } else {
      MainService.getInstance().getBleServer().onConnectionStateChanged(connectionStateListener);
      BTUtils.getInstance().connectBT(this, mac, TalrizaApp.ALIAS);
      Logger.d("welcome做第一次蓝牙连接");
    }
  }

  private void next() {
    //自动登录
    if (TalrizaApp.isAutoLogin()) {
      // Auto-login needs both a stored token and a stored encrypted password. This screen is
      // passed to BusinessUser and implements the response listener, which has onSuccess and
      // onFail.
      if (normalPreferencesUtil.get("LOGIN_TOKEN") != null
          && normalPreferencesUtil.get("LOGIN_PWD") != null) {
        BusinessUser user = new BusinessUser(this, this, this);
        try {
          UtilEncryptionDecryption decryption = new UtilEncryptionDecryption();
          String token = normalPreferencesUtil.get("LOGIN_TOKEN");
          //记住密码
          user.login("", decryption.decrypt(normalPreferencesUtil.get("LOGIN_PWD")), token, false);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      //非自动登录
    } else {
      isFirstRun();
    }
  }

  private void isFirstRun() {
    // IS_FIRST defaults to true, so a fresh install goes to the guide screen and later runs go to
    // login; this screen finishes in both cases.
    if (firstPreferencesUtil.get("IS_FIRST", true)) {
      startActivity(new Intent(mContext, NaviActivity.class));
    } else {
      startActivity(new Intent(mContext, LoginActivity.class));
    }
    finish();
  }

  static int isSynced = 0;

  /**
   * Created with the screen on the main thread, so the toast shows there even when the message
   * comes from the routing worker thread; the message content is ignored.
   */
  Handler toastHandler = new Handler() {
    public void handleMessage(Message msg) {
      Toast.makeText(mActivity.getApplicationContext(), R.string.change_phone, Toast.LENGTH_SHORT)
          .show();
    }
  };

  @Override public void onSuccess(final LoginBean loginBean) {
    app.setLoginBean(loginBean);

    // A null MAC is stored as empty, which makes sync() return without connecting.
    normalPreferencesUtil.put("WATCH_MAC",
        loginBean.getShebei().getMac() == null ? "" : loginBean.getShebei().getMac());
    // Routing waits 1500 ms on a worker thread and starts the next screen from there. This screen
    // then finishes, except on the sync route (see there).
    new Thread() {
      @Override public void run() {
        try {
          Thread.sleep(1500);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        // When the device record has no IMEI, the telephony helper is initialised and Home opens
        // for every phone number.
        if (TextUtils.isEmpty(loginBean.getShebei().getImei())) {
          IMEIUtil.getInstance(WelcomeActivity.this);
          IMEIUtil.setCTelephoneInfo();
          if (!loginBean.getYonghu().getShouji().equals("13800000000") && !loginBean.getYonghu()
              .getShouji()
              .equals("13900000000")) {
            startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
          } else {
            startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
          }
          finish();
        } else {
          final String uuid = IMEIUtil.getInstance(WelcomeActivity.this).getImeiSIM1();
          // A SIM identifier that differs from the stored uuid shows the change-phone toast and
          // opens the bind screen, except for the two listed numbers, which go to Home.
          if (!uuid.equals(loginBean.getShebei().getUuid())) {
            toastHandler.sendEmptyMessage(0);
            if (!loginBean.getYonghu().getShouji().equals("13800000000") && !loginBean.getYonghu()
                .getShouji()
                .equals("13900000000")) {
              startActivity(new Intent(WelcomeActivity.this, BindActivity.class));
            } else {
              startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
            }
            finish();
          } else {
            // An empty nickname sends the user to the health-info screen, and this screen
            // finishes.
            if (TextUtils.isEmpty(loginBean.getYonghu().getNicheng())) {
              startActivity(new Intent(mContext, BindHealthInfoActivity.class));
              finish();
            } else {
              normalPreferencesUtil.put("sync_success", true);
              if (agree) {
                Log.e("resulttt", "权限已请求成功==========welcome");
                sync();
              } else {
                Log.e("resulttt", "权限还未请求==========welcome");
                // This request adds WRITE_SETTINGS to the launch list and uses batchCode, so its
                // success leads to sync() rather than next().
                AndPermission.with(mActivity).requestCode(batchCode)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_CALENDAR, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_SETTINGS)
                    .rationale(mRationaleListener)
                    .callback(mPermissionListener)
                    .start();
              }

              // Home opens at once and does not wait for the permission result or the sync. This
              // screen stays open: onDestroy would remove the listener that runs doSync once the
              // watch connects.
              startActivity(new Intent(mContext, HomeActivity.class));
            }
          }
        }
      }
    }.start();
  }

  private void doSync() {
    // Read only for the log message below.
    String btmac = app.getLoginBean().getShebei().getBtmac();
    // Announces this phone to the watch as Android with the fixed id 123 and the SDK level as
    // text, for example "28".
    MainService.getInstance().sendBtMessage(new PhoneType(123L, "Android", Build.VERSION.SDK_INT+""));
    // Contacts are synced in the background only when LOCAL_RESULT_KEY is true (default false),
    // while schedules are synced every time.
    boolean isAuto = normalPreferencesUtil.get("LOCAL_RESULT_KEY", false);
    Logger.d("loginbean\n"
        + app.getLoginBean()
        + "\n"
        + "要配对的mac"
        + btmac
        + "\n"
        + "后台同步联系人和日程----同步联系人的方式：isAuto="
        + isAuto);
    if (isAuto) {
      startService(new Intent(this, ContactService.class));
    }
    startService(new Intent(this, ScheduleService.class));
  }

  /**
   * A failed login turns auto-login off, so the next launch takes the non-automatic branch of
   * next(), and the login screen opens; this screen is not finished here.
   */
  @Override public void onFail() {

    startActivity(new Intent(this, LoginActivity.class));
    normalPreferencesUtil.put("AUTO_LOGIN", false);
  }

  ConnectionStateListener connectionStateListener = new ConnectionStateListener() {
    // Removes itself first, so a later reconnect does not trigger a second sync.
    @Override public void onConnected(String mac) {
      MainService.getInstance().getBleServer().removeConnectionStateChanged(connectionStateListener);
      doSync();
    }

    @Override public void onDisconnected() {

    }
  };

  @Override protected void onDestroy() {
    // The null check covers the case where the service instance does not exist. Removing the
    // listener stops a connection made after this screen is gone from calling doSync.
    if (MainService.getInstance() != null) {
      MainService.getInstance().getBleServer().removeConnectionStateChanged(connectionStateListener);
    }
    super.onDestroy();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case singleCode: {
        Log.d("resulttt", "101wel设置权限的回调");
        // Only READ_CALENDAR is checked as the sign that the user granted permissions in settings;
        // if it is granted, the same steps as onSucceed run.
        if (AndPermission.hasPermission(mContext, Manifest.permission.READ_CALENDAR)) {
          Log.d("resulttt", "101wel设置权限的回调,已有权限");
          agree = true;
          next();
        }
        break;
      }
    }
  }
}
