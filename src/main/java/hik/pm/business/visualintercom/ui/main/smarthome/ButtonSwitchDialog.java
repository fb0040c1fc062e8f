/*
 * Shows a multi-way wall switch as a dialog, with one lamp button per channel and a summary status
 * line. onCreate inflates the layout, wires every lamp button to one click listener and calls
 * initContentView. initContentView writes the on/off summary, picks the two-way or three-way
 * layout from the device type, and paints each button from the view model's button list by
 * position. A tap is not applied locally: it is resolved to the tapped channel's button id and
 * passed, together with the dialog, to OnButtonSwitchClickListener.
 */
package hik.pm.business.visualintercom.ui.main.smarthome;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.common.view.NoDoubleClickListener;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.service.cd.visualintercom.entity.SmartButton;

import java.util.List;

public class ButtonSwitchDialog extends DeviceOperateDialog {
    /**
     * Receives tap events; while it is null, taps are ignored.
     */
    private OnButtonSwitchClickListener listener;
    private TextView nameText;
    private TextView statusText;
    private LinearLayout twoWayLayout;
    private LinearLayout threeWayLayout;
    private TextView twoWayName1Text;
    private TextView twoWayName2Text;
    private TextView threeWayName1Text;
    private TextView threeWayName2Text;
    private TextView threeWayName3Text;
    private ImageView twoWayButton1;
    private ImageView twoWayButton2;
    private ImageView threeWayButton1;
    private ImageView threeWayButton2;
    private ImageView threeWayButton3;

    public interface OnButtonSwitchClickListener {
        /**
         * Receives the dialog itself alongside the id of the tapped channel's button.
         */
        void onButtonClick(ButtonSwitchDialog dialog, int buttonId);
    }

    public void setListener(OnButtonSwitchClickListener listener) {
        this.listener = listener;
    }

    public ButtonSwitchDialog(@NonNull Context context, SmartDeviceViewModel deviceViewModel) {
        super(context, deviceViewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.business_visual_intercom_dialog_buttonswitch);
        nameText = contentView.findViewById(R.id.switch_name);
        statusText = contentView.findViewById(R.id.switch_status);
        twoWayLayout = contentView.findViewById(R.id.twoway_switch_layout);
        threeWayLayout = contentView.findViewById(R.id.threeway_switch_layout);
        twoWayName1Text = contentView.findViewById(R.id.switch_button2_name1);
        twoWayName2Text = contentView.findViewById(R.id.switch_button2_name2);
        twoWayButton1 = contentView.findViewById(R.id.switch_button2_1);
        twoWayButton1.setOnClickListener(clickListener);
        twoWayButton2 = contentView.findViewById(R.id.switch_button2_2);
        twoWayButton2.setOnClickListener(clickListener);

        threeWayName1Text = contentView.findViewById(R.id.switch_button3_name1);
        threeWayName2Text = contentView.findViewById(R.id.switch_button3_name2);
        threeWayName3Text = contentView.findViewById(R.id.switch_button3_name3);
        threeWayButton1 = contentView.findViewById(R.id.switch_button3_1);
        threeWayButton1.setOnClickListener(clickListener);
        threeWayButton2 = contentView.findViewById(R.id.switch_button3_2);
        threeWayButton2.setOnClickListener(clickListener);
        threeWayButton3 = contentView.findViewById(R.id.switch_button3_3);
        threeWayButton3.setOnClickListener(clickListener);

        // viewModel is used without a null check here and throughout, so this dialog needs a
        // non-null view model.
        nameText.setText(viewModel.getName());
        initContentView();
    }

    /**
     * The view model is re-read on every call, so calling this again after the model changes
     * refreshes the summary and the icons.
     */
    public void initContentView() {
        statusText.setText(buildStatusText());
        // Device types other than the four two-way and three-way switch types leave both layouts
        // as inflated and paint no buttons.
        switch (viewModel.getDeviceTypeEnum()) {

            case DEVICE_TYPE_SWITCH_2:
            case DEVICE_TYPE_AUXILIARY_SWITCH_2:
                twoWayLayout.setVisibility(View.VISIBLE);
                threeWayLayout.setVisibility(View.GONE);
                updateTwoWayButtons();
                break;

            case DEVICE_TYPE_SWITCH_3:
            case DEVICE_TYPE_AUXILIARY_SWITCH_3:
                twoWayLayout.setVisibility(View.GONE);
                threeWayLayout.setVisibility(View.VISIBLE);
                updateThreeWayButtons();
                break;

            default:
                break;
        }

    }

