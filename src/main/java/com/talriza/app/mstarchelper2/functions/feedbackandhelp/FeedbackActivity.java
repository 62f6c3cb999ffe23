/*
 * Shows a help page in an embedded WebView, lets the user share that page, and opens the opinion
 * form once the page has loaded. onCreatOverride binds the views, wires the title bar's back and
 * share icons, and then configures and loads the WebView in initView. The share icon builds a
 * single Dialog on first use and keeps it in mDialog. The dialog's two share buttons call
 * shareBigImg with a channel choice, and the dialog closes from its cancel button or from
 * onActivityResult when the share screen returns. The back key walks the WebView history before it
 * leaves the activity.
 */
package com.talriza.app.mstarchelper2.functions.feedbackandhelp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

public class FeedbackActivity extends BaseTitleActivity {

    /**
     * Draws the view's current content into a new ARGB_8888 bitmap of the same size. The view must
     * already be laid out, because Bitmap.createBitmap rejects a width or height of zero.
     */
    public static Bitmap getViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_feedback;
    }

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.pb_feedback)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_feedback_yijian)
    ImageView mImageViewYiJian;
    /**
     * Built once by showShareDialog and reused for every later tap on the share icon.
     */
    private Dialog mDialog;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("反馈帮助");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        topTitleLayout.setTitleIvRight(R.mipmap.fankui_icon_fenxiang);
        topTitleLayout.getTitleIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
        initView();
    }


    private void initView() {
        // WebChromeClient reports progress from 0 to 100, so with this max each value can be
        // passed straight to the bar.
        mProgressBar.setMax(100);
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        mWebView.loadUrl("http://help.app.example/index.html#/help/help");
        // Loading the URL here and returning true keeps link taps inside this WebView instead of
        // handing them to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);  //在当前的webview中跳转到新的url
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The feedback button stays hidden until a page reports full progress. The bar is
                // then hidden for good, since nothing here shows it again.
                if (newProgress == 100) {
                    mImageViewYiJian.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history. Only when no history is left does
        // the default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick(R.id.iv_feedback_yijian)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_feedback_yijian:
                Intent intent = new Intent(mContext, OpinionActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void showShareDialog() {
        // The dialog, its window layout and its button listeners are set up only on the first
        // call. Later calls just show the same dialog again.
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.custom_dialog2);
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
            // The dialog is full width and as tall as its content, and x and y are passed as
            // window offsets.
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.x = 120; // 新位置X坐标
            wl.y = 100; // 新位置Y坐标
            window.setAttributes(wl);

            mDialog.setContentView(R.layout.dialog_share);

            mDialog.findViewById(R.id.share_weixin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareBigImg(0);
                }
            });
            mDialog.findViewById(R.id.share_pengyouquan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareBigImg(1);
                }
            });
            mDialog.findViewById(R.id.iv_feedback_dialog_quxaio).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }


        mDialog.show();
    }

    /**
     * Builds the share payload from the current page's title and URL plus a bundled icon that
     * ShareUtil writes to storage. Type 0 goes to channel 1 and type 1 to channel 2; any other
     * type sends nothing. Request code 20112 is the one onActivityResult waits for.
     */
    public void shareBigImg(int type) {
        ShareEntity shareEntity = new ShareEntity(mWebView.getTitle(), "这里是喵星手表的帮助中心");
        String path = ShareUtil.saveBitmapToSDCard(this, BitmapFactory.decodeResource(getResources(), R.drawable.fenxiang_icon));
        shareEntity.setImgUrl(path);
        shareEntity.setUrl(mWebView.getUrl());
        if (type == 0) {
            ShareUtil.startShare(this, 1, shareEntity, 20112);
        }
        if (type == 1) {
            ShareUtil.startShare(this, 2, shareEntity, 20112);
        }
    }

    public void dismiss() {
        // Does nothing when the dialog was never built or is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result that carries data for the share request closes the dialog. The channel and
        // status extras default to -1 when they are absent.
        if (requestCode == 20112 && data != null) {
            int show_channel = data.getIntExtra("extra_show_channel", -1);
            int share_status = data.getIntExtra("extra_share_status", -1);
            dismiss();
        }
    }
}
