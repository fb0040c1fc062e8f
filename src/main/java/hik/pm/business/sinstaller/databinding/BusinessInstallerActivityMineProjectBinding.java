/*
 * Abstract base for the mine-project screen's binding: one final public field per view, with no
 * view model variables and no setters, so screens work with the views through these fields alone.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/business_installer_activity_mine_project: the views its screen uses. */
public abstract class BusinessInstallerActivityMineProjectBinding extends ViewDataBinding {
  /**
   * A TextView, despite the name.
   */
  @NonNull
  public final TextView addImage;

  @NonNull
  public final ImageView headBack;

  @NonNull
  public final RelativeLayout imageEmpty;

  @NonNull
  public final ImageView projectImage;

  @NonNull
  public final TextView projectMineName;

  @NonNull
  public final TextView projectMinePhone;

  @NonNull
  public final RelativeLayout rlProjectName;

  @NonNull
  public final RelativeLayout rlProjectPhone;

  @NonNull
  public final TextView titleCompany;

  @NonNull
  public final TextView tvChangeImage;

  @NonNull
  public final TextView tvProjectAddress;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvProjectPosition;

  /**
   * The parameters follow the fields' alphabetical order. Eight TextViews, three RelativeLayouts
   * and two ImageViews share types, so a swapped pair still compiles but fills the wrong field.
   */
  protected BusinessInstallerActivityMineProjectBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addImage, ImageView headBack, RelativeLayout imageEmpty, ImageView projectImage, TextView projectMineName, TextView projectMinePhone, RelativeLayout rlProjectName, RelativeLayout rlProjectPhone, TextView titleCompany, TextView tvChangeImage, TextView tvProjectAddress, TextView tvProjectName, TextView tvProjectPosition) {
    // Runs before the fields are set, so the base class holds the root view and slot count first.
    super(_bindingComponent, _root, _localFieldCount);
    this.addImage = addImage;
    this.headBack = headBack;
    this.imageEmpty = imageEmpty;
    this.projectImage = projectImage;
    this.projectMineName = projectMineName;
    this.projectMinePhone = projectMinePhone;
    this.rlProjectName = rlProjectName;
    this.rlProjectPhone = rlProjectPhone;
    this.titleCompany = titleCompany;
    this.tvChangeImage = tvChangeImage;
    this.tvProjectAddress = tvProjectAddress;
    this.tvProjectName = tvProjectName;
    this.tvProjectPosition = tvProjectPosition;
  }
}
