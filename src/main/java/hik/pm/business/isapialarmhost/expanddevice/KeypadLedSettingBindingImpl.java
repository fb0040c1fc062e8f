/*
 * Shows the keypad LED view model's start and end times in the two setting items, rebinding only
 * what changed. setViewModel and the two change callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock, re-reads and re-registers
 * the dirty time fields (startTime as field 0, endTime as field 1) and sets the items' right text.
 * The title bar and save button are only referenced, never bound.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.KeypadLedSettingViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public class KeypadLedSettingBindingImpl extends KeypadLedSettingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The unbound views are found by id into slots 3 and 4. The two setting items come from layout
    // tags into slots 1 and 2.
    sViewsWithIds.put(R.id.title_bar, 3);
    sViewsWithIds.put(R.id.save_btn, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  // one bit per observed field, then the view model, then a full rebind
  private long mDirtyFlags = -1L;

  public KeypadLedSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private KeypadLedSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields. Slot 2 becomes firstItem and slot 1 becomes secondItem.
    super(bindingComponent, root, 2
        , (LSettingItem) bindings[2]
        , (Button) bindings[4]
        , (LSettingItem) bindings[1]
        , (TitleBar) bindings[3]
        );
    this.firstItem.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.secondItem.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is the full-rebind bit and is present in both masks, 0xd and 0xe.
      mDirtyFlags = 0x8L;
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
  public void setViewModel(@Nullable KeypadLedSettingViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x4 marks a new model and, like the full-rebind bit, refreshes both items.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 (startTime) sets bit 0x1 and field 1 (endTime) sets bit 0x2, each only on a
    // whole-value change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitleField((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelSecondField((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitleField(ObservableField<String> ViewModelTitleField, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSecondField(ObservableField<String> ViewModelSecondField, int fieldId) {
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    KeypadLedSettingViewModel viewModel = this.viewModel;
    // Starts as null because its branch below has no else. When its bits are clear, the value is
    // not used.
    String viewModelSecondFieldGet = null;
    String viewModelTitleFieldGet;

    if ((dirtyFlags & 0xfL) != 0) {
      // 0xd is full 0x8, model 0x4 and startTime 0x1. Example: if only endTime changed, dirty is
      // 0x2; 0x2 & 0xd = 0 skips this read, while 0x2 & 0xe = 0x2 re-reads endTime.
      if ((dirtyFlags & 0xdL) != 0) {
        ObservableField<String> viewModelTitleField;
        if (viewModel != null) {
          // read viewModel.startTime
          viewModelTitleField = viewModel.getStartTime();
        } else {
          viewModelTitleField = null;
        }
        updateRegistration(0, viewModelTitleField);
        if (viewModelTitleField != null) {
          viewModelTitleFieldGet = viewModelTitleField.get();
        } else {
          viewModelTitleFieldGet = null;
        }
      } else {
        viewModelTitleFieldGet = null;
      }
      if ((dirtyFlags & 0xeL) != 0) {
        ObservableField<String> viewModelSecondField;
        if (viewModel != null) {
          // read viewModel.endTime
          viewModelSecondField = viewModel.getEndTime();
        } else {
          viewModelSecondField = null;
        }
        updateRegistration(1, viewModelSecondField);
        if (viewModelSecondField != null) {
          viewModelSecondFieldGet = viewModelSecondField.get();
        }
      }
    } else {
      viewModelTitleFieldGet = null;
    }

    // endTime goes to firstItem and startTime to secondItem. Each item is written only when its
    // mask is hit, and a null model or observable leaves null text.
    if ((dirtyFlags & 0xeL) != 0) {
      this.firstItem.setRightText(viewModelSecondFieldGet);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.secondItem.setRightText(viewModelTitleFieldGet);
    }
  }
}
