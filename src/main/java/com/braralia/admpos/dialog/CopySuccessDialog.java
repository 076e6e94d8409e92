/*
 * Shows a message in the copy-success layout, with no buttons and no listener. Text set before
 * views are bound is applied in initViews. Text set afterwards is written directly to the view by
 * setMessage.
 */
package com.braralia.admpos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseDialog;

import app.util.ViewId;

public class CopySuccessDialog extends BaseDialog {

    @ViewId(R.id.view_content)
    public TextView messageView;

    /**
     * This starts empty. initViews skips null or empty messages, so in that case the layout's own
     * text stays.
     */
    public String message = "";

    public CopySuccessDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        if(!TextUtils.isEmpty(message)){
            messageView.setText(message);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.dialog_copy_success);
    }

    @Override
    public void initListeners() {

    }

    public void setMessage(String message) {
        this.message = message;
        // Unlike initViews, this writes the value as given, even when it is empty.
        if(messageView!=null){
            messageView.setText(message);
        }
    }
}
