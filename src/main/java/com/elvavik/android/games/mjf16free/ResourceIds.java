/*
 * Declares an empty public final class with no members.
 */
package com.elvavik.android.games.mjf16free;

public final class ResourceIds {
}
