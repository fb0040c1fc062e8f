/*
 * Abstract binding for one network-mode item layout: it exposes a checkbox, two linear layouts, a
 * next button and a wifi text view as public fields, and holds a bindable DeviceAddViewModel whose
 * setter the subclass implements.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ServiceAdNetworkmodeItemBinding extends ViewDataBinding {
	@NonNull
	public final hik.pm.service.network.setting.ui.widget.SmoothCheckBox checkBox;
	@NonNull
	public final android.widget.LinearLayout llContainer;
	/**
	 * Read by the subclass only to pick the device icon image.
	 */
	@Bindable
	protected hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel viewModel;
	@NonNull
	public final android.widget.LinearLayout networkPointLayout;
	@NonNull
	public final android.widget.Button nextButton;
	@NonNull
	public final TextView wifiTextView;

	protected ServiceAdNetworkmodeItemBinding(Object bindingComponent, View root,
			int localFieldCount
      , hik.pm.service.network.setting.ui.widget.SmoothCheckBox checkBox
      , android.widget.LinearLayout llContainer
      , android.widget.LinearLayout networkPointLayout
      , android.widget.Button nextButton
      , TextView wifiTextView) {
		super(bindingComponent, root, localFieldCount);
		this.checkBox = checkBox;
		this.llContainer = llContainer;
		this.networkPointLayout = networkPointLayout;
		this.nextButton = nextButton;
		this.wifiTextView = wifiTextView;
	}

	/**
	 * The subclass shown marks this as dirty and schedules a rebind, but sends no property-change
	 * notice.
	 */
	public abstract void setViewModel(@Nullable hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel viewModel);
}
