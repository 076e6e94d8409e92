/*
 * A loading dialog using the DialogTheme style that back press and outside touches cannot cancel.
 * It shows one message line. setLoadingText and setMessage both store the text and update the view
 * once it is bound.
 */
package com.braralia.admpos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseDialog;

import app.util.ViewId;

public class CustomProgressDialog extends BaseDialog {

    @ViewId(R.id.view_progress_message)
    public TextView messageView;

    public String message;

    public CustomProgressDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // A null message becomes a single space. For example, with no message set the view shows a
        // blank line rather than the layout's default text.
        if (message == null) {
            message = " ";
        }
        messageView.setText(message);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.dialog_custom_progress);
    }

    @Override
    public void initListeners() {

    }

    /**
     * This alias forwards to setMessage.
     */
    public void setLoadingText(String message) {
        setMessage(message);
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

}
