/*
 * Dialog that lists either brightness percentages or color-temperature steps, chosen by the
 * orientation string, and reports a tapped option to a registered listener along with that
 * orientation. The constructor only stores the orientation and the previously chosen text.
 * onCreate picks the matching fixed list, finds that text's index so AdjustSwitchActionAdapter can
 * mark it, sets the heading and wires the click handler. A tap does not dismiss the dialog here;
 * the listener receives the dialog instance to do so.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.business.visualintercom.ui.adapter.BaseRecyclerHolder;
import hik.pm.business.visualintercom.ui.adapter.DefaultAdapter;
import hik.pm.business.visualintercom.ui.main.smarthome.DeviceOperateDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdjustSwitchActionDialog extends DeviceOperateDialog {
    private String orientation = "luminance";
    private AdjustSwitchActionAdapter adapter;
    private RecyclerView recyclerView;

    private final List<String> luminanceValues = new ArrayList<>(
            Arrays.asList("0% (off)", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%"));
    private final List<String> colorTemperatureValues = new ArrayList<>(
            Arrays.asList("2700 k", "3000 k", "3500 k", "4000 k", "4500 k", "5000 k", "5500 k", "6000 k", "6500 k"));

    /**
     * Must equal one entry of the active list exactly, e.g. "50%" or "3000 k"; other text gives
     * index -1 and no row is marked.
     */
    private String selectedValue = "0% (off)";
    private TextView switchNameView;
    private OnChoiceActionClickListener choiceActionListener;

    public AdjustSwitchActionDialog(@NonNull Context context,
                                    SmartDeviceViewModel viewModel, String orientation, String selectedValue) {
        super(context, viewModel);
        this.orientation = orientation;
        this.selectedValue = selectedValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.business_visual_intercom_adjust_switch_action_dialog);
        resizeCenterLayout();
        switchNameView = (TextView) findViewById(R.id.switch_name_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Only "luminance" and "colorTemperature" choose a list and title; the same string also
        // sets the adapter's row style and which list the click handler reads.
        if ("luminance".equals(orientation)) {
            adapter = new AdjustSwitchActionAdapter(getContext(), luminanceValues, luminanceValues.indexOf(selectedValue), "luminance");

            switchNameView.setText(getContext().getString(R.string.business_visual_intercom_kLuninance_regulation));

        } else if ("colorTemperature".equals(orientation)) {
            adapter = new AdjustSwitchActionAdapter(getContext(), colorTemperatureValues, colorTemperatureValues.indexOf(selectedValue), "colorTemperature");
            switchNameView.setText(getContext().getString(R.string.business_visual_intercom_kTemperature_regulation));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerHolder holder, Object item, int position) {
                // The value is read from this dialog's own list by position rather than from the
                // item argument, so position must index the list the adapter was built from.
                String value = null;
                String type = null;
                if ("luminance".equals(orientation)){
                    value = luminanceValues.get(position);
                    type = "luminance";
                }else if ("colorTemperature".equals(orientation)){
                    value = colorTemperatureValues.get(position);
                    type = "colorTemperature";
                }

                // With no registered listener a tap has no effect.
                if (choiceActionListener != null) {
                    choiceActionListener.onChoiceAction(AdjustSwitchActionDialog.this, value, type);
                }
            }
        });

    }

    public void setOnChoiceActionListener(OnChoiceActionClickListener listener) {
        this.choiceActionListener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it; the orientation passed
     * back is "luminance" or "colorTemperature".
     */
    interface OnChoiceActionClickListener {
        void onChoiceAction(AdjustSwitchActionDialog dialog, String value, String orientation);
    }
}
