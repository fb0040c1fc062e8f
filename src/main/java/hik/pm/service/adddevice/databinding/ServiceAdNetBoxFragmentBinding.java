/*
 * Abstract binding for a net-box fragment layout that exposes two text views and a button as
 * public fields set once by the subclass constructor; it declares no bindable variable, so nothing
 * is bound to data.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ServiceAdNetBoxFragmentBinding extends ViewDataBinding {

  @NonNull
  public final TextView associateTv;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView textPoint;

  protected ServiceAdNetBoxFragmentBinding(Object bindingComponent, View root,
                                           int localFieldCount
      , TextView associateTv
      , Button confirmButton, TextView textPoint) {
    super(bindingComponent, root, localFieldCount);
    this.associateTv = associateTv;
    this.confirmButton = confirmButton;
    this.textPoint = textPoint;
  }
}
