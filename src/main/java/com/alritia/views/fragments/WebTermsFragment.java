package com.alritia.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alritia.R;

/**
 * The privacy policy or terms of use opened from the sign-in and sign-up screens. Arguments:
 * "type" ("privacy" or "tou") picks the title and "url" the page. It is added over the form
 * with a back-stack entry, so its back arrow pops it.
 */
public class WebTermsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web_terms, container, false);
        Bundle args = getArguments();
        ((TextView) root.findViewById(R.id.web_terms_title))
                .setText("privacy".equals(args.getString("type")) ? "PRIVACY POLICY" : "TERMS OF USE");
        WebView webView = (WebView) root.findViewById(R.id.web_terms_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(args.getString("url"));
        root.findViewById(R.id.web_terms_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return root;
    }
}
