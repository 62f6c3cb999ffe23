/*
 * Lets a user set a new password, either to recover a lost one or, when the launching Intent
 * carries isUpdate as true, to reset it. The user works through two taps on one screen. A tap on
 * tvgetCode checks the phone field and asks BusinessUser for an SMS code. A tap on tv_save runs
 * check() and passes the phone, new password and code to forgetPwd. Replies reach onSuccess as
 * comma-separated text whose leading integer picks the step: one code starts the resend countdown,
 * two others open LoginActivity, and timeCount holds that countdown until onDestroy cancels it.
 */
package com.talriza.app.mstarchelper2.functions.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessUser;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.functions.login.util.TimeCount;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;

/// <summary>
/// 找回密码页面
/// </summary>
public class FindPsdActivity extends BaseTitleActivity implements BaseTask.ResponseListener<String> {

    /**
     * Every bound field stays null until ButterKnife.bind runs in onCreatOverride, and each id
     * must exist in activity_find_psd or binding throws.
     */
    @BindView(R.id.edphone)
    EditText edphone;
    @BindView(R.id.edpass)
    EditText edpass;
    @BindView(R.id.edpasss)
    EditText edpasss;
    @BindView(R.id.edcode)
    EditText edcode;
    @BindView(R.id.tvgetCode)
    TextView tvgetCode;//获取短信验证码
    @BindView(R.id.tv_save)
    TextView tvSave; //完成
    BusinessUser mBusinessUser;
    /**
     * These start as empty strings so they are never null before the first tap; OnClick and
     * check() overwrite them from the inputs.
     */
    String phone = "",
            smsCode = "",
            pass = "",
            passs = "";
    /**
     * Read from the Intent's isUpdate extra, false when absent; it picks both the title and the
     * message shown after a successful reset.
     */
    boolean isUpdate = false;//标识是否是修改密码
    /**
     * Null until a code request succeeds; each later success replaces it with a new countdown.
     */
    TimeCount timeCount;


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_find_psd;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer drives tvgetCode once the screen is gone; the null
        // check covers leaving before any code was sent.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 必须在这里实现绑定后才可使用
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binding must come first, because everything below and every click handler touches the
        // bound views.
        ButterKnife.bind(this);
        mBusinessUser = new BusinessUser(this, this, this);
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        if (isUpdate) {
            topTitleLayout.setTitleContent("重置密码");
        } else {
            topTitleLayout.setTitleContent("找回密码");
        }

        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @OnClick({R.id.tvgetCode, R.id.tv_save})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tvgetCode: //获取短信验证码
                // The phone is read fresh on each tap; a number failing TextUtils.isPhone only
                // shows a toast and sends nothing.
                phone = edphone.getText().toString();
                if (TextUtils.isPhone(phone)) {
                    TextUtils.showInfo(mContext, "获取验证码·······");
                    mBusinessUser.smsCode(phone, "back");
                } else {
                    Toast.makeText(mContext, "请填写正确的手机号码", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_save: //保存
                // check() reads the phone field again, so the number sent is whatever the field
                // shows now, which may differ from the one the code went to.
                if (check()) {//验证通过
                    //手机号，密码，验证码
                    mBusinessUser.forgetPwd(phone, pass, smsCode);
                }
                break;
        }
    }

    /**
     * 检测数据是否合法
     *
     * @return
     */
    private boolean check() {
        // Checks run in a fixed order and stop at the first failure with a single toast: phone
        // present, password length, confirmation present, both equal, code present.
        phone = edphone.getText().toString();
        pass = edpass.getText().toString();
        passs = edpasss.getText().toString();
        smsCode = edcode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请填写手机号码", Toast.LENGTH_LONG).show();
            return false;
        }
        // Length must be 6 to 14 inclusive: 5 fails, 6 and 14 pass, 15 fails; the phone is only
        // checked for being non-empty here, unlike the isPhone check before a code request.
        if (pass.length() < 6 || pass.length() > 14) {
            Toast.makeText(this, "请输入6-14位密码", Toast.LENGTH_LONG).show();
            return false;
        }
        if (TextUtils.isEmpty(passs)) {
            Toast.makeText(this, "请再次确认密码", Toast.LENGTH_LONG).show();
            return false;
        }
        if (!pass.equals(passs)) {
            Toast.makeText(this, "两次密码输入不一致!请重新输入", Toast.LENGTH_LONG).show();
            // Only the confirmation is cleared on a mismatch; the first password stays for the
            // user to retype against.
            edpasss.setText("");
            return false;
        }
        if (TextUtils.isEmpty(smsCode)) {
            Toast.makeText(this, "请填写短信验证码", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(String result) {
        // The reply is a code and a message joined by a comma, e.g. 1004 then the text; codes
        // other than 1004, 1006 and 1007 do nothing.
        String[] response = result.split(",");
        switch (Integer.parseInt(response[0])) {
            case 1004://验证码获取成功，开始倒计时
                TextUtils.showInfo(mContext, response[1]);
                // 60000 ms in 1000 ms steps gives 60 one-second ticks, handed to TimeCount
                // together with tvgetCode.
                timeCount = new TimeCount(60000L, 1000L, tvgetCode);
                timeCount.start();
                break;
            case 1006:
            case 1007://提示后返回登录页面
                // When isUpdate is true a fixed re-login message replaces the server's text.
                if (isUpdate) {
                    TextUtils.showInfo(this, "请重新登录");
                } else {
                    TextUtils.showInfo(mContext, response[1]);
                }
                // LoginActivity is started without finishing this screen, so this one stays in the
                // back stack.
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    @Override
    public void onFail() {

    }
}
