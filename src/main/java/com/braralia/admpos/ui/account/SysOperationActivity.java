/*
 * Offers three maintenance rows that hand off to SysOperationUtils: both trade rows call
 * clearTradeData, and the sync row calls fastDataSync. Unlike the settings screen, clicks here are
 * not throttled.
 */
package com.braralia.admpos.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;

import app.util.SysOperationUtils;
import app.util.ViewId;

public class SysOperationActivity extends BaseActivity {

    @ViewId(R.id.fast_data_sync)
    public LinearLayout syncRow;
    @ViewId(R.id.clear_invalid_trade)
    public LinearLayout clearRow;
    @ViewId(R.id.clear_trade)
    public LinearLayout exportRow;


    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_sys_operation);
    }

    @Override
    public void initListeners() {
        clearRow.setOnClickListener(this);
        syncRow.setOnClickListener(this);
        exportRow.setOnClickListener(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both ids fall through to the same call, so clearRow and exportRow do the same thing.
            case R.id.clear_invalid_trade:
            case R.id.clear_trade:
                SysOperationUtils.clearTradeData(this);
                break;
            case R.id.fast_data_sync:
                SysOperationUtils.fastDataSync(this);
                break;

        }
    }
}
