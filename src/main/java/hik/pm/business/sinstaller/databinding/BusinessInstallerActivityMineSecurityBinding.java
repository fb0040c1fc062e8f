/*
 * Declares the bound views of a screen with two RelativeLayout rows, an ImageView and an included
 * title layout, for a generated subclass to fill from the inflated tree.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BusinessInstallerActivityMineSecurityBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout relativeLayoutFirst;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout relativeLayoutSecond;

  @NonNull
  public final BusinessInstallerLayoutTitleBinding layoutTitle;

  protected BusinessInstallerActivityMineSecurityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout relativeLayoutFirst, ImageView imageView,
      RelativeLayout relativeLayoutSecond, BusinessInstallerLayoutTitleBinding layoutTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.relativeLayoutFirst = relativeLayoutFirst;
    this.imageView = imageView;
    this.relativeLayoutSecond = relativeLayoutSecond;
    this.layoutTitle = layoutTitle;
    // Registers this binding as the title binding's parent, so the title's pending bindings run
    // when this one executes.
    setContainedBinding(this.layoutTitle);
  }
}
