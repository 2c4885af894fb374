/*
 * Base for named items: a name, a description that starts non-null, and an active flag.
 */
package com.elvavik.android.games.mjf16free.state.base;

public abstract class AbstractItem {
	public String itemName;
	public String description = "";
	public boolean active;
}
