/*
 * Lets the user pick an area's delay time from seven presets or a custom value, and saves it
 * through the view model. The current value, passed as Select_Time, is mapped to a row so the list
 * can mark it, and a custom value appears in the custom row's label. Tapping a preset saves at
 * once. Tapping the custom row sets up the shared InputDelayTimeDialog from the device's zone
 * capability and saves only when the dialog reports a value. After a successful save, a toast
 * shows; when it is dismissed, the chosen seconds are returned as Select_Time and the screen
 * finishes.
 */
package hik.pm.business.isapialarmhost.view.area;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.area.OutTimeSettingBinding;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory;
import hik.pm.business.isapialarmhost.viewmodel.area.AreaTimeSettingViewModel;
import hik.pm.service.coredata.detector.ZoneCapability;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeConfigureActivity extends BaseActivity {

    /**
     * The incoming value, such as 30s or a custom label, used to pick the starting row.
     */
    private String selectTime;
    private List<String> options;
    /**
     * The row to mark: 0 to 6 for presets, 7 for custom, 8 for no row.
     */
    private int selectedIndex;
    private TimeSelectAdapter adapter;
    /**
     * The seconds last chosen; saveSelectedTime sends them and returnResult returns them.
     */
    private int selectedTime;

    private String deviceSerial;
    private int areaNo;

    private AreaTimeSettingViewModel viewModel;
    private OutTimeSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            selectTime = bundle.getString("Select_Time");
            // The serial is read from the intent extras directly and the other two values from the
            // bundle. With no extras, all three stay unset and areaNo stays 0.
            deviceSerial = getIntent().getStringExtra("deviceSerial");
            areaNo = bundle.getInt("areaNo", -1);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_time_configure);
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("deviceSerial", deviceSerial);
        arguments.put("areaNo",areaNo);
        ViewModelFactory factory = new ViewModelFactory(arguments);
        this.viewModel = ViewModelProviders.of(this,factory).get(AreaTimeSettingViewModel.class);
        // initOptions must run before initListView, which builds the adapter from options and
        // selectedIndex.
        initTitleBar();
        initOptions();
        initListView();
        observeSaveResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener, views and context that the singleton dialog holds from this screen.
        InputDelayTimeDialog.getInstance().release();
        this.viewModel.clearDisposables();
    }

    private void initOptions() {
        options = new ArrayList<>();
        options.add("5s");
        options.add("10s");
        options.add("30s");
        options.add("60s");
        options.add("90s");
        options.add("120s");
        options.add("240s");
        // A value equal to the null label becomes 0. That maps to index 8, past the last row, so
        // no row is marked.
        if (selectTime.equals(getString(R.string.business_isah_kNull))) {
            selectTime = "0";
        }
        this.selectedIndex = toOptionIndex(selectTime);
        // Example: 45s matches no preset and gives 7, so the eighth row reads 45s followed by the
        // custom label in parentheses and is marked. Otherwise the row shows only the custom
        // label.
        if (this.selectedIndex != 7) {
            options.add(getApplicationContext().getString(R.string.business_isah_kCustom));
        } else {
            options.add(selectTime + "(" + getApplicationContext().getString(R.string.business_isah_kCustom) + ")");
        }
    }

    /**
     * Maps a preset label to its row. 0 maps to 8, and any other text maps to the custom row 7.
     */
    private int toOptionIndex(String selectedOption) {
        switch (selectedOption) {
            case "5s":
                return 0;
            case "10s":
                return 1;
            case "30s":
                return 2;
            case "60s":
                return 3;
            case "90s":
                return 4;
            case "120s":
                return 5;
            case "240s":
                return 6;
            case "0":
                return 8;
            default:
                return 7;
        }
    }

    private void initTitleBar() {
        binding.titleBar.setTitleRes(R.string.business_isah_kOutTime)
                .setRightVisible(false)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initListView() {
        adapter = new TimeSelectAdapter(selectedIndex, options, getApplicationContext());
        binding.setTimeAdapter(this.adapter);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 to 6 set the preset seconds and then reach the save below. Row 7 waits
                // for the dialog callback to save.
                switch (position) {
                    case 0:
                        selectedTime = 5;
                        break;
                    case 1:
                        selectedTime = 10;
                        break;
                    case 2:
                        selectedTime = 30;
                        break;
                    case 3:
                        selectedTime = 60;
                        break;
                    case 4:
                        selectedTime = 90;
                        break;
                    case 5:
                        selectedTime = 120;
                        break;
                    case 6:
                        selectedTime = 240;
                        break;
                    case 7:
                        // Range and limit are set before show, so a first show builds its tip from
                        // them. Setting the listener after show replaces any earlier one.
                        showCustomDelayDialog();
                        InputDelayTimeDialog.getInstance().show(TimeConfigureActivity.this);
                        InputDelayTimeDialog.getInstance().setOnInputDelayTimeFinishedListener(new InputDelayTimeDialog.OnInputDelayTimeFinishedListener() {
                            @Override
                            public void onDelayTimeFinished(int time) {
                                selectedTime = time;
                                saveSelectedTime();
                            }
                        });
                        break;
                    default:
                        break;
                }
                // Row 7 is left out because its value is not known until the dialog confirms.
                if (position != 7) saveSelectedTime();
            }
        });
    }

    private void showCustomDelayDialog() {
        // With a null capability, all three bounds stay 0. The dialog then accepts only 0 and
        // turns the zero limit into 599.
        ZoneCapability capability = this.viewModel.getDevice().getAlarmHostAbility().getZoneCapability();
        int minTimeout = 0;
        int maxTimeout = 0;
        int limitTimeout = 0;
        if (capability != null) {
            minTimeout = capability.getTimeOutMin();
            limitTimeout = capability.getLimitTimeoutMax();
            maxTimeout = capability.getTimeOutMax();
        }
        InputDelayTimeDialog.getInstance().setRange(minTimeout, maxTimeout);
        InputDelayTimeDialog.getInstance().setLimitEnabled(true);
        InputDelayTimeDialog.getInstance().setLimitTime(limitTimeout);
    }

    private void observeSaveResult() {
        this.viewModel.settingLiveData.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> event) {
                // Content that was already handled is skipped.
                final Resource<Boolean> resource = event.getContentIfNotHandled();
                if (null == resource) return;
                Status status = resource.getStatus();
                if (status == Status.LOADING) {
                    showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    dismissLoading4();
                    final SweetToast successToast = new SuccessSweetToast(TimeConfigureActivity.this)
                            .setTitleRes(R.string.business_isah_kSaveSucceed)
                            .setTimeout(1000L);
                    // The result is set and the screen finished from the toast's dismiss listener,
                    // not right away.
                    successToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            returnResult();
                        }
                    });
                    successToast.show();
                } else if (status == Status.ERROR) {
                    dismissLoading4();
                    // On error the screen stays open, so another row can be picked.
                    TimeConfigureActivity.this.showErrorToast(binding.titleBar, resource.getErrorMessage());
                }
            }
        });
    }

    private void saveSelectedTime() {
        this.viewModel.setTimeout(selectedTime);
    }

    /**
     * Returns the seconds as an int under Select_Time, whereas the incoming Select_Time was read
     * as a string.
     */
    private void returnResult() {
        Intent resultIntent = new Intent();
        Bundle resultBundle = new Bundle();
        resultBundle.putInt("Select_Time", selectedTime);
        resultIntent.putExtras(resultBundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

}
