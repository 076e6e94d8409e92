/*
 * A notice dialog with a title, a message and one action. Back press and outside touches cannot
 * cancel it, and it uses its own bottom animation style. Unlike the other centered dialogs here,
 * it passes a non-zero second size argument. The title and message fields are applied in initViews
 * only when non-null. The action view has its own listener that reports onConfirm without
 * dismissing.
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

public class NoticeDialog extends BaseDialog {

    @ViewId(R.id.view_content)
    public TextView messageView;
    @ViewId(R.id.view_notice_title)
    public TextView titleView;
    @ViewId(R.id.view_action)
    public TextView confirmView;

    public String message;
    /**
     * title has no setter, so it must be assigned before initViews runs for it to appear. Later
     * changes to it are not shown.
     */
    public String title;
    public NoticeListener listener;

    public NoticeDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (title != null) {
            titleView.setText(title);
        }
        if (message != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void initData() {

        setSize(0.75f, 0.5f, Gravity.CENTER);
        setWindowAnimation(R.style.DialogBottomAnimation3);
    }

    @Override
    public void setContentLayout() {

        setContentView(R.layout.dialog_notice);
    }

    @Override
    public void initListeners() {

        // The action uses an anonymous listener, so the dialog's onClick is not involved for this
        // button.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setMessage(String message) {
        this.message = message;
        // Before views are bound, only the field is stored, to be applied by initViews.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    public static class NoticeListener {

        public void onConfirm() {
        }
    }
}
