/*
 * Captures a supplied view as a bitmap and shares it as a large image through the share library,
 * from a dialog with two share targets and a cancel button. The constructor shows the dialog right
 * away; a share click renders the view, saves the bitmap, starts the share and then dismisses the
 * dialog.
 */
package com.talriza.app.mstarchelper2.utils.retrofitUtil;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talriza.app.mstarchelper2.R;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

public class ShareBigPicUtil {
    private Dialog mDialog;
    Activity context;
    View view;

 public   ShareBigPicUtil (Activity context , View view){
     this.context = context;
     this.view = view;
     // Building an instance is enough to show the dialog, so the Activity must still be running
     // when the constructor runs.
     showShareDialog();

    }

    private void showShareDialog() {
        // The null check builds and wires the dialog once per instance; later calls would only
        // show it again.
        if (mDialog == null) {
            mDialog = new Dialog(context,  R.style.custom_dialog2);
            mDialog.setCanceledOnTouchOutside(true);

            Window window = mDialog.getWindow();

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.x = 120;
            lp.y = 100;

            // A fresh LayoutParams replaces the window's attributes as a whole, with full width
            // and content height.
            window.setAttributes(lp);


            mDialog.setContentView(R.layout.dialog_share);
            mDialog.findViewById(R.id.share_weixin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBigImg(0);
                    dismiss();
                }
            });
            mDialog.findViewById(R.id.share_pengyouquan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBigImg(1);
                    dismiss();
                }
            });

            mDialog.findViewById(R.id.iv_feedback_dialog_quxaio).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }



    public Bitmap getViewBitmap(View v) {
        // A view that has not been laid out has zero width or height, and createBitmap then throws
        // IllegalArgumentException, so capture only after layout.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);

        return bmp;
    }

    public void shareBigImg(int flag) {
        ShareEntity entity = new ShareEntity("", "");
        entity.setShareBigImg(true);
        Bitmap bmp = getViewBitmap(view);
        entity.setImgUrl(ShareUtil.saveBitmapToSDCard(context, bmp));
        // 0: 微信好友, 1: 朋友圈
        if (flag == 0) {
            // Flag 0 maps to channel 1 and flag 1 to channel 2, with the same 20112 passed for
            // both; any other flag shares nothing.
            ShareUtil.startShare(context, 1, entity, 20112);
        }
        if (flag == 1) {
            ShareUtil.startShare(context, 2, entity, 20112);
        }

    }
}
