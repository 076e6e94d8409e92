/*
 * A confirmation dialog that cannot be closed by cancel, outside touch or the back key. Its only
 * action is the confirm button, which notifies the Listener. It does not dismiss itself on
 * confirm, so the listener must close it.
 */
package com.braralia.admpos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseDialog;
import com.braralia.admpos.utils.inject.Inject;

public class IdentifySuccessDialog extends BaseDialog {

    @Inject(R.id.btnConfirm)
    TextView btnConfirm;

    private Listener listener;

    public IdentifySuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_identify_success);
    }

    @Override
    protected void onSetListener() {
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This checks the event's own key code rather than the keyCode parameter. Returning true
        // consumes back, so it never reaches the default cancel handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Listener is a class with an empty default, so callers override only what they need.
     */
    public static class Listener {
        public void onConfirm() {

        }

    }
}
