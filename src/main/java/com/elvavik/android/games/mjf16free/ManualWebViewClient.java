/*
 * Keeps ManualActivity's web view showing each page from its top. Link clicks fall to
 * WebViewClient's default handling, so the page loads inside the same view.
 */
package com.elvavik.android.games.mjf16free;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ManualWebViewClient extends WebViewClient {
    final ManualActivity activity;

    ManualWebViewClient(ManualActivity owner) {
        super();
        activity = owner;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Scrolls back to the top after every load.
        view.scrollTo(0, 0);
    }

    /**
     * The base class returns false here, so the web view loads the clicked URL itself instead of
     * handing it off.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
