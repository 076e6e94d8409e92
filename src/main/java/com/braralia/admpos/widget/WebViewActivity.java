/*
 * Hosts an MProgressWebView under a title bar. initData inflates the layout and finds the back
 * button, title and web view, and initViews relies on those views to show the page named by the
 * intent. Back presses walk the page history before closing the screen.
 */
package com.braralia.admpos.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;


/**
 * 网页页面：打开 intent 的 "url"，标题栏显示 "title"
 */
public class WebViewActivity extends BaseActivity {
    public ImageView backView;
    public TextView titleView;
    public MProgressWebView webView;

    @Override
    public void initData() {
        setContentView(R.layout.activity_web_view);
        // 不用 @ViewId：注入只看本类字段，子类（在线客服页）也要用到这些控件
        backView = findViewById(R.id.web_back);
        titleView = findViewById(R.id.web_title);
        webView = findViewById(R.id.web_view);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        showPage(getIntent().getStringExtra("title"), getIntent().getStringExtra("url"));
    }

    /**
     * An empty title or url is skipped, which leaves the layout's title text and an unloaded page.
     * Because the method is final, subclasses can call it but cannot override it.
     */
    public final void showPage(String title, String url) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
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
        // Releases the web view's page and resources before the base activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
