/*
 * Runs messages on its looper's thread on behalf of a ResultView. Message 0, sent by
 * DelayedScrollThread, scrolls the result web view to its top-left corner; any other code is
 * ignored.
 */
package com.elvavik.android.games.mjf16free.ui.result;

import android.os.Handler;
import android.os.Message;

final class ScrollResetHandler extends Handler {
  final ResultView owner;
  ScrollResetHandler(ResultView owner) {
    this.owner = owner; 
  }
  
  @Override
  public final synchronized void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        owner.resultWebView.scrollTo(0,0);
        break;
    }
  }
}
