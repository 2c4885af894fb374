/*
 * A checked exception for a failed load, whose message reportError shows in a toast through
 * toString.
 */
package com.elvavik.android.games.mjf16free.baseactivities;

final class LoadException extends Exception {

	final BaseActivity activity;

	public LoadException(final BaseActivity activity, final String message) {
		super(message);
		this.activity = activity;
	}

	@Override
	public final String toString() {
		// Returning only the message keeps the exception's class name out of the toast text.
		return getMessage();
	}
}
