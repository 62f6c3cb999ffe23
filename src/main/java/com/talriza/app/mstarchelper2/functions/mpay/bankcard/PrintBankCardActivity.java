/*
 * Card number entry screen, where the number is typed or read from a photo. A text watcher
 * regroups typed digits, and a camera result run through RecognizeService is regrouped into fours
 * by formateString. Next sends the space-free number to checkBankCard. A supported card opens
 * PlusBankCardActivity with the RCheck and the grouped number; an unsupported one offers a jump to
 * the bank list. The camera path opens only after the OCR access-token callback from onCreate has
 * set hasGotToken.
 */
package com.talriza.app.mstarchelper2.functions.mpay.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessBankCard;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.functions.communication.widget.ocr.camera.CameraActivity;
import com.talriza.app.mstarchelper2.functions.mpay.bean.RCheck;
import com.talriza.app.mstarchelper2.functions.mpay.utils.BankCardEtidText;
import com.talriza.app.mstarchelper2.functions.mpay.utils.DialogUtils;
import com.talriza.app.mstarchelper2.functions.mpay.utils.FileUtil;
import com.talriza.app.mstarchelper2.functions.mpay.utils.RecognizeService;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.xyzlf.share.library.util.ToastUtil;

/**
 * 银行卡录入页面
 */
public class PrintBankCardActivity extends BaseActivity implements View.OnClickListener{

    private EditText etBankCard;//银行卡号输入框
    private Button btnNext;


    private String cardNum;

    private ImageView iv_left;
    private ImageView ivPhone;//拍照功能
    /**
     * Stays false until the OCR token callback succeeds; onError only prints the error, so the
     * camera button keeps showing a toast.
     */
    private boolean hasGotToken=false;


    /**
     * Request code matched in onActivityResult to recognise the camera result.
     */
    private static final int REQUEST_CODE_BANKCARD = 110;

    public static String errorMsg;

