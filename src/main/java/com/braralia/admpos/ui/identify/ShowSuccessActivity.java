/*
 * Final screen of the identify flow, offering a way back to the home tabs. Both the back action
 * and the submit button go home, replacing this screen.
 */
package com.braralia.admpos.ui.identify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.ViewId;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.ui.devices.DeviceManageActivity;
import com.braralia.admpos.ui.home.HomeTabActivity;

public class ShowSuccessActivity extends BaseActivity {

    @ViewId(R.id.deviceButton)
    public TextView deviceButton;
    @ViewId(R.id.submitButton)
    public TextView homeButton;

    public void back(View v) {
        goToHome();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_show_success);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The device button starts hidden, so goToDeviceManage runs only if something makes the
        // button visible again.
        deviceButton.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        deviceButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.deviceButton:
                goToDeviceManage();
                break;
            case R.id.submitButton:
                goToHome();
                break;
        }
    }

    public final void goToHome() {
        Intent intent = new Intent(ShowSuccessActivity.this, HomeTabActivity.class);
        // 清空栈顶上方的Activity，将HomeTabActivity置顶
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public final void goToDeviceManage() {
        startActivity(new Intent(ShowSuccessActivity.this, DeviceManageActivity.class));
        // Finishing keeps this screen out of the back stack after either navigation.
        finish();
    }
}
