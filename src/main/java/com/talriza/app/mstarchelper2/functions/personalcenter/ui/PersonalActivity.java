/*
 * Shows the signed-in user's personal center: avatar, nickname and saved home and work addresses,
 * plus item rows that open health-info binding and address setup. Each onResume reloads avatar and
 * nickname from the app's login bean and requests the address list, which comes back through
 * onSuccess and fills the home or work text. The title bar's right icon opens a settings dialog;
 * its logout entry asks for confirmation, then clears login and Bluetooth state and opens the
 * login screen. The public static city field and TalrizaApp.isSetHome are static state written
 * here and readable from elsewhere.
 */
package com.talriza.app.mstarchelper2.functions.personalcenter.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessPersonal;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.G7Address;
import com.talriza.app.mstarchelper2.functions.bind.ui.BindHealthInfoActivity;
import com.talriza.app.mstarchelper2.functions.login.FindPsdActivity;
import com.talriza.app.mstarchelper2.functions.login.LoginActivity;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.ProvinceActivity;
import com.talriza.app.mstarchelper2.test.util.ConvertUtils;
import com.talriza.app.mstarchelper2.utils.BTUtils;
import com.talriza.app.mstarchelper2.utils.dialog.ConfirmDialog;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Acts as the response listener for a list of G7Address, so the address request's outcome arrives
 * in onSuccess or onFail below.
 */
public class PersonalActivity extends BaseTitleActivity implements BaseTask.ResponseListener<List<G7Address>> {

    @BindView(R.id.tv_home_detail)
    TextView tvHomeDetail;
    @BindView(R.id.tv_work_detail)
    TextView tvWorkDetail;
    @BindView(R.id.iv_personal_item_touxiang)
    ImageView ivPersonalItemTouxiang;
    @BindView(R.id.tv_personal_item_nickname)
    TextView tvPersonalItemNickname;
    /**
     * Settings dialog, rebuilt on each title-bar click and kept in a field so its own click
     * handlers can dismiss it.
     */
    Dialog setDia;
    BusinessPersonal businessPersonal;
    /**
     * Static, so it outlives this activity and is shared by every instance; starts empty and is
     * set from the first returned address only when that entry is a home address.
     */
    public static String city="";
    ConfirmDialog confirmDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // The avatar is loaded only when a stored path exists, otherwise the layout's image stays;
        // the path is appended to a fixed server base, a load error falls back to
        // common_icon_touxiang, and the transformation crops the bitmap to a circle.
        if (!TextUtils.isEmpty(app.getLoginBean().getYonghu().getTouxiang())) {
            Log.e("resulttt","------------PersonalActivity-----------刷新-----------------------------");

            Glide
                    .with(mContext)
                    .load("http://platform.example:8081/" + app.getLoginBean().getYonghu().getTouxiang())
                    .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                    .error(R.drawable.common_icon_touxiang)
                    .into(ivPersonalItemTouxiang);

        }

        // A new BusinessPersonal is made on each resume with this activity for all three
        // constructor arguments, then the address request is sent with the login token.
        businessPersonal = new BusinessPersonal(this, this, this);
        businessPersonal.getAddress(app.getLoginBean().getToken());

