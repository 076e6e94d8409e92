/*
 * Opens the customer-service page under a fixed title, rewriting a non-empty urlKey through
 * AppConfig.toServer before handing it to showPage.
 */
package com.braralia.admpos.widget.customwebview;

import android.os.Bundle;
import android.text.TextUtils;

import com.braralia.admpos.widget.WebViewActivity;

import config.AppConfig;

/**
 * 在线客服页面：打开 intent 的 "urlKey"（按 AppConfig.toServer 改写）
 */
public class KeFuWebviewActivity extends WebViewActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("urlKey");
        // 改设了服务器地址时（如本机的后台替身），客服页也由该服务器给出
        showPage("在线客服", TextUtils.isEmpty(url) ? url : AppConfig.toServer(url));
    }
}
