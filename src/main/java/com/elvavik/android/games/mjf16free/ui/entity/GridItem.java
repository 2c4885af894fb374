/*
 * A plain mutable record for one grid entry. EntryAdapter displays its image, title and subtitle
 * but not rank.
 */
package com.elvavik.android.games.mjf16free.ui.entity;

import android.graphics.Bitmap;

public final class GridItem {
  public Bitmap image;
  public String subtitle;
  public String title;
  public int rank;
  
  public GridItem(Bitmap image, String title, String subtitle, int rank) {
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.rank = rank;
  }

}
