/*
 * Holds the new-project list item's eight views as final fields, including a nested RecyclerView,
 * with no included bindings.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/business_installer_project_new_item: the views its screen uses. */
public abstract class BusinessInstallerProjectNewItemBinding extends ViewDataBinding {
  /**
   * A RelativeLayout despite the button name.
   */
  @NonNull
  public final RelativeLayout homeButton;

  @NonNull
  public final ImageView projectIconItemImg;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final TextView projectAddress;

  @NonNull
  public final TextView testHint;

  @NonNull
  public final TextView deviceNumber;

  @NonNull
  public final TextView deviceManagerNumber;

  /**
   * A list nested inside this item; this class attaches no adapter to it.
   */
  @NonNull
  public final RecyclerView projectDevice;

  /**
   * Five of the eight arguments are TextViews, so their order must match the caller's casts; a
   * swap compiles and binds the wrong view.
   */
  protected BusinessInstallerProjectNewItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout homeButton, ImageView projectIconItemImg, TextView projectName, TextView projectAddress, TextView testHint, TextView deviceNumber, TextView deviceManagerNumber, RecyclerView projectDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeButton = homeButton;
    this.projectIconItemImg = projectIconItemImg;
    this.projectName = projectName;
    this.projectAddress = projectAddress;
    this.testHint = testHint;
    this.deviceNumber = deviceNumber;
    this.deviceManagerNumber = deviceManagerNumber;
    this.projectDevice = projectDevice;
  }
}
