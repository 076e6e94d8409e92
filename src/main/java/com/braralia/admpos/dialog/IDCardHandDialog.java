/*
 * Shows the dialog_id_card_hand2 layout in a centered dialog that back press and outside touches
 * cannot cancel. Its single action view gets its own anonymous click listener instead of going
 * through the dialog's onClick. No text fields or setters exist, so the layout content is shown as
 * is.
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

public class IDCardHandDialog extends BaseDialog {

    @ViewId(R.id.view_action)
    public TextView actionView;

    public IDCardHandListener listener;

    public IDCardHandDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

        // The cancel flags are set in initData here, while most sibling dialogs set them in
        // initViews.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setSize(0.9f, 0, Gravity.CENTER);
    }

    @Override
    public void setContentLayout() {

        setContentView(R.layout.dialog_id_card_hand2);
    }

    @Override
    public void initListeners() {

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){

                }
            }
        });
    }

    public static class IDCardHandListener {
    }
}
