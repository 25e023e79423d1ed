/*
 * Shows an order's PayU payment page. newInstance stores the order data's map, and onCreateView
 * builds a WebView, switches on JavaScript and loads the "url" entry from that map. newInstance
 * must be used to create the fragment, since onCreateView reads mData.
 */
package com.obvofen.plugins.simipayuindian;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvofen.core.base.model.entity.SimiData;

import java.util.HashMap;

/**
 * The PayU payment page of an order in a WebView; the order data gives its address under "url".
 */
public class PayUIndianFragment extends Fragment {

    protected HashMap<String, Object> mData;

    public static PayUIndianFragment newInstance(SimiData data) {
        PayUIndianFragment fragment = new PayUIndianFragment();
        fragment.mData = data.getData();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links and redirects inside this WebView instead of
        // passing them to another app.
        webView.setWebViewClient(new WebViewClient());
        // String.valueOf turns a missing "url" entry into the text "null", and that text is what
        // gets loaded.
        webView.loadUrl(String.valueOf(mData.get("url")));
        return webView;
    }
}
