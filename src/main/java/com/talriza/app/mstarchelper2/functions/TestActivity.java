/*
 * A test screen with two buttons bound through ButterKnife. One requests the calendar-read
 * permission through AndPermission; the other queries contacts through ContactUtil and shows how
 * many came back in a toast. The permission request uses request code 101, and the rationale
 * listener, the result listener and onActivityResult each match on it, so they react only to that
 * request. If the user has permanently denied the permission, a settings dialog is opened with the
 * same code, and the return from settings arrives in onActivityResult, where the permission is
 * checked again.
 */
package com.talriza.app.mstarchelper2.functions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.functions.service.ContactUtil;
import com.talriza.app.mstarchelper2.functions.service.PContact;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class TestActivity extends AppCompatActivity {


    /**
     * singleCode ties the request, its callbacks and the settings-screen result together. Being
     * final with an initializer makes it a constant that case labels can use.
     */
    private  final int singleCode = 101;
    private  final int batchCode = 102;

    private Context mContext;

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission2);
        // Must come after setContentView, because binding looks up btn_s and btn_b in the layout
        // that is already set.
        ButterKnife.bind(this);

        // Both fields hold this activity; the anonymous listeners below use them as the context
        // and activity for AndPermission and Toast.
        mContext=this;
        mActivity=this;
    }

    @OnClick({R.id.btn_s, R.id.btn_b})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_s:
                requestSinglePermission();
                break;
            case R.id.btn_b:
                // Each result is shown as a short toast carrying the size of the returned list.
                ContactUtil.getInstance().queryContacts(this, new ContactUtil.OnContactsCompletedListener() {
                    @Override
                    public void onResult(List<PContact> list) {
                        Toast.makeText(mContext, "=="+"tongxunb====" + list.size(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    /********************    Single permission     ********************/
    private void requestSinglePermission() {
        // The rationale listener runs when AndPermission asks for an explanation, and the
        // permission listener then receives success or failure keyed by singleCode.
        AndPermission.with(mActivity)
                .requestCode(singleCode)
                .permission("android.permission.READ_CALENDAR")
                .rationale(mRationaleListener)
                .callback(mPermissionListener)
                .start();
    }


    RationaleListener mRationaleListener=new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            switch (requestCode) {
                case singleCode: {
                    //使用AndPermission默认Rationale
                    AndPermission.rationaleDialog(mContext, rationale).show();
                    break;

                }
            }
        }
    };

    PermissionListener mPermissionListener=new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            switch (requestCode) {
                case singleCode: {
                    Log.d("Permission2Activity","101回调成功");
                    // Checks the granted list again before logging the second message.
                    if (AndPermission.hasPermission(mContext, grantedPermissions)) {
                        Log.d("Permission2Activity","101回调成功已有权限");
                    }
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            switch (requestCode) {
                case singleCode: {
                    Log.d("Permission2Activity","101回调失败");
                    // A failure callback can still find the permission held, so that case is
                    // logged apart from a real denial.
                    if (AndPermission.hasPermission(mContext, deniedPermissions)) {
                        Log.d("Permission2Activity","101回调失败但是已有权限");
                    } else {
                        // The settings dialog opens only when the denial is permanent; its result
                        // comes back to onActivityResult with singleCode.
                        if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {
                            AndPermission.defaultSettingDialog(mActivity, singleCode)
                                    .show();
                        }
                    }

                    break;
                }
            }
        }
    };

    /**
     * A custom rationale dialog: the positive button resumes the paused request and the negative
     * button cancels it.
     */
    private void customDialog(final Rationale rationale) {
        AlertDialog.newBuilder(mContext)
                .setTitle("友好提醒")
                .setMessage("你已拒绝过定位权限，没有定位定位权限无法为你推荐附近的妹子，你看着办！")
                .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.resume(); //需要主动，再次发起授权请求！！！
                    }
                })
                .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.cancel();
                    }
                })
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached after the settings screen closes. resultCode is not used; the permission is
        // checked directly instead.
        switch (requestCode) {
            case singleCode: {
                Log.d("Permission2Activity","101设置权限的回调");
                if (AndPermission.hasPermission(mContext, "android.permission.READ_CALENDAR")) {
                    Log.d("Permission2Activity","101设置权限的回调,已有权限");
                }
                break;
            }
        }
    }
}
