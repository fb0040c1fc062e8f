/*
 * Binds two models to the device-input layout. From DeviceInputViewModel it puts the SSID into
 * serialInput and the password into passwordInput, attaches the ap and wifi focus commands, and
 * drives clearBtn and searchIcon visibility from two observed ObservableInts. From
 * SelectDeviceViewModel it shows the device name. Each source has its own dirty bit, so
 * executeBindings refreshes only the views fed by what changed. Only the visibility ObservableInts
 * are observed; the plain string getters are read again only when the input model is set or
 * everything is invalidated.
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

public class ServiceSdDeviceInputFragmentBindingImpl extends ServiceSdDeviceInputFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // One view, confirm_btn, is found by id into slot 6, and slots 0 to 5 are the views the layout
    // marks for binding.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.confirm_btn, 6);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView5;

  public ServiceSdDeviceInputFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ServiceSdDeviceInputFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields, matching registrations 0 (ap visibility) and 1 (wifi visibility).
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[6]
        , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (com.google.android.material.textfield.TextInputEditText) bindings[3]
        );
    // The marker tags are cleared once the views are located, since mapBindings no longer needs
    // them.
    this.serialInput.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.clearBtn.setTag(null);
    this.searchIcon.setTag(null);
    this.passwordInput.setTag(null);
    setRootTag(root);
    // Starts with every view dirty for the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 alone matches every mask used in executeBindings (0x14, 0x15, 0x16, 0x18), so the
        // first pass sets every bound view.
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
  public void setDeviceInputViewModel(@Nullable hik.pm.service.scanner.device.network.DeviceInputViewModel DeviceInputViewModel) {
    this.deviceInputViewModel = DeviceInputViewModel;
    synchronized(this) {
        // 0x4 lies in 0x14, 0x15 and 0x16 but not in 0x18.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.deviceInputViewModel);
    super.requestRebind();
  }
  @Override
  public void setSelectDeviceViewModel(@Nullable hik.pm.service.scanner.device.dialog.SelectDeviceViewModel SelectDeviceViewModel) {
    this.selectDeviceViewModel = SelectDeviceViewModel;
    synchronized(this) {
        // 0x8 matches only 0x18, so just the device-name text is bound again.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.selectDeviceViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids follow updateRegistration: 0 is ap visibility and 1 is wifi visibility.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelVisibility1((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeViewModelVisibility2((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelVisibility1(androidx.databinding.ObservableInt ViewModelVisibility1, int fieldId) {
    // Only whole-value changes mark the clearBtn visibility dirty.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelVisibility2(androidx.databinding.ObservableInt ViewModelVisibility2, int fieldId) {
    // Works the same way for the searchIcon visibility, using bit 0x2.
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
      // The flags are zeroed under the lock, so changes made during binding set bits for the next
      // pass.
      mDirtyFlags = 0;
    }
    hik.pm.service.scanner.device.network.DeviceInputViewModel deviceInputViewModel = this.deviceInputViewModel;
    int viewModelVisibility1Get = 0;
    hik.pm.service.scanner.device.dialog.SelectDeviceViewModel selectDeviceViewModel = this.selectDeviceViewModel;
    java.lang.String viewModelSsid = null;
    hik.pm.service.scanner.device.network.binding.BindingCommand<java.lang.Boolean> viewModelApCommand = null;
    int viewModelVisibility2Get = 0;
    hik.pm.service.scanner.device.network.binding.BindingCommand<java.lang.Boolean> viewModelWifiCommand = null;
    java.lang.String viewModelPassword = null;
    androidx.databinding.ObservableInt ViewModelVisibility1 = null;
    androidx.databinding.ObservableInt ViewModelVisibility2 = null;
    java.lang.String selectDeviceViewModelDeviceName5 = null;

    // 0x17 is 0x1 plus 0x2 plus 0x4 plus 0x10, which covers everything fed by the input model.
    if ((dirtyFlags & 0x17L) != 0) {

      // 0x14 is input model 0x4 plus all 0x10, so an ObservableInt change alone does not re-read
      // the SSID or the password.
      if ((dirtyFlags & 0x14L) != 0) {

        if (deviceInputViewModel != null) {
          viewModelWifiCommand = deviceInputViewModel.getWifiCommand();
          viewModelSsid = deviceInputViewModel.getSsid();
          viewModelApCommand = deviceInputViewModel.getApCommand();
          viewModelPassword = deviceInputViewModel.getPassword();
        }
      }
      // 0x15 adds the ap visibility bit 0x1. Example: a change of the ap ObservableInt leaves
      // flags at 0x1, which matches only 0x15 and 0x17, so only the clearBtn visibility is set.
      if ((dirtyFlags & 0x15L) != 0) {

        if (deviceInputViewModel != null) {
          ViewModelVisibility1 = deviceInputViewModel.getApVisibility();
        }
        // Registering null drops any watch kept from an earlier model.
        updateRegistration(0, ViewModelVisibility1);

        if (ViewModelVisibility1 != null) {
          // With no model the visibility stays 0, which is View.VISIBLE.
          viewModelVisibility1Get = ViewModelVisibility1.get();
        }
      }
      // 0x16 adds the wifi visibility bit 0x2.
      if ((dirtyFlags & 0x16L) != 0) {

        if (deviceInputViewModel != null) {
          ViewModelVisibility2 = deviceInputViewModel.getWifiVisibility();
        }
        updateRegistration(1, ViewModelVisibility2);

        if (ViewModelVisibility2 != null) {
          viewModelVisibility2Get = ViewModelVisibility2.get();
        }
      }
    }
    // 0x18 is select model 0x8 plus all 0x10.
    if ((dirtyFlags & 0x18L) != 0) {

      if (selectDeviceViewModel != null) {
        selectDeviceViewModelDeviceName5 = selectDeviceViewModel.getDeviceName();
      }
    }
    if ((dirtyFlags & 0x14L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serialInput, viewModelSsid);
      // The ap command follows focus changes of serialInput, and the wifi command below follows
      // focus changes of passwordInput.
      hik.pm.service.scanner.device.network.binding.view.ViewAdapter.bindOnFocusChange(this.serialInput, viewModelApCommand);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelPassword);
      hik.pm.service.scanner.device.network.binding.view.ViewAdapter.bindOnFocusChange(this.passwordInput, viewModelWifiCommand);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // A null name clears the text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, selectDeviceViewModelDeviceName5);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      // The value goes straight to setVisibility, so it must be VISIBLE, INVISIBLE or GONE.
      this.clearBtn.setVisibility(viewModelVisibility1Get);
    }
    if ((dirtyFlags & 0x16L) != 0) {
      this.searchIcon.setVisibility(viewModelVisibility2Get);
    }
  }
  // Dirty bits: 0x1 ap visibility, 0x2 wifi visibility, 0x4 input view model,
  // 0x8 select view model, 0x10 invalidate all.
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
