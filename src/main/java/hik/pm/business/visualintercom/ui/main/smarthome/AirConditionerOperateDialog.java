/*
 * Shows an air-conditioner control dialog with power, mode, wind-speed and preset-temperature
 * controls. onCreate finds the views and builds the list of allowed values from the button with id
 * 4. initContentView then copies the power state, temperatures, mode and wind speed out of the
 * view model's first four buttons, and updateViews paints them. User actions never change this
 * dialog's fields directly: each is reported to OnAirCondOperateListener as a button id, a value
 * and a command string. The display therefore only changes when initContentView is called again
 * with fresh data.
 */
package hik.pm.business.visualintercom.ui.main.smarthome;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.common.view.CustomRadioGroup;
import hik.pm.business.visualintercom.common.view.NoDoubleClickListener;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.service.cd.visualintercom.entity.ButtonValue;
import hik.pm.service.cd.visualintercom.entity.SmartButton;

import java.util.ArrayList;
import java.util.List;

public class AirConditionerOperateDialog extends DeviceOperateDialog {
    /**
     * Radio ids are in value order: a 1-based mode value n maps to modeIds[n-1], and the same
     * holds for windspeedIds.
     */
    private static final int[] modeIds = {R.id.aircond_mode_rb1, R.id.aircond_mode_rb2, R.id.aircond_mode_rb3, R.id.aircond_mode_rb4};
    private static final int[] windspeedIds = {R.id.aircond_windspeed_rb1, R.id.aircond_windspeed_rb2, R.id.aircond_windspeed_rb3};
    private OnAirCondOperateListener listener;

    public void setListener(OnAirCondOperateListener listener) {
        this.listener = listener;
    }

    public interface OnAirCondOperateListener {
        /**
         * isValue is true only on the temperature plus/minus path; the mode, wind-speed and power
         * paths pass false.
         */
        void onOperate(int buttonId, int value, String command, boolean isValue);
    }

    private TextView nameText;
    private TextView roomTemperatureText;
    private TextView temperatureText;
    private TextView temperatureUnitText;
    private ImageButton onOffButton;

    private CustomRadioGroup modeGroup;
    private RadioButton modeRadio1;
    private RadioButton modeRadio2;
    private RadioButton modeRadio3;
    private RadioButton modeRadio4;

    private CustomRadioGroup windspeedGroup;
    private RadioButton windspeedRadio1;
    private RadioButton windspeedRadio2;
    private RadioButton windspeedRadio3;

    private ImageButton minusButton;
    private ImageButton plusButton;

    /**
     * Cached copies of model values, filled by initContentView; the defaults remain if reading the
     * model throws before a field is set.
     */
    private boolean powerOn = false;
    private int roomTemperature = 0;
    private int presetTemperature = 0;
    private int modeValue = 1;
    private int windspeedValue = 1;
    private List<RadioButton> modeRadios = new ArrayList<>();
    /**
     * Holds the allowed values of the button with id 4, built by loadTemperatureOptions; it stays
     * empty if that button or its value is missing.
     */
    private List<Integer> temperatureOptions = new ArrayList<>();

    public AirConditionerOperateDialog(@NonNull Context context, @NonNull SmartDeviceViewModel deviceViewModel) {
        super(context, deviceViewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.business_visual_intercom_dialog_airconditioner);
        nameText = findViewById(R.id.aircond_name);
        roomTemperatureText = findViewById(R.id.aircond_room_temperature);
        temperatureText = findViewById(R.id.aircond_temperature);
        temperatureUnitText =findViewById(R.id.aircond_temperature_unit);
        modeGroup = findViewById(R.id.aircond_mode_rg);
        modeRadio1 = findViewById(R.id.aircond_mode_rb1);
        modeRadio2 = findViewById(R.id.aircond_mode_rb2);
        modeRadio3 = findViewById(R.id.aircond_mode_rb3);
        modeRadio4 = findViewById(R.id.aircond_mode_rb4);
        modeRadios.add(modeRadio1);
        modeRadios.add(modeRadio2);
        modeRadios.add(modeRadio3);
        modeRadios.add(modeRadio4);
        windspeedGroup = findViewById(R.id.aircond_windspeed_rg);
        windspeedRadio1 = findViewById(R.id.aircond_windspeed_rb1);
        windspeedRadio2 = findViewById(R.id.aircond_windspeed_rb2);
        windspeedRadio3 = findViewById(R.id.aircond_windspeed_rb3);
        minusButton = findViewById(R.id.aircond_minus_btn);
        // All three buttons share one NoDoubleClickListener, which tells them apart by view
        // identity.
        minusButton.setOnClickListener(clickListener);
        onOffButton = findViewById(R.id.aircond_onoff_btn);
        onOffButton.setOnClickListener(clickListener);
        plusButton = findViewById(R.id.aircond_plus_btn);
        plusButton.setOnClickListener(clickListener);

        // loadTemperatureOptions must run before initContentView, because updateControlsEnabled
        // reads temperatureOptions to disable mode radios.
        loadTemperatureOptions();
        initContentView();
    }

