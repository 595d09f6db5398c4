package ru.velrefen.helpers;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebViewClient for pages the app shows in place: links open in the browser, not in the view.
 */
public class CustomWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ScreensHelper.openUrlInBrowser(view.getContext(), url);
        return true;
    }
}
