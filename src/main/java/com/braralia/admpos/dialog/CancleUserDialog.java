/*
 * A password prompt with cancel and confirm buttons. Button and message texts stored in the public
 * fields before initViews runs replace the layout's text. Fields left null keep the layout's text.
 * initData does two things. It registers a keyboard watcher on the current activity that raises
 * the content layout while the soft keyboard is up. It also adds a show listener that focuses the
 * password field and asks for the keyboard shortly after the dialog appears. onClick sends either
 * the trimmed password or a cancel to the PasswordConfirmListener.
 */
package com.braralia.admpos.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.App;
import com.braralia.admpos.base.BaseDialog;

import util.KeyboardWatcher;
import app.util.ViewId;

public class CancleUserDialog extends BaseDialog {

    @ViewId(R.id.layout_content)
    public LinearLayout contentLayout;
    @ViewId(R.id.view_cancel)
    public TextView cancelView;
    @ViewId(R.id.view_confirm)
    public TextView confirmView;
    /**
     * This field is bound to the layout's view_title id, yet it is read as the password entry.
     */
    @ViewId(R.id.view_title)
    public EditText passwordInput;
    @ViewId(R.id.view_message)
    public TextView messageView;

    public String confirmText;
    public String cancelText;
    public String messageText;
    /**
     * onClick calls this without a null check, so setCallback must be called before either button
     * can be clicked.
     */
    public PasswordConfirmListener callback;

    public CancleUserDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setSize(0.72f, 0, Gravity.CENTER);

        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        if (cancelText != null) {
            cancelView.setText(cancelText);
        }
        if (messageText != null) {
            messageView.setText(messageText);
        }
    }

    @Override
    public void initData() {
        // Lift the dialog while the soft keyboard is visible
        KeyboardWatcher.register(App.getCurrentActivity(), new KeyboardWatcher.OnKeyboardListener() {
            @Override
            public void onKeyboardHidden(int height) {
                setBottomMargin(0);
            }

            @Override
            public void onKeyboardShown(int height) {
                // The bottom margin is set to 150 while the keyboard shows and back to 0 when it
                // hides. The height argument is ignored in both cases.
                setBottomMargin(150);
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The focus and keyboard request is posted to the content layout with a 150 ms
                // delay, so it runs on the UI thread after onShow has returned.
                contentLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard(passwordInput);
                    }
                }, 150);
            }
        });
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.dialog_cancle_user2);
    }

    @Override
    public void initListeners() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    public void setCallback(PasswordConfirmListener callback) {
        this.callback = callback;
    }

    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request that the input method may decline. Focusing the field
        // first gives the keyboard a target.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setBottomMargin(int bottom) {
        // This cast assumes contentLayout sits in a FrameLayout and throws ClassCastException
        // otherwise. Setting the params again makes the new margin take effect.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                contentLayout.getLayoutParams();
        layoutParams.bottomMargin = bottom;
        contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_cancel:
                // Cancel notifies the callback and then dismisses. The confirm branch leaves the
                // dialog open.
                callback.onCancel();
                dismiss();
                break;
            case R.id.view_confirm:
                // Whitespace-only input counts as empty. For example, "   " trims to "" and shows
                // the toast instead of calling onConfirm. Valid input is passed already trimmed,
                // so " 123 " arrives as "123".
                if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                    showToast("请输入登录密码");
                    return;
                }
                callback.onConfirm(passwordInput.getText().toString().trim());
                break;
        }
    }

    /**
     * The methods are empty by default, so callers override only the events they need.
     */
    public static class PasswordConfirmListener {

        public void onConfirm(String editorPasswordText) {
        }

        public void onCancel() {
        }
    }
}
