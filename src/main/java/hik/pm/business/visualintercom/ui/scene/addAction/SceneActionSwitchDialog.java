/*
 * Three-way choice dialog for a switch button in a scene action: no choice, open or close, each
 * with its own row and check icon. The constructor takes the current choice and picks the button
 * from the device's button list. onCreate shows the button name and marks the matching row, and
 * each click moves the mark and reports the new choice to the listener. Choices are coded -1 for
 * none, 1 for open and 0 for close.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.business.visualintercom.ui.main.smarthome.DeviceOperateDialog;
import hik.pm.service.cd.visualintercom.entity.SmartButton;

public class SceneActionSwitchDialog extends DeviceOperateDialog implements View.OnClickListener {
    interface OnChoiceActionClickListener {
        void onChoiceSelected(SceneActionSwitchDialog dialog, int actionId);
    }

    private LinearLayout noChoiceLayout;
    private LinearLayout openChoiceLayout;
    private LinearLayout closeChoiceLayout;

    private ImageView noChoiceIv;
    private ImageView openChoiceIv;
    private ImageView closeChoiceIv;

    /**
     * Holds the choice passed in; clicks only move the icons and notify the listener.
     */
    private int selectedChoice = -1;
    private SmartButton button;
    private OnChoiceActionClickListener choiceListener;
    private TextView titleTv;

    public SceneActionSwitchDialog(@NonNull Context context, SmartDeviceViewModel viewModel, int inSelectedChoice, int buttonId) {
        super(context, viewModel);
        // buttonId is used as a position in the button list, not matched against any id stored on
        // a button.
        button = viewModel.getButtonList().get(buttonId);
        selectedChoice = inSelectedChoice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.business_visual_intercom_action_dialog);
        // The title is found through the inherited contentView after addContentLayout has added
        // the layout; the other views use the dialog's findViewById.
        titleTv = contentView.findViewById(R.id.switch_name_tv);
        noChoiceLayout = findViewById(R.id.no_choice_ll);
        openChoiceLayout = findViewById(R.id.open_choice_ll);
        closeChoiceLayout = findViewById(R.id.close_choice_ll);

        noChoiceIv = findViewById(R.id.no_choice_iv);
        openChoiceIv = findViewById(R.id.open_choice_iv);
        closeChoiceIv = findViewById(R.id.close_choice_iv);
        noChoiceLayout.setOnClickListener(this);
        openChoiceLayout.setOnClickListener(this);
        closeChoiceLayout.setOnClickListener(this);
        // Has to come after the views are found, since it sets the title and the icon visibility.
        updateChoice(selectedChoice);
    }

    // -1: no choice, 1: open, anything else: close
    private void updateChoice(int choice) {
        titleTv.setText(button.getButtonName());
        if (choice == -1) {
            selectNoChoice();
        } else if (choice == 1) {
            selectOpenChoice();
        } else {
            selectCloseChoice();
        }
    }

    private void selectCloseChoice() {
        noChoiceIv.setVisibility(View.INVISIBLE);
        openChoiceIv.setVisibility(View.INVISIBLE);
        closeChoiceIv.setVisibility(View.VISIBLE);
    }

    private void selectNoChoice() {
        noChoiceIv.setVisibility(View.VISIBLE);
        openChoiceIv.setVisibility(View.INVISIBLE);
        closeChoiceIv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A click on a view that is none of the three rows changes no icon but still reports -1.
        int newSelection = -1;
        if (noChoiceLayout == v) {
            newSelection = -1;
            selectNoChoice();
        } else if (openChoiceLayout == v) {
            newSelection = 1;
            selectOpenChoice();
        } else if (closeChoiceLayout == v) {
            newSelection = 0;
            selectCloseChoice();
        }
        // onClick reports the coded choice and does not dismiss the dialog.
        if (null != choiceListener) {
            choiceListener.onChoiceSelected(SceneActionSwitchDialog.this, newSelection);
        }
    }

    private void selectOpenChoice() {
        noChoiceIv.setVisibility(View.INVISIBLE);
        openChoiceIv.setVisibility(View.VISIBLE);
        closeChoiceIv.setVisibility(View.INVISIBLE);
    }

    public void setOnChoiceActionClickListener(OnChoiceActionClickListener listener) {
        choiceListener = listener;
    }

}
