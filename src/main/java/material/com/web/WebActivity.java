/*
 * Fills the screen with a WebView and loads the url extra, which NewsItem.clickToWeb sends through
 * the /gank_web/1 route.
 */
package material.com.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import material.com.base.BaseActivity;

/**
 * Shows the page of the "url" extra.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a client set, followed links open inside this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
