/*
 * Checked exception carrying no fields or message of its own.
 */
package com.elvavik.android.games.mjf16free.state;

public final class GameException extends Exception {	
}
