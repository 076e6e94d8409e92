/*
 * A dialog anchored to the bottom of the window with the animatedialog style. Its close icon
 * dismisses it. Its identify button only forwards to the nested OnClickListener and does not
 * dismiss, so the caller decides whether to close it.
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
import com.braralia.admpos.utils.inject.Inject;

public class UpWxBusinessDialog extends BaseDialog {

    @Inject(R.id.ivClose)
    ImageView ivClose;
    @Inject(R.id.tvIdentifyBtn)
    TextView tvIdentifyBtn;

    /**
     * This is the nested class declared below, not View.OnClickListener; it stays null until
     * setOnClickListener is called, and clicks are ignored until then.
     */
    private OnClickListener onClickListener;

    public UpWxBusinessDialog(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        initWindow(1, 0, Gravity.BOTTOM);
        setAnimate(R.style.animatedialog);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.dialog_upwx_business);
    }

    @Override
    protected void onSetListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvIdentifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickUpBtn();
                }
            }
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * It is a plain class with an empty default, so a caller overrides only onClickUpBtn.
     */
    public static class OnClickListener {
        public void onClickUpBtn() {

        }
    }
}