    private void loadTemperatureOptions() {
        SmartButton temperatureButton = null;

        List<SmartButton> buttons = viewModel.getButtonList();
        // The loop scans the whole list, so if more than one button has id 4, the last one wins.
        for (SmartButton button : buttons) {
            if (button.getId() == 4) {
                temperatureButton = button;
            }
        }

        if (null == temperatureButton) {
            return;
        }

        ButtonValue buttonVal = temperatureButton.getValue();
        if (null == buttonVal) {
            return;
        }

        List<Integer> excludes = buttonVal.getExcludes();

        // The bounds are sanitised: a negative min becomes 0, a negative max becomes 10, and a max
        // below min collapses to min. For example, min 1, max 4 and excludes [3] give [1, 2, 4];
        // min 5 and max -1 give 5 to 10.
        int min = buttonVal.getMin();
        if (min < 0) min = 0;
        int max = buttonVal.getMax();
        if (max < 0) max = 10;
        if (max < min) {
            max = min;
        }

        temperatureOptions = new ArrayList<>();
        while (min <= max) {
            temperatureOptions.add(min);
            min++;
        }

        // ArrayList.removeAll throws on a null collection; the catch then keeps the full range.
        try {
            temperatureOptions.removeAll(excludes);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Buttons are read by position, not by id: index 0 is the power status, 1 the temperature
     * (current value as room temperature, preset value as target), 2 the wind speed and 3 the
     * mode. If the list is shorter or a value is null, the exception is caught, the remaining
     * fields keep their previous values, and updateViews still runs. The method is public, so a
     * caller can re-run it after the model changes.
     */
    public void initContentView() {
        try {
            SmartButton stateButton;
            SmartButton temperatureButton;
            SmartButton windspeedButton;
            SmartButton modeButton;
            List<SmartButton> buttons = viewModel.getButtonList();
            stateButton = buttons.get(0);
            temperatureButton = buttons.get(1);
            windspeedButton = buttons.get(2);
            modeButton = buttons.get(3);

            // Power counts as on only for the exact status "on"; a null status throws and is
            // caught below.
            powerOn = stateButton.getCurStatus().equals("on");

            ButtonValue temperatureButtonValue = temperatureButton.getValue();
            roomTemperature = temperatureButtonValue.getCurValue();
            presetTemperature = temperatureButtonValue.getPresetValue();
            modeValue = modeButton.getValue().getCurValue();
            windspeedValue = windspeedButton.getValue().getCurValue();

        } catch (Exception e) {
            e.printStackTrace();
        }

        updateViews();
    }


    /**
     * Enables or greys out the controls; show is false when power is off or there is no view
     * model.
     */
    private void updateControlsEnabled(boolean show) {
        modeGroup.setEnable(show);

        // This runs after modeGroup.setEnable, so the per-value disabling is applied last: mode
        // radio i+1 is disabled when the value i+1 is absent from temperatureOptions. This loop
        // never re-enables a radio.
        for (int i=0; i<4; i++) {
            if (!temperatureOptions.contains(i+1)) {
                modeRadios.get(i).setEnabled(false);
            }
        }

        // Mode 3 disables temperature adjustment, mode 4 also disables wind speed
        boolean mode3 = show;
        // The mode3 flag gates the wind-speed group and the mode4 flag gates the temperature
        // buttons. With power on, modes 1 and 2 leave both true; with power off, both are false.
        boolean mode4 = show;
        if (show) {
            if (modeValue == 3) {
                mode3 = true;
                mode4 = false;
            } else if (modeValue == 4) {
                mode3 = false;
                mode4 = false;
            }
        }
        windspeedGroup.setEnable(mode3);

        // The preset bounds 16 to 32 match the click guards: a preset of 16 disables minus, and a
        // preset of 32 disables plus.
        minusButton.setEnabled(mode4 && (presetTemperature > 16));
        plusButton.setEnabled(mode4 && (presetTemperature < 32));

        // With power off, the preset is shown as "--" instead of a number.
        String temperatureStr = "--";
        if (show) {
            temperatureStr = "" + presetTemperature;
        }
        temperatureText.setText(temperatureStr);
        temperatureText.setEnabled(show);
        temperatureUnitText.setEnabled(show);
    }

    /**
     * The power icon is set first, so it reflects powerOn even when there is no view model.
     */
    private void updateViews() {
        onOffButton.setImageResource(powerOn ? R.mipmap.business_visual_intercom_onoff_red
                                            : R.mipmap.business_visual_intercom_onoff_black);

        if (null == viewModel) {
            updateControlsEnabled(false);
            return;
        }

        updateControlsEnabled(powerOn);
        nameText.setText(viewModel.getName());
        roomTemperatureText.setText(context.getString(R.string.business_visual_intercom_kRoomTemperature, roomTemperature));

        // Listeners are detached before check() because RadioGroup.check fires
        // OnCheckedChangeListener; without this, repainting from the model would send the same
        // mode and wind speed back through onOperate.
        modeGroup.setOnCheckedChangeListener(null);
        int modeIdx = modeValue - 1;
        // An out-of-range mode value leaves the group's current check untouched.
        if (modeIdx >= 0 && modeIdx< modeIds.length) {
            modeGroup.check(modeIds[modeIdx]);
        }

        windspeedGroup.setOnCheckedChangeListener(null);
        int windspeedIdx = windspeedValue - 1;
        // Wind speed is clamped instead: a value of 0 selects the first radio, and a value of 5
        // selects the third.
        if (windspeedIdx < 0) {
            windspeedIdx = 0;
        } else if (windspeedIdx > windspeedIds.length - 1) {
            windspeedIdx = windspeedIds.length - 1;
        }
        windspeedGroup.check(windspeedIds[windspeedIdx]);

        // Listeners are reattached after the programmatic checks, so only user taps are reported.
        // A mode change goes out as button id 4, the same id loadTemperatureOptions reads.
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = findViewById(checkedId);
                if (null == listener) {
                    return;
                }
                if (radioButton == modeRadio1) {
                    listener.onOperate(4, 1, "setValue", false);
                } else if (radioButton == modeRadio2) {
                    listener.onOperate(4, 2, "setValue", false);
                } else if (radioButton == modeRadio3) {
                    listener.onOperate(4, 3, "setValue", false);
                } else if (radioButton == modeRadio4) {
                    listener.onOperate(4, 4, "setValue", false);
                }
            }
        });

