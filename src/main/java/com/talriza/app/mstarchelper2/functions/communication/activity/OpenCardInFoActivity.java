/*
 * Collects a customer's identity details, a contact phone, an SMS code and three real-name photo
 * paths to open a phone card on a chosen package, then submits them as an order. On start, the
 * screen requests an image captcha and fills itself from the launching Intent: the number, ICCID,
 * package and prepay amount, plus identity fields when it was opened with a nonzero homeflg. The
 * image captcha and phone number gate the SMS code request. RealNameActivity returns the photo
 * list and certificate data through onActivityResult. Submit runs one ordered validation chain,
 * then either creates a new order that leads to ConfirmOrderActivity, or resubmits an existing
 * orderId and closes. fileList, phoneNum, flg and yueDu are the shared state the validation reads.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessCommunication;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.OrderInFo;
import com.talriza.app.mstarchelper2.functions.communication.widget.TimeUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each network request gets its own BusinessCommunication paired with the listener for that
 * response, and every listener hides the progress shown by showHd.
 */
public class OpenCardInFoActivity extends BaseTitleActivity {

    /**
     * ButterKnife fills these views in onCreatOverride, so none of them may be touched before bind
     * runs.
     */
    @BindView(R.id.et_opencardinfo_name)
    EditText mEditTextName; // 姓名
    @BindView(R.id.et_opencardinfo_custnum)
    EditText mEditTextCustNum; // 身份证号码
    @BindView(R.id.et_opencardinfo_address)
    EditText mEditTextAddress; // 证件地址
    @BindView(R.id.et_opencardinfo_custoffice)
    EditText mEditTextCustOffice; // 发证机关
    @BindView(R.id.et_opencardinfo_phonenumber)
    EditText mEditTextPhoneNum; // 备注手机号
    @BindView(R.id.et_opencardinfo_smscode)
    EditText mEditTextSMSCode; // 验证码
    @BindView(R.id.et_opencardinfo_imagecode)
    EditText mEditTextImageCode; // 图片验证码

    @BindView(R.id.tv_opencardinfo_phonenumber)
    TextView mTextViewPhoneNumber;// 手机号
    @BindView(R.id.tv_opencardinfo_phonetaocan)
    TextView mTextViewPhoneTaoCan; // 套餐信息
    @BindView(R.id.tv_opencardinfo_startday)
    TextView mTextViewStartDay;// 证件起始日期
    @BindView(R.id.tv_opencardinfo_endday)
    TextView mTextViewEndDay; // 证件结束日期
    /**
     * Reads 已认证 or 未认证 depending on the result code RealNameActivity returns.
     */
    @BindView(R.id.tv_opencardinfo_shiming)
    TextView mTextViewRealName; // 是否实名认证
    @BindView(R.id.tv_opencardinfo_ruwang)
    TextView mTextViewRuWang; // ruwang协议
    /**
     * Also the target of the TimeUtils countdown started after an SMS code is sent successfully.
     */
    @BindView(R.id.tv_opencardinfo_smscode)
    TextView mTextViewSMSCode;// 发送验证码

    @BindView(R.id.btn_opencardinfo_tijiao)
    Button mButtonPush; // 提交按钮
    /**
     * Its image mirrors yueDu: the _sel drawable when agreed and the _nol drawable when not.
     */
    @BindView(R.id.iv_opencardinfo_tongyi)
    ImageView mImageViewYueDu; // 同意入网条框
    @BindView(R.id.iv_opencardinfo_imagecode)
    ImageView mImageViewCode; //加载图片验证码

    @BindView(R.id.ll_opencardinfo_shiming)
    LinearLayout mLinearLayoutRealName; // 实名认证布局
    private String phone; //手机号
    private String iccId; //iccid号
    private String packageId;// 套餐的ID
    private String yuChongZhi; // 套餐里预充值金额
    private String taoCanName; // 套餐名字
    private String taoCanFeiYong; // 套餐费用
    /**
     * Starts true, so the agreement counts as accepted until the user taps the checkbox image;
     * both order methods refuse to submit while it is false.
     */
    private boolean yueDu = true;
    /**
     * Built once in initView from the package name, fee and prepay amount, then only displayed.
     */
    private String taoCanInFo = "";
    /**
     * Reassigned for every request, so it only ever holds the instance for the most recent call.
     */
    private BusinessCommunication businessCommunication;

