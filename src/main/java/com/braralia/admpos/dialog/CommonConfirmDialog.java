/*
 * A single-button confirmation dialog that back press, outside touches and the BACK key cannot
 * close. Title, confirm label and message come from public fields applied in initViews, or from
 * setters. The setters store the value and write to the view only once it is bound, so they work
 * both before and after views exist. The confirm button calls listener.onConfirm and this class
 * never dismisses. Closing the dialog is up to that listener or the base class.
 */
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

public class CommonConfirmDialog extends BaseDialog {
    @ViewId(R.id.view_title)
    public TextView titleView;
    @ViewId(R.id.view_confirm)
    public TextView confirmView;
    @ViewId(R.id.view_message)
    public TextView messageView;

    public String titleText;
    public String confirmText;
    public String messageText;
    public ConfirmListener listener;
    /**
     * This is read only once, in initViews. Changing it later does not update titleView.
     */
    public boolean selectable = false;

    public CommonConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Together with onKeyDown consuming BACK, these calls leave the confirm button as the only
        // exit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (titleText != null) {
            titleView.setText(titleText);
        }
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        if (messageText != null) {
            messageView.setText(messageText);
        }
        titleView.setTextIsSelectable(selectable);
    }

    @Override
    public void initData() {
        setSize(0.72f, 0, Gravity.CENTER);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.dialog_custom_confirm);
    }

    @Override
    public void initListeners() {
        confirmView.setOnClickListener(this);
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        // confirmView is null until views are bound. In that case only the field is stored, and
        // initViews applies it if it runs afterwards.
        if (confirmView != null) {
            confirmView.setText(confirmText);
        }
    }

    /**
     * This overloads Dialog.setTitle(CharSequence). A String argument selects this version, which
     * writes to the layout's title view rather than the window title.
     */
    public void setTitle(String title) {
        this.titleText = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    // 同一组设置的其他写法
    public void setConfirmListener(ConfirmListener listener) {
        setListener(listener);
    }

    public void setOnConfirmListener(ConfirmListener listener) {
        setListener(listener);
    }

    public void setContent(String message) {
        setMessage(message);
    }

    public void setMessage(String message) {
        this.messageText = message;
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
        // BACK key-downs return true before the base handler sees them, so the key cannot close
        // the dialog through this path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static class ConfirmListener {
        public void onConfirm() {
        }
    }

}
