/*
 * Binds PoliceViewModel to the screen: five observable fields of the model feed two right-hand
 * texts and three visibility states. Each observed field owns one dirty bit, the model itself owns
 * 0x20 and full invalidation owns 0x40. Change callbacks and setPoliceViewModel set bits and
 * request a rebind. executeBindings then takes and clears the bits under the lock, reads only the
 * fields whose bits are set, re-registers their listeners and updates only the matching views.
 */
package hik.pm.business.frontback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.BR;
import hik.pm.business.frontback.R;
import hik.pm.business.frontback.device.viewmodel.PoliceViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessFbActivityDevicePoliceMoveBindingImpl extends BusinessFbActivityDevicePoliceMoveBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Lists layout ids with no binding expression, in slots 5, 6 and 7. Slots 1 to 4 are the views
   * the model drives; they are found through their binding tags, which the constructor clears
   * afterwards.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.titleBar, 5);
    sViewsWithIds.put(R.id.device_police_open, 6);
    sViewsWithIds.put(R.id.device_police_area, 7);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  private final LinearLayout policeAreaLayout;

  // bits 0-4: observed fields, bit 5: view model, bit 6: invalidate all
  private long dirtyFlags = -1;

  public BusinessFbActivityDevicePoliceMoveBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds));
  }

  private BusinessFbActivityDevicePoliceMoveBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Five is the number of observed fields, matching localFieldId 0 to 4 in onFieldChange. The
    // slot order is 7 area, 1 detect, 6 open, 3 detail, 4 schedule and 5 title bar. Slot 2 is
    // policeAreaLayout, which is kept only in this class.
    super(bindingComponent, root, 5
        , (LSettingItem) bindings[7]
        , (LSettingItem) bindings[1]
        , (LSettingItem) bindings[6]
        , (LSettingItem) bindings[3]
        , (LSettingItem) bindings[4]
        , (TitleBar) bindings[5]
        );
    this.deviceMoveDetect.setTag(null);
    this.deviceMoveDetail.setTag(null);
    this.deviceMoveSchedule.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.policeAreaLayout = (LinearLayout) bindings[2];
    this.policeAreaLayout.setTag(null);
    setRootTag(root);
    // Sets 0x40 so the first pass rebinds everything. Every mask in executeBindings includes 0x40.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes a change to the callback for the field registered under that id in executeBindings: 0
    // sensitivity text, 1 motion-human, 2 detection-type text, 3 audio-enabled, 4 motion-enabled.
    // Any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangePoliceViewModelAreaText((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangePoliceViewModelDetectState((ObservableField<Boolean>) object, fieldId);
      case 2 :
        return onChangePoliceViewModelMoveText((ObservableField<String>) object, fieldId);
      case 3 :
        return onChangePoliceViewModelScheduleState((ObservableField<Boolean>) object, fieldId);
      case 4 :
        return onChangePoliceViewModelAreaState((ObservableField<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangePoliceViewModelAreaText(ObservableField<String> PoliceViewModelAreaText,
      int fieldId) {
    // Only a fieldId equal to BR._all sets the bit. Any other fieldId returns false and schedules
    // no rebind, and the same holds for the four callbacks below.
    if (fieldId == BR._all) {
      synchronized (this) {
        // Bit 0x1 drives the detail row's right text.
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangePoliceViewModelDetectState(
      ObservableField<Boolean> PoliceViewModelDetectState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        // Bit 0x2 drives the detect row's visibility.
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangePoliceViewModelMoveText(ObservableField<String> PoliceViewModelMoveText,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        // Bit 0x4 drives the detect row's right text.
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangePoliceViewModelScheduleState(
      ObservableField<Boolean> PoliceViewModelScheduleState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        // Bit 0x8 drives the schedule row's visibility.
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangePoliceViewModelAreaState(
      ObservableField<Boolean> PoliceViewModelAreaState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        // Bit 0x10 drives the visibility of policeAreaLayout.
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Uses assignment, not OR: any partial bits are dropped because 0x40 already covers every
      // view.
      dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setPoliceViewModel(@Nullable PoliceViewModel PoliceViewModel) {
    this.policeViewModel = PoliceViewModel;
    // Bit 0x20 is part of every field mask. A new model, or null, therefore re-reads all five
    // fields and moves the listeners to the new model's fields.
    synchronized (this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.policeViewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears under the lock, so a change that arrives during the pass sets fresh bits
    // and triggers another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String policeViewModelAreaText = null;
    java.lang.String policeViewModelMoveText = null;
    int policeViewModelDetectStateVisibility = 0;
    int policeViewModelScheduleStateVisibility = 0;
    int policeViewModelAreaStateVisibility = 0;
    PoliceViewModel policeViewModel = this.policeViewModel;

    // 0x7f is the union of the seven bits; nothing is read when none of them is set.
    if ((dirtyFlags & 0x7fL) != 0) {
      // Example: after setPoliceViewModel the flags are 0x20, and 0x20 & 0x61 is nonzero, so the
      // text is re-read. After only a detection-type text change the flags are 0x4, and this block
      // is skipped.
      if ((dirtyFlags & 0x61L) != 0) {
        ObservableField<String> areaTextField = null;
        if (policeViewModel != null) {
          // read policeViewModel.areaText
          areaTextField = policeViewModel.getSensitivityText();
        }
        // Registers slot 0 on the current field. With no model it passes null, which drops the
        // slot's previous listener.
        updateRegistration(0, areaTextField);
        if (areaTextField != null) {
          policeViewModelAreaText = areaTextField.get();
        }
      }
      long detectStateFlags = dirtyFlags & 0x62L;
      if (detectStateFlags != 0) {
        ObservableField<Boolean> detectStateField = null;
        if (policeViewModel != null) {
          // read policeViewModel.detectState
          detectStateField = policeViewModel.getMotionHumanField();
        }
        updateRegistration(1, detectStateField);
        // safeUnbox turns a null model, null field or null value into false.
        boolean detectState = safeUnbox(detectStateField != null ? detectStateField.get() : null);
        if (detectStateFlags != 0) {
          // Records the chosen branch as 0x100 or 0x80 in the local copy only; the stored flags
          // stay cleared.
          dirtyFlags |= detectState ? 0x100L : 0x80L;
        }
        // Example: motion-human true gives VISIBLE, while false or null gives GONE.
        policeViewModelDetectStateVisibility = detectState ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 0x64L) != 0) {
        ObservableField<String> moveTextField = null;
        if (policeViewModel != null) {
          // read policeViewModel.moveText
          moveTextField = policeViewModel.getDetectionTypeText();
        }
        updateRegistration(2, moveTextField);
        if (moveTextField != null) {
          policeViewModelMoveText = moveTextField.get();
        }
      }
      long scheduleStateFlags = dirtyFlags & 0x68L;
      if (scheduleStateFlags != 0) {
        ObservableField<Boolean> scheduleStateField = null;
        if (policeViewModel != null) {
          // read policeViewModel.scheduleState
          scheduleStateField = policeViewModel.getAudioEnabledField();
        }
        updateRegistration(3, scheduleStateField);
        boolean scheduleState = safeUnbox(scheduleStateField != null ? scheduleStateField.get() : null);
        if (scheduleStateFlags != 0) {
          dirtyFlags |= scheduleState ? 0x400L : 0x200L;
        }
        policeViewModelScheduleStateVisibility = scheduleState ? View.VISIBLE : View.GONE;
      }
      long areaStateFlags = dirtyFlags & 0x70L;
      if (areaStateFlags != 0) {
        ObservableField<Boolean> areaStateField = null;
        if (policeViewModel != null) {
          // read policeViewModel.areaState
          areaStateField = policeViewModel.getMotionEnabledField();
        }
        updateRegistration(4, areaStateField);
        boolean areaState = safeUnbox(areaStateField != null ? areaStateField.get() : null);
        if (areaStateFlags != 0) {
          dirtyFlags |= areaState ? 0x1000L : 0x800L;
        }
        policeViewModelAreaStateVisibility = areaState ? View.VISIBLE : View.GONE;
      }
    }
    // Each view update uses the same mask as its read above, so a view is touched only when its
    // value was recomputed. Otherwise the default locals (null text, visibility 0) would overwrite
    // it.
    if ((dirtyFlags & 0x62L) != 0) {
      this.deviceMoveDetect.setVisibility(policeViewModelDetectStateVisibility);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      // The detection-type text goes to the detect row, while the sensitivity text goes to the
      // detail row below.
      this.deviceMoveDetect.setRightText(policeViewModelMoveText);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      this.deviceMoveDetail.setRightText(policeViewModelAreaText);
    }
    if ((dirtyFlags & 0x68L) != 0) {
      this.deviceMoveSchedule.setVisibility(policeViewModelScheduleStateVisibility);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      // Motion-enabled shows or hides the whole policeAreaLayout, not a single row.
      this.policeAreaLayout.setVisibility(policeViewModelAreaStateVisibility);
    }
  }
}
