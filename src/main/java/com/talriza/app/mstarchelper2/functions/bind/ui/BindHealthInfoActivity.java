/*
 * Collects a user's profile (nickname, sex, birthday, height, weight, daily step goal) and an
 * avatar, then submits them through BusinessPersonal and pushes the saved profile to a paired
 * watch. On creation the fields are pre-filled from the login bean when it already holds a
 * nickname. Each row opens an AlertDialog whose callback writes into the shared static userInfo.
 * The avatar goes through camera or gallery, then a system crop intent, then saveMyBitmap, and the
 * resulting file is submitted with the profile. onSuccess updates the login bean and sends the
 * data to the watch over Bluetooth at once, or registers a listener that sends it on the next
 * connection.
 */
package com.talriza.app.mstarchelper2.functions.bind.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessPersonal;
import com.talriza.app.mstarchelper2.common.Constants;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.G7UserInfo;
import com.talriza.app.mstarchelper2.common.entity.LoginBean;
import com.talriza.app.mstarchelper2.functions.healthcenter.widget.AlertDialog;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.personalcenter.ui.PersonalActivity;
import com.talriza.app.mstarchelper2.utils.BitmapUtil;
import com.talriza.app.mstarchelper2.utils.photo.PhotoUtil;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;
import com.talriza.commonbase.database.bean.UserInfo;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Serves as both the network response listener for BusinessPersonal and the click listener for the
 * avatar source dialog, whose onClick receives "camera" or "gallery".
 */
public class BindHealthInfoActivity extends BaseTitleActivity implements BaseTask.ResponseListener<G7UserInfo>, AlertDialog.DiaClickListener {

    private static final int UP_INFO = 1003;//修改信息
    private static final int GET_INFO = 1004;

    private static final String IMAGE_FILE_NAME = "talriza_info.jpg";

    //请求码
    private static final int CODE_GALLERY_REQUEST = 1000;
    private static final int CODE_CAMERA_REQUEST = 1001;
    private static final int CODE_RESULT_REQUEST = 1002;
    /**
     * Pixel width and height passed to the crop intents; because aspectX and aspectY are both 1,
     * the cropped avatar is a 100 by 100 square.
     */
    private static int output_X = 100;
    private static int output_Y = 100;
    Context mContext;

    @BindView(R.id.iv_item_touxiang)
    ImageView ivItemTouxiang;
    @BindView(R.id.tv_info_nicheng)
    TextView tvInfoNicheng;
    @BindView(R.id.tv_info_sex)
    TextView tvInfoSex;
    @BindView(R.id.tv_info_birth)
    TextView tvInfoBirth;
    @BindView(R.id.tv_info_height2)
    TextView tvInfoHeight2;
    @BindView(R.id.tv_info_weight)
    TextView tvInfoWeight;
    @BindView(R.id.tv_info_stepgoal)
    TextView tvInfoStepgoal;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Static and public, so it stays shared after this activity is gone; the dialogs mutate this
     * object and both submit paths read it back, so edits reach the server only through this
     * reference.
     */
    public static LoginBean.YonghuBean userInfo;

    /**
     * These defaults feed the pickers' preselection and are overwritten from the login bean when a
     * profile already exists.
     */
    int stepGoal = 8000;//步数目标默认8000
    int default_weight = 60;
    int default_height = 170;
    AlertDialog picDia;
    BusinessPersonal businessPersonal;
    boolean fromCenter;

    private File tempFile;
    Uri imageUri = null;
    /**
     * Stays true for a first-time profile and selects the first nickname dialog title; it becomes
     * false once a stored nickname is found in onCreatOverride.
     */
    boolean fromBind = true;

    @Override
    public void onSuccess(G7UserInfo result) {
        Toast.makeText(mContext, "保存成功！", Toast.LENGTH_SHORT).show();
        clearImageAllCache(BindHealthInfoActivity.this);
        clearImageAllCache(getApplication());
        if (fromCenter){
            startActivity(new Intent(this,PersonalActivity.class));
        }
        else {
            startActivity(new Intent(this,BindActivity.class));
        }
        // Copies the server's saved profile and step goal into the app-wide login bean, which
        // sendUserInfo reads the step goal from.
        app.getLoginBean().setYonghu(result.getBaseinfo());
        app.getLoginBean().setStepgoal(result.getStepgoal());
        notifyWatchAddressChange(result);
        finish();
    }

    @Override
    public void onFail() {

    }

