/*
 * Shows the payment service agreement page in a WebView dialog and reports the cancel or confirm
 * choice to a ClickListener. The page URL is the sign address from the stored merchant status
 * response. Confirming first tears the WebView down through clearWebView and then calls onConfirm,
 * while cancelling leaves the page loaded.
 */
package com.braralia.admpos.ui.identify;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.util.PrefsHelper;
import app.util.ViewId;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseDialog;
import com.braralia.admpos.widget.MProgressWebView;

public class WebViewDialog extends BaseDialog {

    public ClickListener listener;

    @ViewId(R.id.webView)
    public MProgressWebView webView;
    @ViewId(R.id.titleText)
    public TextView titleText;
    @ViewId(R.id.leftButton)
    public TextView cancelButton;
    @ViewId(R.id.confirmButton)
    public TextView confirmButton;

    public WebViewDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleText.setText("支付服务协议");
        // Pinch zoom stays possible while the on-screen zoom buttons are hidden.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // Assumes the merchant status response is already in PrefsHelper; there is no null check
        // here.
        webView.loadUrl(PrefsHelper.getMerStatusResponse().getData().getSignaddress());
    }

    @Override
    public void initData() {
        setSize(1.0F, 0.9F, Gravity.CENTER);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.dialog_webview);
    }

    @Override
    public void initListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener(WebViewDialog.this) != null) {
                    getListener(WebViewDialog.this).onCancel();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the confirm tap does nothing, and the WebView is kept.
                if (getListener(WebViewDialog.this) != null) {
                    clearWebView();
                    getListener(WebViewDialog.this).onConfirm();
                }
            }
        });
    }

    public static ClickListener getListener(WebViewDialog webViewDialog) {
        return webViewDialog.listener;
    }

    /**
     * After this runs webView is null, so a second call does nothing. pauseTimers is process-wide
     * and pauses timers for every WebView in the app, not just this one.
     */
    public void clearWebView() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.pauseTimers();
            webView = null;
        }
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Empty default methods, so a caller overrides only what it needs.
     */
    public static class ClickListener {

        public void onCancel() {
        }

        public void onConfirm() {
        }
    }
}
