/*
 * Binds a NetworkViewModel to the add-device layout: its progress ObservableInt drives the
 * progress bar and its title ObservableField drives a TextView. Setters and observable callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those
 * bits and refreshes only the views whose bits are set. Both observables are registered again on
 * each relevant pass, so swapping the view model moves the watch to the new model's fields.
 */
package hik.pm.service.scanner.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.scanner.device.BR;
import hik.pm.service.scanner.device.R;

public class ServiceSdActivityAddDeviceBindingImpl extends ServiceSdActivityAddDeviceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts, and three views are found by id into binding slots 3 to 5.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 3);
    sViewsWithIds.put(R.id.viewPager, 4);
    sViewsWithIds.put(R.id.fl, 5);
  }
  @NonNull
  private final android.widget.LinearLayout boundView0;
  @NonNull
  private final android.widget.TextView boundView2;

  public ServiceSdActivityAddDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: 0 to 2 hold the views the layout marks for binding, and 3 to 5 hold the views
    // listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ServiceSdActivityAddDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields, matching registrations 0 (progress) and 1 (title) in executeBindings.
    super(bindingComponent, root, 2
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.ProgressBar) bindings[1]
        , (hik.pm.widget.titlebar.TitleBar) bindings[3]
        , (hik.pm.widget.viewpager.HorizontalInfiniteCycleViewPager) bindings[4]
        );
    this.boundView0 = (android.widget.LinearLayout) bindings[0];
    // The marker tags are cleared once the views are located, since only mapBindings needs them.
    this.boundView0.setTag(null);
    this.boundView2 = (android.widget.TextView) bindings[2];
    this.boundView2.setTag(null);
    this.progressBar.setTag(null);
    // Stores this binding on the root so it can be found from the view later.
    setRootTag(root);
    // Marks everything dirty so the first executeBindings sets every bound view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR: 0x8 alone matches both masks 0xd and 0xe, so both
        // views refresh.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including a pending invalidate-all, means a rebind is still due.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setNetworkViewModel(@Nullable hik.pm.service.scanner.device.network.NetworkViewModel NetworkViewModel) {
    this.networkViewModel = NetworkViewModel;
    synchronized(this) {
        // 0x4 lies in both 0xd and 0xe, so a new view model refreshes progress and title together.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.networkViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids match the updateRegistration indices: 0 is progress and 1 is title.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSelectCount((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSelectCount(androidx.databinding.ObservableInt ViewModelSelectCount, int fieldId) {
    // Only a whole-value change (BR._all) marks progress dirty; any other field id is ignored and
    // returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
    // Works like the progress callback but sets the title bit 0x2.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and zeroed under the lock, so changes that arrive during binding set
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    hik.pm.service.scanner.device.network.NetworkViewModel networkViewModel = this.networkViewModel;
    int viewModelSelectCountGet = 0;
    androidx.databinding.ObservableInt ViewModelSelectCount = null;
    androidx.databinding.ObservableField<java.lang.String> ViewModelTitle = null;
    java.lang.String viewModelTitleGet = null;

    // 0xf covers all four bits, so nothing is read when no bit is set.
    if ((dirtyFlags & 0xfL) != 0) {

      // 0xd is progress 0x1 plus view model 0x4 plus all 0x8. Example: a progress change sets only
      // 0x1, which matches 0xd but not 0xe, so only the progress bar is touched.
      if ((dirtyFlags & 0xdL) != 0) {

        if (networkViewModel != null) {
          ViewModelSelectCount = networkViewModel.getProgress();
        }
        // Registering null drops any watch kept on a previous model's progress.
        updateRegistration(0, ViewModelSelectCount);

        if (ViewModelSelectCount != null) {
          // With no model, progress stays 0.
          viewModelSelectCountGet = ViewModelSelectCount.get();
        }
      }
      // 0xe is title 0x2 plus view model 0x4 plus all 0x8.
      if ((dirtyFlags & 0xeL) != 0) {

        if (networkViewModel != null) {
          ViewModelTitle = networkViewModel.getTitleText();
        }
        updateRegistration(1, ViewModelTitle);

        if (ViewModelTitle != null) {
          viewModelTitleGet = ViewModelTitle.get();
        }
      }
    }
    if ((dirtyFlags & 0xeL) != 0) {
      // A null title clears the text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView2, viewModelTitleGet);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.progressBar.setProgress(viewModelSelectCountGet);
    }
  }
  // Dirty bits: 0x1 progress, 0x2 title text, 0x4 view model, 0x8 invalidate all.
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
