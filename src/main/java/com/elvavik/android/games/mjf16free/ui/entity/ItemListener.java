/*
 * Declares no methods. IconAdapter only keeps a field of this type.
 */
package com.elvavik.android.games.mjf16free.ui.entity;

public interface ItemListener {
}
