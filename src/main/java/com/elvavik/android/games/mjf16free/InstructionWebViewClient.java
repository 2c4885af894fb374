/*
 * Web view client for InstructionActivity that moves the instruction view back to its top whenever
 * a page finishes loading.
 */
package com.elvavik.android.games.mjf16free;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InstructionWebViewClient extends WebViewClient {
    final InstructionActivity instruction;

    InstructionWebViewClient(InstructionActivity activity) {
        super();
        instruction = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Scrolls the activity's instructionView rather than the view argument, so a newly shown
        // tab starts at the top.
        instruction.instructionView.scrollTo(0, 0);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Keeps the default WebViewClient handling for link clicks.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
