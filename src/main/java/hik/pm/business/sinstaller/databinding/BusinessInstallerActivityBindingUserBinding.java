/*
 * Declares the four bound views of a screen with a TitleBar and three RelativeLayout rows, for a
 * generated subclass to fill from the inflated tree.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessInstallerActivityBindingUserBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlLinkCode;

  @NonNull
  public final RelativeLayout rlNumberCode;

  @NonNull
  public final RelativeLayout rlQrCode;

  @NonNull
  public final TitleBar titleBar;

  protected BusinessInstallerActivityBindingUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlLinkCode, RelativeLayout rlNumberCode,
      RelativeLayout rlQrCode, TitleBar titleBar) {
    // No setContainedBinding call follows, since none of these fields is an included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.rlLinkCode = rlLinkCode;
    this.rlNumberCode = rlNumberCode;
    this.rlQrCode = rlQrCode;
    this.titleBar = titleBar;
  }
}
