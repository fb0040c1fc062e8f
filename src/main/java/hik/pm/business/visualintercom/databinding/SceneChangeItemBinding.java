/*
 * Declares the abstract binding for the scene change list item. It holds the three child views of
 * the business_vi_scene_change_item_view layout and the view model that a subclass pushes into
 * them. Its static inflate helpers build the binding from that layout; callers inflate first and
 * then call setViewModel.
 */
package hik.pm.business.visualintercom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.ui.main.SceneChangeItemViewModel;

public abstract class SceneChangeItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView statusIcon;

  @Bindable
  protected SceneChangeItemViewModel mViewModel;

  protected SceneChangeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView nameText, ImageView statusIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.nameText = nameText;
    this.statusIcon = statusIcon;
  }

  public abstract void setViewModel(@Nullable SceneChangeItemViewModel viewModel);

  @Nullable
  public SceneChangeItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SceneChangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the library's default component, so callers without a custom component take the same
    // path as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SceneChangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SceneChangeItemBinding>inflateInternal(inflater, R.layout.business_vi_scene_change_item_view, root, attachToRoot, component);
  }
}
