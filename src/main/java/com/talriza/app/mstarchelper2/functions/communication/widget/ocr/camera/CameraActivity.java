package com.talriza.app.mstarchelper2.functions.communication.widget.ocr.camera;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talriza.app.mstarchelper2.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the back camera and takes one photo, written as JPEG to the "outputFilePath" extra; the
 * result is RESULT_OK once the file is written. "contentType" "bankCard" tells the user to frame
 * a bank card.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
    private static final int REQUEST_CAMERA = 1;

    private Camera camera;
    private SurfaceHolder holder;
    private String outputFilePath;
    private View takeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_camera);
        outputFilePath = getIntent().getStringExtra("outputFilePath");
        TextView hint = (TextView) findViewById(R.id.tv_camera_hint);
        if ("bankCard".equals(getIntent().getStringExtra("contentType"))) {
            hint.setText("请将银行卡正面置于取景框内");
        } else {
            hint.setVisibility(View.GONE);
        }
        takeButton = findViewById(R.id.btn_camera_take);
        takeButton.setOnClickListener(this);
        findViewById(R.id.btn_camera_cancel).setOnClickListener(this);
        ((SurfaceView) findViewById(R.id.sv_camera_preview)).getHolder().addCallback(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startPreview();
        } else {
            Toast.makeText(this, "没有相机权限，无法拍照", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
        releaseCamera();
    }

    private void startPreview() {
        if (camera != null || holder == null
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_camera_cancel) {
            finish();
        } else if (camera != null) {
            takeButton.setEnabled(false);
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    try (FileOutputStream out = new FileOutputStream(outputFilePath)) {
                        out.write(data);
                        setResult(RESULT_OK);
                    } catch (IOException e) {
                        Toast.makeText(CameraActivity.this, "照片保存失败", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            });
        }
    }
}
