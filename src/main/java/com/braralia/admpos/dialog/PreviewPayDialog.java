/*
 * Shows a quick-payment preview with the trade amount, actual amount, fee, fee rate and
 * single-transaction limits, and reports cancel or confirm through the Listener. The response may
 * be supplied before or after the views are bound. afterOnCreate renders a response that came
 * first, and the setter renders directly once the views exist.
 */
package com.braralia.admpos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseDialog;
import com.braralia.admpos.response.QuickPreviewDialogResponse;
import com.braralia.admpos.utils.inject.Inject;

public class PreviewPayDialog extends BaseDialog {
    @Inject(R.id.tradeMoney)
    TextView tvTradeMoney;

    @Inject(R.id.actualMoney)
    TextView tvActualMoney;

    @Inject(R.id.handlingCharge)
    TextView tvHandlingCharge;

    @Inject(R.id.handlingChargeFee)
    TextView tvHandlingChargeFee;

    @Inject(R.id.limit)
    TextView tvLimit;

    @Inject(R.id.note_cancle)
    TextView mTextCancle; // 取消

    @Inject(R.id.note_comfirm)
    TextView mTextConfirm; // 确认

    private QuickPreviewDialogResponse quickPreviewDialogResponse;

    public void setQuickPreviewDialogResponse(QuickPreviewDialogResponse quickPreviewDialogResponse) {
        this.quickPreviewDialogResponse = quickPreviewDialogResponse;
        // A non-null tvTradeMoney marks that injection has happened. Before that the response is
        // only stored, and afterOnCreate renders it later.
        if (tvTradeMoney != null)
            setPreviewResponse(quickPreviewDialogResponse.getData());
    }



    private Listener listener;

    public PreviewPayDialog(Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_preview_pay);
    }

    @Override
    protected void initViews() {
        initWindow(0.75f, 0);
    }

    @Override
    protected void onSetListener() {
        mTextCancle.setOnClickListener(this);
        mTextConfirm.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (quickPreviewDialogResponse != null) {
            setPreviewResponse(quickPreviewDialogResponse.getData());
        }
    }

    /**
     * Values are inserted exactly as the response gives them. The rate line joins the percent and
     * the withdrawal charge with a plus sign, so 0.6 and 2 show "费率：0.6+2".
     */
    private void setPreviewResponse(QuickPreviewDialogResponse.DataBean data) {
        tvTradeMoney.setText(String.format("%s元", data.getTrademoney()));
        tvActualMoney.setText(String.format("%s元", data.getActualmoney()));
        tvHandlingCharge.setText(String.format("%s元", data.getHandlingcharge()));
        tvHandlingChargeFee.setText(String.format("费率：%s+%s", data.getHandlingchargepercent(), data.getWithdrawhandlingcharge()));
        tvLimit.setText(String.format("单笔限额：%s元~%s元", data.getMinlimit(), data.getMaxlimit()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Cancel dismisses and then notifies. Confirm only notifies and leaves the dialog open
            // for the listener to close.
            case R.id.note_cancle:
                dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
                break;

            case R.id.note_comfirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class Listener {
        public void onDismiss() {

        }

        public void onConfirm() {

        }

    }
}
