/*
 * Abstract binding for a layout holding two text views, which it exposes as non-null final fields
 * for callers and the generated subclass.
 */
package com.hikvision.cloudlink.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SentinelsActivitySelectIntoBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Stores the text views the subclass found in the inflated layout.
   */
  protected SentinelsActivitySelectIntoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView firstTextView, TextView secondTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }
}
