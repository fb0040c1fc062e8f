/*
 * Holds the notifications fragment's 22 views as final fields: seven RelativeLayouts, seven
 * TextViews and eight ImageViews, set once from the subclass constructor, with no included
 * bindings.
 */
package hik.pm.business.sinstaller.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/business_installer_fragment_notifications: the views its screen uses. */
public abstract class BusinessInstallerFragmentNotificationsBinding extends ViewDataBinding {
  /**
   * The seven RelativeLayout fields come first, matching their order in the constructor.
   */
  @NonNull
  public final RelativeLayout pageEntry;

  @NonNull
  public final RelativeLayout scanEntry;

  @NonNull
  public final RelativeLayout extraPageEntry;

  @NonNull
  public final RelativeLayout projectEntry;

  @NonNull
  public final RelativeLayout settingsEntry;

  @NonNull
  public final RelativeLayout statisticsEntry;

  @NonNull
  public final RelativeLayout wifiQrEntry;

  /**
   * A TextView despite the entry name, so only TextView methods apply.
   */
  @NonNull
  public final TextView placeholderEntry;

  /**
   * Also a TextView, not a layout container, whatever its name.
   */
  @NonNull
  public final TextView userInfoLayout;

  /**
   * From here on, images and text views are mixed in argument order rather than grouped by type.
   */
  @NonNull
  public final ImageView netToolImage;

  @NonNull
  public final ImageView problemImage;

  @NonNull
  public final TextView problemText;

  /**
   * Typed as a TextView like the other text fields, not as a container.
   */
  @NonNull
  public final TextView projectCard;

  @NonNull
  public final ImageView projectImage;

  @NonNull
  public final TextView projectText;

  @NonNull
  public final ImageView setImage;

  @NonNull
  public final TextView setText;

  @NonNull
  public final ImageView toolImage;

  /**
   * An ImageView, like toolImage beside it.
   */
  @NonNull
  public final ImageView toolStatics;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView wifiToolImage;

  /**
   * Takes all 22 views by position; many share a type, so swapping two RelativeLayout, TextView or
   * ImageView arguments compiles and silently binds the wrong view.
   */
  protected BusinessInstallerFragmentNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout pageEntry, RelativeLayout scanEntry, RelativeLayout extraPageEntry, RelativeLayout projectEntry, RelativeLayout settingsEntry, RelativeLayout statisticsEntry, RelativeLayout wifiQrEntry, TextView placeholderEntry, TextView userInfoLayout, ImageView netToolImage, ImageView problemImage, TextView problemText, TextView projectCard, ImageView projectImage, TextView projectText, ImageView setImage, TextView setText, ImageView toolImage, ImageView toolStatics, ImageView headImage, TextView userName, ImageView wifiToolImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageEntry = pageEntry;
    this.scanEntry = scanEntry;
    this.extraPageEntry = extraPageEntry;
    this.projectEntry = projectEntry;
    this.settingsEntry = settingsEntry;
    this.statisticsEntry = statisticsEntry;
    this.wifiQrEntry = wifiQrEntry;
    this.placeholderEntry = placeholderEntry;
    this.userInfoLayout = userInfoLayout;
    this.netToolImage = netToolImage;
    this.problemImage = problemImage;
    this.problemText = problemText;
    this.projectCard = projectCard;
    this.projectImage = projectImage;
    this.projectText = projectText;
    this.setImage = setImage;
    this.setText = setText;
    this.toolImage = toolImage;
    this.toolStatics = toolStatics;
    this.headImage = headImage;
    this.userName = userName;
    this.wifiToolImage = wifiToolImage;
  }
}
