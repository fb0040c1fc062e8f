/*
 * Dialog with the device name, a status line, a power toggle and one button per air volume. Each
 * tap is passed to the listener as a button index, a value and a command. The status line shows
 * on/off and button 2's current value as the view model holds them when initContentView runs.
 */
package hik.pm.business.visualintercom.ui.main.smarthome;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;

/** Fresh-air control: button 1 power, button 2 the air volume (its current value, 1 to 3). */
public class FreshAirOperateDialog extends DeviceOperateDialog {
    private OnFreshAirOperateListener listener;
    private TextView statusText;

    public interface OnFreshAirOperateListener {
        void onOperate(int index, int preset, String command);
    }

    public FreshAirOperateDialog(@NonNull Context context, SmartDeviceViewModel viewModel) {
        super(context, viewModel);
    }

    public void setOnFreshAirOperateListener(OnFreshAirOperateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = newLayoutWithName();
        statusText = new TextView(getContext());
        layout.addView(statusText);
        Button power = new Button(getContext());
        power.setText(R.string.business_visual_intercom_kOnOff);
        // The power value is 0, and the command follows the power state at click time.
        power.setOnClickListener(v -> operate(1, 0, isPowerOn() ? "turnOff" : "turnOn"));
        layout.addView(power);
        int[] volumes = {R.string.business_visual_intercom_kLow, R.string.business_visual_intercom_kMiddle,
                R.string.business_visual_intercom_kHigh};
        for (int i = 0; i < volumes.length; i++) {
            // Copied into a final variable on each loop pass so each lambda keeps its own value:
            // Low sends 1, Middle 2, High 3.
            final int volume = i + 1;
            Button button = new Button(getContext());
            button.setText(volumes[i]);
            button.setOnClickListener(v -> operate(2, volume, "setValue"));
            layout.addView(button);
        }
        setContentView(layout);
        initContentView();
    }

    private void operate(int index, int value, String command) {
        if (listener != null) {
            listener.onOperate(index, value, command);
        }
    }

    public void initContentView() {
        // Needs statusText from onCreate; false picks the current value rather than the preset.
        statusText.setText(buttonText(2, false));
    }
}
