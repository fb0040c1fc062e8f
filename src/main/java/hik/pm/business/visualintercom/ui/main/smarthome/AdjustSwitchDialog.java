/*
 * Shows a two-tab dialog for a dimmable light: one tab holds a brightness knob with a matching
 * scale, the other a colour-temperature knob. onCreate inflates the layout into the base dialog's
 * content area, seeds both knobs from the view model's button list, and then wires the rotation
 * and tab listeners. While a knob turns, only its label (and, for brightness, the scale) changes.
 * The chosen value goes to the OnOperateListener once, when rotation finishes, tagged with the
 * same button id (1 or 2) that seeded that knob.
 */
package hik.pm.business.visualintercom.ui.main.smarthome;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.common.view.KnobControlView;
import hik.pm.business.visualintercom.common.view.KnobScaleView;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.service.cd.visualintercom.entity.ButtonValue;
import hik.pm.service.cd.visualintercom.entity.SmartButton;

import java.util.List;

public class AdjustSwitchDialog extends DeviceOperateDialog {
    private TextView nameText;
    private KnobControlView lightKnob;
    private KnobScaleView lightScale;
    private KnobControlView colorKnob;
    private TextView lightText;
    private TextView colorText;
    private ImageView lightButton;
    private ImageView colorButton;
    private RelativeLayout lightLayout;
    private RelativeLayout colorLayout;
    /**
     * Receives the final knob value. It may be null, in which case finished rotations are dropped.
     * It is read at call time, so it can be set before or after the dialog is shown.
     */
    private OnOperateListener listener;

    public interface OnOperateListener {
        void onOperate(int id, int value);
    }

    public AdjustSwitchDialog(@NonNull Context context, SmartDeviceViewModel deviceViewModel) {
        super(context, deviceViewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.business_visual_intercom_dialog_adjustswitch);
        nameText = contentView.findViewById(R.id.adjust_switch_name_tv);
        lightLayout = contentView.findViewById(R.id.adjust_switch_light_layout);
        lightScale = contentView.findViewById(R.id.adjust_switch_light_scale);
        lightKnob = contentView.findViewById(R.id.adjust_switch_light_cv);
        colorLayout = contentView.findViewById(R.id.adjust_switch_color_layout);
        colorKnob = contentView.findViewById(R.id.adjust_switch_color_cv);
        lightText = contentView.findViewById(R.id.adjust_switch_light_tv);
        colorText = contentView.findViewById(R.id.adjust_switch_color_tv);
        lightButton = contentView.findViewById(R.id.adjust_switch_light_btn);
        colorButton = contentView.findViewById(R.id.adjust_switch_color_btn);

        // The dialog starts on the brightness tab; the two click handlers below keep one tab
        // button selected and one layout visible.
        lightButton.setSelected(true);
        // With no view model, the name stays blank and neither knob gets a range from here.
        if (null != viewModel) {
            nameText.setText(viewModel.getName());

            List<SmartButton> buttons = viewModel.getButtonList();
            // The button id picks the knob: id 1 sets the brightness knob, scale and percent label
            // from min, max and current value; id 2 sets the colour-temperature knob. Buttons with
            // any other id are ignored.
            for (SmartButton button : buttons) {
                ButtonValue buttonVal = button.getValue();
                int min = buttonVal.getMin();
                int max = buttonVal.getMax();
                int current = buttonVal.getCurValue();
                if (button.getId() == 1) {
                    lightText.setText(current + "%");
                    lightKnob.setRange(min, max, current);
                    lightScale.setRange(min, max, current);
                } else if (button.getId() == 2) {
                    // Colour temperature knob always spans 2700-6500 K
                    if (current < 2700) {
                        // Only the lower bound is clamped here: a current value of 2000 is shown
                        // as "2700K", while a value above 6500 is passed to setRange unchanged.
                        current = 2700;
                    }
                    colorKnob.setRange(2700, 6500, current);
                    colorText.setText(current + "K");
                }
            }
        }

        // The label and scale follow the knob on every rotation step, but onOperate(1, value) is
        // sent only when the user lets go, so the listener sees one call per gesture rather than
        // one per step.
        lightKnob.setOnRotateListener(new KnobControlView.OnRotateListener() {
            @Override
            public void onRotating(int value) {
                lightText.setText(value + "%");
                lightScale.setValue(value);
            }

            @Override
            public void onRotateFinished(int value) {
                if (null != listener) {
                    listener.onOperate(1, value);
                }
            }
        });

        // The same pattern applies to colour temperature with id 2; there is no scale view to
        // update for this knob.
        colorKnob.setOnRotateListener(new KnobControlView.OnRotateListener() {
            @Override
            public void onRotating(int value) {
                colorText.setText(value + "K");
            }

            @Override
            public void onRotateFinished(int value) {
                if (null != listener) {
                    listener.onOperate(2, value);
                }
            }
        });

        // Switching tabs only toggles selection and visibility; knob values are kept, so switching
        // back shows the last position.
        lightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightButton.setSelected(true);
                colorButton.setSelected(false);
                lightLayout.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.GONE);
            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorButton.setSelected(true);
                lightButton.setSelected(false);
                lightLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Replaces any previous listener; passing null stops values from being delivered.
     */
    public void setOperateListener(OnOperateListener listener) {
        this.listener = listener;
    }
}
