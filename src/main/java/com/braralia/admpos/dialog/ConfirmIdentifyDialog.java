/*
 * An identity confirmation dialog that back press and outside touches cannot cancel, shown with a
 * bottom animation style. The close area dismisses and then reports onCancel. The agree button
 * reports onConfirm(true) and leaves the dialog open. Back press also reports onCancel before base
 * handling, but BACK key-downs are consumed in onKeyDown. ConfirmIdentifyListener is an interface,
 * so implementers must supply both callbacks.
 */
package com.braralia.admpos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseDialog;

import app.util.ViewId;

public class ConfirmIdentifyDialog extends BaseDialog {

    @ViewId(R.id.area_close)
    public RelativeLayout cancelArea;
    @ViewId(R.id.agree)
    public TextView confirmView;

    public ConfirmIdentifyListener listener;

    public ConfirmIdentifyDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {

        setWindowAnimation(R.style.DialogBottomAnimation2);
    }

    @Override
    public void setContentLayout() {

        setContentView(R.layout.dialog_confirm_identify);
    }

    @Override
    public void initListeners() {

        cancelArea.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {

        if (listener != null) {
            // If this runs, the listener hears onCancel before the base back handling does.
            listener.onCancel();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.area_close:
                // The dialog is dismissed before onCancel, so the listener runs with the dialog
                // already dismissed.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.agree:
                if (listener != null) {
                    // The flag passed here is always true and carries no state from the dialog.
                    listener.onConfirm(true);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface ConfirmIdentifyListener {

        void onCancel();

        void onConfirm(boolean isLifeCheckSelected);

    }
}
