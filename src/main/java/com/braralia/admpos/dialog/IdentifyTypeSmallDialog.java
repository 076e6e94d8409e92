/*
 * A centered dialog with the same behavior as the self-type identity dialog but using the small
 * layout. It has a close area and one option view, and only outside touches are blocked here.
 * Close dismisses and then reports onClose. The option reports onSelect and leaves the dialog
 * open. SelectListener reroutes onSelect to onSelected.
 */
package com.braralia.admpos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseDialog;

import app.util.ViewId;

public class IdentifyTypeSmallDialog extends BaseDialog {

    @ViewId(R.id.area_close)
    public RelativeLayout closeArea;
    @ViewId(R.id.view_action)
    public TextView optionView;

    public IdentifyTypeSmallListener listener;

    public IdentifyTypeSmallDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

        setSize(0.75f, 0, Gravity.CENTER);
        // Only outside-touch cancel is turned off. Back press handling is left to the base class.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setContentLayout() {

        setContentView(R.layout.dialog_identify_type_small);
    }

    @Override
    public void initListeners() {

        closeArea.setOnClickListener(this);
        optionView.setOnClickListener(this);
    }

    public void setListener(IdentifyTypeSmallListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.area_close:
                // The dialog is dismissed first, so onClose runs with it already dismissed.
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.view_action:
                if (listener != null) {
                    // Choosing the option does not dismiss the dialog; closing it is left to the
                    // listener.
                    listener.onSelect();
                }
                break;
        }
    }

    /**
     * 另一种写法：onSelected = onSelect
     */
    public static class SelectListener extends IdentifyTypeSmallListener {
        @Override
        public void onSelect() {
            onSelected();
        }

        public void onSelected() {
        }
    }

    /**
     * Both callbacks are empty by default, so callers override only the ones they need.
     */
    public static class IdentifyTypeSmallListener {

        public void onSelect() {
        }

        public void onClose() {
        }
    }
}
