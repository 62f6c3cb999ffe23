package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.functions.communication.widget.ActionSheetDialog;
import com.talriza.app.mstarchelper2.functions.communication.widget.ActionSheetUtils;
import com.talriza.app.mstarchelper2.functions.communication.widget.UriToPathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Real-name check of the card-opening form. The user supplies, by camera or album, a photo holding
 * the ID card, the card's front and back, and a front-face photo. Submitting returns result code 1
 * with the three card photos as "fileList" (in that order); leaving returns 0. Earlier results
 * the form hands back in (fileList, photoPath and the identity fields) are shown and returned
 * again.
 */
public class RealNameActivity extends BaseTitleActivity {
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int ALBUM_REQUEST_CODE = 2;
    private static final String[] PICK_WAYS = {"拍照", "相册"};
    private static final String[] IDENTITY_KEYS = {"address", "idNuber", "name", "signDate", "expiryDate", "issueAuthority"};

    ImageView mImageViewShouChi;
    ImageView mImageViewZhengMian;
    ImageView mImageViewFanMian;
    ImageView mImageViewZhengMianZhao;
    Button buttonTiJiao;

    /** Paths of the hand-held, front and back photos, then the front-face photo; null until given. */
    private final String[] photoPaths = new String[4];
    private List<ImageView> photoViews;
    /** The slot the camera or album is filling. */
    private int slot;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("实名认证");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoViews = Arrays.asList(mImageViewShouChi, mImageViewZhengMian, mImageViewFanMian, mImageViewZhengMianZhao);
        Intent intent = getIntent();
        // Coming from the home page, the photos of the earlier order are shown until replaced.
        if (intent.getIntExtra("homeflg", 0) != 0) {
            for (int i = 0; i < 3; i++) {
                String image = intent.getStringExtra("homeImage" + (i + 1));
                if (image != null) {
                    Glide.with(this).load(image).into(photoViews.get(i));
                }
            }
        }
        List<String> fileList = (List<String>) intent.getSerializableExtra("fileList");
        if (fileList != null) {
            for (int i = 0; i < 3 && i < fileList.size(); i++) {
                showPhoto(i, fileList.get(i));
            }
        }
        String photoPath = intent.getStringExtra("photoPath");
        if (photoPath != null && photoPath.length() > 0) {
            showPhoto(3, photoPath);
        }
    }

    public void onClick(View v) {
        if (v == buttonTiJiao) {
            submit();
        } else {
            slot = photoViews.indexOf(v);
            ActionSheetUtils.showActionSheet(this, PICK_WAYS, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    if (which == 1) {
                        pick(CAMERA_REQUEST_CODE, Manifest.permission.CAMERA);
                    } else {
                        pick(ALBUM_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
            });
        }
    }

    private void submit() {
        for (int i = 0; i < 3; i++) {
            if (photoPaths[i] == null) {
                Toast.makeText(mContext, "请上传" + new String[]{"手持身份证照片", "身份证正面照片", "身份证反面照片"}[i], Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent data = new Intent();
        data.putExtra("fileList", (Serializable) new ArrayList<>(Arrays.asList(photoPaths[0], photoPaths[1], photoPaths[2])));
        Intent intent = getIntent();
        for (String key : IDENTITY_KEYS) {
            if (intent.getStringExtra(key) != null) {
                data.putExtra(key, intent.getStringExtra(key));
            }
        }
        // The form overwrites name, ID number and address only when this flag is non-empty, so it
        // is set only when those came in with the face photo.
        if (photoPaths[3] != null) {
            data.putExtra("photoPath", photoPaths[3]);
            if (intent.getStringExtra("name") != null) {
                data.putExtra("photoPathLength", photoPaths[3]);
            }
        }
        setResult(1, data);
        finish();
    }

    private void pick(int requestCode, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), ALBUM_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pick(requestCode, permissions[0]);
        } else {
            Toast.makeText(this, "权限被禁止，无法选择照片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CAMERA_REQUEST_CODE) {
            Bitmap bitmap = data.getParcelableExtra("data");
            File file = new File(getFilesDir(), "realname_" + slot + "_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    showPhoto(slot, file.getAbsolutePath());
                }
            } catch (IOException e) {
                Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ALBUM_REQUEST_CODE && data.getData() != null) {
            String path = UriToPathUtil.getPath(this, data.getData());
            if (path != null) {
                showPhoto(slot, path);
            } else {
                Toast.makeText(this, "无法读取该照片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showPhoto(int index, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            photoPaths[index] = path;
            photoViews.get(index).setImageBitmap(bitmap);
        }
    }
}
