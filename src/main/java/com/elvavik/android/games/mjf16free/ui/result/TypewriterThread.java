/*
 * Types a message in the background: characters gather into chunks, and each chunk is posted to
 * mHandler as message 0, followed by a 40 ms pause. Message 1 follows the last chunk, unless an
 * interrupt during a pause ends the run first.
 */
package com.elvavik.android.games.mjf16free.ui.result;

import android.os.Message;

final class TypewriterThread extends Thread{
	String text;
	final MessageDialog messageDialog;
	public TypewriterThread(MessageDialog messageDialog, String text) {
		super();
		this.messageDialog = messageDialog;
		this.text = text;
		messageDialog.messageText.setText("");
	}
	@Override
	public final void run() {
		String buf="";
		for(int i=0;i<text.length();i++){
			char ch=text.charAt(i);
			buf += ch;
			// A chunk closes at an odd index unless that character is a space or newline, and
			// always at the last character; e.g. "ab cd" posts "ab", " c" and "d".
			if (( ch!=' ' && ch!='\n' && (i%2 == 1) )
					|| (i==text.length()-1) ) {
				Message msg=new Message();
				msg.what=0;
				msg.obj=buf;
				messageDialog.mHandler.sendMessage(msg);
				buf="";
				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
		Message msg=new Message();
		msg.what=1;
		messageDialog.mHandler.sendMessage(msg);
	}
}
