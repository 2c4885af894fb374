/*
 * Web view client for LocalFanHistoryActivity that moves the loaded view back to its top when a
 * page finishes, so every tab starts unscrolled.
 */
package com.elvavik.android.games.mjf16free;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LocalFanHistoryWebViewClient extends WebViewClient {
    final LocalFanHistoryActivity history;

    LocalFanHistoryWebViewClient(LocalFanHistoryActivity activity) {
        super();
        history = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Scrolls the view passed in by the framework, not a field of the activity.
        view.scrollTo(0, 0);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Link clicks get the default WebViewClient handling.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
