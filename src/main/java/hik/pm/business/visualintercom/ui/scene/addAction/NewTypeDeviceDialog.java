/*
 * Dialog that picks one value for a single device property while building a scene action. The type
 * string decides the title and the option strings. The adapter marks the option that matches the
 * shared SceneButtonValueViewModel. A click writes the chosen option back into that same model,
 * refreshes the list and tells the listener. For the patter type the options come from the range
 * of the device's button at index 3 instead of a fixed list.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.scene.SceneButtonValueViewModel;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.business.visualintercom.ui.adapter.BaseRecyclerHolder;
import hik.pm.business.visualintercom.ui.adapter.DefaultAdapter;
import hik.pm.business.visualintercom.ui.main.smarthome.DeviceOperateDialog;
import hik.pm.service.cd.visualintercom.entity.ButtonValue;
import hik.pm.service.cd.visualintercom.entity.SmartButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewTypeDeviceDialog extends DeviceOperateDialog {
    interface OnChoiceActionClickListener {
        /**
         * newAction is the option string exactly as listed, for example turnOn or 26.
         */
        void onChoiceSelected(NewTypeDeviceDialog dialog, String newAction);
    }

    private RecyclerView recyclerView;

    private NewTypeDeviceDialogAdapter adapter;
    private List<String> options;

    private OnChoiceActionClickListener choiceListener;
    /**
     * Shared with the caller and with the adapter; clicks change it in place.
     */
    private SceneButtonValueViewModel buttonValueModel;
    private String type;
    private TextView titleTv;
    public NewTypeDeviceDialog(@NonNull Context context, SmartDeviceViewModel viewModel, SceneButtonValueViewModel inButtonValueModel, String inType) {
        super(context, viewModel);
        buttonValueModel = inButtonValueModel;
        type = inType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.business_visual_intercom_new_type_dialog);
        resizeCenterLayout();
        // Has to run before setupChoices, which uses titleTv and recyclerView.
        initContentView();
        setupChoices();
    }

    private void initContentView() {
        titleTv = findViewById(R.id.switch_name_tv);
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void setupChoices() {
        options = new ArrayList<>();
        String[] values = null;
        int index = -1;
        // An unknown type keeps index -1. That leaves the title untouched and the option list
        // empty, but the adapter is still attached.
        switch (type) {
            case "power":
                index = 0;
                break;
            case "patter":
                index = 1;
                break;
            case "temperature":
                index = 2;
                break;
            case "ariVolume":
                index = 3;
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                titleTv.setText(R.string.business_visual_intercom_kPower);
                values = new String[]{"turnOn", "turnOff"};
                break;
            case 1:
                titleTv.setText(R.string.business_visual_intercom_kPatter);
                values = buildRangeOptions();
                // With no button, the method returns before any adapter is created, so the list
                // stays empty and has no click handling.
                if (values == null) {
                    return;
                }
                break;
            case 2:
                titleTv.setText(R.string.business_visual_intercom_kTemperature);
                // Fixed range 16 to 32 inclusive, seventeen options.
                values = new String[]{"16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32"};
                break;
            case 3:
                titleTv.setText(R.string.business_visual_intercom_kAirVolume);
                values = new String[]{"1", "2", "3"};
                break;
            default:
                break;
        }
        if (values != null) {
            options.clear();
            options.addAll(Arrays.asList(values));
        }

        adapter = new NewTypeDeviceDialogAdapter(getContext(), R.layout.business_visual_intercom_adjust_switch_action_item,
                options, buttonValueModel, type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerHolder holder, Object item, int position) {
                // Power stores the option string as the action, while the numeric types parse it.
                // Every option built for those types is a decimal integer string, so the parse
                // succeeds.
                String newAction = (String) item;
                switch (type) {
                    case "power":
                        buttonValueModel.setAction(newAction);
                        break;
                    case "patter":
                    case "temperature":
                    case "ariVolume":
                        buttonValueModel.setValue(Integer.valueOf(newAction));
                        break;
                    default:
                        break;
                }
                // Rebinding every row lets the adapter move the checkmark to the new choice.
                adapter.notifyDataSetChanged();
                if (choiceListener != null) {
                    choiceListener.onChoiceSelected(NewTypeDeviceDialog.this, newAction);
                }
            }
        });
    }

    // Builds the selectable values from the button's min/max range, minus its excluded values
    @Nullable
    private String[] buildRangeOptions() {
        // The button comes from the inherited viewModel's button list, always at index 3.
        SmartButton smartButton = viewModel.getButtonList().get(3);
        if (smartButton == null) {
            return null;
        }
        ButtonValue value = smartButton.getValue();
        List<Integer> mExcludeList = value.getExcludes();
        // Bounds are clamped: a negative min becomes 0 and a negative max becomes 10. A max below
        // min collapses the range to the single value min.
        int min = value.getMin();
        if (min < 0) {
            min = 0;
        }
        int max = value.getMax();
        if (max < 0) {
            max = 10;
        }
        if (max < min) {
            max = min;
        }

        // Example: min 1, max 4 and excludes [3] give the list 1, 2, 4, returned as the strings 1,
        // 2 and 4.
        List<Integer> mRangeValues = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            mRangeValues.add(i);
        }
        try {
            // ArrayList.removeAll throws NullPointerException for a null excludes list; that is
            // caught below, so the full range is kept.
            mRangeValues.removeAll(mExcludeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] valueArray = new String[mRangeValues.size()];
        for (int i = 0; i < mRangeValues.size(); ++i) {
            valueArray[i] = String.valueOf(mRangeValues.get(i));
        }
        return valueArray;
    }

    public void setOnChoiceActionClickListener(OnChoiceActionClickListener listener) {
        choiceListener = listener;
    }
}