    /**
     * 修改手表定位地址
     */
    private void notifyWatchAddressChange(G7UserInfo result) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }

        // Must be assigned before sendUserInfo, which reads every profile field from userIfo.
        userIfo = result.getBaseinfo();
        if (MainService.getInstance().isBTConnected()) {
            normalPreferencesUtil.put("SYNC_BELONG_CITY", false);
            sendUserInfo();

        } else {
            // A true flag marks that the city was not delivered because the watch was offline at
            // save time.
            normalPreferencesUtil.put("SYNC_BELONG_CITY", true);
            // 手表未连接
            MainService.getInstance().getBleServer().onConnectionStateChanged(getmConnectionStateListener(mac));
        }
    }

    private void sendUserInfo() {
        // Packs the profile into the Bluetooth UserInfo message with a fixed id of 123, numeric
        // ids converted to strings, and the city taken from PersonalActivity's static field.
        UserInfo userInfo = new UserInfo(Long.valueOf(123), userIfo.getUseryonghuid() + "", userIfo.getNicheng(), userIfo.getSex(), userIfo.getShengri(), userIfo.getShengao(), userIfo.getTizhong(), PersonalActivity.city, TalrizaApp.getInstance().getLoginBean().getStepgoal() + "");
        userInfo.setCurrentTimeMillis(0);
        MainService.getInstance().sendBtMessage(userInfo);
    }

    LoginBean.YonghuBean userIfo;
    ConnectionStateListener mConnectionStateListener;
    String mac;

    /**
     * Builds a one-shot listener and keeps it in mConnectionStateListener so that both onConnected
     * and onDestroy can unregister that same instance.
     */
    public ConnectionStateListener getmConnectionStateListener(String mac) {
        mConnectionStateListener = new ConnectionStateListener() {
            @Override
            public void onConnected(String s) {

                // On the first connection the profile is sent, then the listener removes itself so
                // later reconnections do not send it again.
                sendUserInfo();
                BleServer.getInstance().removeConnectionStateChanged(mConnectionStateListener);
            }

            @Override
            public void onDisconnected() {

            }
        };
        return mConnectionStateListener;
    }

    /**
     * Permission callback for the camera request made in onClick; either outcome still opens the
     * camera whenever the permissions are actually held.
     */
    PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            Log.d("resulttt", "回调成功");
            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (AndPermission.hasPermission(mContext, grantPermissions)) {
                // 去拍照。
                // 说明已经有该权限。
                Log.d("resulttt", "回调成功已有权限");
                choseHeadImageFromCameraCapture();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            Log.d("resulttt", "回调失败");

            // The failure callback can arrive even though the permissions are now granted, so this
            // rechecks the actual state before giving up.
            if (AndPermission.hasPermission(mContext, deniedPermissions)) {
                // 去拍照。
                Log.d("resulttt", "回调失败但是已有权限");
                choseHeadImageFromCameraCapture();
            } else {
                // Only a permanent denial ("don't ask again") leads to the system settings dialog;
                // any other denial simply ends without a message.
                if (AndPermission.hasAlwaysDeniedPermission(BindHealthInfoActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(BindHealthInfoActivity.this).show();
                }
            }
        }
    };

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        mContext = this;
        // Read first because notifyWatchAddressChange later decides from this value whether any
        // watch sync happens at all.
        mac = normalPreferencesUtil.get("WATCH_MAC");
        ButterKnife.bind(this);
        // This activity is passed as context and as response listener, so setUserInfo results
        // arrive in onSuccess or onFail.
        businessPersonal = new BusinessPersonal(this, this, this);
        fromCenter = getIntent().getBooleanExtra("fromCenter", false);
        userInfo = app.getLoginBean().getYonghu();
        // An existing nickname is taken as the sign of an existing profile; only then are the
        // defaults replaced and the views filled.
        if (app.getLoginBean() != null && !TextUtils.isEmpty(app.getLoginBean().getYonghu().getNicheng())) {
            fromBind = false;
            default_weight = userInfo.getTizhong();
            default_height = userInfo.getShengao();
            stepGoal = app.getLoginBean().getStepgoal();
            tvInfoNicheng.setText(userInfo.getNicheng());
            tvInfoSex.setText(userInfo.getSex());
            tvInfoBirth.setText(userInfo.getShengri());
            tvInfoHeight2.setText(default_height + "cm");
            tvInfoWeight.setText(default_weight + "kg");
            tvInfoStepgoal.setText(stepGoal + "步");

            if (!TextUtils.isEmpty(app.getLoginBean().getYonghu().getTouxiang())) {
                // The stored avatar value is a relative path appended to a fixed server base; the
                // image is cropped to a circle, with the default avatar drawable shown on load
                // error.
                Glide.with(mContext).load("http://portal.example:8081/" + app.getLoginBean().getYonghu().getTouxiang())
                        .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                        .error(R.drawable.common_icon_touxiang)
                        .into(ivItemTouxiang);
            }
        }

        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When opened from the personal center, a save icon in the title bar replaces the next
        // button, and that path submits without running check().
        if (fromCenter) {
            topTitleLayout.setTitleContent("健康信息");
            tvNext.setVisibility(View.GONE);
            topTitleLayout.setTitleIvRight(R.drawable.common_btn_save);
            topTitleLayout.getTitleIvRight().setVisibility(View.VISIBLE);
            topTitleLayout.getTitleIvRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    businessPersonal.setUserInfo(userInfo.getNicheng(),
                            userInfo.getSex(),
                            userInfo.getShengri(),
                            userInfo.getShengao()+"",
                            userInfo.getTizhong()+"",
                            stepGoal+"",uploadFile);
                }
            });
        } else {
            topTitleLayout.setTitleContent("填写您的资料");
            tvNext.setVisibility(View.VISIBLE);
            topTitleLayout.getTitleIvRight().setVisibility(View.GONE);
        }


        // Opens the picture-source dialog with this activity as its listener, so the choice
        // arrives in onClick(String).
        ivItemTouxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDia = new AlertDialog();
                picDia.showPicSel(BindHealthInfoActivity.this, BindHealthInfoActivity.this);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 从相册中取图片
     */

    private void choseHeadImageFromGallery() {
        // Uses ACTION_GET_CONTENT filtered to images; the chosen image's URI comes back as
        // data.getData() under CODE_GALLERY_REQUEST.
        Intent intentFromGallery = new Intent();
        // 设置文件类型
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * 从相机中取图片
     */
    private void choseHeadImageFromCameraCapture() {

        // Only a mounted external storage is accepted, because the camera output and the later
        // crop both read files stored there.
        if (hasSdcard()) {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageUri = Uri.fromFile(new File(android.os.Environment
                    .getExternalStorageDirectory().getPath(), IMAGE_FILE_NAME));

            // Clears any photo left from an earlier capture at both the legacy path and the
            // provider path before the camera writes a new one.
            new PhotoUtil(this).clearCropFile(imageUri);
            new PhotoUtil(this).clearCropFile(getUri());
            // 指定照片保存路径（SD卡），IMAGE_FILE_NAME为一个临时文件，每次拍照后这个图片都会被替换
            //7.0处理
            if (Build.VERSION.SDK_INT >= 24) {
                Logger.d(getUri() + "android7特殊处理路径" + android.os.Environment
                        .getExternalStorageDirectory().getPath());
                intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,  getUri());
            } else {
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }

            startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
        } else {
            Toast.makeText(mContext,"SDCard不存在",Toast.LENGTH_SHORT).show();
        }
    }

    private Uri getUri() {
        // Creates the header directory if needed and always points to save.jpg inside it, so each
        // capture overwrites the previous one.
        File file = new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.talriza.app.mstarchelper2/files/header");
        if (!file.exists())
            file.mkdirs();
        file = new File(file, "save.jpg");
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority string must match the FileProvider declared in the app manifest, or
            // getUriForFile throws.
            return FileProvider.getUriForFile(BindHealthInfoActivity.this, "com.talriza.app.mstarchelper2.fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera result is handled before the null-data check because a capture with
        // EXTRA_OUTPUT may return no Intent; the photo is read from the file written earlier
        // instead.
        if (requestCode == CODE_CAMERA_REQUEST) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // The branch must match the one in choseHeadImageFromCameraCapture so the crop reads
            // the same location the camera wrote to.
            if (Build.VERSION.SDK_INT >= 24) {
                crop7RawPhoto(getUri());
            } else {
                tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                Logger.d("Environment.getExternalStorageDirectory()=" + tempFile.getAbsolutePath());
                cropRawPhoto(Uri.fromFile(tempFile));
            }
            return;
        }

        // Gallery and crop results carry their payload in the Intent, so a cancelled pick or crop
        // with no data ends here.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // 获取图片
                cropRawPhoto(data.getData());
                break;
            case CODE_CAMERA_REQUEST:
                Logger.d("CODE_CAMERA_REQUEST");
                tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                cropRawPhoto(Uri.fromFile(tempFile));
                break;
            case CODE_RESULT_REQUEST:
                // The source dialog stays open during pick and crop, and is closed only once a
                // cropped image arrives.
                if (picDia != null)
                    picDia.dismiss();
                setImageToHeadView(data);
                break;
            default:
                break;
        }
    }

    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Returns false for every other state, including storage mounted read-only.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 裁剪原始的图片
     */

    public void cropRawPhoto(Uri uri) {

        // Uses the system crop action; return-data makes the cropped bitmap come back in the
        // "data" extra that setImageToHeadView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * Same crop request as cropRawPhoto, but for the content URI used from API 24.
     */
    public void crop7RawPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("return-data", true);
        //7.0特殊写法
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(Intent.createChooser(intent, "选择裁剪工具"), CODE_RESULT_REQUEST);
    }

    /**
     * 提取保存裁剪之后的图片数据，并设置头像部分的View
     *
     * @param picdata
     */

    Bitmap photo;
    private File uploadFile;

    /**
     * Reads the cropped bitmap, saves it as the upload file and shows it rounded; when the extras
     * are missing, the view and uploadFile are left unchanged.
     */
    private void setImageToHeadView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");
            // Because split takes a regex, ".jpg" matches any character followed by "jpg", which
            // for the constant name still yields "talriza_info"; uploadFile is null if the write
            // fails.
            uploadFile = saveMyBitmap(IMAGE_FILE_NAME.split(".jpg")[0], photo);

            ivItemTouxiang.setImageBitmap(BitmapUtil.toRoundBitmap(photo));
        }
    }


    /**
     * The bitmap is written at JPEG quality 100 to IMAGE_FILE_NAME in the external storage root,
     * overwriting any earlier one. IO errors are logged, and null is returned when the write fails.
     */
    public File saveMyBitmap(String bitName, Bitmap mBitmap) {
        File f = new File(android.os.Environment
                .getExternalStorageDirectory().getPath() + "/" + IMAGE_FILE_NAME);
        // A failure to pre-create the file is ignored, because opening the FileOutputStream
        // creates or truncates it anyway.
        try {
            f.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fOut = null;
        boolean saved = false;
        try {
            fOut = new FileOutputStream(f);
            saved = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            // Flush and close are tried separately so that a failure in either one marks the save
            // as failed without skipping the close.
            try {
                fOut.flush();
            } catch (IOException e) {
                saved = false;
                e.printStackTrace();
            }
            try {
                fOut.close();
            } catch (IOException e) {
                saved = false;
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return saved ? f : null;
    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_bind_healthinfo;
    }

    @OnClick({R.id.rly_info_item1, R.id.rly_info_item2, R.id.rly_info_item3, R.id.rly_info_item4, R.id.rly_info_item5, R.id.rly_info_item6, R.id.tv_next})
    public void onViewClicked(View view) {
        // A single list is shared by the picker cases; each case fills it with its own range, and
        // index keeps 60 when the current value is not in that range.
        List<String> list = new ArrayList<>();
        // 默认值不在列表中时使用的位置
        int index = 60;
        switch (view.getId()) {
            case R.id.tv_next:
                // Submission from the bind flow goes through check(), and the current uploadFile,
                // which may be null, is sent with the text fields.
                if (check()) {
                    businessPersonal.setUserInfo(userInfo.getNicheng(),
                            userInfo.getSex(),
                            userInfo.getShengri(),
                            userInfo.getShengao()+"",
                            userInfo.getTizhong()+"",
                            stepGoal+"",uploadFile);
                }
                break;
            case R.id.rly_info_item1:
                // The nickname dialog title depends on whether the profile is new or being edited.
                new AlertDialog(this, fromBind ? Constants.UserInfo.INFO_ARRAY[0] : Constants.UserInfo.INFO_ARRAY[1], new AlertDialog.DiaClickListener() {
                    @Override
                    public void onClick(String result) {
                        tvInfoNicheng.setText(result);
                        userInfo.setNicheng(result);
                    }
                }).showName(tvInfoNicheng.getText().toString());
                break;
            case R.id.rly_info_item2:
                new AlertDialog(this, Constants.UserInfo.INFO_ARRAY[2], new AlertDialog.DiaClickListener() {
                    @Override
                    public void onClick(String result) {
                        tvInfoSex.setText(result);
                        userInfo.setSex(result);
                    }
                }).showSex(tvInfoSex.getText().toString().equals("女") ? 1 : 0);
                break;
            case R.id.rly_info_item3:
                new AlertDialog(this, Constants.UserInfo.INFO_ARRAY[3], new AlertDialog.DiaClickListener() {
                    @Override
                    public void onClick(String result) {
                        tvInfoBirth.setText(result);
                        userInfo.setShengri(result);
                    }
                }).showBirth(tvInfoBirth.getText().toString());
                break;
            case R.id.rly_info_item4:
                // Heights run from 50 to 199 cm, so the position is the height minus 50; for
                // example, 170 gives index 120.
                for (int i = 50; i < 200; i++) {
                    if (default_height == i) {
                        index = list.size();
                    }
                    list.add(i + "cm");
                }
                new AlertDialog(this, Constants.UserInfo.INFO_ARRAY[4], new AlertDialog.DiaClickListener() {
                    @Override
                    public void onClick(String result) {
                        tvInfoHeight2.setText(result);
                        // The chosen label is parsed back to an int by stripping the unit, so the
                        // entries must keep the "cm" suffix.
                        userInfo.setShengao(Integer.parseInt(result.replace("cm","")));
                    }
                }).show(list, index);
                break;
            case R.id.rly_info_item5:
                AlertDialog picDia1 = new AlertDialog(this, Constants.UserInfo.INFO_ARRAY[5], new AlertDialog.DiaClickListener() {
                    @Override
                    public void onClick(String result) {
                        tvInfoWeight.setText(result);
                        userInfo.setTizhong(Integer.parseInt(result.replace("kg","")));
                    }
                });
                // Weights run from 25 to 299 kg, so a default of 60 is preselected at index 35.
                for (int i = 25; i < 300; i++) {
                    if (default_weight == i) {
                        index = list.size();
                    }
                    list.add(i + "kg");
                }
                picDia1.show(list, index);
                break;
            case R.id.rly_info_item6:
                // Goals run from 1000 to 99000 steps in steps of 1000, so the default 8000 sits at
                // index 7; a goal not divisible by 1000 leaves index at 60.
                for (int i = 1; i < 100; i++) {
                    if (stepGoal == (1000 * i)) {
                        index = list.size();
                    }
                    list.add(1000 * i + "步");
                }
                new AlertDialog(this, Constants.UserInfo.INFO_ARRAY[6], new AlertDialog.DiaClickListener() {
                    @Override
                    public void onClick(String result) {
                        tvInfoStepgoal.setText(result);
                        stepGoal= Integer.parseInt(result.replace("步",""));
                    }
                }).show(list, index);
                break;
        }
    }

    private boolean check() {
        // Height and weight are ints, so emptiness is tested by removing every "0" from their
        // text: 0 becomes "" and fails, while 60 becomes "6" and passes.
        String nicheng = userInfo.getNicheng();
        String birth = userInfo.getShengri();
        String weight = userInfo.getTizhong()+"";
        String height = userInfo.getShengao()+"";
        weight = weight.replace("0", "");
        height = height.replace("0", "");

        // The checks run in a fixed order and only the first missing field is reported.
        if (TextUtils.isEmpty(nicheng)) {
            TextUtils.showInfo(mContext, "请填写姓名");
            return false;
        }
        else if (TextUtils.isEmpty(height)) {
            TextUtils.showInfo(mContext, "请填写身高");
            return false;
        }
        else if (TextUtils.isEmpty(weight)) {
            TextUtils.showInfo(mContext, "请填写体重");
            return false;
        }
        else if (TextUtils.isEmpty(birth)) {
            TextUtils.showInfo(mContext, "请填写生日");
            return false;
        }
        else if (TextUtils.isEmpty((stepGoal+"").replace("0", ""))) {
            TextUtils.showInfo(mContext, "请填写几步目标");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(String type) {
        // The camera path requests storage, camera and vibrate permissions through AndPermission,
        // and mPermissionListener opens the camera once they are granted.
        if (type.equals("camera")) {
            AndPermission.with(this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.VIBRATE)
                    .callback(mPermissionListener)
                    .start();
        } else if (type.equals("gallery")) {
            choseHeadImageFromGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        switch (i) {
            case 1:
                // A value of 0 equals PackageManager.PERMISSION_GRANTED; only the first result is
                // checked for request code 1.
                if (ints[0] == 0) {
                    //权限ok
                    choseHeadImageFromCameraCapture();
                } else {
                    //权限不够
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(i, strings, ints);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops MainService's timer, then unregisters the deferred-send listener, so a watch
        // connection after this point no longer triggers sendUserInfo from this activity.
        MainService.getInstance().cancelTimer();
        MainService.getInstance().getBleServer().removeConnectionStateChanged(mConnectionStateListener);
    }
}
