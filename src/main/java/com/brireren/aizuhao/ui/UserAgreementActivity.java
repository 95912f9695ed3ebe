/*
 * Displays the user agreement page in a WebView, hosted by the generic binding activity whose
 * onCreate inflates the layout and then calls initView. That method sets up the WebView settings
 * and user agent, sends every link tap back into the same view, and loads the agreement URL from
 * ApiUrl. The back key first goes back through pages visited in the view, and closes the activity
 * once none remain.
 */
package com.brireren.aizuhao.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.a3733.gamebox.api.ApiUrl;
import com.a3733.gamebox.databinding.JszdqActivityUserAgreementBinding;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.brireren.aizuhao.ui.base.BaseActivity;

/**
 * 用户协议Activity
 */
public class UserAgreementActivity extends BaseActivity<JszdqActivityUserAgreementBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserAgreementActivity.class));
    }

    @Override
    public String getMyTitle() {
        return "用户协议";
    }

    @Override
    public void initData() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        // 配置WebView
        WebSettings webSettings = mBinding.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Zoom gestures stay available while the built-in zoom buttons are not drawn.
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);

        // 在UserAgent末尾添加App标识
        String userAgent = webSettings.getUserAgentString() + " AppWebView";
        webSettings.setUserAgentString(userAgent);

        // 设置WebViewClient
        mBinding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                JSHookAop.loadUrl(view, url);
                view.loadUrl(url);
                // True tells the WebView that this code has already started the load, so it does
                // not hand the URL to another app.
                return true;
            }
        });

        // 加载用户协议页面
        String userAgreementUrl = ApiUrl.App.getUserAgreementUrl();
        JSHookAop.loadUrl(mBinding.webview, userAgreementUrl);
        mBinding.webview.loadUrl(userAgreementUrl);
    }

    @Override
    public void onBackPressed() {
        if (mBinding.webview.canGoBack()) {
            mBinding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
