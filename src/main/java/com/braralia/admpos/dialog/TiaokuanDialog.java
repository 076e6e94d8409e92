/*
 * A terms dialog with privacy, agree and disagree actions that back press and outside touches
 * cannot cancel. The privacy link opens WebViewActivity from the host activity with a fixed
 * address and title, and the dialog stays open. Agree and disagree only report to the listener
 * when it is set and never dismiss. Back press reports onDisagree before base handling.
 */
package com.braralia.admpos.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseDialog;
import com.braralia.admpos.widget.WebViewActivity;

import app.util.ViewId;

public class TiaokuanDialog extends BaseDialog {


    @ViewId(R.id.privacy)
    public TextView privacyView;
    @ViewId(R.id.agree)
    public TextView agreeView;
    @ViewId(R.id.disagree)
    public TextView disagreeView;
    /**
     * The host activity serves as the Intent context and starts the web page. It is kept apart
     * from the dialog's own constructor context.
     */
    public Activity hostActivity;
    public TiaokuanListener listener;

    public TiaokuanDialog(Context context, Activity activity) {
        super(context);
        hostActivity=activity;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.dialog_tiaokuan);
    }

    @Override
    public void initListeners() {

        disagreeView.setOnClickListener(this);
        agreeView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
    }

    public void setListener(TiaokuanListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {

        // Back press counts as disagreeing and is reported before the base handling runs.
        if (listener != null) {
            listener.onDisagree();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.privacy:
                Intent i = new Intent(hostActivity, WebViewActivity.class);
                // The page address and title go into the "url" and "title" extras.
                i.putExtra("url", "https://api.example/resource/Deal/privacypolicy.html");
                i.putExtra("title", "隐私政策");
                hostActivity.startActivity(i);
                break;
            case R.id.disagree:
                if (listener != null) {
                    listener.onDisagree();
                }
                break;
            case R.id.agree:
                if (listener != null) {
                    // The flag is always true and carries no state from the dialog.
                    listener.onAgree(true);
                }
                break;
        }
    }

    public interface TiaokuanListener {

        void onDisagree();

        void onAgree(boolean isLifeCheckSelected);

    }
}
