/*
 * Shows a dialog for picking open or close for a single-output device. On confirm, it builds a
 * fresh scene entry for the device and passes that entry and the raw choice to a listener.
 * choiceState tracks the selection as -1 for none, 1 for open and 0 for close. selectOpen and
 * selectClose set it and enable the confirm button, while clearSelection only clears the marks.
 * The confirm handler turns choiceState into the stored value and action for each device type, and
 * the dialog dismisses after confirm or cancel.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.scene.SceneButtonValueViewModel;
import hik.pm.business.visualintercom.presenter.scene.SceneDevicesViewModel;
import hik.pm.business.visualintercom.presenter.smartdevice.DeviceTypeEnum;
import hik.pm.business.visualintercom.ui.main.smarthome.DeviceOperateDialog;

import java.util.ArrayList;
import java.util.List;

public class SingleSwitchDialog extends DeviceOperateDialog {
    private TextView switchName;
    private LinearLayout openChoice;
    private LinearLayout closeChoice;
    private ImageView openChoiceIcon;
    private ImageView closeChoiceIcon;
    private TextView cancelButton;
    private TextView confirmButton;

    private OnChoiceActionClickListener choiceListener;
    /**
     * Read once by updateChoice while onCreate builds the views, so its value at that moment picks
     * the first mark: -1 none, 1 open, anything else close.
     */
    private int choiceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.business_visual_intercom_single_switch_dialog);
        // Runs after addContentLayout so that the looked-up views exist.
        initContentView();
        setListeners();
    }

    private void initContentView() {
        switchName = contentView.findViewById(R.id.switch_name_tv);
        openChoice = findViewById(R.id.open_choice_ll);
        closeChoice = findViewById(R.id.close_choice_ll);
        openChoiceIcon = findViewById(R.id.open_choice_iv);
        closeChoiceIcon = findViewById(R.id.close_choice_iv);
        cancelButton = findViewById(R.id.cancel_tv);
        confirmButton = findViewById(R.id.confirm_tv);

        // Confirm starts disabled; the updateChoice call below re-enables it whenever the initial
        // state selects a row.
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(getContext().getResources().getColor(R.color.btn_text_color_disable));

        updateChoice(choiceState);
    }

    private void setListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener or a view model, nothing is built, but the dialog still
                // dismisses.
                if (choiceListener != null && viewModel != null) {
                    DeviceTypeEnum deviceType  = viewModel.getDeviceTypeEnum();
                    SceneDevicesViewModel devices = new SceneDevicesViewModel();
                    SceneButtonValueViewModel buttonValue = new SceneButtonValueViewModel();
                    List<SceneButtonValueViewModel> buttonValues = new ArrayList<>();

                    devices.setId(viewModel.getId());
                    buttonValues.add(buttonValue);
                    devices.setButtonValues(buttonValues);

                    // Example: choosing open on a one-gang switch stores value 1 with turnOn,
                    // while on a curtain it stores value 0 with setValue. Other device types leave
                    // the button value unset.
                    switch (deviceType) {
                        case DEVICE_TYPE_SWITCH_1:
                        case DEVICE_TYPE_AUXILIARY_SWITCH_1:
                        case DEVICE_TYPE_SOCKET_1:
                        case DEVICE_TYPE_SOCKET_2:
                        case DEVICE_TYPE_SOCKET_3:
                        case DEVICE_TYPE_SOCKET_4:
                            buttonValue.setValue(choiceState);
                            buttonValue.setAction(choiceState == 1 ? "turnOn" : "turnOff");
                            break;
                        case DEVICE_TYPE_CURTAIN:
                        case DEVICE_TYPE_CURTAIN_AUXILIARY:
                            // Curtains store the opposite value: 0 opens, 1 closes
                            buttonValue.setValue(choiceState == 1 ? 0 : 1);
                            buttonValue.setAction("setValue");
                            break;
                    }
                    // The listener gets the raw choiceState (1 open, 0 close), not the converted
                    // curtain value.
                    choiceListener.onChoiceAction(SingleSwitchDialog.this, devices, choiceState);
                }
                dismiss();
            }
        });

        openChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOpen();
            }
        });
        closeChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectClose();
            }
        });
    }

    /**
     * Needs viewModel to be set, since it reads the device name before choosing a mark.
     */
    private void updateChoice(int choiceState) {
        switchName.setText(viewModel.getName());
        if (choiceState == -1) {
            clearSelection();
        } else if (choiceState == 1) {
            selectOpen();
        } else {
            selectClose();
        }
    }

    private void selectClose() {
        choiceState = 0;
        openChoiceIcon.setVisibility(View.INVISIBLE);
        closeChoiceIcon.setVisibility(View.VISIBLE);
        confirmButton.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        confirmButton.setEnabled(true);
    }

    /**
     * Leaves the confirm button in whatever state it already had.
     */
    private void clearSelection() {
        choiceState = -1;
        openChoiceIcon.setVisibility(View.INVISIBLE);
        closeChoiceIcon.setVisibility(View.INVISIBLE);
    }

    private void selectOpen() {
        choiceState = 1;
        openChoiceIcon.setVisibility(View.VISIBLE);
        closeChoiceIcon.setVisibility(View.INVISIBLE);
        confirmButton.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        confirmButton.setEnabled(true);
    }

    protected SingleSwitchDialog() {
        super(null, null);
    }

    interface OnChoiceActionClickListener {
        void onChoiceAction(SingleSwitchDialog dialog, SceneDevicesViewModel model, int choiceState);
    }
}
