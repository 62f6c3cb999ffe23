/*
 * Shows the review status of a card-opening order and lets the user resubmit or cancel it when
 * review failed. On creation it sends a check request with the login token, and checkListener
 * fills in the order fields and picks the UI state from the response flag. For flags 4, 5 and 6
 * the resubmit button closes this screen and opens OpenCardInFoActivity with the returned data as
 * extras. In the same cases the cancel button asks for confirmation and then sends a cancel
 * request, whose reply goes to cancelListener. The field yuchongzhi carries the order amount from
 * the check reply to the cancel reply, where it decides whether a notice is shown before closing.
 */
package com.talriza.app.mstarchelper2.functions.communication.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessCommunication;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.CommunicationCheck;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;

/**
 * 开卡审核界面
 */

public class OpenCardReviewActivity extends BaseTitleActivity {
    @BindView(R.id.tv_cardreview_dingdan)
    TextView mTextViewDingDanHao;//订单号
    @BindView(R.id.tv_cardreview_jine)
    TextView mTextViewJinE;//金额
    @BindView(R.id.tv_cardreview_phone)
    TextView mTextViewPhone;//电话
    @BindView(R.id.tv_cardreview_time)
    TextView mTextViewTime;//时间
    @BindView(R.id.tv_cardreview_info)
    TextView mTextViewInFo;//信息
    /**
     * Set to visible and filled with the server message only for flags 4 and 5; flag 6 and flag 7
     * hide it.
     */
    @BindView(R.id.tv_cardreview_shenghe)
    TextView mTextViewShengHe;
    @BindView(R.id.tv_cardreview_shibai)
    TextView mTextViewShiBai;//审核失败
    @BindView(R.id.tv_cardreview_taocan)
    TextView mTextViewTaoCan;//套餐
    /**
     * The resubmit and cancel buttons get visibility and listeners only for flags 4, 5 and 6; for
     * other flags they keep what the layout gives them.
     */
    @BindView(R.id.btn_cardreview_chongxin)
    Button mButtonChongXin;
    @BindView(R.id.btn_cardreview_quxiao)
    Button mButtonQuXiao;
    /**
     * Set in checkListener.onSuccess and read in cancelListener. The cancel button gets its
     * listener only inside that same onSuccess, so the value is always set before a cancel reply
     * can arrive.
     */
    private double yuchongzhi;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_opencardreview;
    }

    /**
     * Starts with checkListener. A confirmed cancel replaces it with a new instance that reports
     * to cancelListener.
     */
    BusinessCommunication businessCommunication;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binding has to happen first, because checkListener writes into the bound views when the
        // reply comes.
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("开卡审核");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        businessCommunication = new BusinessCommunication(mContext, checkListener);
        // The check request carries only the login token; the reply goes to checkListener.
        businessCommunication.detectionCard(app.getLoginBean().getToken());

        // The progress indicator is hidden again in both onSuccess and onFail of checkListener.
        showHd("查询中\u00b7\u00b7\u00b7\u00b7");
    }

    BaseTask.ResponseListener<CommunicationCheck> checkListener = new BaseTask.ResponseListener<CommunicationCheck>() {
        @Override
        public void onSuccess(final CommunicationCheck communicationCheck) {
            Log.d("dyxhome", communicationCheck.toString());
            Log.d("dyxhome", "communicationCheck.getFlg():" + communicationCheck.getFlg());

            hideHd();
            // The amount is kept as a double for the later check in cancelListener (above 0 or
            // not).
            yuchongzhi = communicationCheck.getDingdan().getYuchongzhi();
            mTextViewDingDanHao.setText(communicationCheck.getDingdan().getOrderid());
            // A double joined to a string prints its decimal form, so a value of 50 is shown as
            // "¥50.0".
            mTextViewJinE.setText("\u00a5"+communicationCheck.getDingdan().getYuchongzhi());
            // The casts require these values to be Strings at runtime; any other type makes the
            // cast throw.
            mTextViewPhone.setText((String) communicationCheck.getDingdan().getTel());
            mTextViewTime.setText((String) communicationCheck.getDingdan().getCreatedon());
            mTextViewTaoCan.setText(communicationCheck.getSenfen().getTc().getPackname());

            // Flag 3 shows review in progress. Flags 4 and 5 show the failure with the server
            // message, and flag 6 shows the failure with the other failure text view. Flag 7 shows
            // the server message as the status. Any other flag leaves the status text as the
            // layout has it.
            switch (communicationCheck.getFlg()) {
                case 3:
                    mTextViewInFo.setText("信息审核中");
                    break;
                case 4:
                case 5:
                    mTextViewInFo.setText("信息审核失败");
                    mTextViewShengHe.setVisibility(View.VISIBLE);
                    mTextViewShiBai.setVisibility(View.GONE);
                    mButtonChongXin.setVisibility(View.VISIBLE);
                    mButtonQuXiao.setVisibility(View.VISIBLE);
                    mTextViewShengHe.setText((String) communicationCheck.getMsg());
                    // The message is also written to the hidden failure view, but only
                    // mTextViewShengHe is visible in this case.
                    mTextViewShiBai.setText((String) communicationCheck.getMsg());

                    mButtonChongXin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This screen is closed before the form is opened, so going back from
                            // the form does not return here.
                            finish();
                            Intent intent = new Intent(mContext, OpenCardInFoActivity.class);
                            // Renaming any of these keys changes what the started activity
                            // receives under that name, so both sides must agree. The flag goes in
                            // as an int and most customer data comes from getSenfen.
                            intent.putExtra("homeflg", communicationCheck.getFlg());
                            intent.putExtra("tel", communicationCheck.getSenfen().getTel());
                            intent.putExtra("iccid", communicationCheck.getSenfen().getIccid());
                            intent.putExtra("packageId", communicationCheck.getSenfen().getTc().getPackid());
                            // The amount is sent as a string, so 30 arrives as "30.0" and not as a
                            // number.
                            intent.putExtra("yuChongZhi", ""+communicationCheck.getSenfen().getYuchongzhi());
                            intent.putExtra("taoCanName", communicationCheck.getSenfen().getTc().getPackname());
                            intent.putExtra("taoCanFeiYong", communicationCheck.getSenfen().getTc().getFeiyong());
                            intent.putExtra("homeCustName", communicationCheck.getSenfen().getCustname());
                            intent.putExtra("homeCustNum", communicationCheck.getSenfen().getCustnum());
                            intent.putExtra("homeCustAddress", communicationCheck.getSenfen().getCustaddress());
                            intent.putExtra("homeCustoffice", communicationCheck.getSenfen().getCustoffice());
                            intent.putExtra("homeStartDay", communicationCheck.getSenfen().getCustcertificate1());
                            intent.putExtra("homeEndDay", communicationCheck.getSenfen().getCustcertificate2());
                            intent.putExtra("homeCustTel", communicationCheck.getSenfen().getContacttel());

                            intent.putExtra("homeImage1", communicationCheck.getSenfen().getFileurl1());
                            intent.putExtra("homeImage2", communicationCheck.getSenfen().getFileurl2());
                            intent.putExtra("homeImage3", communicationCheck.getSenfen().getFileurl3());
                            intent.putExtra("orderId", communicationCheck.getDingdan().getOrderid());
                            startActivity(intent);
                        }
                    });
                    // Cancelling asks first. Confirming sends the cancel request with the token
                    // and order id, and the negative button only closes the dialog.
                    mButtonQuXiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("温馨提示");
                            builder.setMessage("您是否确认取消订单？（取消后不可恢复）");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // A new BusinessCommunication is built because the existing
                                    // one reports to checkListener; the cancel reply must go to
                                    // cancelListener.
                                    businessCommunication = new BusinessCommunication(mContext, cancelListener);
                                    businessCommunication.cancelOreder(app.getLoginBean().getToken(), communicationCheck.getDingdan().getOrderid());
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            builder.create().show();
                        }
                    });
                    break;
                // Same two buttons as flags 4 and 5, but here mTextViewShiBai is shown and no
                // message text is set, so it shows whatever text the layout gives it.
                case 6:
                    mTextViewInFo.setText("信息审核失败");
                    mTextViewShengHe.setVisibility(View.GONE);
                    mTextViewShiBai.setVisibility(View.VISIBLE);
                    mButtonChongXin.setVisibility(View.VISIBLE);
                    mButtonQuXiao.setVisibility(View.VISIBLE);
                    mButtonChongXin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                            Intent intent = new Intent(mContext, OpenCardInFoActivity.class);
                            intent.putExtra("homeflg", communicationCheck.getFlg());
                            intent.putExtra("tel", communicationCheck.getSenfen().getTel());
                            intent.putExtra("iccid", communicationCheck.getSenfen().getIccid());
                            intent.putExtra("packageId", communicationCheck.getSenfen().getTc().getPackid());
                            intent.putExtra("yuChongZhi", ""+communicationCheck.getSenfen().getYuchongzhi());
                            intent.putExtra("taoCanName", communicationCheck.getSenfen().getTc().getPackname());
                            intent.putExtra("taoCanFeiYong", communicationCheck.getSenfen().getTc().getFeiyong());
                            intent.putExtra("homeCustName", communicationCheck.getSenfen().getCustname());
                            intent.putExtra("homeCustNum", communicationCheck.getSenfen().getCustnum());
                            intent.putExtra("homeCustAddress", communicationCheck.getSenfen().getCustaddress());
                            intent.putExtra("homeCustoffice", communicationCheck.getSenfen().getCustoffice());
                            intent.putExtra("homeStartDay", communicationCheck.getSenfen().getCustcertificate1());
                            intent.putExtra("homeEndDay", communicationCheck.getSenfen().getCustcertificate2());
                            intent.putExtra("homeCustTel", communicationCheck.getSenfen().getContacttel());

                            intent.putExtra("homeImage1", communicationCheck.getSenfen().getFileurl1());
                            intent.putExtra("homeImage2", communicationCheck.getSenfen().getFileurl2());
                            intent.putExtra("homeImage3", communicationCheck.getSenfen().getFileurl3());
                            intent.putExtra("orderId", communicationCheck.getDingdan().getOrderid());
                            startActivity(intent);
                        }
                    });
                    mButtonQuXiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("温馨提示");
                            builder.setMessage("您是否确认取消订单？（取消后不可恢复）");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    businessCommunication = new BusinessCommunication(mContext, cancelListener);
                                    businessCommunication.cancelOreder(app.getLoginBean().getToken(), communicationCheck.getDingdan().getOrderid());
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            builder.create().show();
                        }
                    });
                    break;
                // Only the status text changes, to the server message; the buttons are not wired
                // for this flag.
                case 7:
                    mTextViewShengHe.setVisibility(View.GONE);
                    mTextViewInFo.setText((String) communicationCheck.getMsg());
                    break;
            }

        }

        // On failure only the progress indicator goes away, and the fields keep their layout
        // contents.
        @Override
        public void onFail() {
            hideHd();

        }
    };

    /**
     * Handles the reply to a confirmed cancel; the reply string is split on commas.
     */
    BaseTask.ResponseListener<String> cancelListener = new BaseTask.ResponseListener<String>() {
        @Override
        public void onSuccess(String success) {
            Log.d("OpenCardReviewActivity", success);
            String[] ss = success.split(",");
            // The second comma-separated part is shown, so a reply of "1,done" shows "done".
            Toast.makeText(mContext, "" + ss[1], Toast.LENGTH_SHORT).show();

            // A positive stored amount keeps the screen open behind a notice until the user
            // acknowledges it; an amount of 0 or less closes the screen at once.
            if(yuchongzhi>0){
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("温馨提示");
                builder.setMessage("如果您有预充值话费，您的充值金额，我们会尽快退回");
                builder.setPositiveButton("我已知晓", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
                builder.create().show();
            }else{
                finish();
            }
        }

        // A failed cancel does nothing, so the screen stays open and the buttons stay as they
        // were.
        @Override
        public void onFail() {

        }
    };
}