    /**
     * Local photo paths returned by RealNameActivity with result code 1; submission needs exactly
     * three, and entries 0, 1 and 2 become the File arguments of the order call.
     */
    private List<String> fileList = new ArrayList<>();
    /**
     * Copied from the homeflg extra and defaults to 0. Any nonzero value prefills the form. Values
     * 0 and 1 create a new order on submit, and every other value resubmits the orderId extra.
     */
    private int flg = 0;

    /**
     * Set only when RealNameActivity returns a nonempty photoPathLength, and sent back to it on
     * the next real-name visit.
     */
    private String address; //address
    private String idNuber; // idNuber
    private String name; //  name
    /**
     * Raw strings from the real-name result, expected in eight-digit year-month-day form for
     * cutString.
     */
    private String signDate;  // 证件有效起始日期
    private String expiryDate; // 证件有效结束日期
    private String issueAuthority; // 发证机关


    /**
     * Static handle to the live screen, assigned on create and cleared on destroy.
     */
    public static OpenCardInFoActivity instence;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Must come first because initView and every later callback write to the bound views.
        ButterKnife.bind(this);
        instence = this;
        topTitleLayout.setTitleContent("开卡");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        // The back arrow closes the screen without returning any result.
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 8.启动页面的时候请求图片验证码
        businessCommunication = new BusinessCommunication(mContext, imageCodeListener);
        // The login token authorises the request, and imageCodeListener loads the returned captcha
        // image.
        businessCommunication.getImageCode(app.getLoginBean().getToken());
        // 2.属性初始化化
        initView();

    }

    /**
     * 1.属性初始化化
     */
    private void initView() {
        // Every extra is read from the launching Intent, and the package summary is built from
        // those extras.
        Intent intent = getIntent();
        // 手机号
        phone = intent.getStringExtra("tel");
        // iccid
        iccId = intent.getStringExtra("iccid");
        // 套餐的id
        packageId = intent.getStringExtra("packageId");
        // 预充值
        yuChongZhi = intent.getStringExtra("yuChongZhi");
        // 套餐名字
        taoCanName = intent.getStringExtra("taoCanName");
        // 套餐费用
        taoCanFeiYong = intent.getStringExtra("taoCanFeiYong");
        // 是否首页过来的
        flg = intent.getIntExtra("homeflg", 0);
        // 首页进来的情况下
        if (flg != 0) {
            // These home* extras are read only on the prefill path and are copied straight into
            // the editable fields and date labels.
            String homeCustName = intent.getStringExtra("homeCustName");
            String homeCustNum = intent.getStringExtra("homeCustNum");
            String homeCustAddress = intent.getStringExtra("homeCustAddress");
            String homeCustoffice = intent.getStringExtra("homeCustoffice");
            String homeStartDay = intent.getStringExtra("homeStartDay");
            String homeEndDay = intent.getStringExtra("homeEndDay");
            String homeCustTel = intent.getStringExtra("homeCustTel");

            mEditTextName.setText(homeCustName);
            mEditTextCustNum.setText(homeCustNum);
            mEditTextAddress.setText(homeCustAddress);
            mEditTextCustOffice.setText(homeCustoffice);
            mTextViewStartDay.setText(homeStartDay);
            mTextViewEndDay.setText(homeEndDay);
            mEditTextPhoneNum.setText(homeCustTel);
        }


        // 金额不为零时添加充值金额描述
        if (yuChongZhi.equals("0")) {
            // Only the exact string "0" counts as no prepay; for example, package name A with fee
            // 58 gives "A：58；暂不充值。".
            taoCanInFo = taoCanName + "：" + taoCanFeiYong + "；暂不充值。";
        } else {
            // With the same package A, fee 58 and yuChongZhi "100", the summary becomes
            // "A：58；预存100元。".
            taoCanInFo = taoCanName + "：" + taoCanFeiYong + "；预存" + yuChongZhi + "元。";
        }
        // 手机号
        mTextViewPhoneNumber.setText(phone);
        // 套餐信息
        mTextViewPhoneTaoCan.setText(taoCanInFo);


    }

    /**
     * A single handler serves all bound clickable views and dispatches on the view id.
     */
    @OnClick({R.id.btn_opencardinfo_tijiao, R.id.iv_opencardinfo_imagecode, R.id.tv_opencardinfo_smscode, R.id.tv_opencardinfo_ruwang, R.id.ll_opencardinfo_shiming, R.id.iv_opencardinfo_tongyi, R.id.tv_opencardinfo_startday, R.id.tv_opencardinfo_endday})
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交
            case R.id.btn_opencardinfo_tijiao:
                // Every input is trimmed, so fields holding only spaces count as empty in the
                // length checks.
                String custName = mEditTextName.getText().toString().trim();
                String custNum = mEditTextCustNum.getText().toString().trim();
                String custAddress = mEditTextAddress.getText().toString().trim();
                String custOffice = mEditTextCustOffice.getText().toString().trim();
                String CertStartDay = mTextViewStartDay.getText().toString().trim();
                String CertEndDay = mTextViewEndDay.getText().toString().trim();
                 // Kept in a field rather than a local because both order methods read phoneNum
                 // from the field, not from a parameter.
                 phoneNum = mEditTextPhoneNum.getText().toString().trim();
                String smsCode = mEditTextSMSCode.getText().toString().trim();
                Log.d("OpenCardInFo", iccId);
                Log.d("OpenCardInFo", phone);
                Log.d("OpenCardInFo", iccId);
                Log.d("OpenCardInFo", packageId);
                Log.d("OpenCardInFo", custName);
                Log.d("OpenCardInFo", custNum);
                Log.d("OpenCardInFo", custAddress);
                Log.d("OpenCardInFo", custOffice);
                Log.d("OpenCardInFo", CertStartDay);
                Log.d("OpenCardInFo", CertEndDay);
                Log.d("OpenCardInFo", phoneNum);
                Log.d("OpenCardInFo", yuChongZhi);
                // 3.生成订单
    if(flg ==0||flg==1){
    // A new order goes out with fromPage 0; the resubmit branch below sends fromPage 1 together
    // with the orderId extra.
    getOrderData(custName, custNum, custAddress, custOffice, CertStartDay
            , CertEndDay, smsCode,0);}