    /**
     * Channels map to list positions 0 and 1. If the list is shorter, the exception stops painting
     * partway, so the first button may be updated while the second keeps its old name and icon.
     */
    private void updateTwoWayButtons() {
        List<SmartButton> buttons = viewModel.getButtonList();
        try {
            SmartButton button = buttons.get(0);
            twoWayName1Text.setText(button.getButtonName());
            if (isButtonOn(button)) {
                twoWayButton1.setImageResource(R.mipmap.business_visual_intercom_flash_on);
            } else {
                twoWayButton1.setImageResource(R.mipmap.business_visual_intercom_flash_off);
            }

            button = buttons.get(1);
            twoWayName2Text.setText(button.getButtonName());
            if (isButtonOn(button)) {
                twoWayButton2.setImageResource(R.mipmap.business_visual_intercom_flash_on);
            } else {
                twoWayButton2.setImageResource(R.mipmap.business_visual_intercom_flash_off);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the two-way case, for positions 0 to 2.
     */
    private void updateThreeWayButtons() {
        List<SmartButton> buttons = viewModel.getButtonList();
        try {
            SmartButton button = buttons.get(0);
            threeWayName1Text.setText(button.getButtonName());
            if (isButtonOn(button)) {
                threeWayButton1.setImageResource(R.mipmap.business_visual_intercom_flash_on);
            } else {
                threeWayButton1.setImageResource(R.mipmap.business_visual_intercom_flash_off);
            }

            button = buttons.get(1);
            threeWayName2Text.setText(button.getButtonName());
            if (isButtonOn(button)) {
                threeWayButton2.setImageResource(R.mipmap.business_visual_intercom_flash_on);
            } else {
                threeWayButton2.setImageResource(R.mipmap.business_visual_intercom_flash_off);
            }

            button = buttons.get(2);
            threeWayName3Text.setText(button.getButtonName());
            if (isButtonOn(button)) {
                threeWayButton3.setImageResource(R.mipmap.business_visual_intercom_flash_on);
            } else {
                threeWayButton3.setImageResource(R.mipmap.business_visual_intercom_flash_off);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the exact status "on" counts as on; null, empty or any other text counts as off.
     */
    private boolean isButtonOn(SmartButton button) {
        if (null == button) {
            return false;
        }
        String status = button.getCurStatus();
        if (!TextUtils.isEmpty(status) && status.equals("on")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every button in the list is counted, not only the two or three shown. All on or all off
     * gives the localised summary; a mix gives the counts joined by literal characters, so two on
     * and one off gives "2开1关". An empty list matches the all-on branch first, since 0 equals the
     * size.
     */
    private String buildStatusText() {
        int onCount = 0;
        int offCount = 0;

        List<SmartButton> buttons = viewModel.getButtonList();
        // This repeats the isButtonOn test inline.
        for (SmartButton button : buttons) {
            String status = button.getCurStatus();
            if (!TextUtils.isEmpty(status) && status.equals("on")) {
                onCount++;
            } else {
                offCount++;
            }
        }


        if (onCount == buttons.size()) {
            return context.getString(R.string.business_visual_intercom_kDeviceStatusAllOn);
        } else if (offCount == buttons.size()) {
            return context.getString(R.string.business_visual_intercom_kDeviceStatusAllOff);
        } else {
            return onCount + "开" + offCount + "关";
        }
    }

    /**
     * Maps the tapped view to its list position and sends that button's id; the two-way and
     * three-way buttons share positions because only one layout is visible at a time.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            // buttonId stays 0 if the view matches none of the five buttons, and 0 is still sent.
            int buttonId = 0;
            try {
                List<SmartButton> buttons = viewModel.getButtonList();
                if (v == twoWayButton1) {
                    buttonId = buttons.get(0).getId();
                } else if (v == twoWayButton2) {
                    buttonId = buttons.get(1).getId();
                } else if (v == threeWayButton1) {
                    buttonId = buttons.get(0).getId();
                } else if (v == threeWayButton2) {
                    buttonId = buttons.get(1).getId();
                } else if (v == threeWayButton3) {
                    buttonId = buttons.get(2).getId();
                }
                if (null != listener) {
                    ButtonSwitchDialog.this.listener.onButtonClick(ButtonSwitchDialog.this, buttonId);
                }
            } catch (Exception e) {
                // Reached when the list is too short for the tapped position; the listener is then
                // not called.
                e.printStackTrace();
            }
        }
    };
}
