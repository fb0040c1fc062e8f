/*
 * Drives the expand-device screen's visibility from three observable booleans on its view model:
 * content visibility for the device list, empty state for the empty message and error state for
 * the error message. setViewModel and the three change callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the lock, re-reads and
 * re-registers only the dirty observables as fields 0 to 2, and sets each view to VISIBLE or GONE.
 * The title bar gets a fixed title and style only on a full rebind, and the refresh layout is only
 * referenced.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.ExpandDeviceViewModel;
import hik.pm.widget.titlebar.TitleBar;

public class ExpandDeviceBindingImpl extends ExpandDeviceBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the refresh layout is found by id, into slot 5. The other views are bound and located
    // by their layout tags.
    sViewsWithIds.put(R.id.refresh_view, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;

  // one bit per observed field, then the view model, then a full rebind
  private long mDirtyFlags = -1L;

  public ExpandDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ExpandDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields. Slots: 3 empty text, 2 device list, 5 refresh layout, 4 error text, 1
    // title bar.
    super(bindingComponent, root, 3
        , (TextView) bindings[3]
        , (RecyclerView) bindings[2]
        , (SwipeRefreshLayout) bindings[5]
        , (TextView) bindings[4]
        , (TitleBar) bindings[1]
        );
    this.emptyText.setTag(null);
    this.deviceList.setTag(null);
    this.errorText.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is the full-rebind bit and is part of every mask in executeBindings. It is also the
      // only bit that triggers the title bar setup.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable ExpandDeviceViewModel viewModel) {
    // 0x8 marks a new model. It is in the 0x19, 0x1a and 0x1c masks, so all three observables are
    // re-read, but it does not trigger the title bar setup, which needs 0x10.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot numbers match the updateRegistration calls: 0 contentVisible, 1 emptyVisible, 2
    // errorVisible. On a whole-value change each handler sets bit 0x1, 0x2 or 0x4 in that order.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelRefreshState((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelEmptyState((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeViewModelCountState((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelRefreshState(ObservableBoolean ViewModelRefreshState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEmptyState(ObservableBoolean ViewModelEmptyState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCountState(ObservableBoolean ViewModelCountState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ExpandDeviceViewModel viewModel = this.viewModel;
    int viewModelContentVisibleViewVISIBLEViewGONE;
    int viewModelEmptyStateViewVISIBLEViewGONE;
    int viewModelErrorVisibleViewVISIBLEViewGONE;

    // 0x1f is the three field bits plus the model and full-rebind bits.
    if ((dirtyFlags & 0x1fL) != 0) {
      // 0x19 is full 0x10, model 0x8 and contentVisible 0x1. Example: a model swap gives dirty
      // 0x8, and 0x8 & 0x19 = 0x8, so the list visibility is recomputed.
      long contentDirty = dirtyFlags & 0x19L;
      if (contentDirty != 0) {
        ObservableBoolean viewModelContentVisible;
        if (viewModel != null) {
          // read viewModel.contentVisible
          viewModelContentVisible = viewModel.getContentVisible();
        } else {
          viewModelContentVisible = null;
        }
        updateRegistration(0, viewModelContentVisible);
        boolean viewModelContentVisible1;
        if (viewModelContentVisible != null) {
          viewModelContentVisible1 = viewModelContentVisible.get();
        } else {
          // A missing model or observable counts as false, which hides the device list.
          viewModelContentVisible1 = false;
        }
        if (contentDirty != 0) {
          dirtyFlags |= viewModelContentVisible1 ? 0x400L : 0x200L;
        }
        if (!viewModelContentVisible1) {
          viewModelContentVisibleViewVISIBLEViewGONE = View.GONE;
        } else {
          viewModelContentVisibleViewVISIBLEViewGONE = View.VISIBLE;
        }
      } else {
        // Not applied, because the device list setter is gated by the same 0x19 mask.
        viewModelContentVisibleViewVISIBLEViewGONE = View.VISIBLE;
      }
      // 0x1a adds the emptyVisible bit 0x2 to the model and full-rebind bits.
      long emptyDirty = dirtyFlags & 0x1aL;
      if (emptyDirty != 0) {
        ObservableBoolean viewModelEmptyState;
        if (viewModel != null) {
          // read viewModel.emptyVisible
          viewModelEmptyState = viewModel.getEmptyVisible();
        } else {
          viewModelEmptyState = null;
        }
        updateRegistration(1, viewModelEmptyState);
        boolean viewModelEmptyState1;
        if (viewModelEmptyState != null) {
          viewModelEmptyState1 = viewModelEmptyState.get();
        } else {
          viewModelEmptyState1 = false;
        }
        if (emptyDirty != 0) {
          dirtyFlags |= viewModelEmptyState1 ? 0x40L : 0x20L;
        }
        if (!viewModelEmptyState1) {
          viewModelEmptyStateViewVISIBLEViewGONE = View.GONE;
        } else {
          viewModelEmptyStateViewVISIBLEViewGONE = View.VISIBLE;
        }
      } else {
        viewModelEmptyStateViewVISIBLEViewGONE = View.VISIBLE;
      }
      // 0x1c pairs the errorVisible bit 0x4 with the model and full-rebind bits.
      long errorDirty = dirtyFlags & 0x1cL;
      if (errorDirty != 0) {
        // read viewModel.errorVisible
        ObservableBoolean viewModelCountState = viewModel != null ? viewModel.getErrorVisible() : null;
        updateRegistration(2, viewModelCountState);
        boolean viewModelErrorVisible1;
        if (viewModelCountState != null) {
          viewModelErrorVisible1 = viewModelCountState.get();
        } else {
          viewModelErrorVisible1 = false;
        }
        if (errorDirty != 0) {
          dirtyFlags |= viewModelErrorVisible1 ? 0x100L : 0x80L;
        }
        viewModelErrorVisibleViewVISIBLEViewGONE = viewModelErrorVisible1 ? View.VISIBLE : View.GONE;
      } else {
        viewModelErrorVisibleViewVISIBLEViewGONE = View.VISIBLE;
      }
    } else {
      // Defaults for when nothing is dirty. None is written, since each setter needs one of the
      // same bits.
      viewModelErrorVisibleViewVISIBLEViewGONE = View.VISIBLE;
      viewModelContentVisibleViewVISIBLEViewGONE = View.VISIBLE;
      viewModelEmptyStateViewVISIBLEViewGONE = View.VISIBLE;
    }

    if ((dirtyFlags & 0x1aL) != 0) {
      this.emptyText.setVisibility(viewModelEmptyStateViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      this.deviceList.setVisibility(viewModelContentVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      this.errorText.setVisibility(viewModelErrorVisibleViewVISIBLEViewGONE);
    }
    // The title bar state does not depend on the model, so it is set only on a full rebind: a
    // title from a string resource and three fixed adapter flags.
    if ((dirtyFlags & 0x10L) != 0) {
      MyBindingAdapter.setTitleBarTitle(this.titleBar, this.titleBar.getResources().getString(R.string.business_isah_kExpandDevice));
      MyBindingAdapter.setTitleBarVisible(this.titleBar, false);
      MyBindingAdapter.setTitleBarColors(this.titleBar, true);
      MyBindingAdapter.setTitleBarBackIcon(this.titleBar, true);
    }
  }
}
