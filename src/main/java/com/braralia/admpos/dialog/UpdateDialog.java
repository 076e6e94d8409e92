/*
 * Shows a dialog that cannot be cancelled, with two text views and two tappable views, and passes
 * each tap to a Callback supplied by the caller. The texts can be set before or after the views
 * exist. Each setter stores the string and writes it to the view only when the view is not null.
 * initViews then writes any stored string, so either order ends with the stored text on screen.
 * Neither tap handler closes the dialog; what a tap leads to is left to the Callback.
 */
package com.braralia.admpos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseDialog;

import app.util.ViewId;

public class UpdateDialog extends BaseDialog {
    @ViewId(R.id.content_tv)
    public TextView contentView;
    /**
     * Holds the text for contentView, so a value set while the view is still null is kept until
     * initViews writes it.
     */
    public String content;

    @ViewId(R.id.detail_tv)
    public TextView detailView;
    public String detail;

    @ViewId(R.id.dismiss_iv)
    public ImageView dismissButton;
    @ViewId(R.id.confirm_b)
    public TextView confirmButton;
    /**
     * May be null. Both tap handlers then do nothing.
     */
    public Callback callback;

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The back key and taps outside the window do not close this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // These null checks leave the view's layout text in place when no string was stored
        // beforehand.
        if(content != null)
            contentView.setText(content);
        if(detail != null)
            detailView.setText(detail);
    }

    @Override
    public void initData() {
        setSize(0.75f, 0.6f, Gravity.CENTER);
        setWindowAnimation(R.style.BottomPopAnimation);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.dialog_update);
    }

    @Override
    public void initListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read when the tap happens, so setCallback also works after
                // initListeners has run.
                if(callback != null)
                    callback.onConfirm();
            }
        });

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null)
                    callback.onDismiss();
            }
        });
    }

    public void setDetail(String detail) {
        this.detail = detail;
        // When detailView is still null, only the field is set, and initViews shows it if it runs
        // later.
        if(detailView != null)
            detailView.setText(detail);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setContent(String content) {
        this.content = content;
        if(contentView != null)
            contentView.setText(content);
    }


    /**
     * A concrete class with empty bodies, so a caller overrides only the tap it handles and the
     * other tap does nothing.
     */
    public static class Callback {
        public void onConfirm() {
        }

        public void onDismiss() {
        }
    }
}
