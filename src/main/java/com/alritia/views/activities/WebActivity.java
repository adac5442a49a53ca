package com.alritia.views.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alritia.R;

/**
 * Shows the page named by the "url" extra (terms of use, privacy policy) under a toolbar that
 * carries the page's title and a back arrow. Links open inside the same view.
 */
public class WebActivity extends AppCompatActivity {
    WebView mWebView;
    ImageButton backArrow;
    RelativeLayout toolbar;
    AppCompatTextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleText.setText(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    void onViewClicked() {
        onBackPressed();
    }
}
