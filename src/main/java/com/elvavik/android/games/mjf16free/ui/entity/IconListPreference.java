/*
 * A ListPreference shown as a custom row with an icon, title and summary, whose dialog lists each
 * entry with its own icon. The row view is inflated once in init and returned by both getView and
 * onCreateView, so setTitle, setSummary and the drawIcon methods update it directly. When
 * colorText is empty, each entry's icon is loaded from an asset named after its value. Otherwise
 * every entry value is parsed as an integer colour and screen-blended onto the current icon. A
 * chosen entry is offered to the change listener and, if accepted, written under the key to the
 * default shared preferences.
 */
package com.elvavik.android.games.mjf16free.ui.entity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.GameUtils;
import com.elvavik.android.games.mjf16free.util.NetImageUtil;

import java.util.Vector;

public class IconListPreference extends ListPreference implements DialogInterface.OnClickListener {
  private CharSequence[] entryLabels;
  private CharSequence[] entryValues;
  private TableLayout view;
  private Bitmap iconBitmap = null;
  private Bitmap overlayBitmap = null;
  private String imagePath = "images/";
  private Context context;
  /**
   * An empty value selects asset icons in the dialog. Any other value must parse with
   * Integer.valueOf, because drawIcon uses it as an ARGB colour for the row icon.
   */
  private String colorText = "";
  public IconListPreference(Context context) {
    super(context);
    init(context);
  }
    
  public IconListPreference(Context context, String colorText) {
    super(context);
    this.colorText = colorText;
    init(context);
  }
  
  public IconListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }
      
  private void init(Context context) {
    this.context = context;
    // A single row view is shared, so every request for this preference's view returns the same
    // object.
    view = (TableLayout)LayoutInflater.from(context).inflate(R.layout.image_preference_element, null);
  }
  
  public final void setImagePath(String path) {
    imagePath = path;
  }
  
  public final void setOverlayBitmap(Bitmap b) {
    overlayBitmap = b;
  }
  
  /**
   * Draws b into the row icon, screen-blending colorText over a copy when it is non-empty. For
   * example, "-65536" (0xFFFF0000) pushes the red channel of every pixel to full. With an overlay
   * set, the overlay is drawn on top and the four corner pixels are cleared.
   */
  public final void drawIcon(Bitmap b, int backgroundColor, String colorText) {
    ImageView imageView = (ImageView)view.findViewById(R.id.icon);    
    // The previous source bitmap is recycled when a different one arrives, so a caller must not
    // use a bitmap again after replacing it.
    if (iconBitmap != null && iconBitmap != b) {
      iconBitmap.recycle();
    }
    Bitmap bitmap = b;
    if (!"".equals(colorText)) {
      bitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      canvas.drawBitmap(b, 0, 0, null);
      canvas.drawColor(Integer.valueOf(colorText).intValue(), PorterDuff.Mode.SCREEN);
      if (overlayBitmap != null) {
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
        // Setting a pixel to 0 makes it fully transparent.
        bitmap.setPixel(0, 0, 0);
        bitmap.setPixel(bitmap.getWidth() - 1, 0, 0);
        bitmap.setPixel(0, bitmap.getHeight() - 1, 0);        
        bitmap.setPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1, 0);
      }
    }
    
    
    imageView.setImageBitmap(bitmap);
    imageView.setBackgroundColor(backgroundColor);    
   
    // Keeps the unblended source. onCreateView shows it, and onPrepareDialogBuilder tints copies
    // of it.
    iconBitmap = b;   
  }
  
  public final void setIconBitmap(Bitmap b) {
    drawIcon(b, Color.BLACK, colorText);    
  }
  
  public final void setIconBitmapWithColor(Bitmap b, int backgroundColor) {
    drawIcon(b, backgroundColor, colorText);
  }
  
  @Override
  public View getView(View convertView, ViewGroup parent) {
    return view;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Dialog buttons report negative values, so only list taps, which have an index of 0 or more,
    // are offered and saved. A change listener must be set before the dialog is used, because it
    // is called without a null check.
    if (which >= 0) {
      if (getOnPreferenceChangeListener().onPreferenceChange(this, entryValues[which].toString())) {
        // Save selection
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(getKey(), entryValues[which].toString());
        edit.commit();
      }
    }
    // Lets DialogPreference record the clicked button or row, as it does for its own buttons.
    super.onClick(dialog, which);
  }

  @Override
  protected View onCreateView(ViewGroup parent)
  {
    ImageView imageView = (ImageView)view.findViewById(R.id.icon); 
    // The same view object is handed out again, so the stored source bitmap is rebound each time
    // the framework asks for it.
    imageView.setImageBitmap(iconBitmap);
    return view; 
  }

  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    entryValues = getEntryValues();
    entryLabels = getEntries();
    Vector titles = new Vector();
    Vector icons = new Vector();
      
    // The loop runs over entryValues, so entries must have at least as many labels.
    for (int i = 0; i < entryValues.length; i++) {
      // A StringBuilder is a CharSequence, which is the type IconAdapter casts its labels to.
      titles.add(new StringBuilder(entryLabels[i]));
      if (!"".equals(colorText)) {
      // In colour mode iconBitmap must already be set, for example through setIconBitmap, or this
      // call fails.
      Bitmap bitmap = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      canvas.drawBitmap(iconBitmap, 0, 0, null);
      // Each entry value supplies its own tint, so in colour mode every value must be an integer
      // string.
      canvas.drawColor(Integer.valueOf(entryValues[i].toString()).intValue(), PorterDuff.Mode.SCREEN);
      if (overlayBitmap != null) {
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
      }
      bitmap.setPixel(0, 0, 0);
      bitmap.setPixel(bitmap.getWidth() - 1, 0, 0);
      bitmap.setPixel(0, bitmap.getHeight() - 1, 0);        
      bitmap.setPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1, 0);

      icons.add(new BitmapDrawable(context.getResources(), bitmap));
      } else {
        // The path is imagePath + value + ".png". With the default path, a value of "3" loads
        // "images/3.png".
        icons.add(new BitmapDrawable(context.getResources(), NetImageUtil.loadAssetBitmap(context, imagePath + entryValues[i].toString() + ".png")));
      }
    }
    
    IconAdapter adapter = new IconAdapter(context, titles, icons, null);
    adapter.useBlackText();
    // Clearing the positive button leaves only Cancel, so a choice is made by tapping a list row.
    builder.setPositiveButton(null, null);
    builder.setNegativeButton(GameUtils.translate("取消"), this);
    // Supplying this as the item listener routes each list tap to onClick with the row's index.
    builder.setAdapter(adapter, this);
  }
  
  @Override
  public void setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener listener) {
    super.setOnPreferenceChangeListener(listener);
  }
  
  @Override
  public void setSummary(CharSequence summary) {
    TextView textView = (TextView)view.findViewById(R.id.summary); 
    // A null summary hides the text view without passing null to super, so the base preference
    // keeps its earlier summary.
    if (summary != null) {
      textView.setText(summary);
      textView.setVisibility(View.VISIBLE);
      super.setSummary(summary); 
    } else {
      textView.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void setTitle(CharSequence title) {
    TextView titleText = (TextView)view.findViewById(R.id.title); 
    titleText.setText(title);    
    // Updates the custom row and the base preference together, so both hold the same title.
    super.setTitle(title);
  }
}