        // A wind-speed change goes out as button id 3 with a value from 1 to 3.
        windspeedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = findViewById(checkedId);
                if (null == listener) {
                    return;
                }
                if (radioButton == windspeedRadio1) {
                    listener.onOperate(3, 1, "setValue", false);
                } else if (radioButton == windspeedRadio2) {
                    listener.onOperate(3, 2, "setValue", false);
                } else if (radioButton == windspeedRadio3) {
                    listener.onOperate(3, 3, "setValue", false);
                }
            }
        });
    }

    /**
     * Plus and minus send the preset ±1 as button id 2 without changing presetTemperature, so two
     * plus taps at preset 20 before the model is reloaded both send 21.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            if (null == listener) {
                return;
            }
            // The 16 and 32 guards repeat the enabled-state bounds, so a click cannot move the
            // preset past them.
            if (v == minusButton) {
                if (presetTemperature <= 16) {
                    return;
                }
                listener.onOperate(2, presetTemperature-1, "setValue", true);
            } else if (v == plusButton) {
                if (presetTemperature >= 32) {
                    return;
                }
                listener.onOperate(2, presetTemperature+1, "setValue", true);
            } else if (v == onOffButton) {
                // Power is toggled by command string with value 0, with the command chosen from
                // the cached powerOn.
                if (powerOn) {
                    listener.onOperate(1, 0, "turnOff", false);
                } else {
                    listener.onOperate(1, 0, "turnOn", false);
                }
            }
        }
    };

}
