/*
 * Shows one trade's detail and lets the user ask the server for its current payment status.
 * handleIntent keeps the "orderid" and "istoday" extras. Every request in this class sends them
 * together with the member id from the stored login. requestDetail loads the detail from
 * "GetNewOrderDetail". On status "00" it keeps the whole response in detailResponse and fills the
 * views. The status button reads querytype from that kept response and calls "GetOrderStatus" for
 * "1" or "AppMicropayQuery" for "2". Both status queries only show the returned message as a
 * toast.
 */
package com.braralia.admpos.ui.trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.CommonConfirmDialog;
import com.braralia.admpos.entity.AppMicropayQueryResponse;
import com.braralia.admpos.entity.OrderStatusResponse;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.entity.TradeDetailResponse2;
import com.braralia.admpos.utils.AppUtils;
import com.braralia.admpos.utils.http.HttpUtils;

import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

public class TradeNewDetailActivity extends BaseActivity {

    @ViewId(R.id.ordernumber)
    public TextView orderNumberText;
    @ViewId(R.id.merchantname)
    public TextView merchantNameText;
    @ViewId(R.id.merchantcode)
    public TextView merchantCodeText;
    @ViewId(R.id.terminalcode)
    public TextView terminalCodeText;
    @ViewId(R.id.operatornumber)
    public TextView operatorNumberText;
    @ViewId(R.id.bankname)
    public TextView bankNameText;
    @ViewId(R.id.authcode)
    public TextView authCodeText;
    @ViewId(R.id.acquirer)
    public TextView acquirerText;
    @ViewId(R.id.bankcardnumber)
    public TextView bankCardNumberText;
    @ViewId(R.id.validdate)
    public TextView validDateText;
    @ViewId(R.id.batchno)
    public TextView batchNoText;
    @ViewId(R.id.referenceno)
    public TextView referenceNoText;
    @ViewId(R.id.authcode1)
    public TextView authCodeOrDashText;
    @ViewId(R.id.tradetime)
    public TextView tradeTimeText;
    @ViewId(R.id.tradetype)
    public TextView tradeTypeText;
    @ViewId(R.id.trademoney)
    public TextView tradeMoneyText;
    @ViewId(R.id.remark)
    public TextView remarkText;
    @ViewId(R.id.img)
    public ImageView receiptImageView;

    /**
     * Does nothing until a successful detail load has filled detailResponse, because the click
     * handler checks that field first.
     */
    @ViewId(R.id.querySatusButton)
    public TextView queryStatusButton;



    /**
     * Taken from the "orderid" extra and sent as "orderid" by all three requests.
     */
    public String orderId = "";
    /**
     * Taken from the "istoday" extra and passed through unchanged as "istoday" in every request.
     */
    public String isToday = "";
    public CommonConfirmDialog confirmDialog;
    /**
     * Set only when the detail request returns "00"; its querytype decides which status query the
     * button runs.
     */
    public TradeDetailResponse2 detailResponse;


