/*
 * Holds the title layout's back ImageView and title TextView as final fields; other screens'
 * bindings hold it through their title or layoutTitle fields.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/business_installer_layout_title: the views its screen uses. */
public abstract class BusinessInstallerLayoutTitleBinding extends ViewDataBinding {
  /**
   * Only the view is held; this class sets no click handling on it.
   */
  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleText;

  protected BusinessInstallerLayoutTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView titleBack, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBack = titleBack;
    this.titleText = titleText;
  }
}
