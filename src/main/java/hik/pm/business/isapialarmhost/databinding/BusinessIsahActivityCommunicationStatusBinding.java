/*
 * Base binding for the communication-status screen: holds final references to a title bar and five
 * TextViews that the concrete binding passes in after finding them in the layout. The fields are
 * set once in the constructor and never reassigned, and no bindable variable is declared here.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessIsahActivityCommunicationStatusBinding extends ViewDataBinding{
  @NonNull
  public final TextView chargeStatusTv;

  @NonNull
  public final TextView flowUsedTv;

  @NonNull
  public final TextView mobileStatusTv;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView wifiStatusTv;

  @NonNull
  public final TextView wiredStatusTv;

  /**
   * The parameter order differs from the binding-array slot order; the subclass maps each slot to
   * its parameter.
   */
  protected BusinessIsahActivityCommunicationStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView chargeStatusTv, TextView flowUsedTv, TextView mobileStatusTv,
      TitleBar titleBar, TextView wifiStatusTv, TextView wiredStatusTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargeStatusTv = chargeStatusTv;
    this.flowUsedTv = flowUsedTv;
    this.mobileStatusTv = mobileStatusTv;
    this.titleBar = titleBar;
    this.wifiStatusTv = wifiStatusTv;
    this.wiredStatusTv = wiredStatusTv;
  }
}