    /**
     * 申请授权
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up before setBankCardText attaches its watcher to etBankCard.
        initView();
        initAccessTokenWithAkSk();
        setBankCardText();

    }
    private void initAccessTokenWithAkSk() {
        // The result arrives through this listener, so the camera button may be pressed before
        // hasGotToken becomes true.
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                hasGotToken = true;
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext(),  "YOUR_API_KEY", "YOUR_SECRET_KEY");
    }




    // 初始化控件
    private void initView() {

        ivPhone = (ImageView) findViewById(R.id.ivPhone);

        etBankCard = (EditText) findViewById(R.id.etBankCard);
        iv_left = (ImageView) findViewById(R.id.iv_left);


        btnNext = (Button) findViewById(R.id.btnNext);
        iv_left.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    private void checkBankCard() {
        BusinessBankCard task = new BusinessBankCard(this,this,new BaseTask.ResponseListener<RCheck>() {
            @Override
            public void onSuccess(RCheck bean) {
                Log.d("printbank","卡名字："+bean.getBankname());
                Log.d("printbank","类型："+bean.getType());
                // getIszhichi decides between moving on to PlusBankCardActivity and showing the
                // unsupported card dialog.
                if (bean.getIszhichi()){
                    toNextActivity(bean);
                }else{
                    showDialog();
                }
            }

            @Override
            public void onFail() {

            }
        });
        // Only the check gets the number without spaces; cardNum itself keeps its grouping for the
        // next screen.
        task.checkBankCard(cardNum.replaceAll(" ",""));


    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_print_bank_card;
    }


    public void setBankCardText() {


        etBankCard.addTextChangedListener(new TextWatcher() {


            // Number of characters inserted by the last change, taken from onTextChanged's count;
            // 0 means a deletion.
            int mCount;

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {


                mCount = arg3;
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

                int index;


                String mString = arg0.toString();
                // If the formatted text already matches, returning here ends the loop started by
                // setText below, which fires this watcher again.
                String mStr = BankCardEtidText.formateBankno(mString);


                if (mStr.equals(arg0.toString())) {
                    return;
                } else {


                    // With four-digit groups, positions 5, 10, 15 and 20 are where a newly added
                    // separator lands before the typed digit. Typing a fifth digit gives "12345"
                    // with the cursor at 5, which becomes "1234 5", so the cursor moves to 6.
                    // Deletions keep the cursor where it is.
                    if (mCount == 0) {
                        index = etBankCard.getSelectionStart();
                    } else {
                        index = etBankCard.getSelectionStart();
                        if (index == 5 || index == 10 || index == 15 || index == 20) {
                            index += 1;
                        }
                    }
                    Log.e("ddd", "index" + index);
                    etBankCard.setText(mStr);
                    etBankCard.setSelection(index);
                }
            }
        });
    }

    public void showDialog() {
        // On confirm this opens BankCardListActivity so the user can see which banks are
        // supported.
        DialogUtils.getInstance().showDialog(this, "取消", "确认", "暂不支持此银行卡\n确认后返回已开通银行列表", new DialogUtils.ConfirmListener() {
            @Override
            public void callBack() {
                startActivity(new Intent(PrintBankCardActivity.this, BankCardListActivity.class));
            }
        });
    }

    /**
     * 跳转到下一个页面
     */
    private void toNextActivity(RCheck bean) {
        // The "bean" and "carno" extras are the keys PlusBankCardActivity reads in getData.
        Intent intent = new Intent(this,PlusBankCardActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("bean",bean);
        intent.putExtras(bundle);
        intent.putExtra("carno",cardNum);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        // Read on every click before branching, so the check and the next screen both use the text
        // as it was at the tap.
        cardNum = etBankCard.getText().toString().trim();
        if (view == btnNext) {
            if (TextUtils.isEmpty(cardNum)) {
                ToastUtil.showToast(this, "银行卡不能为空", true);
            } else {
                checkBankCard();
            }
        } else if (view == iv_left) {
            finish();
        }else if (view == ivPhone) {
            if (!checkTokenStatus()) {
                return;
            }
            Intent intent = new Intent(PrintBankCardActivity.this, CameraActivity.class);
            // The same save file is later passed to RecognizeService.recBankCard in
            // onActivityResult.
            intent.putExtra("outputFilePath",
                    FileUtil.getSaveFile(getApplication()).getAbsolutePath());
            intent.putExtra("contentType",
                    "bankCard");
            startActivityForResult(intent, REQUEST_CODE_BANKCARD);
        }
    }


    /**
     * Also tells the user when the token is not ready, so callers only need to return on false.
     */
    private boolean checkTokenStatus() {

        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the camera request is handled; the progress shown by
        // showHd is hidden when recognition reports back.
        if (requestCode == REQUEST_CODE_BANKCARD && resultCode == RESULT_OK) {
            showHd("正在识别...");
            RecognizeService.recBankCard(FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            hideHd();
                            infoPopText(result);
                        }
                    });
        }

    }


    private void infoPopText(String result) {

        // A result containing "bank" or "error" counts as a failed read and leaves the field
        // unchanged.
        if (result.contains("bank") || result.contains("error")) {
            ToastUtil.showToast(PrintBankCardActivity.this, "银行卡识别错误，请重新扫描", true);
            return;
        }
        cardNum = formateString(result);

        etBankCard.setText(cardNum);
        // Puts the cursor after the last character so further typing appends.
        etBankCard.setSelection(cardNum.length());

    }

    /**
     * Removes all spaces, then adds one before every fourth character after the first; for example
     * "1234567890" becomes "1234 5678 90".
     */
    private String formateString(String cardno) {
        String newS = "";
        char[] arr = cardno.replaceAll(" ", "").toCharArray();
        for (int i = 0; i < arr.length; i++) {
            if (i % 4 == 0 && i > 0) {
                newS += " ";
            }
            newS += arr[i];
        }
        return newS;
    }
}
