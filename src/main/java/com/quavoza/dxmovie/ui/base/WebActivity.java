/*
 * Opens the "url" string from ActivityUtils' data in a WebView with JavaScript on, appending a
 * macId query parameter when one is given.
 */
package com.quavoza.dxmovie.ui.base;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solravia.android.utils.ActivityUtils;

public class WebActivity extends TitleContentActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent(savedInstanceState);
    }

    private void initContent(Bundle savedInstanceState) {
        Bundle data = ActivityUtils.getData();
        // buildUpon keeps the existing query, so macId is appended to it, e.g. a url ending in
        // ?a=1 with macId 5 becomes ?a=1&macId=5.
        Uri.Builder builder = Uri.parse(data.getString("url")).buildUpon();
        if (data.getString("macId") != null) {
            builder.appendQueryParameter("macId", data.getString("macId"));
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        contentFL.addView(webView);
        webView.loadUrl(builder.toString());
    }
}
