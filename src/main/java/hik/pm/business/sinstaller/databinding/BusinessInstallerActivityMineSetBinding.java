/*
 * Holds the settings screen's views as final fields, stored exactly as the subclass constructor
 * passes them, and registers the included title binding as a child of this one.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/business_installer_activity_mine_set: the views its screen uses. */
public abstract class BusinessInstallerActivityMineSetBinding extends ViewDataBinding {
  /**
   * This is an included layout's binding rather than a view; its back icon and text are reached
   * through it.
   */
  @NonNull
  public final BusinessInstallerLayoutTitleBinding title;

  @NonNull
  public final TextView tvAboutNumber;

  @NonNull
  public final RelativeLayout setChangePwd;

  @NonNull
  public final RelativeLayout setAbout;

  @NonNull
  public final TextView loginOut;

  protected BusinessInstallerActivityMineSetBinding(Object _bindingComponent, View _root, int _localFieldCount, BusinessInstallerLayoutTitleBinding title, TextView tvAboutNumber, RelativeLayout setChangePwd, RelativeLayout setAbout, TextView loginOut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    // Registering the title as contained routes any rebind it requests through this parent, so
    // both bind in one pass.
    setContainedBinding(this.title);
    this.tvAboutNumber = tvAboutNumber;
    this.setChangePwd = setChangePwd;
    this.setAbout = setAbout;
    this.loginOut = loginOut;
  }
}
