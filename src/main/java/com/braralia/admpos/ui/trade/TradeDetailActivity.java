/*
 * Shows the full detail of one trade, looked up by the order number passed in the launching
 * Intent. handleIntent stores the "orderNumber" extra, and requestDetail relies on it being set
 * before initViews starts the request. requestDetail posts that number to the
 * "GetNewOrderDetail4Self" action behind a loading dialog. On status "00", bindDetail copies each
 * field of the returned data into the labelled views and draws the receipt image. Any other status
 * opens a confirm dialog with the server message, and confirming it closes the screen.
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
import com.braralia.admpos.entity.TradeDetailResponse2;
import com.braralia.admpos.utils.AppUtils;
import com.braralia.admpos.utils.http.HttpUtils;

import app.util.JsonUtil;
import app.util.ViewId;

public class TradeDetailActivity extends BaseActivity {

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
    /**
     * Shows the same auth code as authCodeText, but bindDetail puts "--" here when the code is
     * empty.
     */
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
    /**
     * bindDetail resizes this view to the full screen width and one third of that width in height.
     */
    @ViewId(R.id.img)
    public ImageView receiptImageView;

    /**
     * Starts empty and is replaced in handleIntent by the "orderNumber" extra, which is the only
     * key sent by requestDetail.
     */
    public String orderNumber = "";

    /**
     * Created on first use in showMessageDialog and reused for later messages, so only one dialog
     * instance exists per activity.
     */
    public CommonConfirmDialog confirmDialog;


    /**
     * Fetches the trade detail for orderNumber and routes the result to bindDetail on success or
     * to showMessageDialog on a non-"00" status.
     */
    public final void requestDetail() {

        HttpUtils.HttpCallback consumeCallback = new HttpUtils.HttpCallback() {

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                // Dismisses the loading dialog on a failed request too, so the spinner is cleared
                // on both callback paths.
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String response) {
                super.onHttpSuccess(response);
                dismissLoading();
                try {

                    TradeDetailResponse2 tradeDetailResponse = JsonUtil.fromJson(response, TradeDetailResponse2.class);
                    // Compares with the constant first, so a response without a status takes the
                    // else branch instead of throwing.
                    if ("00".equals(tradeDetailResponse.getStatus())) {
                        bindDetail(tradeDetailResponse.getData());
                    } else {
                        // The "" prefix turns a null message into the text "null" instead of
                        // passing null to the dialog.
                        showMessageDialog("" + tradeDetailResponse.getMsg(), TradeDetailActivity.this);
                    }
                } catch (Exception e) {
                    // Parse or binding errors are only logged, so the screen stays with its empty
                    // layout values.
                    e.printStackTrace();
                }
            }
        };


        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.addParam("ordernumber", orderNumber);

        //提交数据
        showLoadingDialog("加载中", this);
        HttpUtils.getInstance()
                .setAction("GetNewOrderDetail4Self")
                .setCommonParams(requestParam)
                .upload(consumeCallback);

    }


    /**
     * 显示消息框
     *
     * @param message
     */
    public final void showMessageDialog(final String message, final Activity activity) {
        // With no activity to own the dialog, the message is dropped without being shown.
        if (activity == null) return;
        // Dialog work is posted to the UI thread, so this can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (confirmDialog == null) {
                        confirmDialog = new CommonConfirmDialog(activity);
                    }
                    confirmDialog.setMessage(message);
                    // The listener is replaced on each call; confirming dismisses the dialog and
                    // finishes this activity, so a failed lookup ends the screen.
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
     * Writes every field of the data bean into its view; the bean must be non-null.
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
        // An empty auth code shows as "--", for example "" gives "--" and "123456" stays "123456".
        authCodeOrDashText.setText(consumeDataResponseResult.getAuthcode().equals("")?"--":consumeDataResponseResult.getAuthcode());
        tradeTimeText.setText(consumeDataResponseResult.getTradetime());
        tradeTypeText.setText(consumeDataResponseResult.getTradetype());
        tradeMoneyText.setText(consumeDataResponseResult.getTrademoney());
        remarkText.setText(consumeDataResponseResult.getRemark());
        // Height is the screen width divided by 3 in integer arithmetic, for example 1080 pixels
        // wide gives a 1080 by 360 image.
        receiptImageView.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.getDisplayMetrics(this).widthPixels, AppUtils.getDisplayMetrics(this).widthPixels / 3));
        // Converts the img string of the response into a bitmap through AppUtils.stringToBitmap.
        receiptImageView.setImageBitmap(AppUtils.stringToBitmap(consumeDataResponseResult.getImg()));
    }


    /**
     * 界面初始化
     *
     * @param savedInstanceState
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The detail request is the only setup work; no listeners are registered in initListeners.
        requestDetail();
    }

    @Override
    public void initListeners() {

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
        // Overwrites the empty default with the extra, which is null if the Intent lacks that key.
        orderNumber = mIntent.getStringExtra("orderNumber");
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_tradedetail);
    }
}
