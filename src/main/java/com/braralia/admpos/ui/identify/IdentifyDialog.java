/*
 * Shows a two-button prompt whose body text comes from message, and forwards taps on the left and
 * confirm buttons to a ChoiceListener. The message can be set before or after the views are bound.
 * setMessage always stores it, but writes it to contentText only once that view exists. initViews
 * then applies any stored message that is not empty.
 */
package com.braralia.admpos.ui.identify;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.util.ViewId;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseDialog;
import com.braralia.admpos.utils.FileBitmapUtils;

public class IdentifyDialog extends BaseDialog {

    public String message;

    @ViewId(R.id.title)
    public TextView contentText;
    @ViewId(R.id.leftButton)
    public TextView leftButton;
    @ViewId(R.id.confirmButton)
    public TextView rightButton;

    /**
     * Optional; when null, a button tap does nothing beyond the base dialog's own click handling.
     */
    public ChoiceListener listener;

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
        if (contentText != null) {
            contentText.setText(message);
        }
    }

    public IdentifyDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // An empty or null message leaves the layout's default title text in place.
        if (!FileBitmapUtils.isEmptyOrNull(message)) {
            contentText.setText(message);
        }
    }

    @Override
    public void initData() {
        setSize(0.75F, 0, Gravity.CENTER);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.dialog_business_notice);
    }

    @Override
    public void initListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.leftButton) {
            if (listener != null) {
                listener.onLeftClick();
            }
        } else if (v.getId() == R.id.confirmButton) {
            if (listener != null) {
                listener.onRightClick();
            }
        }
    }

    /**
     * A concrete class with empty methods, so a caller overrides only the side it cares about.
     */
    public static class ChoiceListener {

        public void onRightClick() {
        }

        public void onLeftClick() {
        }
    }
}