        tvPersonalItemNickname.setText(app.getLoginBean().getYonghu().getNicheng());

    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binding must come first so the annotated views are assigned before the title setup here
        // and before onResume writes to them.
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("个人中心");
        container.setBackground(getResources().getDrawable(R.drawable.bitmap_personal_top_big));
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.setTitleIvRight(R.drawable.personal_btn_set);
        topTitleLayout.getTitleIvRight().setVisibility(View.VISIBLE);
        // The back arrow only finishes this screen, while the right icon opens the settings
        // dialog.
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topTitleLayout.getTitleIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetDia(PersonalActivity.this);
            }
        });


    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_personal;
    }

    /**
     * Handles the three item rows, which the view binding wires to this method.
     */
    @OnClick({R.id.ly_person_item_health, R.id.ly_person_item_home, R.id.ly_person_item_work})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_person_item_health:
                startActivity(new Intent(PersonalActivity.this, BindHealthInfoActivity.class).putExtra("fromCenter", true));
                break;
            case R.id.ly_person_item_home:
                // The home row sets isSetHome to true and the work row to false before starting
                // the same ProvinceActivity, since the intent itself carries no home or work
                // extra.
                TalrizaApp.isSetHome = true;
                startActivity(new Intent(PersonalActivity.this, ProvinceActivity.class));
                break;
            case R.id.ly_person_item_work:
                TalrizaApp.isSetHome = false;
                startActivity(new Intent(PersonalActivity.this, ProvinceActivity.class));
                break;
        }
    }

    /**
     * Builds and shows a fresh dialog on each call. mContext must be an Activity, because it is
     * cast to one for the owner and the finishing check; any other Context would throw
     * ClassCastException.
     */
    public void showSetDia(Context mContext) {
        setDia = new Dialog(mContext, R.style.dialog_no_back);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_personal_set, null);
        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
        TextView tvChangePwd = (TextView) view.findViewById(R.id.tv_change_pwd);

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDia();
                setDia.dismiss();
            }
        });

        tvChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens FindPsdActivity with the isUpdate extra set to true; the settings dialog
                // is left open in this case.
                startActivity(new Intent(PersonalActivity.this, FindPsdActivity.class).putExtra("isUpdate", true));
            }
        });


        AutoUtils.autoMargin(view, R.layout.activity_personal);
        setDia.setContentView(view);
        setDia.setCanceledOnTouchOutside(true);
        setDia.setCancelable(true);
        setDia.setOwnerActivity((Activity) mContext);
        setDia.setOnCancelListener(null);

        // These location lookups only feed the log output below; the dialog's position comes from
        // the window gravity alone.
        int[] p99 = new int[2];
        topTitleLayout.getTitleIvRight().getLocationInWindow(p99);//獲取在當前窗口內的绝对坐标

        Log.e("resulttt", "p99x" + p99[0] + "," + p99[1]);
        Log.e("resulttt", "px" + topTitleLayout.getTitleIvRight().getLeft() + "," + topTitleLayout.getTitleIvRight().getBottom());

        Window dialogWindow = setDia.getWindow();
        Log.e("resulttt", "dp" + ConvertUtils.toDp(this, 90) + "," + ConvertUtils.toDp(this, topTitleLayout.getTitleIvRight().getLeft() - 222));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.RIGHT | Gravity.TOP;//从右边拉出
        lp.dimAmount = 0.5f; //设置窗口背景变暗    0-1之间数字,越大越暗
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//设置屏幕变暗

        if (!((Activity) mContext).isFinishing())//判断界面是否存在，不存在的情况下显示会报错
        {
            setDia.show();
        }

    }

    /**
     * Cancel only dismisses the confirmation, while confirm ends the whole session.
     */
    private void showConfirmDia() {
        confirmDialog = new ConfirmDialog();
        confirmDialog.showDia(this, com.talriza.app.mstarchelper2.R.drawable.common_dia_empty_bg, "取消", "确定", "退出账户将会断开与手表的链接", new ConfirmDialog.MOnClickListener() {
            @Override
            public void onCancal() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Login and Bluetooth state are cleared first: exit the app state, log out,
                // overwrite the stored watch MAC, disconnect Bluetooth, and only then start
                // LoginActivity.
                confirmDialog.dismiss();
                app.exitApp(true);
                TalrizaApp.exitLogin();//退出
                //移除已连接手表的mac地址
                BleServer.setWatchBluetoothMac(PersonalActivity.this, "MAC");
                //注销蓝牙服务
                BTUtils.getInstance().disconnect(PersonalActivity.this);
                startActivity(new Intent(PersonalActivity.this, LoginActivity.class));

            }
        });


    }

    /**
     * Reads at most the first two entries and ignores any further ones; an empty list returns at
     * once. Each entry with a non-empty address goes to the home text when its type is 0 and to
     * the work text otherwise, so a list of [type 1, type 0] fills work and then home.
     */
    @Override
    public void onSuccess(List<G7Address> response) {
        if (response.size() == 0) {
            return;
        }

        // This local city shadows the static field; the this.city assignment below writes the
        // static one.
        String city = response.get(0).getCity();
        String address = response.get(0).getAddress();
        // The else belongs to the inner type check, so an entry with an empty address changes
        // neither text.
        if (!TextUtils.isEmpty(address))
            if (response.get(0).getAddresstype() == 0) {
                tvHomeDetail.setText(address);
                // Only the first entry, and only when it is a home address, updates the static
                // city.
                this.city=city;
            } else {
                tvWorkDetail.setText(address);
            }
        if (response.size() == 1) {
            return;
        }
        String address1 = response.get(1).getAddress();
        if (!TextUtils.isEmpty(address1))
            if (response.get(1).getAddresstype() == 0) {
                tvHomeDetail.setText(address1);
            } else {
                tvWorkDetail.setText(address1);
            }

    }

    /**
     * A failed request leaves the address texts as they were.
     */
    @Override
    public void onFail() {

    }
}
