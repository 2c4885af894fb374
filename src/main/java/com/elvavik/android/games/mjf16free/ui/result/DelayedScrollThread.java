/*
 * Waits about 100 ms on its own thread, then posts message 0 to the owner's handler, which scrolls
 * the result web view back to the top.
 */
package com.elvavik.android.games.mjf16free.ui.result;

import android.os.Message;

final class DelayedScrollThread extends Thread {
  final ResultView owner;
  DelayedScrollThread(ResultView owner) {
    this.owner = owner; 
  }
  
  @Override
  public final void run() {
    try { 
      Thread.sleep(100); 
    } catch (InterruptedException e) { } 
    Message msg = new Message();
    msg.what = 0;
    owner.mHandler.sendMessage(msg);
  }
}
