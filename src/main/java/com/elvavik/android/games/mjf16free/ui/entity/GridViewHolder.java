/*
 * Caches a grid element's widgets and its bound GridItem, so EntryAdapter can skip repeated view
 * lookups when recycling.
 */
package com.elvavik.android.games.mjf16free.ui.entity;

import android.widget.ImageView;
import android.widget.TextView;

public final class GridViewHolder {
  public TextView title, subtitle;
  public ImageView image;
  public GridItem item;
  final EntryAdapter adapter;
  public GridViewHolder(EntryAdapter ia) { this.adapter = ia; }
}
