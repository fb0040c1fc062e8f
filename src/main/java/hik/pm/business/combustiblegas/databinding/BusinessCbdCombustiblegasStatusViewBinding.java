/*
 * Declares the binding for the gas status view. It exposes gasTv, the one view found by id, keeps
 * the current model in the bindable mViewModel, and leaves setViewModel to the subclass that
 * performs the rebinding.
 */
package hik.pm.business.combustiblegas.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.combustiblegas.viewmodel.CombustibleGasViewModel;

public abstract class BusinessCbdCombustiblegasStatusViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView gasTv;

  @Bindable
  protected CombustibleGasViewModel mViewModel;

  protected BusinessCbdCombustiblegasStatusViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView gasTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gasTv = gasTv;
  }

  public abstract void setViewModel(@Nullable CombustibleGasViewModel viewModel);
}
