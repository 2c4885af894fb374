/*
 * Adapts parallel vectors of labels, icon drawables and optional ComponentNames to rows of an
 * icon-and-text layout. A new row gets its text colour and optional size when it is inflated.
 * Every bind then resets the label and icon from the vectors at that position. The labels vector
 * sets the count, so icons, and component names when given, must hold at least as many elements.
 */
package com.elvavik.android.games.mjf16free.ui.entity;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavik.android.games.mjf16free.R;

import java.util.Hashtable;
import java.util.Vector;

public final class IconAdapter extends BaseAdapter {
  
  private LayoutInflater mInflater;
  private Vector labels; 
  private Vector componentNames = null;
  private Hashtable holderCache = new Hashtable();
  private Vector icons;
  private ItemListener listener = null;
  /**
   * Zero keeps the layout's text size. A non-zero value is applied in dip units.
   */
  private int textSize = 0;
  private int color = Color.WHITE;
  public IconAdapter(Context context, Vector titles, Vector icons, Vector compNames) {
    mInflater = LayoutInflater.from(context);
    labels = titles;
    this.icons = icons;
    this.componentNames = compNames;
  }
  
  /**
   * Must be called before any rows are created. Colour is applied only at inflation, so recycled
   * rows keep the colour they were built with.
   */
  public final void useBlackText() {
    color = Color.BLACK;
  }
  
  @Override
  public final int getCount() {
    return labels.size(); 
  }

  @Override
  public final Object getItem(int position) {
    // Returns the boxed position itself, not the label.
    return position;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    IconViewHolder holder;
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.list_item_icon_text, null);
      holder = new IconViewHolder(this);
      
      holder.label = (TextView) convertView.findViewById(R.id.text);
      // Colour and size are set only on this path, which runs once per new row.
      holder.label.setTextColor(color);
      if (textSize != 0) {
        holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
      }
      holder.icon = (ImageView) convertView.findViewById(R.id.icon);
      convertView.setTag(holder);
    
      // Labels must be CharSequences and icons must be Drawables, or these casts fail.
      holder.label.setText((CharSequence) labels.elementAt(position));
      holder.icon.setImageDrawable((Drawable) icons.elementAt(position));     
      if (listener != null) {
        labels.elementAt(position);
      }
    } else {
      holder = (IconViewHolder) convertView.getTag();
      holder.label.setText((CharSequence) labels.elementAt(position));
      holder.icon.setImageDrawable((Drawable) icons.elementAt(position));
    }
    // Maps each position to the holder last bound there. A recycled holder can be stored under
    // several positions.
    holderCache.put(position, holder);
    
    // A null vector means rows carry no ComponentName. IconListPreference passes null.
    if (componentNames != null) {
      holder.componentName = (ComponentName) componentNames.elementAt(position);
    }
    
    return convertView;
  }  
}
