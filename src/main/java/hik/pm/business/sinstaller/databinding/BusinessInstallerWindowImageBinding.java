/*
 * Holds a final reference to the window-image layout's single ImageView, passed in by the
 * implementing subclass once it has found the view by id.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/business_installer_window_image: the views its screen uses. */
public abstract class BusinessInstallerWindowImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView windowImage;

  protected BusinessInstallerWindowImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView windowImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.windowImage = windowImage;
  }
}
