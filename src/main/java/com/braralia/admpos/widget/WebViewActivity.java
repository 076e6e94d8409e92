package com.braralia.admpos.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;

import app.util.ViewId;

/**
 * 网页页面：打开 intent 的 "url"，标题栏显示 "title"
 */
public class WebViewActivity extends BaseActivity {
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
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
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
        // 网页内有上一页时先回到上一页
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
