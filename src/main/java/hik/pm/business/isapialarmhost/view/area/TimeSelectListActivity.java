/*
 * Lets the user pick an area's enter delay from a list and saves the choice on the alarm host.
 * onCreate reads the caller's extras and builds an AreaTimeSettingViewModel keyed by device serial
 * and area number. It then subscribes to two LiveData streams, asks for the device system time and
 * builds the list adapter. The system time response supplies the two delay values and decides
 * which row is highlighted. A tap sends the chosen delay type to the view model, and a successful
 * save returns the chosen value to the caller and closes the screen.
 */
package hik.pm.business.isapialarmhost.view.area;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.area.AreaEnterDelaySettingBinding;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory;
import hik.pm.business.isapialarmhost.viewmodel.area.AreaTimeSettingViewModel;
import hik.pm.service.coredata.alarmhost.entity.SystemTime;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>文件描述：进入延时选择列表。
 */
public class TimeSelectListActivity extends BaseActivity {
    private AreaEnterDelaySettingBinding binding;

    private String deviceSerial;
    private int areaNo;
    /**
     * Only the value 1 changes the title; any other value keeps the layout's own title.
     */
    private int timeType;

    /**
     * Filled from the system time response in the order delay 1, delay 2, so list positions 0 and
     * 1 match those two values.
     */
    private List<String> timeList = new ArrayList<>();
    /**
     * Text of the caller's current choice, compared as a string against the delay values to find
     * the row to highlight.
     */
    private String selectTime;
    private TimeSelectAdapter adapter;

    /**
     * Highlighted row: 0 for delay 1, 1 for delay 2, 2 when the caller's text matches neither.
     */
    private int selectedPosition;
    /**
     * Value handed back to the caller; it is only read by returnResult after a successful save.
     */
    private int selectedTime;
    /**
     * Delay type passed to setDelayTime: 1 for the first value, 2 for the second.
     */
    private int selectedType;
    /**
     * Runs the delayed close after the success toast, on the thread that created the activity.
     */
    private Handler handler = new Handler();
    private int enterDelay1, enterDelay2;

    private AreaTimeSettingViewModel viewModel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            deviceSerial = getIntent().getStringExtra("deviceSerial");
            selectTime = extras.getString("Select_Time");
            timeType = extras.getInt("timeType");
            // Falls back to -1 when the caller gave no area number.
            areaNo = extras.getInt("areaNo",-1);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_timeselect);
        Map<String,Object> params = new HashMap<>();
        params.put("deviceSerial",deviceSerial);
        params.put("areaNo",areaNo);
        // The factory parameters tie the view model to this device and area, and the provider
        // scopes it to this activity.
        viewModel = ViewModelProviders.of(this,new ViewModelFactory(params)).get(AreaTimeSettingViewModel.class);
        initView();
        observeViewModel();
        // If the system time result arrives before initList runs, adapter is still null, so the
        // observer skips the rebuild and the adapter is later created with the position already
        // computed.
        loadData();
        initList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the view model drop the work it still holds once the screen is gone.
        viewModel.clearDisposables();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        binding.titleBar.setRightVisible(false)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        if (timeType == 1) {
            binding.titleBar.setTitleRes(R.string.business_isah_kEnterDelay);
        }
    }

    private void observeViewModel() {
        viewModel.systemTimeLiveData.observe(this, new Observer<Event<Resource<SystemTime>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<SystemTime>> event) {
                // A null result means the event was already consumed, so a redelivered event does
                // nothing.
                Resource<SystemTime> resource = event.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }

                Status status = resource.getStatus();
                if (status == Status.LOADING) {
                    showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    dismissLoading4();
                    SystemTime time = resource.getData();
                    if (time != null) {
                        enterDelay1 = time.getEnteyDelay1();
                        enterDelay2 = time.getEnteyDelay2();
                        // Stored as text so the list can show them and they can be matched against
                        // selectTime.
                        timeList.add("" + enterDelay1 + "");
                        timeList.add("" + enterDelay2 + "");
                    }
                    // The placeholder for "none" becomes empty so it matches neither delay and
                    // falls through to position 2.
                    if (selectTime.equals(getString(R.string.business_isah_kNull))) {
                        selectTime = "";
                    }
                    // For example, with delays 10 and 20, a selectTime of "10" gives position 0,
                    // "20" gives 1 and "30" gives 2.
                    if (selectTime.equals(enterDelay1 + "")) {
                        selectedPosition = 0;
                    } else if (selectTime.equals(enterDelay2 + "")) {
                        selectedPosition = 1;
                    } else {
                        selectedPosition = 2;
                    }

                    // Rebuilds the row states around the new position so the highlight follows the
                    // device values.
                    if (adapter != null) {
                        adapter.buildItems(selectedPosition);
                        adapter.notifyDataSetChanged();
                    }
                } else if (status == Status.ERROR) {
                    dismissLoading4();
                    showErrorToast(binding.titleBar,resource.getErrorMessage());
                }
            }
        });

        viewModel.settingLiveData.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> event) {
                Resource<Boolean> resource = event.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                Status status = resource.getStatus();
                if (status == Status.LOADING) {
                    showLoading(R.string.business_isah_kModifying);
                }else if (status == Status.SUCCESS){
                    dismissLoading4();
                    final SweetToast toast = new SuccessSweetToast(TimeSelectListActivity.this)
                            .setTitleRes(R.string.business_isah_kSaveSucceed)
                            .enableDefaultTimeout();
                    toast.show();
                    // After one second the toast is closed if it is still showing, and then the
                    // result is sent back.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(toast.isShowing()) {
                                toast.dismiss();
                            }
                            returnResult();
                        }
                    }, 1000L);
                }else if (status == Status.ERROR){
                    dismissLoading4();
                    showErrorToast(binding.titleBar,resource.getErrorMessage());
                }
            }
        });
    }


    private void loadData(){
        viewModel.refreshSystemTime();
    }

    /**
     *  初始化列表
     */
    private void initList() {
        adapter = new TimeSelectAdapter(selectedPosition, timeList, getApplicationContext());
        binding.setTimeSelectAdapter(adapter);
        binding.timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //保存选中的时指
                switch (position) {
                    case 0:
                        selectedTime = enterDelay1;
                        selectedType = 1;
                        break;
                    case 1:
                        selectedTime = enterDelay2;
                        selectedType = 2;
                        break;
                    default:
                        selectedTime = 0;
                        break;
                }
                // Each tap sends a request; the outcome arrives through the settingLiveData
                // observer.
                viewModel.setDelayTime(selectedType);
            }
        });
    }

    /**
     * 返回修改后的时间
     */
    private void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The result is an int under the same key under which the caller passed a string.
        bundle.putInt("Select_Time", selectedTime);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
