/*
 * Declares an Android Activity subclass that overrides nothing and adds no members.
 */
package com.elvavik.android.games.mjf16free.challenge;

import android.app.Activity;

public class ChallengeActivity extends Activity
{
}
