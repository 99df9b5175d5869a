/*
 * Opens a WebView on the page whose address arrives in the "url" intent extra.
 */
package com.garvolio.ky.dmgameapp.mvp.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvolio.ky.R;
import com.garvolio.ky.base.RxBaseActivity;

/**
 * 网页详情: shows the page of the "url" extra (an advertiser's page).
 */
public class WebDetailsActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        WebView webView = findViewById(R.id.web_view);
        // With a WebViewClient set, links tapped in the page load in this WebView instead of being
        // handed to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initToolBar() {
    }
}
