/*
 * A ListPreference whose dialog shows one checkbox row per entry label instead of a single-choice
 * list. Each time the dialog opens, onPrepareDialogBuilder rebuilds the checkBoxes vector and tags
 * every row with its index, so the shared onClick can toggle the matching box. getCheckedStates
 * reads the boxes back in entry order. onDialogClosed passes only a positive close on to the
 * registered dismiss listener, which can then query those states.
 */
package com.elvavik.android.games.mjf16free.ui.entity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.GameUtils;

import java.util.Vector;

public class CheckboxListPreference extends ListPreference implements View.OnClickListener
{
  /**
   * Holds the CheckBox of each row in entry order. The position in this vector must match the
   * Integer tag on the row, and both onClick and getCheckedStates depend on that.
   */
  private Vector checkBoxes = new Vector(); 
  private CharSequence[] entryLabels;
  private Context context;
  private DialogInterface.OnDismissListener dismissListener = null;
  
  public CheckboxListPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
  }

  public CheckboxListPreference(Context context)
  {
    super(context);
    this.context = context;
  }

  public final void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }
  
  /**
   * Returns null rather than an empty array when the dialog has never been built or there are no
   * entries. Otherwise slot i holds row i's state, so three entries with only the middle one
   * ticked give {false, true, false}.
   */
  public final boolean[] getCheckedStates() {
    if (checkBoxes.size() > 0) {
      boolean[] results = new boolean[checkBoxes.size()];
      for (int i = 0; i < checkBoxes.size(); i++) {
        results[i] = ((CheckBox) checkBoxes.elementAt(i)).isChecked();
      }     
      return results;
    } 
    return null;
  }
  
  
  @Override
  public void onClick(View listItem) {
    // The whole row is clickable, so a tap anywhere on it arrives here and flips the box found
    // through the row's index tag.
    Integer selectedIndex = (Integer)listItem.getTag();    
    CheckBox cb = (CheckBox)(checkBoxes.elementAt(selectedIndex));
    cb.setChecked(!cb.isChecked());
  }

    
  @Override
  public void onDialogClosed(boolean positiveResult) {
    // Cancel or a dismiss without the positive button does nothing, and no state is stored here.
    // The listener may read getCheckedStates while the boxes still hold the dialog's choices.
    if (positiveResult) {
      if (dismissListener != null) {
        dismissListener.onDismiss(getDialog());
      }
    }
  }
  
  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
  {
    ScrollView scrollView = new ScrollView(context);
    LinearLayout layout = new LinearLayout(context);
    scrollView.addView(layout);
      
    layout.setOrientation(LinearLayout.VERTICAL);

    entryLabels = getEntries();
    // New boxes are inflated on every opening, so clearing first keeps indexes starting at zero.
    // Ticks from an earlier opening are not carried over.
    checkBoxes.clear();
    for (int i = 0; i < entryLabels.length; ++i) {
        TableLayout listItem = (TableLayout)LayoutInflater.from(context).inflate(R.layout.checkbox_list_element, null);
        
        checkBoxes.add((CheckBox)listItem.findViewById(R.id.check_box));
        
        TextView textView = (TextView)listItem.findViewById(R.id.text);
        textView.setText(entryLabels[i]);
        
        listItem.setBackgroundResource(android.R.drawable.list_selector_background);
        listItem.setTag(new Integer(i));        
        listItem.setClickable(true);        
        listItem.setFocusable(true);
        
        listItem.setOnClickListener(this);
        
        layout.addView(listItem);
      }
    builder.setView(scrollView);
    // Passing this gives the buttons to DialogPreference's own dialog click handling, which
    // records the pressed button. As a result onDialogClosed receives true only for the positive
    // one.
    builder.setPositiveButton(GameUtils.translate("好"), this);
    builder.setNegativeButton(GameUtils.translate("取消"), this);
  }
}
