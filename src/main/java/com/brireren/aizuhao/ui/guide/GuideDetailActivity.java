/*
 * Shows one guide passed in through the launching intent, with its title in the header and its
 * HTML body in a WebView. initView reads the guide and closes the screen when none was passed,
 * then wires the back button and the WebView. initData hands the guide's HTML to loadGuideContent,
 * which rewrites image attributes and inline sizes, wraps the result in an image-fitting style and
 * loads it as inline data with no base URL.
 */
package com.brireren.aizuhao.ui.guide;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.a3733.gamebox.databinding.JszdqActivityGuideDetailBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.brireren.aizuhao.db.entity.Guide;
import com.brireren.aizuhao.ui.base.BaseActivity;

public class GuideDetailActivity extends BaseActivity<JszdqActivityGuideDetailBinding> {
    public Guide guide;

    @Override
    public void initData() {
        // Loads only once a guide has been set and the binding holds the WebView; otherwise the
        // page stays blank.
        if (guide != null && mBinding.webviewContent != null) {
            loadGuideContent(guide.getHtmlContent());
        }
    }

    @Override
    public void initView() {
        // 获取传递的攻略数据
        guide = (Guide) getIntent().getSerializableExtra("guide");
        // With no guide in the intent there is nothing to show, so the activity closes before any
        // view is touched.
        if (guide == null) {
            finish();
            return;
        }

        // 设置标题
        mBinding.tvTitle.setText(guide.getTitle());

        // 设置返回按钮
        mBinding.btnBack.setOnClickListener(v -> onBackClicked(v));

        // 设置WebView
        setupWebView();
    }

    /**
     * Goes back the same way as the system back key, then reports the click to the analytics
     * helper.
     */
    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    
    public final void setupWebView() {
        WebView webView = mBinding.webviewContent;
        
        // 设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前WebView中加载所有URL
                JSHookAop.loadUrl(view, url);
                view.loadUrl(url);
                // Returning true tells the WebView the app has handled the navigation, so each
                // link opens inside this same view.
                return true;
            }
        });
    }

    public final void loadGuideContent(String htmlContent) {
        // Null or empty HTML shows a centred "no content" page instead and returns before any
        // rewriting.
        if (htmlContent == null || htmlContent.isEmpty()) {
            String emptyContent = "<html><body>" +
                "<div style='text-align:center; padding:50px; color:#718096;'>" +
                "<h2>暂无攻略内容</h2><p>该攻略暂无详细内容</p></div></body></html>";
            JSHookAop.loadDataWithBaseURL(mBinding.webviewContent, null, emptyContent, "text/html", "UTF-8", null);
            mBinding.webviewContent.loadDataWithBaseURL(null, emptyContent, "text/html", "UTF-8", null);
            return;
        }
        
        // 处理 HTML 内容中的图片URL问题
        String processedContent = htmlContent
            .replace("src=\"//", "src=\"https://")
            .replace("data-src=\"//", "data-src=\"https://")
            // A placeholder src before a lazy data-src goes, so the real image takes its place.
            .replaceAll("\\ssrc=\"[^\"]*\"(?=[^>]*\\sdata-src=\")", "")
            .replace("data-src=\"", "src=\"")
            .replace("srcset=\"//", "srcset=\"https://")
            .replaceAll("min-width: ?[0-9]*px;", "")
            .replaceAll("min-width: ?[0-9]*%;", "")
            .replaceAll("height: ?[0-9]*px;", "")
            .replaceAll("height=[\"'][0-9]*[\"']", "")
            .replaceAll("width: ?[0-9]*%;", "")
            .replaceAll("width: ?[0-9]*px;", "")
            .replaceAll("width=[\"'][0-9]*[\"']", "");
        
        // 包装HTML内容
        String wrappedContent = wrapHtml(processedContent);
        
        // 加载内容到WebView
        JSHookAop.loadDataWithBaseURL(mBinding.webviewContent, null, wrappedContent, "text/html", "UTF-8", null);
        // With a null base URL there is no origin for relative links, so only absolute URLs, like
        // the https ones made above, resolve.
        mBinding.webviewContent.loadDataWithBaseURL(null, wrappedContent, "text/html", "UTF-8", null);
    }
    
    /**
     * Limits every img to the view width with proportional height; !important lets this win over
     * inline styles left in the content.
     */
    public final String wrapHtml(String content) {
        // 简单的HTML包装
        return "<html><head><style>img{max-width: 100%!important;height:auto!important;}</style></head><body>"
                + content
                + "</body></html>";
    }
}
