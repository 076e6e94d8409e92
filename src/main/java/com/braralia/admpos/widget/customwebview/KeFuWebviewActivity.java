package com.braralia.admpos.widget.customwebview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.widget.MProgressWebView;

import app.util.ViewId;
import config.AppConfig;

/**
 * 在线客服页面：打开 intent 的 "urlKey"（按 AppConfig.toServer 改写）
 */
public class KeFuWebviewActivity extends BaseActivity {
    @ViewId(R.id.web_back)
    public ImageView backView;
    @ViewId(R.id.web_title)
    public TextView titleView;
    @ViewId(R.id.web_view)
    public MProgressWebView webView;

    @Override
    public void initData() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleView.setText("在线客服");
        String url = getIntent().getStringExtra("urlKey");
        if (!TextUtils.isEmpty(url)) {
            // 改设了服务器地址时（如本机的后台替身），客服页也由该服务器给出
            webView.loadUrl(AppConfig.toServer(url));
        }
    }

    @Override
    public void initListeners() {
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.web_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
