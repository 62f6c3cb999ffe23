/*
 * Registration screen where the user enters a phone number, a password twice and an SMS code.
 * Tapping the get-code view checks both passwords and the phone format, then asks BusinessUser for
 * a "reg" SMS code. Tapping register re-reads every field through check and submits phone,
 * password and code. Results arrive in onSuccess as a comma-separated string with a numeric first
 * part: 1003 opens the login screen, and 1004 shows the message and starts a 60-second TimeCount
 * on the get-code view.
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

public class RegisterActivity extends BaseTitleActivity implements BaseTask.ResponseListener<String> {

    @BindView(R.id.edphone)
    EditText edphone;
    @BindView(R.id.edpass)
    EditText edpass;
    @BindView(R.id.edpasss)
    EditText edpasss;
    @BindView(R.id.edcode)
    EditText edcode;
    @BindView(R.id.tvgetCode)
    TextView tvgetCode;
    @BindView(R.id.tvregister)
    TextView tvregister;
    /**
     * These hold the last values read from the inputs. OnClick and check overwrite them before
     * each use.
     */
    String phone = "";
    String smsCode = "";
    String pass = "";

    BusinessUser mBusinessUser;
    String passs = "";
    TimeCount timeCount;
    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The activity is passed for all three arguments, and as a
        // BaseTask.ResponseListener<String> it can receive request results in onSuccess.
        mBusinessUser = new BusinessUser(this, this, this);
        topTitleLayout.setTitleContent("注册");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates tvgetCode once the screen is gone. timeCount
        // is null when no code was ever requested.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tvregister, R.id.tvgetCode, R.id.ivgetimgCode, R.id.iv_imgcode_update})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tvgetCode:
                //获取短信验证码
                phone = edphone.getText().toString();
                pass = edpass.getText().toString();
                passs = edpasss.getText().toString();
                // Length is counted in chars: "12345" (5) is rejected, while any 6 to 14 character
                // password passes.
                if (pass.length()<6||pass.length()>14){
                    Toast.makeText(RegisterActivity.this, "请输入6-14位密码", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(passs)) {
                    Toast.makeText(this, "请再次确认密码", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!pass.equals(passs)) {
                    Toast.makeText(this, "两次密码输入不一致!请重新输入", Toast.LENGTH_LONG).show();
                    // On a mismatch only the confirmation field is cleared, so the user retypes
                    // just that one.
                    edpasss.setText("");
                    return;
                }
                // The phone is checked only after both password checks pass. The countdown does
                // not start here; it starts later in onSuccess, case 1004.
                if (TextUtils.isPhone(phone)) {
                    TextUtils.showInfo(mContext, "获取验证码········");
                    mBusinessUser.smsCode(phone, "reg");
                } else {
                    Toast.makeText(mContext, "请填写正确的手机号码", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tvregister:
                //注册
                if (check()) {
                    // check has just refreshed phone, pass and smsCode from the inputs, so the
                    // submitted values match what is on screen.
                    mBusinessUser.register(phone, pass, smsCode);
                }
                break;
        }
    }

    /**
     * Re-reads every input and checks them in order: phone non-empty, password 6 to 14 chars,
     * confirmation non-empty, the two passwords equal, SMS code non-empty. The first failure shows
     * a toast and returns false. Here the phone only has to be non-empty; its format is checked
     * only on the get-code path.
     */
    private boolean check() {
        phone = edphone.getText().toString();
        pass = edpass.getText().toString();
        passs = edpasss.getText().toString();
        smsCode = edcode.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请填写手机号码", Toast.LENGTH_LONG).show();
            return false;
        }
        if (pass.length()<6||pass.length()>14){
            Toast.makeText(RegisterActivity.this,"请输入6-14位密码",Toast.LENGTH_LONG).show();
            return false;
        }
        if (TextUtils.isEmpty(passs)) {
            Toast.makeText(this, "请再次确认密码", Toast.LENGTH_LONG).show();
            return false;
        }
        if (!pass.equals(passs)) {
            Toast.makeText(this, "两次密码输入不一致!请重新输入", Toast.LENGTH_LONG).show();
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
    public void onFail() {

    }

    @Override
    public void onSuccess(String result) {
        // For example, "1004,text" splits into code 1004 and the text shown to the user, while
        // "1003" alone yields just the code. A non-numeric first part makes parseInt throw, and
        // any other code is ignored.
        String[] sourceStrArray = result.split(",");
        switch (Integer.parseInt(sourceStrArray[0])) {
            case 1003:
                // 注册成功后返回
                Toast.makeText(mContext, "注册成功！", Toast.LENGTH_SHORT).show();
                // LoginActivity is started on top of this screen, which is not finished here.
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case 1004:
                // 短信验证
                TextUtils.showInfo(mContext, sourceStrArray[1]);
                // Counts down 60000 ms in 1000 ms steps, giving 60 ticks that drive tvgetCode.
                timeCount = new TimeCount(60000L, 1000L, tvgetCode);
                timeCount.start();
                break;
        }
    }
}
