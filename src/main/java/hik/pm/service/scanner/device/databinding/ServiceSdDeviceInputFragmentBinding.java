/*
 * Declares the views of the device-input fragment layout and two bindable models, a
 * DeviceInputViewModel and a SelectDeviceViewModel, which the Impl subclass binds independently of
 * each other. The constructor only stores the view references supplied by the subclass.
 */
package hik.pm.service.scanner.device.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import hik.pm.service.scanner.device.dialog.SelectDeviceViewModel;
import hik.pm.service.scanner.device.network.DeviceInputViewModel;

public abstract class ServiceSdDeviceInputFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextInputEditText serialInput;

  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextInputEditText passwordInput;

  @Bindable
  protected DeviceInputViewModel deviceInputViewModel;

  @Bindable
  protected SelectDeviceViewModel selectDeviceViewModel;

  protected ServiceSdDeviceInputFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button confirmBtn, TextInputEditText serialInput, ImageView clearBtn,
      ImageView searchIcon, TextInputEditText passwordInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmBtn = confirmBtn;
    this.serialInput = serialInput;
    this.clearBtn = clearBtn;
    this.searchIcon = searchIcon;
    this.passwordInput = passwordInput;
  }

  /**
   * In the Impl, a new select model refreshes only the device-name text and leaves the inputs
   * alone.
   */
  public abstract void setSelectDeviceViewModel(@Nullable SelectDeviceViewModel selectDeviceViewModel);

  /**
   * In the Impl, a new input model refreshes both text inputs, their focus commands and the two
   * icon visibilities.
   */
  public abstract void setDeviceInputViewModel(@Nullable DeviceInputViewModel deviceInputViewModel);
}
