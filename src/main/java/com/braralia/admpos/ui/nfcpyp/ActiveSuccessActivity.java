/*
 * Closing screen shown after a tag is registered. Its confirm button finishes it, and its back
 * button goes through onBackPressed. ActivePPActivity finished itself before this screen opened.
 */
package com.braralia.admpos.ui.nfcpyp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.utils.inject.Inject;

public class ActiveSuccessActivity extends BaseActivity {

    @Inject(R.id.tvConfirm)
    TextView tvConfirm;

    @Override
    public void initData() {
        setContentView(R.layout.activity_active_success);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initListeners() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void back(View v){
        ActiveSuccessActivity.this.onBackPressed();
    }
}
