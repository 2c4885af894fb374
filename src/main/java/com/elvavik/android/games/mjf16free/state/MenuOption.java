/*
 * Plain record of a menu entry's id, label and value.
 */
package com.elvavik.android.games.mjf16free.state;

public final class MenuOption {
    public int optionId;
    public String optionLabel;
    public int optionValue;
}
