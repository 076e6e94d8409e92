/*
 * Account-operations menu with two rows. One row opens `SysOperationActivity` and the other opens
 * `UserCancleActivity`.
 */
package com.braralia.admpos.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;

import app.util.ViewId;

public class UserOperationActivity extends BaseActivity {

    @ViewId(R.id.sys_operation_layout)
    public LinearLayout sysOperationLayout;
    @ViewId(R.id.user_cancel_layout)
    public LinearLayout cancelUserLayout;

    public Intent lastIntent = null;

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // The click handlers below use the bound row layouts, so this layout must be set before
        // listeners are attached.
        setContentView(R.layout.activity_user_operation);
    }

    @Override
    public void initListeners() {
        sysOperationLayout.setOnClickListener(this);
        cancelUserLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tap builds a fresh `Intent`; `lastIntent` holds only the most recent one. Clicks
        // from any other view fall through with no action.
        switch (v.getId()) {
            case R.id.sys_operation_layout:
                lastIntent = new Intent(this, SysOperationActivity.class);
                startActivity(lastIntent);
                break;
            case R.id.user_cancel_layout:
                lastIntent = new Intent(this, UserCancleActivity.class);
                startActivity(lastIntent);
                break;
        }
    }
}
