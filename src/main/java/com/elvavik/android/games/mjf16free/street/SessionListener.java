/*
 * Session callbacks for StreetMainActivity. Each exception callback logs under the Facebook tag,
 * prints the stack trace and sends message 1000, which StreetMainActivity.handleMessage turns into
 * the logged-out layout. The string callback sends 1000 only for the text logout.
 */
package com.elvavik.android.games.mjf16free.street;

import android.os.Message;
import android.util.Log;

import com.a.a.a.h;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class SessionListener implements com.a.a.a.c {
	final StreetMainActivity activity;

	SessionListener(StreetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(h e) {
		Log.e("Facebook", e.getMessage());
		e.printStackTrace();
		// A new Message is built per call; the value 1000 must match the case in
		// StreetMainActivity.handleMessage.
		Message m = new Message();
		m.what = 1000;
		activity.sendMessage(m);
	}

	@Override
	public final void a(FileNotFoundException e) {
		Log.e("Facebook", e.getMessage());
		e.printStackTrace();
		Message m = new Message();
		m.what = 1000;
		activity.sendMessage(m);
	}

	@Override
	public final void a(IOException e) {
		Log.e("Facebook", e.getMessage());
		e.printStackTrace();
		Message m = new Message();
		m.what = 1000;
		activity.sendMessage(m);
	}

	@Override
	public final void a(String errorMessage) {
		// Any other text is ignored, and a null errorMessage would throw here.
		if (errorMessage.equals("logout")) {
			Message m = new Message();
			m.what = 1000;
			activity.sendMessage(m);
		}
	}

	@Override
	public final void a(MalformedURLException e) {
		Log.e("Facebook", e.getMessage());
		e.printStackTrace();
		Message m = new Message();
		m.what = 1000;
		activity.sendMessage(m);
	}
}
