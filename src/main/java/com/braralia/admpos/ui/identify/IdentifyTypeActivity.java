/*
 * Lets the user pick one of two identification routes and confirm it in a dialog, then initialises
 * the CDP data SDK and opens the matching identify screen. A tap on smallLayout or selfLayout
 * shows the dialog for that route. That dialog's onSelected callback dismisses it and calls
 * startIdentifyFlow with type 1 (small) or 2 (self), which shows a loading dialog while
 * CDPDataApi.init runs. Only a successful init navigates and closes this screen; a failure just
 * hides the loading dialog and logs the response.
 */
package com.braralia.admpos.ui.identify;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.util.ViewId;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.IdentifyTypeSelfDialog;
import com.braralia.admpos.dialog.IdentifyTypeSmallDialog;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;

public class IdentifyTypeActivity extends BaseActivity {

    @ViewId(R.id.smallLayout)
    public LinearLayout smallLayout;
    @ViewId(R.id.selfLayout)
    public LinearLayout selfLayout;

    public static IdentifyTypeSmallDialog getSmallDialog(IdentifyTypeActivity identifyTypeActivity) {
        return identifyTypeActivity.smallDialog;
    }

    public void back(View v) {
        onBackPressed();
    }

    /**
     * Each dialog is created on first use and kept, so repeated taps show the same instance.
     */
    public IdentifyTypeSmallDialog smallDialog;
    public IdentifyTypeSelfDialog selfDialog;

    @Override
    public void initData() {
        setContentView(R.layout.activity_identify_type);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initListeners() {
        smallLayout.setOnClickListener(this);
        selfLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.smallLayout:
                showSmallDialog();
                break;
            case R.id.selfLayout:
                showSelfDialog();
                break;
        }
    }

    public final void showSelfDialog() {
        if (selfDialog == null) {
            selfDialog = new IdentifyTypeSelfDialog(this);
        }
        // The listener is replaced on every show, and the callback reaches the dialog through the
        // static getter rather than through a captured local.
        selfDialog.setListener(new IdentifyTypeSelfDialog.SelectListener() {
            @Override
            public void onSelected() {
                super.onSelected();
                IdentifyTypeSelfDialog dialog = getSelfDialog(IdentifyTypeActivity.this);
                dialog.dismiss();
                startIdentifyFlow(IdentifyTypeActivity.this,2);
            }
        });
        selfDialog.show();
    }

    public final void showSmallDialog() {
        if (smallDialog == null) {
            smallDialog = new IdentifyTypeSmallDialog(this);
        }
        smallDialog.setListener(new IdentifyTypeSmallDialog.SelectListener() {
            @Override
            public void onSelected() {
                super.onSelected();
                IdentifyTypeSmallDialog dialog = getSmallDialog(IdentifyTypeActivity.this);
                dialog.dismiss();
                // Type 1 leads to SmallIdentifyActivity and type 2 to SelfIdentifyActivity once
                // init succeeds.
                startIdentifyFlow(IdentifyTypeActivity.this,1);
            }
        });
        smallDialog.show();
    }

    public static void startIdentifyFlow(IdentifyTypeActivity identifyTypeActivity, int type) {
        identifyTypeActivity.initCdpAndNavigate(type);
    }

    public static IdentifyTypeSelfDialog getSelfDialog(IdentifyTypeActivity identifyTypeActivity) {
        return identifyTypeActivity.selfDialog;
    }

    /**
     * The type must be 1 or 2 to navigate; any other value still finishes this activity on success
     * without starting anything.
     */
    public final void initCdpAndNavigate(final int type) {
        showLoadingDialog("请稍后",this);
        // The loading dialog stays up until one of these two callbacks fires, because each of them
        // dismisses it.
        CDPDataApi.getInstance().init(getApplicationContext(), "YOUR_CDP_APP_ID", new CallBackListener() {
            @Override
            public void onFailure(String json) {
                dismissLoading();
                Log.e("App","初始化回调结果onFailure："+json);
            }

            @Override
            public void onSuccess(String json) {
                dismissLoading();
                Log.d("App","初始化回调结果onSuccess："+json);

                if(type == 1){
                    startActivity(new Intent(IdentifyTypeActivity.this,SmallIdentifyActivity.class));
                }else if(type == 2){
                    startActivity(new Intent(IdentifyTypeActivity.this,SelfIdentifyActivity.class));
                }
                // Finishing removes the chooser, so backing out of the identify screen does not
                // return here.
                finish();
            }
        });
    }
}
