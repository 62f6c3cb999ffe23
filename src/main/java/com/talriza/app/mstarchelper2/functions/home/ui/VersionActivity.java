/*
 * Shows whether an update is pending, using the shared TalrizaApp.checkUpdate record, and lets the
 * user fetch and install the new APK. initView fills the screen from that record, or from the
 * installed package's version when there is no record. The upgrade button either installs a valid
 * APK already at apkPath, or clears the APK folder and starts a download whose progress is shown
 * in a custom notification. The static progressFlag blocks a second press while progress is
 * between 1 and 99. The notification's text colour comes from sampling the default notification
 * layout's text colour and comparing it with black.
 */
package com.talriza.app.mstarchelper2.functions.home.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessHomeWatch;
import com.talriza.app.mstarchelper2.common.Constants;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.common.base.TopTitleLayout;
import com.talriza.app.mstarchelper2.common.entity.CheckUpdate;
import com.talriza.app.mstarchelper2.functions.home.util.ApkCheckUtils;
import com.talriza.app.mstarchelper2.utils.FileUtil;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.LinkedList;
import java.util.Locale;

public class VersionActivity extends BaseActivity {


    @BindView(R.id.tv_version_state)
    TextView tvVersionState;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.tv_upgrade_title)
    TextView tvUpgradeTitle;
    @BindView(R.id.tv_vision_content)
    TextView tvVisionContent;
    @BindView(R.id.ly_verison_content_bar)
    AutoLinearLayout lyVerisonContentBar;
    @BindView(R.id.ly_update_content)
    AutoLinearLayout lyUpdateContent;
    @BindView(R.id.iv_upgrade_bt)
    ImageView ivUpgradeBt;
    @BindView(R.id.messageTextView)
    TextView messageTextView;
    @BindView(R.id.hudMain)
    AutoRelativeLayout hudMain;
    /**
     * Created once and reused, so each progress update rebuilds the notification from the same
     * builder.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager manager;
    Notification notification;
    /**
     * Assigned only when an update record exists, and the upgrade button is made clickable only in
     * that case.
     */
    String apkPath;
    /**
     * Last reported download percentage, with -1 meaning idle; being static, it keeps its value
     * after this activity finishes, so a reopened screen still sees a running download.
     */
    static int progressFlag = -1;


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTop();
        // Binding must come before initView, which uses the bound fields; initTop looks up its
        // view directly, so it can run first.
        ButterKnife.bind(this);
        initView();
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); //通过系统服务获取Notification管理对象

    }

    private void initView() {
        // A null record means there is no newer version to offer.
        if (TalrizaApp.checkUpdate == null) {//已经是最新
            tvVersionState.setText("已是最新版本");
            try {
                // Reads this app's installed versionName; if the lookup fails, it is only logged
                // and the version text stays unset.
                PackageInfo packInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                tvVersionCode.setText("当前版本号：" + packInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            lyVerisonContentBar.setVisibility(View.GONE);
            ivUpgradeBt.setClickable(false);
            ivUpgradeBt.setImageResource(R.drawable.gengxin_bt_lijigengxin_unable);
        } else {
            Logger.d("更新信息" + TalrizaApp.checkUpdate);
            // The file name is the version name plus ".apk", so version "2.1" gives ".../2.1.apk";
            // the download below saves under the same name, which lets the existence check find it
            // on a later press.
            apkPath = Constants.File.APK_SAVE_PATH + TalrizaApp.checkUpdate.getVersionname() + ".apk";
            tvVersionState.setText("已有最新版本");
            tvVersionCode.setText("新版本号：" + TalrizaApp.checkUpdate.getVersionname());
            // The note is split at each Chinese full stop: the first part becomes the title and
            // the second the body. "A。B。C" shows A and B and drops C; an empty note splits to one
            // empty part, so both texts are empty.
            String[] beizhu = TalrizaApp.checkUpdate.getBeizhu().split("。");
            tvUpgradeTitle.setText(beizhu.length > 0 ? beizhu[0] : "");
            tvVisionContent.setText(beizhu.length > 1 ? beizhu[1] : "");
            ivUpgradeBt.setClickable(true);
            ivUpgradeBt.setImageResource(R.drawable.sel_version_upgrade_bt);
        }
    }

    //初始化顶部返回按钮
    private void initTop() {
        TopTitleLayout testtop = (TopTitleLayout) findViewById(R.id.ttl_home_title);
        testtop.setTitleContent("");
        testtop.setTitleIvReturn(R.drawable.common_btn_back);
        testtop.setBackgroundColors(R.color.trans);
        testtop.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionActivity.this.finish();
            }
        });


    }

    @OnClick(R.id.iv_upgrade_bt)
    public void onViewClicked() {
        // Only values 1 to 99 block; -1 (idle) and 0 still let a press through.
        if (progressFlag > 0 && progressFlag < 100) {
            Toast.makeText(app, "下载中,请稍后···", Toast.LENGTH_SHORT).show();
            return;
        }
        //先判断文件是否已经存在
        File apkFile = new File(apkPath);
        // An existing file is reused only if ApkCheckUtils accepts it; otherwise it is downloaded
        // again.
        if (apkFile.exists() && ApkCheckUtils.isLegalApk(apkPath)) {  //文件存在，直接安装
            install();
        } else { //没有安装包需要下载
            // Clears earlier or partial files before downloading.
            FileUtil.getInstance(this).deleteApkFolder();
            BusinessHomeWatch businessHomeWatch = new BusinessHomeWatch(this, this, new BaseTask.ResponseListener<String>() {
                @Override
                public void onSuccess(String o) {
                    // The downloaded file is checked again; if it fails, the whole APK folder is
                    // deleted rather than installed.
                    if (ApkCheckUtils.isLegalApk(apkPath)) {
                        install();
                    } else {
                        FileUtil.getInstance(VersionActivity.this).deleteApkFolder();
                    }
                }

                @Override
                public void onFail() {

                }
            });
            // Any "~" characters are stripped from the stored file position to form the download
            // path.
            businessHomeWatch.down(TalrizaApp.checkUpdate.getFileposition().replace("~", ""),
                    TalrizaApp.checkUpdate.getVersionname() + ".apk",
                    new FileUtil.UpdateUIListener() {

                        @Override
                        public void updateUI(int progress) {
                            // Using the same tag and id 0 makes each update replace one
                            // notification instead of adding new ones.
                            manager.notify("Download", 0, customNotification(progress, "下载中"));
                            progressFlag = progress;
                            // At 100 the flag is reset so a later press is allowed; the thread
                            // that delivers this callback then sleeps 3 seconds before the
                            // notification is removed.
                            if (progress == 100) {
                                progressFlag = -1;
                                manager.notify("Download", 0, customNotification(progress, "下载完成了"));
                                SystemClock.sleep(3000);
                                manager.cancel("Download", 0);
                            }
                        }
                    });
            // The screen closes as soon as the download is started, so from then on progress shows
            // only in the notification.
            finish();
        }


    }


    /**
     * Opens the system package installer on the APK at apkPath through ACTION_VIEW with the APK
     * MIME type.
     */
    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Logger.d("安装包位置·····" + getUri());
        intent.setDataAndType(getUri(), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 使用Intent.FLAG_ACTIVITY_NEW_TASK
        // From Android N the URI is a FileProvider content URI, so the installer needs a temporary
        // read grant to open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权（读取）
        }
        startActivity(intent);
    }

    /**
     * Builds an empty notification, inflates its default content layout, and returns the text
     * colour of the system title view; if there is no title view, it falls back to findColor.
     */
    public int getNotificationColor(Context context) {
        notification = new NotificationCompat.Builder(context).build();
        int layoutId = notification.contentView.getLayoutId();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);

        if (viewGroup.findViewById(android.R.id.title) != null) {
            return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        }
        return findColor(viewGroup);
    }

    private Notification customNotification(int progress, String textString) {
        if (builder == null) {
            builder = new NotificationCompat.Builder(this);
        }
        RemoteViews view = new RemoteViews(getPackageName(), R.layout.notification_upgrade);
        view.setProgressBar(R.id.bar, 100, progress, false);
        view.setTextViewText(R.id.tv_des, textString);
        // Above M a fixed blue is used; on older versions white or black is chosen to contrast
        // with the notification background.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            view.setTextColor(R.id.tv_des, getResources().getColor(R.color.common_blue));
            view.setTextColor(R.id.tv_progress, getResources().getColor(R.color.common_blue));
        } else {
            view.setTextColor(R.id.tv_des, isDarkNotificationTheme() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));
            view.setTextColor(R.id.tv_progress, isDarkNotificationTheme() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));

        }
        // A progress of 42 is shown as "42%".
        view.setTextViewText(R.id.tv_progress, String.format(Locale.getDefault(), "%d%%", progress));
        builder.setCustomContentView(view)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
        return builder.build();
    }


    /**
     * @Description: 打开url
     */
    private void openUrl(CheckUpdate checkUpdate) {
        String str = "http://update.example:8081/" + checkUpdate.getFileposition().replace("~", "");
        Uri uri = Uri.parse(str);
        Intent Intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        startActivity(Intent);
    }


    private Uri getUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match a FileProvider declared in the app manifest, or
            // getUriForFile throws.
            return FileProvider.getUriForFile(VersionActivity.this, "com.talriza.app.mstarchelper2" + ".fileprovider", new File(apkPath));
        } else {
            Log.e("resulttt", Uri.fromFile(new File(apkPath)) + "----低版本安装位置---" + Uri.parse(apkPath));
            return Uri.fromFile(new File(apkPath));

        }
    }


    /**
     * The theme counts as dark when the default notification text colour is not close to black.
     */
    public boolean isDarkNotificationTheme() {
        return !isSimilarColor(Color.BLACK, getNotificationColor(getApplicationContext()));
    }

    /**
     * Alpha is forced to opaque, and the colours count as similar when their straight-line RGB
     * distance is below 180. Against black, grey 0x606060 gives 96·√3 ≈ 166 (similar), while
     * 0x808080 gives 128·√3 ≈ 222 (not similar).
     */
    private boolean isSimilarColor(int baseColor, int color) {
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;

        double standard = 180.0;
        int baseRed = Color.red(simpleBaseColor);
        int baseGreen = Color.green(simpleBaseColor);
        int baseBlue = Color.blue(simpleBaseColor);
        int red = Color.red(simpleColor);
        int green = Color.green(simpleColor);
        int blue = Color.blue(simpleColor);
        double colorDiff = Math.sqrt((((double) baseRed - (double) red) * ((double) baseRed - (double) red))
                + (((double) baseGreen - (double) green) * ((double) baseGreen - (double) green))
                + (((double) baseBlue - (double) blue) * ((double) baseBlue - (double) blue)));
        return colorDiff < standard;
    }

    /**
     * Walks the view tree breadth first and returns the colour of the last TextView visited whose
     * colour is not -1 (opaque white). It returns 0 if there is no such view.
     */
    private static int findColor(ViewGroup parent) {
        int color = 0;
        LinkedList<ViewGroup> groups = new LinkedList<>();
        groups.add(parent);
        while (groups.size() > 0) {
            ViewGroup group = groups.getFirst();
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ViewGroup) {
                    groups.add(((ViewGroup) group.getChildAt(i)));
                } else if (group.getChildAt(i) instanceof TextView) {
                    if (((TextView) group.getChildAt(i)).getCurrentTextColor() != -1) {
                        color = ((TextView) group.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            // Removes the head just processed; remove(Object) drops the first match, which is that
            // head.
            groups.remove(group);
        }
        return color;
    }


}
