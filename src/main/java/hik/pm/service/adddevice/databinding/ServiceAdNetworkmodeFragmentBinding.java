/*
 * Abstract binding for a network-mode fragment layout, exposing its checkbox, images, layouts,
 * next button, paint board and text views as public fields, plus two bindable view-model
 * variables. The subclass supplies the views through the constructor and implements the two
 * setters, which decide whether and how each variable leads to a rebind.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.presentation.add.AddDeviceInputInfoViewModel;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel;

public abstract class ServiceAdNetworkmodeFragmentBinding extends ViewDataBinding {
	@NonNull
	public final hik.pm.service.network.setting.ui.widget.SmoothCheckBox checkBox;
	@NonNull
	public final android.widget.ImageView imageView;
	@NonNull
	public final android.widget.ImageView iconView;
	/**
	 * Read by the subclass to fill the three text views from its first, second and third text
	 * observables.
	 */
	@Bindable
	protected hik.pm.service.adddevice.presentation.add.AddDeviceInputInfoViewModel inputInfoViewModel;
	/**
	 * Stored by the subclass setter but read by no binding expression there, so changing it
	 * updates no view.
	 */
	@Bindable
	protected hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel viewModel;
	@NonNull
	public final android.widget.LinearLayout llLayout;
	@NonNull
	public final android.widget.LinearLayout networkPointLayout;
	@NonNull
	public final android.widget.Button nextButton;
	@NonNull
	public final hik.pm.service.adddevice.presentation.widget.PaintBoard paintBoard;
	@NonNull
	public final TextView firstTextView;
	@NonNull
	public final View dividerView;
	@NonNull
	public final TextView thirdTextView;

	protected ServiceAdNetworkmodeFragmentBinding(Object bindingComponent, View root,
			int localFieldCount
      , hik.pm.service.network.setting.ui.widget.SmoothCheckBox checkBox
      , android.widget.ImageView imageView, android.widget.ImageView iconView
      , android.widget.LinearLayout llLayout
      , android.widget.LinearLayout networkPointLayout
      , android.widget.Button nextButton
      , hik.pm.service.adddevice.presentation.widget.PaintBoard paintBoard, TextView firstTextView, View dividerView, TextView thirdTextView) {
		super(bindingComponent, root, localFieldCount);
		this.checkBox = checkBox;
		this.imageView = imageView;
		this.iconView = iconView;
		this.llLayout = llLayout;
		this.networkPointLayout = networkPointLayout;
		this.nextButton = nextButton;
		this.paintBoard = paintBoard;
		this.firstTextView = firstTextView;
		this.dividerView = dividerView;
		this.thirdTextView = thirdTextView;
	}

	/**
	 * In the subclass shown, passing null clears the three texts on the next pass and unregisters
	 * their listeners.
	 */
	public abstract void setInputInfoViewModel(@Nullable AddDeviceInputInfoViewModel InputInfoViewModel);

	public abstract void setViewModel(@Nullable DeviceAddViewModel ViewModel);
}
