package com.elvavik.android.games.mjf16free.challenge;

/**
 * Declares no members, so it holds no state and adds no behaviour.
 */
public class ChallengeActivity 
{
}
