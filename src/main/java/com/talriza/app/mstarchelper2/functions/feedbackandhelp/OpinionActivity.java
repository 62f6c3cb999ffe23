/*
 * Collects a problem description of at most 200 characters, optional QQ and phone fields, and up
 * to three pictures, then submits them through BusinessFeed. The three picture slots fill in
 * order. position holds the index of the slot being worked on, and fileList holds the compressed
 * files in slot order. The add and close image lists are shown or hidden so that only the next
 * empty slot and the newest picture's close button are visible. Tapping an empty slot offers
 * camera or album, checks permissions, and continues in onActivityResult, which saves or reads the
 * picture and hands it to Luban for background compression. Closing a picture increments
 * closedCount, so any compression still running discards its result.
 */
package com.talriza.app.mstarchelper2.functions.feedbackandhelp;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessFeed;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.functions.communication.widget.ActionSheetDialog;
import com.talriza.app.mstarchelper2.functions.communication.widget.ActionSheetUtils;
import com.talriza.app.mstarchelper2.functions.communication.widget.UriToPathUtil;
import com.talriza.app.mstarchelper2.functions.feedbackandhelp.widget.BigImageBean;
import com.talriza.app.mstarchelper2.functions.feedbackandhelp.widget.BigImageDetailActivity;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OpinionActivity extends BaseTitleActivity {
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_opinion;
    }


    @BindView(R.id.et_opinion_wenti)
    EditText editTextWenTi;
    @BindView(R.id.tv_opinion_textnum)
    TextView textViewXianZhi;
    @BindView(R.id.et_opinion_qq)
    EditText editTextQQ;
    @BindView(R.id.et_opinion_tel)
    EditText editTextTel;
    @BindView(R.id.iv_opinion_add1)
    ImageView imageViewAddOne;
    @BindView(R.id.iv_opinion_add2)
    ImageView imageViewAddTwo;
    @BindView(R.id.iv_opinion_add3)
    ImageView imageViewAddThree;
    @BindView(R.id.iv_opinion_close1)
    ImageView imageViewCloseOne;
    @BindView(R.id.iv_opinion_close2)
    ImageView imageViewCloseTwo;
    @BindView(R.id.iv_opinion_close3)
    ImageView imageViewCloseThree;
    @BindView(R.id.btn_opinion_tijiao)
    Button buttonTiJiao;

    /**
     * Character limit for the description; the counter text hard-codes the same 200.
     */
    private int num = 200;
    /**
     * Slot index, from 0 to 2, shared by the picker, the result handlers, the compression
     * callbacks and delNowIv. showSelectImageViewDialog sets it and delNowIv moves it back.
     */
    private int position = 0;
    /**
     * Counts close taps. Each compression records the count when it starts and drops its result if
     * the count has changed by the time it finishes.
     */
    private int closedCount = 0;
    private List<ImageView> imageViewList = new ArrayList<>();
    /**
     * Compressed files in slot order, at most three. Its size decides whether tapping a slot opens
     * the viewer or starts picking.
     */
    private List<File> fileList = new ArrayList<>();
    private List<ImageView> closeIvList = new ArrayList<>();

    /**
     * Order matters: the sheet reports item 1 for the camera and item 2 for the album.
     */
    private String ivWay[] = {"相机", "相册"};

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("意见反馈");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Keeps the description at num characters by removing the character just typed in front of
        // the cursor.
        editTextWenTi.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;
            private CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                lastText = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter is updated before trimming. The setText below re-enters this
                // watcher, which rewrites the counter with the trimmed length.
                textViewXianZhi.setText(editable.length() + "/200");
                selectionStart = editTextWenTi.getSelectionStart();
                selectionEnd = editTextWenTi.getSelectionEnd();

                // Example: with 200 characters and the cursor at the end, typing one more gives
                // length 201 and cursor 201. delete(200, 201) then removes that character, and the
                // cursor returns to 200.
                if (lastText.length() > num) {

                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart - 1;
                    editTextWenTi.setText(editable);
                    // Math.min keeps the restored cursor inside the trimmed text.
                    editTextWenTi.setSelection(Math.min(tempSelection, editTextWenTi.length()));
                }
            }
        });
        initImageList();
    }

    /**
     * Index i in both lists is layout slot i, from 0 to 2, and every slot update reads them by
     * that index.
     */
    private void initImageList() {
        imageViewList = new ArrayList<>();
        imageViewList.add(imageViewAddOne);
        imageViewList.add(imageViewAddTwo);
        imageViewList.add(imageViewAddThree);

        closeIvList.add(imageViewCloseOne);
        closeIvList.add(imageViewCloseTwo);
        closeIvList.add(imageViewCloseThree);
    }

    /**
     * Expects a comma-separated reply and shows its second part as a toast. The activity closes
     * only when that part equals the thank-you text. A failed request is ignored, so the form
     * keeps what was entered.
     */
    BaseTask.ResponseListener<String> pushListener = new BaseTask.ResponseListener<String>() {
        @Override
        public void onSuccess(String s) {
            String[] ss1 = s.split(",");
            Toast.makeText(mContext, "" + ss1[1], Toast.LENGTH_SHORT).show();
            if (ss1[1].equals("感谢您的反馈")) {
                finish();
            }
        }

        @Override
        public void onFail() {

        }
    };

    @OnClick({R.id.iv_opinion_add1, R.id.iv_opinion_add2, R.id.iv_opinion_add3,
            R.id.iv_opinion_close1, R.id.iv_opinion_close2, R.id.iv_opinion_close3,
            R.id.btn_opinion_tijiao})
    public void onClick(View v) {
        // All three close buttons act the same way. Only the newest picture's close button is
        // visible, and delNowIv always works on position.
        switch (v.getId()) {
            case R.id.iv_opinion_close1:
                delNowIv();
                break;
            case R.id.iv_opinion_close2:
                delNowIv();
                break;
            case R.id.iv_opinion_close3:
                delNowIv();
                break;
            case R.id.iv_opinion_add1:
                // A slot that already has a stored file opens the viewer at that index. Otherwise
                // the slot starts picking a picture.
                if (fileList.size() > 0) {
                    jumpBigImageDetail(0);
                    Toast.makeText(mContext, "查看了大图", Toast.LENGTH_SHORT).show();
                } else {
                    showSelectImageViewDialog(0);
                }
                break;
            case R.id.iv_opinion_add2:
                if (fileList.size() > 1) {
                    jumpBigImageDetail(1);
                    Toast.makeText(mContext, "查看了大图", Toast.LENGTH_SHORT).show();
                } else {
                    showSelectImageViewDialog(1);
                }
                break;
            case R.id.iv_opinion_add3:
                if (fileList.size() > 2) {
                    jumpBigImageDetail(2);
                    Toast.makeText(mContext, "查看了大图", Toast.LENGTH_SHORT).show();
                } else {
                    showSelectImageViewDialog(2);
                }
                break;
            case R.id.btn_opinion_tijiao:
                BusinessFeed businessFeed = new BusinessFeed(mContext, pushListener);
                String wenti = editTextWenTi.getText().toString().trim();
                String qq = editTextQQ.getText().toString().trim();
                String tel = editTextTel.getText().toString().trim();
                // A non-empty trimmed description is required, while QQ and phone may be empty.
                // The three file arguments are filled from fileList in order, with null for each
                // slot that has no file.
                if (wenti.length() > 0) {
                    if (fileList.size() == 0) {
                        businessFeed.getFeedHelp(wenti, qq, tel, null, null, null);
                    }
                    if (fileList.size() == 1) {
                        businessFeed.getFeedHelp(wenti, qq, tel, fileList.get(0), null, null);
                    }
                    if (fileList.size() == 2) {
                        businessFeed.getFeedHelp(wenti, qq, tel, fileList.get(0), fileList.get(1), null);
                    }
                    if (fileList.size() == 3) {
                        businessFeed.getFeedHelp(wenti, qq, tel, fileList.get(0), fileList.get(1), fileList.get(2));
                    }
                } else {
                    Toast.makeText(mContext, "您尚未输入问题描述", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Stores the slot index first, because the permission and activity results that follow read it
     * from position.
     */
    public void showSelectImageViewDialog(int position) {
        this.position = position;
        ActionSheetUtils.showActionSheet(OpinionActivity.this, ivWay,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (which == 1) {
                            // The camera needs both camera and storage write access. If either is
                            // missing, all three permissions are requested and
                            // onRequestPermissionsResult continues from there.
                            if (ContextCompat.checkSelfPermission(OpinionActivity.this,
                                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

                                    && ContextCompat.checkSelfPermission(OpinionActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

                                    ) {
                                goCamera();
                            } else {
                                Log.d("RealName", "1");
                                ActivityCompat.requestPermissions(OpinionActivity.this,
                                        new String[]{
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE
                                        },
                                        CAMARE_REQUEST_CODE);
                            }
                        } else if (which == 2) {

                            // The album needs storage read and write access. If either is missing,
                            // both are requested under the album code.
                            if (
                                    ContextCompat.checkSelfPermission(OpinionActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                            && ContextCompat.checkSelfPermission(OpinionActivity.this,
                                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    ) {
                                goAlbum();
                            } else {
                                Log.d("RealName", "1");
                                ActivityCompat.requestPermissions(OpinionActivity.this,
                                        new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE
                                        },
                                        XIANGCE_REQUEST_CODE);
                            }
                        }
                    }
                });
    }

    /**
     * Clears the picture at position and hands the close button back to the previous slot.
     * Example: with slots 0 and 1 filled and position 1, file 1 is removed, close 1 is hidden and
     * close 0 shown, slot 1 goes back to the add icon, slot 2 is hidden, and position becomes 0.
     */
    private void delNowIv() {
        // A compression still running sees this change and discards its result.
        closedCount++;
        // A slot can show a picture whose file is not stored yet, for example while compression
        // runs, so the removal is guarded.
        if (position < fileList.size()) {
            fileList.remove(position);
        }
        closeIvList.get(position).setVisibility(View.GONE);
        if (position != 0) {
            closeIvList.get(position - 1).setVisibility(View.VISIBLE);
        }
        imageViewList.get(position).setImageResource(R.mipmap.fankui_icon_tianjiatupian);
        // Slot 2 has no following slot to hide.
        if (position != 2) {
            imageViewList.get(position + 1).setVisibility(View.GONE);
        }
        imageViewList.get(position).setEnabled(true);
        // At the first slot, position stays at 0.
        if (position != 0) {
            position--;
        }
    }

    /**
     * No output file is passed, so the camera app returns only a small bitmap in the result's data
     * extra, which onActivityResult reads.
     */
    private void goCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMARE_REQUEST_CODE);
    }

    /**
     * Accepts any image type. The chosen item comes back as a Uri in onActivityResult.
     */
    private void goAlbum() {
        final String IMAGE_TYPE = "image/*";
        Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        albumIntent.setType(IMAGE_TYPE);
        startActivityForResult(albumIntent, XIANGCE_REQUEST_CODE);
    }

    /**
     * These serve as both permission request codes and activity request codes. The two kinds
     * return through separate callbacks, so they do not collide.
     */
    private static final int CAMARE_REQUEST_CODE = 1;
    private static final int XIANGCE_REQUEST_CODE = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the first grant result is checked: camera for the camera request, storage write for
        // the album request.
        if (requestCode == CAMARE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goCamera();
            } else {
                Toast.makeText(this, "权限被禁止将不能被调用相机", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == XIANGCE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goAlbum();
            } else {
                Toast.makeText(this, "权限被禁止,有些功能可能受到影响", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The slot is shown on screen before the file is written. If no external storage is
        // mounted, the method returns after the screen update and nothing is added to fileList.
        if (requestCode == CAMARE_REQUEST_CODE && resultCode == RESULT_OK) {
            Bitmap mBitmap = (Bitmap) data.getParcelableExtra("data");
            imageViewList.get(position).setImageBitmap(mBitmap);
            closeIvList.get(position).setVisibility(View.VISIBLE);

            // Reveals the next add slot and moves the close button forward, so only the newest
            // picture's close button is visible.
            if (position != 2) {
                imageViewList.get(position + 1).setVisibility(View.VISIBLE);
            }
            if (position != 0) {
                closeIvList.get(position - 1).setVisibility(View.GONE);
            }

            // 判断是否已经加载了sd卡
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Log.d("PersonalImage", "SD card 不存在");
                return;
            } else {
                // 获取年月日时分秒作为文件名
                DateFormat dateFormat = new DateFormat();
                // The file name comes from the current date and time, with hh as the 12-hour
                // field, and the file goes in a MyImage folder on external storage.
                String fileName = dateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))
                        + ".jpg";
                File fileLujing = new File(Environment.getExternalStorageDirectory(), "MyImage");
                fileLujing.mkdirs();// 创建文件夹，名称为MyImage

                fileName = fileLujing + "/" + fileName;// 照片命名
                Log.d("R", fileName);
                // 以文件输出流的方式写入文件，
                FileOutputStream fos = null;
                try {
                    // 创建文件，参数是文件的路径字符串
                    fos = new FileOutputStream(fileName);
                    // mBitmap是相机返回的位图对象，调用压缩的方法，
                    // 第一个参数：压缩的格式，
                    // 第二个参数：压缩的清晰度，
                    // 第三个参数：将数据写入的文件输出流
                    boolean isSeccess = mBitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                    Log.d("RealName", "isSeccess:" + isSeccess);
                    // Only a successful JPEG write, at quality 30 of 100, starts Luban compression
                    // for the current slot.
                    if (isSeccess) {
                        Log.d("RealName", "fileName1:" + fileName);
                        compressImage(new File(fileName), position);
                    }
                    fos.flush();
                    fos.close();// 关闭流
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == XIANGCE_REQUEST_CODE && resultCode == RESULT_OK) {
            // Reads the full picture for display and resolves the Uri to a file path for Luban.
            // The slot is updated only when compression succeeds.
            ContentResolver resolver = getContentResolver();
            // 原始图片的Uri
            Uri originalUri = data.getData();
            try {
                // 这个bitmap是原始的图片资源
                Bitmap bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                // 打印一下Uri
                Log.d("RealName", "originalUri:" + originalUri);
                String path = UriToPathUtil.getPath(OpinionActivity.this, originalUri);
                Log.d("RealName", "path:" + path);
                // bm and the current position are captured now, so the callback draws this picture
                // into the slot it was picked for.
                compressImage(new File(path), bm, position);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used by the album path. bm appears in slot pos only after Luban succeeds, while the close
     * and next-slot visibility use position as it stands when the callback runs.
     */
    private void compressImage(File file, Bitmap bm, int pos) {
        // Snapshot of the close-tap count at start, compared in onSuccess.
        int closed = closedCount;
        Luban.get(OpinionActivity.this)
                .load(file)                     //传人要压缩的图片
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A picture closed while it was compressed is dropped.
                        if (closed != closedCount) {
                            return;
                        }
                        Log.d("RealName", "seccess");
                        imageViewList.get(pos).setImageBitmap(bm);
                        closeIvList.get(position).setVisibility(View.VISIBLE);

                        if (position != 2) {
                            imageViewList.get(position + 1).setVisibility(View.VISIBLE);
                        }
                        if (position != 0) {
                            closeIvList.get(position - 1).setVisibility(View.GONE);
                        }
                        // With three files already stored, the result replaces the one at pos
                        // instead of growing the list. Otherwise it is appended, which lands on
                        // the right index only because slots fill in order.
                        if (fileList.size() == 3) {
                            fileList.remove(pos);
                            fileList.add(pos, file);
                        } else {
                            fileList.add(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("RealName", "e:" + e);
                    }
                }).launch();
    }

    /**
     * Used by the camera path, where the slot is already on screen, so this version only stores
     * the compressed file. FIRST_GEAR selects Luban's first compression level.
     */
    private void compressImage(File file, int pos) {
        int closed = closedCount;
        Luban.get(OpinionActivity.this)
                .load(file)                     //传人要压缩的图片
                .putGear(Luban.FIRST_GEAR)      //设定压缩档次
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A picture closed while it was compressed is dropped.
                        if (closed != closedCount) {
                            return;
                        }
                        Log.d("RealName", "seccess");
                        // Same storage rule as the album version: replace at pos when the list is
                        // full, otherwise append.
                        if (fileList.size() == 3) {
                            fileList.remove(pos);
                            fileList.add(pos, file);
                        } else {
                            fileList.add(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("RealName", "e:" + e);
                    }
                }).launch();
    }

    /**
     * Passes the whole fileList and the tapped index, so the viewer can open at that picture.
     */
    private void jumpBigImageDetail(int pos) {
        BigImageBean bigImageBean = new BigImageBean();
        bigImageBean.setFileList(fileList);
        Intent intent = new Intent(mContext, BigImageDetailActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("data", bigImageBean);
        startActivity(intent);
    }
}
