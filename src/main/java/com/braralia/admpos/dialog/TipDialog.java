/*
 * A two-button tip dialog with a title, a message, and cancel and confirm labels. Each text has a
 * field applied in initViews when non-null and a core setter that also updates a bound view. The
 * many alias setters forward to those core setters or to setListener. Cancel reports to the
 * listener and then dismisses, while confirm reports and leaves the dialog open. TipDialogListener
 * chains onConfirm to onPositive and onCancel to onNegative, and the Listener subclass reroutes
 * onCancel to onDismiss.
 */
package com.braralia.admpos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseDialog;

import app.util.ViewId;

public class TipDialog extends BaseDialog {

    @ViewId(R.id.view_title)
    public TextView titleView;
    @ViewId(R.id.view_cancel)
    public TextView cancelView;
    @ViewId(R.id.view_confirm)
    public TextView confirmView;
    @ViewId(R.id.view_message)
    public TextView messageView;

    public String title;
    public String confirmText;
    public String cancelText;
    public String message;

    public TipDialogListener listener;

    public TipDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Sizing is done here in initViews, before the non-null fields replace the layout's text.
        setSize(0.72f, 0, Gravity.CENTER);

        if (title != null) {
            titleView.setText(title);
        }
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        if (cancelText != null) {
            cancelView.setText(cancelText);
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
        setContentView(R.layout.dialog_tip);
    }

    @Override
    public void initListeners() {

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    public void setCancelText(String cancelText) {

        this.cancelText = cancelText;
        // Before views are bound, only the field is stored, and initViews applies it later.
        if (cancelView != null) {
            cancelView.setText(cancelText);
        }
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (confirmView != null) {
            confirmView.setText(confirmText);
        }
    }

    /**
     * This overloads Dialog.setTitle(CharSequence). A String argument picks this version, which
     * writes to titleView rather than the window title.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setListener(TipDialogListener listener) {
        this.listener = listener;
    }

    // 同一组设置的其他写法
    public void setTipTitle(String title) {
        // Every alias from here down forwards to setTitle, setMessage, setCancelText,
        // setConfirmText or setListener. Changes in behavior belong in those core methods.
        setTitle(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setTipContent(String message) {
        setMessage(message);
    }

    public void setContent(String message) {
        setMessage(message);
    }

    public void setContentText(String message) {
        setMessage(message);
    }

    public void setCancle(String cancelText) {
        setCancelText(cancelText);
    }

    public void setNegativeText(String cancelText) {
        setCancelText(cancelText);
    }

    public void setConfirm(String confirmText) {
        setConfirmText(confirmText);
    }

    public void setPositiveText(String confirmText) {
        setConfirmText(confirmText);
    }

    public void setTipDialogListener(TipDialogListener listener) {
        setListener(listener);
    }

    public void setOnTipClickListener(TipDialogListener listener) {
        setListener(listener);
    }

    public void setMessage(String message) {

        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_cancel:
                // Neither branch checks for null, so listener must be set before a button is
                // clicked. On cancel, the listener runs before the dialog is dismissed.
                listener.onCancel();
                dismiss();
                break;
            case R.id.view_confirm:
                listener.onConfirm();
                break;
        }
    }

    /**
     * Overriding onConfirm or onCancel directly skips the onPositive or onNegative hooks.
     */
    public static class TipDialogListener {

        public void onConfirm() {
            onPositive();
        }

        public void onCancel() {
            onNegative();
        }

        // 另一种写法：onPositive = 确认，onNegative = 取消
        public void onPositive() {
        }

        public void onNegative() {
        }
    }

    /**
     * 另一种写法：onDismiss = 取消
     */
    public static class Listener extends TipDialogListener {

        @Override
        public void onCancel() {
            // With this subclass, cancel calls onDismiss and skips onNegative. onDismiss is a
            // plain hook and is not tied to the dialog's own dismiss events.
            onDismiss();
        }

        public void onDismiss() {
        }
    }
}
