/*
 * Collects the holder's name, phone, card password or security code and, for credit cards, an
 * expiry for a card whose number and bank check result (an RCheck) arrive in the launching intent.
 * The text watcher, the agreement checkbox and the expiry picker all call setStateBtnNext, which
 * enables the next button only when every required field is filled and the box is checked. Whether
 * the expiry counts as required is set by isHide in getData from the card type. Pressing next
 * starts a timer-driven progress dialog and sends the add request. Progress climbs to 60 and holds
 * there until a successful reply moves it past 60, then finishes and opens the auth code screen. A
 * failure stops the timer and closes the dialog.
 */
package com.talriza.app.mstarchelper2.functions.mpay.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessBankCard;
import com.talriza.app.mstarchelper2.common.AppManager;
import com.talriza.app.mstarchelper2.functions.mpay.CardManagerActivity;
import com.talriza.app.mstarchelper2.functions.mpay.bean.RCheck;
import com.talriza.app.mstarchelper2.functions.mpay.utils.DialogUtils;
import com.talriza.app.mstarchelper2.functions.mpay.widget.BankCardDialog;
import com.talriza.app.mstarchelper2.functions.mpay.widget.TimePickerDialog;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.xyzlf.share.library.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 添加银行卡页面
 */
public class PlusBankCardActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "PlusBankCardActivity";

    private ImageView iv_left;
    private TextView tv_off;

    private TextView tvCardNo;//银行卡号
    private TextView tvBankName;//银行卡名
    private EditText etName;//姓名
    private EditText etPhone;//手机号
    private EditText etMiMa;
    private TextView etTime;//选择有效期


    private TextView tvXieYi;//查看协议
    private Button btnNext;
    /**
     * Non-null only while an add request is running; onClick checks it to ignore repeat taps, and
     * completion, failure and onDestroy each cancel it and set it back to null.
     */
    private Timer timer;
    private CheckBox cbSelect;
    /**
     * 上个页面传来的对象
     */
    private RCheck bean;
    /**
     * 是否隐藏有效期
     */
    private boolean isHide = false;
    /**
     * Shown and hidden together with etTime in getData.
     */
    private View view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_bank_card);
        AppManager.getAppManager().addActivity(this);
        // initView must run first because getData, setSelected and the listeners all use the views
        // it looks up.
        initView();
        getData();
        setSelected();
        initDialog();
    }

    // 初始化控件
    private void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_off = (TextView) findViewById(R.id.tv_title);
        tvCardNo = (TextView) findViewById(R.id.tvCarNo);
        tvBankName = (TextView) findViewById(R.id.tvBankName);
        etName = (EditText) findViewById(R.id.etName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etMiMa = (EditText) findViewById(R.id.etMima);
        etTime = (TextView) findViewById(R.id.etTime);
        view=findViewById(R.id.view);
        tvXieYi = (TextView) findViewById(R.id.tvXieYi);
        btnNext = (Button) findViewById(R.id.btnNext);
        cbSelect = (CheckBox) findViewById(R.id.cbSelecet);
        view=findViewById(R.id.view);

        tv_off.setVisibility(View.VISIBLE);

        iv_left.setOnClickListener(this);
        etTime.setOnClickListener(this);
        tv_off.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvXieYi.setOnClickListener(this);
        etName.addTextChangedListener(mWatcher);
        etPhone.addTextChangedListener(mWatcher);
        etMiMa.addTextChangedListener(mWatcher);
    }

    private void getData() {
        // The "bean" extra must be present, since getType is called on it directly; type 0 gets
        // the password hint and no expiry (isHide true), any other type gets the security code
        // hint and the expiry field.
        bean = (RCheck) getIntent().getSerializableExtra("bean");
        String carno = getIntent().getStringExtra("carno");
        tvCardNo.setText(carno);
        if (bean.getType() == 0) { // 储蓄卡
            tvBankName.setText(bean.getBankname()+"（储蓄卡）");
            etMiMa.setHint("输入银行卡密码");
            etTime.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            isHide = true;
        } else {
            tvBankName.setText(bean.getBankname()+"（信用卡）");
            etMiMa.setHint("请输入卡背面3位安全码");
            etTime.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            isHide = false;
        }
    }


    private void setSelected() {
        // Swaps the checkbox drawable to match its state, then re-checks the next button, since
        // agreement is one of its conditions.
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbSelect.setBackgroundResource(R.drawable.yinghangka_icon_tongyi_normal);

                } else {
                    cbSelect.setBackgroundResource(R.drawable.yinghangka_icon_butongyi);
                }
                setStateBtnNext();
            }
        });

    }

    /**
     * Name and phone are trimmed but the password is not, so a password of only spaces counts as
     * filled. Example: a credit card with name, phone and code filled and the box checked, but no
     * expiry picked, keeps the button disabled; the same input on a debit card enables it.
     */
    private void setStateBtnNext() {
        Log.e("aaaaa", isHide + "---");
        /*etName 姓名  etPhone 电话 etMiMa 密码 etTime 时间 btnNext 按钮 */
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String password = etMiMa.getText().toString();
        boolean b = cbSelect.isChecked();
        if (!isHide){
            String time = etTime.getText().toString();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(time) && b) {
                btnNext.setEnabled(true);
                btnNext.setBackgroundResource(R.drawable.bank_card_xiayibu_selector);
            } else {
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.drawable.communication_btn_xiayibu_nol);
            }
        }else {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && b) {
                btnNext.setEnabled(true);
                btnNext.setBackgroundResource(R.drawable.bank_card_xiayibu_selector);
            } else {
                btnNext.setEnabled(false);
                btnNext.setBackgroundResource(R.drawable.communication_btn_xiayibu_nol);
            }
        }

    }

    /**
     * 跳转验证码页面
     */
    private void toAuthCodeActivity() {
        startActivity(new Intent(this, AuthCodeActivity.class));
    }

    /**
     * 判断是否能跳转
     */
    private boolean isTrue() {
        if (etPhone.getText().toString().length() < 11) {
            ToastUtil.showToast(PlusBankCardActivity.this, "手机号不能小于11位", true);
            return false;
        }
        return true;
    }

    private void initBankCardDialog() {
        // The dialog is created before the request is sent because onSuccess and onFail both use
        // mBankCardDialog.
        mBankCardDialog = new BankCardDialog(this);
        timer = new Timer();
        // Timer runs this task every 500 ms on its own background thread. Progress rises by 1 per
        // tick to 60, about 30 seconds, and waits there. Once onSuccess sets 61, each tick adds
        // 10: 61, 71, 81, 91, then 100 or more. The next tick cancels the timer, closes the dialog
        // and opens AuthCodeActivity.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                int progress = mBankCardDialog.getProgressBar().getProgress();
                if (progress < 60) {
                    mBankCardDialog.getProgressBar().setProgress(mBankCardDialog.getProgressBar().getProgress() + 1);
                } else if (progress == 60) {
                    // 等待服务器返回结果
                } else if (progress > 60 && progress < 100) {
                    mBankCardDialog.getProgressBar().setProgress(mBankCardDialog.getProgressBar().getProgress() + 10);
                } else if (progress >= 100) {
                    // The null check keeps the finish steps from running again once onFail or
                    // onDestroy has already cleared the timer.
                    if (timer != null) {
                        timer.purge();
                        timer.cancel();
                        mBankCardDialog.getDialog().dismiss();
                        toAuthCodeActivity();
                        timer = null;
                    }
                }
            }
        }, 0, 500);
    }

    BankCardDialog mBankCardDialog;

    @Override
    protected void onDestroy() {
        // Reads the field into a local first so that a concurrent null from the timer thread
        // between the check and cancel cannot cause a NullPointerException.
        Timer t = timer;
        if (t != null) {
            t.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == btnNext) {
            if (timer != null) {
                // 请求进行中
                return;
            }
            // Starting the timer also marks the request as running, so a second tap before it ends
            // returns early.
            initBankCardDialog();
            addBankCard();

        } else if (view == tvXieYi) {

        } else if (view == iv_left) {
            finish();

        } else if (view == tv_off) {
            // The title view serves as a close action that asks before leaving.
            showDialog();
        } else if (view == etTime) {
            time_Dialog.show();
        }
    }

    private TimePickerDialog time_Dialog;

    private void initDialog() {

        Calendar cal = Calendar.getInstance();
        final String year_now=cal.get(Calendar.YEAR)+"";
        // Calendar.MONTH is zero-based, so one is added to compare with the formatted "MM" month.
        final int month_now=cal.get(Calendar.MONTH)+1;

        time_Dialog = new TimePickerDialog(PlusBankCardActivity.this);
        time_Dialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                setStateBtnNext();
                time_Dialog.dismiss();
            }

            @Override
            public void onSure(int year, int month, int day, int hour, int min, long millseconds) {
                // The chosen time is formatted as yyyy-MM and split. For example, month "07" in a
                // year ending "31" is shown as "07/31". If the year equals the current one and the
                // month is earlier than month_now, only a toast is shown and the field keeps its
                // previous text.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                String s = format.format(millseconds);
                String[] str = s.split("-");
                String year0=str[0].substring(2);
                String month0=str[1];
                if (year_now.equals(str[0])&&Integer.parseInt(month0)<month_now){
                    ToastUtil.showToast(PlusBankCardActivity.this, "有效期不能小于今年"+month_now+"月", true);
                }else{
                    etTime.setText(month0+"/"+year0);
                }
                // Both branches close the picker and re-check the button, so a rejected pick still
                // updates its state.
                time_Dialog.dismiss();
                setStateBtnNext();
            }
        });

    }

    private void addBankCard() {
        // 请求网络
        String cardno = tvCardNo.getText().toString().replaceAll(" ", "");
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String pass = etMiMa.getText().toString().trim();
        String time = etTime.getText().toString();
        BusinessBankCard bc = new BusinessBankCard(this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e("PlusBankCardActivity", data);
                // Moving progress to 61 releases the timer from its hold at 60, so it steps by 10
                // to completion.
                mBankCardDialog.getProgressBar().setProgress(61);
            }

            @Override
            public void onFail() {
                Log.e("PlusBankCardActivity", "失败");
                // Cancels and clears the timer without navigating, which also lets the next button
                // start a new attempt.
                if (timer != null) {
                    timer.purge();
                    timer.cancel();
                    mBankCardDialog.getDialog().dismiss();
                    timer = null;
                }
            }
        });
        // The expiry is sent as the text shown in etTime, which onSure fills in MM/yy form.
        bc.addBankCard(name, cardno, phone, pass, time);

    }

    /**
     * Re-checks the next button on every edit of the name, phone and password fields.
     */
    TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            setStateBtnNext();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public void showDialog() {
        // On confirm this opens CardManagerActivity; this activity is not finished here.
        DialogUtils.getInstance().showDialog(this, "否", "是", "是否放弃绑定银行卡", new DialogUtils.ConfirmListener() {
            @Override
            public void callBack() {
                startActivity(new Intent(PlusBankCardActivity.this,CardManagerActivity.class));
            }
        });
    }
}