    /**
     * Loads the trade detail, keeps the parsed response for the status button, and binds its data
     * to the views.
     */
    public final void requestDetail() {

        HttpUtils.HttpCallback consumeCallback = new HttpUtils.HttpCallback() {

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String response) {
                super.onHttpSuccess(response);
                dismissLoading();
                try {

                    TradeDetailResponse2 tradeDetailResponse = JsonUtil.fromJson(response, TradeDetailResponse2.class);
                    if ("00".equals(tradeDetailResponse.getStatus())) {
                        // Stored before bindDetail runs, so the status button still works if
                        // binding throws and the exception is only logged.
                        detailResponse = tradeDetailResponse;
                        bindDetail(tradeDetailResponse.getData());
                    } else {
                        // A failed lookup shows the message, and confirming it finishes the
                        // activity.
                        showCommonConfirmDialog("" + tradeDetailResponse.getMsg(), TradeNewDetailActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // Reads the member id from the stored login response, so a user must be logged in before
        // this screen loads.
        requestParam.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        requestParam.addParam("orderid", orderId);
        requestParam.addParam("istoday", isToday);

        //提交数据
        showLoadingDialog("加载中", this);
        HttpUtils.getInstance()
                .setAction("GetNewOrderDetail")
                .setCommonParams(requestParam)
                .upload(consumeCallback);

    }

    /**
     * Asks "GetOrderStatus" about this order and shows whatever message comes back, whether the
     * status is success or failure.
     */
    public final void queryOrderStatus(){
        HttpUtils.HttpCallback consumeCallback = new HttpUtils.HttpCallback() {

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String response) {
                super.onHttpSuccess(response);
                dismissLoading();
                try {

                    // Parsed as OrderStatusResponse but used only through ResponseResult.getMsg,
                    // so no other field of the reply is read.
                    ResponseResult orderStatusResponse = JsonUtil.fromJson(response, OrderStatusResponse.class);
                    showToast(orderStatusResponse.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        requestParam.addParam("orderid", orderId);
        requestParam.addParam("istoday", isToday);

        //提交数据
        showLoadingDialog("加载中", this);
        HttpUtils.getInstance()
                .setAction("GetOrderStatus")
                .setCommonParams(requestParam)
                .upload(consumeCallback);
    }

    /**
     * 显示消息框
     *
     * @param message
     */
    @Override
    public void showCommonConfirmDialog(final String message, final Activity activity) {
        // A null activity means the message is dropped without creating a dialog.
        if (activity == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (confirmDialog == null) {
                        confirmDialog = new CommonConfirmDialog(activity);
                    }
                    confirmDialog.setMessage(message);
                    confirmDialog.setOnConfirmListener(new CommonConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            confirmDialog.dismiss();
                            finish();
                        }
                    });
                    confirmDialog.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the views from the detail bean, including the dash fallback and the sized receipt
     * image.
     */
    public final void bindDetail(TradeDetailResponse2.DataBean consumeDataResponseResult) {
        orderNumberText.setText(consumeDataResponseResult.getOrdernumber());
        merchantNameText.setText(consumeDataResponseResult.getMerchantname());
        merchantCodeText.setText(consumeDataResponseResult.getMerchantcode());
        terminalCodeText.setText(consumeDataResponseResult.getTerminalcode());
        operatorNumberText.setText(consumeDataResponseResult.getOperatornumber());
        bankNameText.setText(consumeDataResponseResult.getBankname());
        authCodeText.setText(consumeDataResponseResult.getAuthcode());
        acquirerText.setText(consumeDataResponseResult.getAcquirer());
        bankCardNumberText.setText(consumeDataResponseResult.getBankcardnumber());
        validDateText.setText(consumeDataResponseResult.getValiddate());
        batchNoText.setText(consumeDataResponseResult.getBatchno());
        referenceNoText.setText(consumeDataResponseResult.getReferenceno());
        // An empty auth code is shown as "--" and any other value is shown unchanged.
        authCodeOrDashText.setText(consumeDataResponseResult.getAuthcode().equals("")?"--":consumeDataResponseResult.getAuthcode());
        tradeTimeText.setText(consumeDataResponseResult.getTradetime());
        tradeTypeText.setText(consumeDataResponseResult.getTradetype());
        tradeMoneyText.setText(consumeDataResponseResult.getTrademoney());
        remarkText.setText(consumeDataResponseResult.getRemark());
        // For a 720 pixel wide screen the image becomes 720 by 240 (720 / 3).
        receiptImageView.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.getDisplayMetrics(this).widthPixels, AppUtils.getDisplayMetrics(this).widthPixels / 3));
        receiptImageView.setImageBitmap(AppUtils.stringToBitmap(consumeDataResponseResult.getImg()));
    }


    /**
     * 界面初始化
     *
     * @param savedInstanceState
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Starts the detail load; the status button has no effect until it succeeds.
        requestDetail();
    }

    @Override
    public void initListeners() {
        queryStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a successful detail load are ignored.
                if(detailResponse!=null){
                    String querytype = detailResponse.getData().getQuerytype();
                    // Only "1" and "2" start a query; any other querytype, including null, makes
                    // the tap do nothing.
                    if("1".equals(querytype)){
                        queryOrderStatus();
                    }
                    else if("2".equals(querytype)){
                        queryMicropay();
                    }
                }
            }
        });
    }

    /**
     * Runs the "AppMicropayQuery" status query and shows its message as a toast; unlike the other
     * two requests it shows no loading dialog.
     */
    public final void queryMicropay(){
        HttpUtils.HttpCallback consumeCallback = new HttpUtils.HttpCallback() {

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                // There is no loading dialog to dismiss here, so the error text is shown as a
                // toast instead.
                showToast(throwable.getMessage());
            }

            @Override
            public void onHttpSuccess(String response) {
                super.onHttpSuccess(response);
                // Parsed as AppMicropayQueryResponse, but only the message is read through
                // ResponseResult.
                ResponseResult responseResult = JsonUtil.fromJson(response, AppMicropayQueryResponse.class);
                showToast(responseResult.getMsg());
            }
        };

        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        requestParam.addParam("orderid", orderId);
        requestParam.addParam("istoday", isToday);

        //提交数据
        HttpUtils.getInstance()
                .setAction("AppMicropayQuery")
                .setCommonParams(requestParam)
                .upload(consumeCallback);
    }

    /**
     * 返回按钮监听
     *
     * @param view
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void handleIntent(Intent mIntent) {
        super.handleIntent(mIntent);
        orderId = mIntent.getStringExtra("orderid");
        // Kept as the raw extra string, so its format is whatever the launching screen sent.
        isToday = mIntent.getStringExtra("istoday");
    }

    @Override
    public void initData() {
        // Uses a separate layout from TradeDetailActivity, and that layout contains
        // querySatusButton.
        setContentView(R.layout.activity_newtradedetail2);
    }
}
