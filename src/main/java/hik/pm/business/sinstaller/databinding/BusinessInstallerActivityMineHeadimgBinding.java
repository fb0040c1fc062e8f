/*
 * Declares the bound views of a screen with a PhotoView, an ImageView and two TextViews, for a
 * generated subclass to fill from the inflated tree.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.sinstaller.ui.user.utils.takephoto.view.PhotoView;

public abstract class BusinessInstallerActivityMineHeadimgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView headBack;

  @NonNull
  public final PhotoView headImg;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView changeHeadText;

  /**
   * There is no included binding here, so nothing is registered as contained.
   */
  protected BusinessInstallerActivityMineHeadimgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView headBack, PhotoView headImg, TextView titleText,
      TextView changeHeadText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headBack = headBack;
    this.headImg = headImg;
    this.titleText = titleText;
    this.changeHeadText = changeHeadText;
  }
}
