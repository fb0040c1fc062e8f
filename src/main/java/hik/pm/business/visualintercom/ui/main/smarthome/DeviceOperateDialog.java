package hik.pm.business.visualintercom.ui.main.smarthome;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.service.cd.visualintercom.entity.SmartButton;

/**
 * Base of the smart-device dialogs: holds the device's view model and shows the layout a subclass
 * adds in its onCreate as the dialog's content.
 */
public class DeviceOperateDialog extends Dialog {
    protected Context context;
    protected SmartDeviceViewModel viewModel;
    protected View contentView;

    public DeviceOperateDialog(@NonNull Context context, SmartDeviceViewModel viewModel) {
        super(context);
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    protected void addContentLayout(@LayoutRes int layoutId) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, null));
    }

    @Override
    public void setContentView(@NonNull View view) {
        contentView = view;
        super.setContentView(view);
    }

    /** Lets the content take the window's width. */
    protected void resizeCenterLayout() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The device's button with this id, or null. */
    protected SmartButton findButton(int id) {
        if (viewModel.getButtonList() == null) {
            return null;
        }
        for (SmartButton button : viewModel.getButtonList()) {
            if (button.getId() == id) {
                return button;
            }
        }
        return null;
    }

    /** Whether button 1, the power, is on. */
    protected boolean isPowerOn() {
        SmartButton power = findButton(1);
        return power != null && "on".equals(power.getCurStatus());
    }

    /** A vertical layout that starts with the device's name. */
    protected LinearLayout newLayoutWithName() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(getContext());
        name.setText(viewModel.getName());
        layout.addView(name);
        return layout;
    }

    /** On/off of button 1, then the preset or current value of the given button. */
    protected String buttonText(int valueButtonId, boolean preset) {
        String text = context.getString(isPowerOn()
                ? R.string.business_visual_intercom_kDeviceStatusOn
                : R.string.business_visual_intercom_kDeviceStatusOff);
        SmartButton valueButton = findButton(valueButtonId);
        if (valueButton != null && valueButton.getValue() != null) {
            text += " " + (preset ? valueButton.getValue().getPresetValue() : valueButton.getValue().getCurValue());
        }
        return text;
    }
}
