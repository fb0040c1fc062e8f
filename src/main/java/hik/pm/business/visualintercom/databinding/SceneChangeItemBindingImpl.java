/*
 * Keeps the item views in step with a SceneChangeItemViewModel. setViewModel and invalidateAll set
 * bits in dirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * reads the icon resource, scene name and selection, and writes them to the views. The caller
 * thread and the binding pass share dirtyFlags, so every access to it is synchronized.
 */
package hik.pm.business.visualintercom.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.business.visualintercom.BR;
import hik.pm.business.visualintercom.ui.main.SceneChangeItemViewModel;

public class SceneChangeItemBindingImpl extends SceneChangeItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;
  static {
    includedLayouts = null;
    viewIdMap = null;
  }

  @NonNull
  private final LinearLayout rootLayout;

  // flag 0x1: viewModel, flag 0x2: invalidate all
  private long dirtyFlags = -1L;

  public SceneChangeItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count of 4 covers the root layout and its three children, matching indices 0 to 3 read
    // in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }

  private SceneChangeItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[3], (ImageView) bindings[2]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.icon.setTag(null);
    this.nameText.setTag(null);
    this.statusIcon.setTag(null);
    setRootTag(root);
    // Sets the invalidate-all bit, so the first pass fills every view even before any view model
    // is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwriting a pending viewModel bit loses nothing, because executeBindings tests both bits
      // together with mask 0x3.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable SceneChangeItemViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and resets the flags in one locked step. A setViewModel that arrives during this pass
    // then sets a fresh bit and schedules another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    @Nullable SceneChangeItemViewModel viewModel = mViewModel;
    boolean viewModelIsSelected = false;
    java.lang.String viewModelGetSceneName = null;
    int statusIconViewVISIBLEViewMode = 0;
    int viewModelGetIconRes = 0;

    if ((dirtyFlags & 0x3L) != 0) {



      // With a null view model the defaults stay: icon resource 0, null name text and selected
      // false, which hides the status icon.
      if (viewModel != null) {
        // read viewModel.iconRes
        viewModelGetIconRes = viewModel.getIconRes();
        // read viewModel.sceneName
        viewModelGetSceneName = viewModel.getSceneName();
        // read viewModel.selected
        viewModelIsSelected = viewModel.isSelected();
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(viewModelIsSelected) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
        // read viewModel.selected ? View.VISIBLE : View.INVISIBLE
        statusIconViewVISIBLEViewMode = ((viewModelIsSelected) ? (View.VISIBLE) : (View.INVISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.icon.setImageResource(viewModelGetIconRes);
      TextViewBindingAdapter.setText(this.nameText, viewModelGetSceneName);
      this.statusIcon.setVisibility(statusIconViewVISIBLEViewMode);
    }
  }
}