else {
    // Stored in the field so it is available to the resubmit call.
    orderId = getIntent().getStringExtra("orderId");
    Log.d("OpenCardOrderId",orderId);
    getCXOrderData(custName, custNum, custAddress, custOffice, CertStartDay
            , CertEndDay, smsCode,1,orderId);
}

                break;

            //点击请求图片验证码
            case R.id.iv_opencardinfo_imagecode:

                // Tapping the captcha image fetches a fresh one; the progress text shows until
                // imageCodeListener hides it.
                businessCommunication = new BusinessCommunication(mContext, imageCodeListener);
                businessCommunication.getImageCode(app.getLoginBean().getToken());
                showHd("刷新中...");
                break;
            case R.id.iv_opencardinfo_tongyi:
                // Flips the agreement flag and swaps the checkbox image to match.
                if (yueDu) {
                    yueDu = false;
                    mImageViewYueDu.setImageResource(R.drawable.communication_ruwangxuanze_nol);
                } else {
                    yueDu = true;
                    mImageViewYueDu.setImageResource(R.drawable.communication_ruwangxuanze_sel);
                }
                break;
            case R.id.ll_opencardinfo_shiming:
                // Launched with request code 2002, but onActivityResult branches only on the
                // result code.
                Intent shimingIntent = new Intent(this, RealNameActivity.class);
                // 跳转注意回传requestcode==2002
                shimingIntent.putExtra("homeflg", flg);
                // The size check reduces to exactly three entries. The earlier photos are resent
                // only when that holds, and the identity details only when photoPath is also
                // nonempty.
                if (fileList.size() > 0 && fileList.size() == 3) {

                    shimingIntent.putExtra("fileList", (Serializable) fileList);
                if (photoPath.length()>0){

                    shimingIntent.putExtra("photoPath",photoPath);
                    shimingIntent.putExtra("address",address);
                    shimingIntent.putExtra("idNuber",idNuber);
                    shimingIntent.putExtra("name",name);
                    shimingIntent.putExtra("signDate",signDate);
                    shimingIntent.putExtra("expiryDate",expiryDate);
                    shimingIntent.putExtra("issueAuthority",issueAuthority);

                }

                }

                // On the prefill path the three home image values are forwarded so the real-name
                // screen can show them.
                if (flg != 0) {
                    String homeImage1 = getIntent().getStringExtra("homeImage1"); //homeImage1
                    String homeImage2 = getIntent().getStringExtra("homeImage2"); //homeImage2
                    String homeImage3= getIntent().getStringExtra("homeImage3"); //homeImage3
                    Log.d("OpenCardImage",homeImage1);
                    Log.d("OpenCardImage",homeImage2);
                    Log.d("OpenCardImage",homeImage3);
                    shimingIntent.putExtra("homeImage1",homeImage1);
                    shimingIntent.putExtra("homeImage2",homeImage2);
                    shimingIntent.putExtra("homeImage3",homeImage3);

                }
                // The result comes back through onActivityResult.
                startActivityForResult(shimingIntent, 2002);

                break;
            case R.id.tv_opencardinfo_ruwang:
                showXieYi();

                break;
            case R.id.tv_opencardinfo_smscode:
                // The SMS request needs both the image code and the contact phone; the first one
                // missing triggers its own toast.
                String imageCode = mEditTextImageCode.getText().toString().trim();
                 phoneNum = mEditTextPhoneNum.getText().toString().trim();
                if (imageCode.length() > 0) {
                    if (phoneNum.length() > 0) {
                        // 请求短信验证码
                        businessCommunication = new BusinessCommunication(mContext, smsCodeListener);
                        // Sends the token, phone and image code; smsCodeListener starts the resend
                        // countdown on success.
                        businessCommunication.getSMSCode(app.getLoginBean().getToken(), phoneNum, imageCode);
                        showHd("正在发送中");
                    } else {
                        Toast.makeText(mContext, "您尚未输入手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "您尚未输入图片验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_opencardinfo_startday:
                // Opens a date wheel that writes its result into the start-date label.
                onStartTimePicker();

                break;
            case R.id.tv_opencardinfo_endday:
                onEndTimePicker();

                break;
            default:
                break;
        }
    }

    // 展现入网协议
    private void showXieYi() {
        // show() runs before the window content is replaced, and the layout's party-A line is then
        // filled from the name field or a not-entered notice.
        AlertDialog xieyiAdialog = new AlertDialog.Builder(this).create();
        xieyiAdialog.show();
        Window xieyiwindow = xieyiAdialog.getWindow();
        xieyiwindow.setContentView(R.layout.dialog_xieyi);
       TextView tvjiafang = (TextView) xieyiwindow.findViewById(R.id.tv_opencardinfo_dialog_jiafang);
        String custName = mEditTextName.getText().toString().trim();
        if (custName.length()>0){
            tvjiafang.setText("甲方："+custName);
        }else{
            tvjiafang.setText("甲方：未输入姓名");

        }


    }
    /**
     * Checks, in order: agreement, name, ID number, address, issuing office, start date, end date,
     * contact phone, SMS code and three photos. It stops at the first failure with its own toast;
     * for example, a filled name with an empty ID number shows only 您尚未输入身份证号. A date passes once
     * its label no longer equals the placeholder text, which any picked or returned date does.
     */
    private void getOrderData(String custName, String custNum, String custAddress, String custOffice, String CertStartDay
            , String CertEndDay, String smsCode,int fromPage) {


        // 1.同意阅读
        if (yueDu) {
            // 2.姓名
            if (custName.length() > 0) {
                // 3.身份证号
                if (custNum.length() > 0) {
                    // 4.证件地址
                    if (custAddress.length() > 0) {
                        // 5.发证机关
                        if (custOffice.length() > 0) {
                            // 6.证件有效起始日期
                            if (!CertStartDay.equals("证件有效起始日期")) {
                                // 7.证件有效结束日期
                                if (!CertEndDay.equals("证件有效结束日期")) {
                                    // 8.备注手机号
                                    if (phoneNum.length() > 0) {
                                        // 9.验证码
                                        if (smsCode.length() > 0) {
                                            // Reaching this point requires every earlier check to
                                            // pass; the result arrives at orderListener as an
                                            // OrderInFo.
                                            if (fileList.size() > 0 && fileList.size() == 3) {
                                                // 生成订单
                                                businessCommunication = new BusinessCommunication(mContext, orderListener);
                                                // phone and iccId come from the Intent, while
                                                // phoneNum is the contact number the user typed.
                                                businessCommunication.getOrderInFo(phone, iccId, packageId, custName, custNum, custAddress, custOffice, CertStartDay
                                                        , CertEndDay, phoneNum, yuChongZhi, smsCode, new File(fileList.get(0))
                                                        , new File(fileList.get(1)), new File(fileList.get(2)),fromPage);
                                                showHd("正在提交信息中");
                                            } else {
                                                Toast.makeText(mContext, "您尚未实名认证", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(mContext, "您尚未输入验证码", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(mContext, "您尚未输入手机号", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mContext, "您尚未选择证件有效结束日期", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, "您尚未选择证件有效起始日期", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "您尚未输入发证机关", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "您尚未输入证件地址", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "您尚未输入身份证号", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "您尚未输入姓名", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "您未勾选我已阅读", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The same validation chain as getOrderData, but it also sends orderId and reports to
     * orderCXListener, which closes the screen on success instead of opening a confirmation page.
     */
    private void getCXOrderData(String custName, String custNum, String custAddress, String custOffice, String CertStartDay
            , String CertEndDay, String smsCode,int fromPage,String orderId) {


        // 1.同意阅读
        if (yueDu) {
            // 2.姓名
            if (custName.length() > 0) {
                // 3.身份证号
                if (custNum.length() > 0) {
                    // 4.证件地址
                    if (custAddress.length() > 0) {
                        // 5.发证机关
                        if (custOffice.length() > 0) {
                            // 6.证件有效起始日期
                            if (!CertStartDay.equals("证件有效起始日期")) {
                                // 7.证件有效结束日期
                                if (!CertEndDay.equals("证件有效结束日期")) {
                                    // 8.备注手机号
                                    if (phoneNum.length() > 0) {
                                        // 9.验证码
                                        if (smsCode.length() > 0) {
                                            if (fileList.size() > 0 && fileList.size() == 3) {
                                                // 生成订单
                                                businessCommunication = new BusinessCommunication(mContext, orderCXListener);
                                                Log.d("OpenCardCX",orderId);
                                                // Identical arguments to the new-order call plus the
                                                // orderId of the order being resubmitted.
                                                businessCommunication.getCXOrderInFo(phone, iccId, packageId, custName, custNum, custAddress, custOffice, CertStartDay
                                                        , CertEndDay, phoneNum, yuChongZhi, smsCode, new File(fileList.get(0))
                                                        , new File(fileList.get(1)), new File(fileList.get(2)),fromPage,orderId);
                                                showHd("正在提交信息中");
                                            } else {
                                                Toast.makeText(mContext, "您尚未实名认证", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(mContext, "您尚未输入验证码", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(mContext, "您尚未输入手机号", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mContext, "您尚未选择证件有效结束日期", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, "您尚未选择证件有效起始日期", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "您尚未输入发证机关", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "您尚未输入证件地址", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "您尚未输入身份证号", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "您尚未输入姓名", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "您未勾选我已阅读", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Empty until the resubmit path reads the orderId extra.
     */
    private String orderId = "";
    /**
     * Stays empty until a real-name result carries a nonempty photoPathLength; the real-name click
     * handler tests its length.
     */
    private String photoPath = "";
private String phoneNum;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            //实名认证成功时
            case 1:
                // Replaces the whole list with the returned one, so a repeat verification
                // overwrites the previous photos.
                fileList = (List<String>) data.getSerializableExtra("fileList");
                String photoPathLength = data.getStringExtra("photoPathLength");
                signDate = data.getStringExtra("signDate");
                expiryDate = data.getStringExtra("expiryDate");
                issueAuthority = data.getStringExtra("issueAuthority");

                // Each date is shown after cutString splits its first eight characters into 4-2-2
                // groups joined by hyphens, and showing it replaces the placeholder the validation
                // looks for.
                if (signDate != null) {
                    String startDayTime = cutString(signDate);
                    mTextViewStartDay.setText(startDayTime);

                }
                if (expiryDate != null) {
                    String endDayTime = cutString(expiryDate);
                    mTextViewEndDay.setText(endDayTime);

                }
                if (issueAuthority != null) {
                    mEditTextCustOffice.setText(issueAuthority);
                }
                // Name, ID number and address are overwritten only when the returned
                // photoPathLength is nonempty; otherwise whatever the user typed stays.
                if (photoPathLength != null) {
                    if (photoPathLength.length() > 0) {
                        photoPath = data.getStringExtra("photoPath");
                        address = data.getStringExtra("address");
                        idNuber = data.getStringExtra("idNuber");
                        name = data.getStringExtra("name");
                        mEditTextAddress.setText(address);
                        mEditTextCustNum.setText(idNuber);
                        mEditTextName.setText(name);
                    }
                }
                Log.d("OpenCardResult",photoPath);
                Log.d("OpenCardResult", "fileList.size():" + fileList.size());
                Log.d("OpenCardResult", "fileList.size():" + fileList.get(0));
                Log.d("OpenCardResult", "fileList.size():" + fileList.get(1));
                Log.d("OpenCardResult", "fileList.size():" + fileList.get(2));

                // The label switches to the verified text in a blue tone.
                mTextViewRealName.setText("已认证");
                mTextViewRealName.setTextColor(Color.rgb(0, 140, 255));
                break;
            //实名认证失败时
            case 0:
                // The label returns to the unverified text in dark grey.
                mTextViewRealName.setText("未认证");
                mTextViewRealName.setTextColor(Color.rgb(51, 51, 51));
                break;
        }
    }

    //设置起始时间滑动窗
    public void onStartTimePicker() {
        // The pattern puts the year at characters 0–3, the month at 5–6 and the day at 8–9, so
        // these substrings parse to today's year, month and day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Log.d("AddCarActivity", date.substring(0, 4));
        Log.d("AddCarActivity", date.substring(5, 7));
        Log.d("AddCarActivity", date.substring(8, 10));
        int n1 = Integer.valueOf(date.substring(0, 4));
        int n2 = Integer.valueOf(date.substring(5, 7));
        int n3 = Integer.valueOf(date.substring(8, 10));
        final DatePicker picker = new DatePicker(this);
        picker.setTopPadding(2);
        // Allows dates between the two fixed bounds and preselects today.
        picker.setRangeStart(1970, 1, 1);//起始时间
        picker.setRangeEnd(2117, 1, 11);//终点时间
        picker.setSelectedItem(n1, n2, n3);//默认时间
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked date is shown as year-month-day joined by hyphens; this replaces the
                // placeholder, so the start-date check passes.
                time = year + "-" + month + "-" + day;
                mTextViewStartDay.setText(time);
            }
        });
        // While the wheels scroll, the title shows the date as it would be picked.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    //设置结束时间滑动窗
    public void onEndTimePicker() {
        // Works like onStartTimePicker but writes the chosen date into the end-date label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        Log.d("AddCarActivity", date.substring(0, 4));
        Log.d("AddCarActivity", date.substring(5, 7));
        Log.d("AddCarActivity", date.substring(8, 10));
        int n1 = Integer.valueOf(date.substring(0, 4));
        int n2 = Integer.valueOf(date.substring(5, 7));
        int n3 = Integer.valueOf(date.substring(8, 10));
        final DatePicker picker = new DatePicker(this);
        picker.setTopPadding(2);
        picker.setRangeStart(1970, 1, 1);//起始时间
        picker.setRangeEnd(2117, 1, 11);//终点时间
        picker.setSelectedItem(n1, n2, n3);//默认时间
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                time = year + "-" + month + "-" + day;
                // Replacing the end-date placeholder is what lets the end-date check in the order
                // methods pass.
                mTextViewEndDay.setText(time);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }
    /**
     * Scratch value written by both pickers; nothing else reads it.
     */
    private String time;
    /**
     * Created after each successful SMS request and cancelled in onDestroy.
     */
    private TimeUtils timeUtils;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, if one was started, before the screen goes away.
        if (timeUtils != null) {
            timeUtils.cancel();
        }
        // Clears the static handle only if it still points at this instance, so a newer instance's
        // reference survives.
        if (instence == this) {
            instence = null;
        }
    }


    // yyyyMMdd 转为 yyyy-MM-dd
    public String cutString(String str) {
        String year, month, days, time;
        year = str.substring(0, 4);
        month = str.substring(4, 6);
        days = str.substring(6, 8);
        Log.d("dasczx", year);
        Log.d("dasczx", month);
        Log.d("dasczx", days);
        time = year + "-" + month + "-" + days;

        return time;

    }

    /**
     * 8.图片验证码回调
     */
    BaseTask.ResponseListener<String> imageCodeListener = new BaseTask.ResponseListener<String>() {
        // The response is split on commas, and its second field is a path appended to the server
        // base address; Glide loads that image into the captcha view.
        @Override
        public void onSuccess(String data) {
            hideHd();
            Log.d("OpenCardInFo", data);
            String[] str = data.split(",");

            Glide.with(mContext).load("http://platform.example:8081/" + str[1]).into(mImageViewCode);
        }

        @Override
        public void onFail() {
            // Only a toast is shown; tapping the captcha image retries the request.
            Toast.makeText(mContext, "加载图片验证码失败，请点击图片刷新", Toast.LENGTH_SHORT).show();
            hideHd();
        }
    };

    /**
     * 2.短信验证码回调
     */
    BaseTask.ResponseListener<String> smsCodeListener = new BaseTask.ResponseListener<String>() {
        // Shows the server message from the second comma field, then runs a countdown on the send
        // label lasting 60000 ms with 1000 ms ticks.
        @Override
        public void onSuccess(String data) {
            hideHd();
            Log.d("OpenCardInFo", data);
            String[] str = data.split(",");
            Toast.makeText(mContext, str[1], Toast.LENGTH_SHORT).show();
            // 短信验证码倒计时
            timeUtils = new TimeUtils(mTextViewSMSCode, 60000, 1000);
            timeUtils.start();
        }

        @Override
        public void onFail() {
            hideHd();
        }
    };

    /**
     * 2.生成订单回调
     */
    BaseTask.ResponseListener<String> orderCXListener = new BaseTask.ResponseListener<String>() {
        // A successful resubmission shows the server message and closes this screen.
        @Override
        public void onSuccess(String data) {
            hideHd();
            Log.d("OpenCardInFo", data);
            String[] str = data.split(",");
            Toast.makeText(mContext, str[1], Toast.LENGTH_SHORT).show();
            finish();

        }

        @Override
        public void onFail() {
            hideHd();
        }
    };

    /**
     * 3.生成订单回调
     */
    BaseTask.ResponseListener<OrderInFo> orderListener = new BaseTask.ResponseListener<OrderInFo>() {
        // Passes the returned order to ConfirmOrderActivity. Appending "" turns each value into a
        // string, so a null value arrives as "null". This screen stays open underneath.
        @Override
        public void onSuccess(OrderInFo data) {
            hideHd();
            Log.d("OpenCardInFo", data.toString());
            Intent intent = new Intent(OpenCardInFoActivity.this, ConfirmOrderActivity.class);
            // 金额
            intent.putExtra("yuChongZhi", data.getYuchongzhi() + "");
            intent.putExtra("createTime", data.getCreatedon() + "");
            // 套餐名字
            intent.putExtra("taoCanName", data.getTc().getPackname() + "");
            // 手机号
            intent.putExtra("tel", data.getTel() + "");
            // 订单号
            intent.putExtra("orderId", data.getOrderid() + "");
            // The laidian value is passed exactly as the package returns it, without conversion to
            // a string.
            intent.putExtra("laidian",data.getTc().getLaidian());
            startActivity(intent);

        }

        @Override
        public void onFail() {
            hideHd();
        }
    };

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_opencardinfo;
    }




}
