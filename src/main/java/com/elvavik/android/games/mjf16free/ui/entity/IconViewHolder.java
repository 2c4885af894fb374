/*
 * Caches a row's label and icon views for IconAdapter, plus the ComponentName bound to that row
 * when the adapter has component names.
 */
package com.elvavik.android.games.mjf16free.ui.entity;

import android.content.ComponentName;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconViewHolder {
  public TextView label;
  public ImageView icon;
  public ComponentName componentName;
  final IconAdapter adapter;
  public IconViewHolder(IconAdapter ia) { this.adapter = ia; }
}
