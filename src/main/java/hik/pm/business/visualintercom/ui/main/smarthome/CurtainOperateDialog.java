/*
 * Dialog that shows the device's name above open, close and pause buttons. Each tap reports that
 * button's fixed command word to the registered listener.
 */
package hik.pm.business.visualintercom.ui.main.smarthome;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;

/** Curtain control: open, close and pause, each handed to the listener as its command. */
public class CurtainOperateDialog extends DeviceOperateDialog {
    private OnCurtainOperateListener listener;

    public interface OnCurtainOperateListener {
        /** command is "open", "close" or "pause". */
        void onCurtainOperate(String command);
    }

    public CurtainOperateDialog(@NonNull Context context, SmartDeviceViewModel viewModel) {
        super(context, viewModel);
    }

    public void setOnCurtainOperateListener(OnCurtainOperateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate requests the no-title window feature, which Android only accepts before
        // content is set, so it must run before setContentView.
        super.onCreate(savedInstanceState);
        LinearLayout layout = newLayoutWithName();
        addCommand(layout, R.string.business_visual_intercom_kOpen, "open");
        addCommand(layout, R.string.business_visual_intercom_kClose, "close");
        addCommand(layout, R.string.business_visual_intercom_kPause, "pause");
        // Goes through the base class override, which keeps the layout as contentView.
        setContentView(layout);
    }

    private void addCommand(LinearLayout layout, int text, final String command) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            // The listener is read at click time, so it can be set after the dialog shows. With no
            // listener set, taps do nothing.
            if (listener != null) {
                listener.onCurtainOperate(command);
            }
        });
        layout.addView(button);
    }
}
