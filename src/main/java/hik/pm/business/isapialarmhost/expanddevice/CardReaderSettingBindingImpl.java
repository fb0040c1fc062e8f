/*
 * Keeps the card-reader settings screen in step with its view model. The constructor maps eight
 * view slots, binds the three setting items and the title bar, then forces a full rebind.
 * setViewModel and the six observable-change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, re-reads only the
 * view-model fields whose bits are set, re-registers them as observed fields 0 to 5, and writes
 * the results into the views. The lock guards only the flags; reading the model and updating views
 * happen outside it.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.CardReaderSettingViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public class CardReaderSettingBindingImpl extends CardReaderSettingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views with no bound value are found by id. Slots 1 to 4 are filled from layout tags instead,
    // and slot 0 is the root.
    sViewsWithIds.put(R.id.subSystem_enable_item, 5);
    sViewsWithIds.put(R.id.enable_item, 6);
    sViewsWithIds.put(R.id.delete_btn, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;

  // one bit per observed field, then the view model, then a full rebind
  private long mDirtyFlags = -1L;

  public CardReaderSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private CardReaderSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Six local fields, one per observed value. Slot mapping: 7 delete button, 6 enable item, 2
    // card info, 3 card status, 5 subsystem enable, 4 card number, 1 title bar.
    super(bindingComponent, root, 6
        , (Button) bindings[7]
        , (LSettingItem) bindings[6]
        , (LSettingItem) bindings[2]
        , (LSettingItem) bindings[3]
        , (LSettingItem) bindings[5]
        , (LSettingItem) bindings[4]
        , (TitleBar) bindings[1]
        );
    // The tags used to locate the bound views are cleared once the references are held.
    this.cardInfoItem.setTag(null);
    this.cardStatusItem.setTag(null);
    this.cardNoItem.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x80 is the full-rebind bit. Every mask tested in executeBindings includes it, so every
      // bound view is refreshed.
      mDirtyFlags = 0x80L;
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
  public void setViewModel(@Nullable CardReaderSettingViewModel viewModel) {
    // The model is stored before the bit is set, so the rebind this requests reads the new model.
    // Bit 0x40 also appears in every mask, so swapping models re-reads and re-registers all six
    // fields.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration: 0 enabled, 1 seq, 2 displayName, 3
    // subSystemText, 4 hasSubSystem, 5 name. The handlers set bits 0x1 through 0x20 in that order.
    // Returning true lets the base class schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelEnableState((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelSubSystemName((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeViewModelEnableText((ObservableField<String>) object, fieldId);
      case 3 :
        return onChangeViewModelStatusText((ObservableField<String>) object, fieldId);
      case 4 :
        return onChangeViewModelSwitchState((ObservableField<Boolean>) object, fieldId);
      case 5 :
        return onChangeViewModelTitleText((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelEnableState(ObservableBoolean ViewModelEnableState, int fieldId) {
    // Only a whole-value change (BR._all) counts. Any other property id is ignored and returns
    // false; the five handlers below follow the same rule.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSubSystemName(ObservableField<String> ViewModelSubSystemName, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEnableText(ObservableField<String> ViewModelEnableText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelStatusText(ObservableField<String> ViewModelStatusText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSwitchState(ObservableField<Boolean> ViewModelSwitchState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitleText(ObservableField<String> ViewModelTitleText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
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
    CardReaderSettingViewModel viewModel = this.viewModel;
    int viewModelEnableVISIBLEViewVISIBLEViewGONE;
    String viewModelSeqGet;
    String viewModelDisplayNameGet;
    String viewModelSubSystemTextGet;
    String viewModelTitleTextGet;
    int viewModelSubSystemEnableVISIBLEViewVISIBLEViewGONE;

    // 0xff covers the six field bits plus the model and full-rebind bits. If none is set, every
    // value keeps its default and no view is touched, because each setter below is gated as well.
    if ((dirtyFlags & 0xffL) != 0) {
      // The card number item starts out hidden and becomes visible only if hasSubSystem reads true
      // below.
      viewModelSubSystemEnableVISIBLEViewVISIBLEViewGONE = View.GONE;
      // 0xc1 is full rebind 0x80, model 0x40 and enabled field 0x1. Example: if only enabled
      // changed, dirty is 0x1, so this branch runs, while 0xc2 & 0x1 = 0 skips the seq read.
      long enabledDirty = dirtyFlags & 0xc1L;
      if (enabledDirty != 0) {
        ObservableBoolean viewModelEnableState;
        if (viewModel != null) {
          // read viewModel.enabled
          viewModelEnableState = viewModel.getEnabled();
        } else {
          viewModelEnableState = null;
        }
        // Registering the current observable, or null, replaces whatever was held in slot 0, so an
        // old model's field no longer notifies this binding through that slot.
        updateRegistration(0, viewModelEnableState);
        boolean viewModelEnableState1;
        if (viewModelEnableState != null) {
          viewModelEnableState1 = viewModelEnableState.get();
        } else {
          // A missing model or observable counts as disabled, which hides the card status item.
          viewModelEnableState1 = false;
        }
        if (enabledDirty != 0) {
          dirtyFlags |= viewModelEnableState1 ? 0x800L : 0x400L;
        }
        if (!viewModelEnableState1) {
          viewModelEnableVISIBLEViewVISIBLEViewGONE = View.GONE;
        } else {
          viewModelEnableVISIBLEViewVISIBLEViewGONE = View.VISIBLE;
        }
      } else {
        // Placeholder only. The status visibility setter uses the same 0xc1 mask, so this value is
        // never applied.
        viewModelEnableVISIBLEViewVISIBLEViewGONE = View.VISIBLE;
      }
      // seq uses bit 0x2 and is shown as the card status item's right text.
      if ((dirtyFlags & 0xc2L) != 0) {
        ObservableField<String> viewModelSeq;
        if (viewModel != null) {
          // read viewModel.seq
          viewModelSeq = viewModel.getSeq();
        } else {
          viewModelSeq = null;
        }
        updateRegistration(1, viewModelSeq);
        if (viewModelSeq != null) {
          viewModelSeqGet = viewModelSeq.get();
        } else {
          viewModelSeqGet = null;
        }
      } else {
        viewModelSeqGet = null;
      }
      // displayName uses bit 0x4 and is shown as the card info item's right text.
      if ((dirtyFlags & 0xc4L) != 0) {
        ObservableField<String> viewModelDisplayName;
        if (viewModel != null) {
          // read viewModel.displayName
          viewModelDisplayName = viewModel.getDisplayName();
        } else {
          viewModelDisplayName = null;
        }
        updateRegistration(2, viewModelDisplayName);
        if (viewModelDisplayName != null) {
          viewModelDisplayNameGet = viewModelDisplayName.get();
        } else {
          viewModelDisplayNameGet = null;
        }
      } else {
        viewModelDisplayNameGet = null;
      }
      // subSystemText uses bit 0x8 and is shown as the card number item's right text.
      if ((dirtyFlags & 0xc8L) != 0) {
        ObservableField<String> viewModelSubSystemText;
        if (viewModel != null) {
          // read viewModel.subSystemText
          viewModelSubSystemText = viewModel.getSubSystemText();
        } else {
          viewModelSubSystemText = null;
        }
        updateRegistration(3, viewModelSubSystemText);
        if (viewModelSubSystemText != null) {
          viewModelSubSystemTextGet = viewModelSubSystemText.get();
        } else {
          viewModelSubSystemTextGet = null;
        }
      } else {
        viewModelSubSystemTextGet = null;
      }
      long hasSubSystemDirty = dirtyFlags & 0xd0L;
      if (hasSubSystemDirty != 0) {
        ObservableField<Boolean> viewModelHasSubSystem;
        if (viewModel != null) {
          // read viewModel.hasSubSystem
          viewModelHasSubSystem = viewModel.getHasSubSystem();
        } else {
          viewModelHasSubSystem = null;
        }
        updateRegistration(4, viewModelHasSubSystem);
        // safeUnbox turns a null Boolean into false, so a missing value leaves the card number
        // item hidden.
        boolean viewModelHasSubSystemBoolean =
            ViewDataBinding.safeUnbox(viewModelHasSubSystem != null ? viewModelHasSubSystem.get() : null);
        if (hasSubSystemDirty != 0) {
          dirtyFlags |= viewModelHasSubSystemBoolean ? 0x200L : 0x100L;
        }
        if (viewModelHasSubSystemBoolean) {
          viewModelSubSystemEnableVISIBLEViewVISIBLEViewGONE = View.VISIBLE;
        }
      } else {
        // Not applied, because the card number visibility setter uses the same 0xd0 mask.
        viewModelSubSystemEnableVISIBLEViewVISIBLEViewGONE = View.VISIBLE;
      }
      // name uses bit 0x20 and becomes the title bar title through MyBindingAdapter.
      if ((dirtyFlags & 0xe0L) != 0) {
        ObservableField<String> viewModelName;
        if (viewModel != null) {
          // read viewModel.name
          viewModelName = viewModel.getName();
        } else {
          viewModelName = null;
        }
        updateRegistration(5, viewModelName);
        if (viewModelName != null) {
          viewModelTitleTextGet = viewModelName.get();
        } else {
          viewModelTitleTextGet = null;
        }
      } else {
        viewModelTitleTextGet = null;
      }
    } else {
      // Nothing is dirty. These defaults are never written, because every setter below needs at
      // least one of the same bits.
      viewModelSubSystemEnableVISIBLEViewVISIBLEViewGONE = View.VISIBLE;
      viewModelEnableVISIBLEViewVISIBLEViewGONE = View.VISIBLE;
      viewModelSeqGet = null;
      viewModelSubSystemTextGet = null;
      viewModelDisplayNameGet = null;
      viewModelTitleTextGet = null;
    }

    // Each view update repeats its field's mask. A view is written only when its source changed,
    // or on a model change or full rebind.
    if ((dirtyFlags & 0xc4L) != 0) {
      this.cardInfoItem.setRightText(viewModelDisplayNameGet);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
      this.cardStatusItem.setVisibility(viewModelEnableVISIBLEViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xc2L) != 0) {
      this.cardStatusItem.setRightText(viewModelSeqGet);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
      this.cardNoItem.setVisibility(viewModelSubSystemEnableVISIBLEViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
      this.cardNoItem.setRightText(viewModelSubSystemTextGet);
    }
    if ((dirtyFlags & 0xe0L) != 0) {
      MyBindingAdapter.setTitleBarTitle(this.titleBar, viewModelTitleTextGet);
    }
  }
}
