package com.braralia.admpos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseDialog;

import app.util.ViewId;

/**
 * A single-button quit confirmation. Back press, outside touches and BACK key-downs cannot close
 * it. Title, confirm label and message come from fields applied in initViews, or from setTitle and
 * setContent. Those setters also update views that are already bound. A confirm label can only be
 * supplied through the confirmText field before initViews runs, since no setter exists for it. The
 * confirm click calls listener.onConfirm and does not dismiss.
 */
public class QuitConfirmDialog extends BaseDialog {

    @ViewId(R.id.view_title)
    public TextView titleView;
    @ViewId(R.id.view_confirm)
    public TextView confirmView;
    @ViewId(R.id.view_message)
    public TextView messageView;

    public String title;
    public String confirmText;
    public String message;
    public QuitClickListener listener;

    public QuitConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Sizing happens in initViews here, while CommonConfirmDialog does it in initData.
        setSize(0.72f, 0, Gravity.CENTER);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Null fields keep the layout text.
        if (title != null) {
            titleView.setText(title);
        }
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        if (message != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.dialog_quit_confirm);
    }

    @Override
    public void initListeners() {

        confirmView.setOnClickListener(this);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence). A String argument selects this version, which
     * writes to the layout's title view.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setListener(QuitClickListener listener) {
        this.listener = listener;
    }

    /**
     * This alias stores the same listener as setListener.
     */
    public void setQuitClickListener(QuitClickListener listener) {
        setListener(listener);
    }

    public void setContent(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.view_confirm) {
            // There is no null check, so listener must be set before confirm is clicked.
            listener.onConfirm();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK key-downs are consumed here and never reach the base handler.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static class QuitClickListener {

        public void onConfirm() {
        }
    }
}
