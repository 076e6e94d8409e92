/*
 * A web view with a thin progress strip placed as a child view at its top left. The chrome client
 * feeds page-load progress into the strip, hides it once loading reaches 100, and shows it again
 * when a new load reports less.
 */
package com.braralia.admpos.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView：页面在本控件内打开，进度到 100 时进度条隐藏
 */
public class MProgressWebView extends WebView {
    private final ProgressBar progressBar;

    public MProgressWebView(Context context) {
        this(context, null);
    }

    public MProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The clip drawable reveals its color from the start edge in proportion to the bar's
        // progress level, so the strip fills from left to right.
        progressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(Color.parseColor("#2F6FE4")), Gravity.START, ClipDrawable.HORIZONTAL));
        // These WebView layout params place the strip at x 0, y 0, across the full width and 3 dp
        // high.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
        addView(progressBar);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain client keeps link navigation inside this view.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
