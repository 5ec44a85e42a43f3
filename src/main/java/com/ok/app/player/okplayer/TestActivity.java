/*
 * Shows one WebView with JavaScript turned on and loads an inline HTML snippet into it that holds
 * a 320 by 180 iframe. setContentView has to run before findViewById, or the WebView lookup would
 * find nothing.
 */
package com.ok.app.player.okplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class TestActivity extends AppCompatActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);

        mWebView = findViewById(R.id.activity_main_webview);

// Enable Javascript
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

// Load the embedded player iframe
        mWebView.loadData("<iframe src=\"https://onedrive.live.com/embed?cid=YOUR_CID&resid=YOUR_CID%21106&authkey=YOUR_AUTHKEY\" width=\"320\" height=\"180\" frameborder=\"0\" scrolling=\"no\" allowfullscreen></iframe>", "text/html", null);
    }
}
