package com.alritia.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritia.R;

/**
 * Shows one web page (store, terms, privacy, web payment, a playlist) inside the host's
 * container. It is added over the previous fragment, so its root takes the taps. The host's
 * toolbar follows the back-stack tag, as for every BaseFragment.
 */
public class WebViewFragment extends BaseFragment {
    private static final String ARG_URL = "url";

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web_view, container, false);
        WebView webView = (WebView) root.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay inside this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(ARG_URL));
        return root;
    }
}
