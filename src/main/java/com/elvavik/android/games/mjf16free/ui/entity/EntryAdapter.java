/*
 * Adapts a Vector of GridItem objects to an adapter view, inflating one grid element per position.
 * Recycled views are reused through a GridViewHolder kept in the view's tag. On every bind, the
 * item's bitmap, title and subtitle are copied into the holder's widgets, and the holder keeps a
 * reference to the bound item.
 */
package com.elvavik.android.games.mjf16free.ui.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavik.android.games.mjf16free.R;

import java.util.Vector;

public final class EntryAdapter extends BaseAdapter {
    
  private LayoutInflater inflater;
  /**
   * The caller's vector is stored by reference, so later changes to it show up in getCount and
   * getView. Every element must be a GridItem, or the cast in getView fails.
   */
  private Vector items; 
  
  public EntryAdapter(Context context, Vector items) {
    inflater = LayoutInflater.from(context);
    this.items = items;
  }
  
  @Override
  public final int getCount() {
    return items.size(); 
  }

  @Override
  public final Object getItem(int position) {
    return items.elementAt(position);
  }

  @Override
  public final long getItemId(int position) {
    // The position doubles as the id, so ids shift whenever items are inserted or removed.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    GridViewHolder holder;
    GridItem item =  (GridItem) items.elementAt(position);
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_grid_element, null);
      holder = new GridViewHolder(this);
      
      holder.image = (ImageView) convertView.findViewById(R.id.image);
      holder.title = (TextView) convertView.findViewById(R.id.title);
      holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
      
      convertView.setTag(holder);    
    } else {
      // A recycled view always carries the holder attached at its first inflation, so the
      // findViewById lookups run only once per view.
      holder = (GridViewHolder) convertView.getTag();
    }
    holder.image.setImageBitmap(item.image);
    holder.title.setText(item.title);
    holder.subtitle.setText(item.subtitle);
    
    // The same holder is rebound to other positions as views are recycled, so this always points
    // at the item currently shown.
    holder.item = item;
    return convertView;
  }  
}
