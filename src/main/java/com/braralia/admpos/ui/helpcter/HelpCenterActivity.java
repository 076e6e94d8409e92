/*
 * Shows the help center. It has a service hotline read from the stored merchant status, four topic
 * rows that each open the problem list for one help type, a feedback entry and an online-service
 * button. The online-service button goes through HelpCenterPermissions. That helper is also handed
 * the permission results from onRequestPermissionsResult. openOnlineService and showStorageDenied
 * are public, and nothing in this class calls them.
 */
package com.braralia.admpos.ui.helpcter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.ui.FeedBackActivity;
import com.braralia.admpos.widget.customwebview.KeFuWebviewActivity;

import app.util.ViewId;
import app.util.ClickThrottle;
import app.util.PrefsHelper;
import helper.HelpCenterPermissions;

public class HelpCenterActivity extends BaseActivity {
    @ViewId(R.id.serviceHotlineText)
    public TextView serviceHotlineText;
    @ViewId(R.id.usageLayout)
    public LinearLayout usageLayout;

    @ViewId(R.id.posLayout)
    public LinearLayout posLayout;

    @ViewId(R.id.tradeLayout)
    public LinearLayout tradeLayout;

    @ViewId(R.id.riskLayout)
    public LinearLayout riskLayout;
    @ViewId(R.id.serviceButton)
    public TextView serviceButton;
    @ViewId(R.id.feedbackLayout)
    public LinearLayout feedbackLayout;


    @Override
    public void initData() {
        setContentView(R.layout.activity_help_center);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        try {
            // If any part of the stored merchant status is missing, this line throws and the error
            // is only logged, leaving the hotline text as the layout set it.
            serviceHotlineText.setText(String.format("客服热线:\n%s\t", PrefsHelper.getMerStatusResponse().getData().getServerphone()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListeners() {
        usageLayout.setOnClickListener(this);
        posLayout.setOnClickListener(this);
        tradeLayout.setOnClickListener(this);
        riskLayout.setOnClickListener(this);
        // The service button and the feedback row have their own listeners, so the throttled
        // onClick below handles only the four topic rows.
        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // opens online service after the permission check
                HelpCenterPermissions.requestOnlineService(HelpCenterActivity.this);
            }
        });
        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HelpCenterActivity.this, FeedBackActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps within the throttle interval are ignored, so a quick double tap opens the problem
        // list only once.
        if (!ClickThrottle.isIntervalPassed()) {
            return;
        }
        Intent intent = new Intent(this, ProblemsActivity.class);
        // Each topic row maps to a type string from "1" to "4". ProblemsActivity reads it in
        // handleIntent, uses it to choose its title and sends it as the helptype request
        // parameter.
        switch (v.getId()) {
            case R.id.usageLayout:
                intent.putExtra("type", "1");
                break;
            case R.id.posLayout:
                intent.putExtra("type", "2");
                break;
            case R.id.tradeLayout:
                intent.putExtra("type", "3");
                break;
            case R.id.riskLayout:
                intent.putExtra("type", "4");
                break;
        }
        startActivity(intent);
    }


    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call is forwarded after super so the helper can act on the grant results for its own
        // request code.
        HelpCenterPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void openOnlineService() {
        Intent intent = new Intent(HelpCenterActivity.this, KeFuWebviewActivity.class);
        Bundle bundle = new Bundle();
        String urlKey = "https://TENANT_ID.kefu.easemob.com/webim/im.html?configId=YOUR_CONFIG_ID";
        // The web view screen receives the address under the extra key "urlKey".
        bundle.putString("urlKey", urlKey);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showStorageDenied() {
        // Shows the base class's permission dialog with this label when the permission is refused.
        showPermissionDialog("内存卡读写",this);
    }
}
