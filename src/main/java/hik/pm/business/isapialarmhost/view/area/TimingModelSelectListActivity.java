/*
 * Screen for choosing an area's timing mode from a list of names and saving it on the alarm host.
 * onCreate reads the caller's extras, falls back to the built-in list of mode names when none are
 * passed, and builds an AreaTimeSettingViewModel for the device and area. A tap sends the row
 * position to the view model as the timeout type. The settingLiveData observer shows loading,
 * error or a success toast, and closing that toast returns the tapped index to the caller.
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
import hik.pm.business.isapialarmhost.area.AreaTimingModelBinding;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory;
import hik.pm.business.isapialarmhost.viewmodel.area.AreaTimeSettingViewModel;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>文件描述：防区计时方式选择页面。
 */
public class TimingModelSelectListActivity extends BaseActivity {

    /**
     * Row highlighted at launch, taken from the "index" extra and 0 when absent.
     */
    private int index = 0;

    private String[] timingModels = null;
    private int selectedIndex;

    private AreaTimingModelBinding binding;

    private String deviceSerial;
    private int areaNo;
    
    private AreaTimeSettingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            deviceSerial = extras.getString("deviceSerial");
            index = extras.getInt("index");
            // Optional; when missing, the names come from the app resources instead.
            timingModels = extras.getStringArray("timingModels");
            // Unlike the enter delay screen, a missing area number reads as 0 here.
            areaNo = extras.getInt("areaNo");
        }
        // 计时方式
        if (timingModels == null) {
            timingModels = getResources().getStringArray(R.array.business_isah_timing_models);
        }
        // Starts at the launch index and is overwritten by each tap before the save request goes
        // out.
        selectedIndex = index;
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_timingmodelselect);

        Map<String,Object> params = new HashMap<>();
        params.put("deviceSerial",deviceSerial);
        params.put("areaNo",areaNo);
        viewModel = ViewModelProviders.of(this,new ViewModelFactory(params)).get(AreaTimeSettingViewModel.class);
        initView();
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.clearDisposables();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        binding.titleBar.setTitle("设置计时方式").setRightVisible(false).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the request so returnResult reports the row whose save succeeded.
                selectedIndex = position;
                selectModel(selectedIndex);
            }
        });
        // The highlight is set once from the launch index; taps do not move it, and the screen
        // closes after a successful save.
        final TimingModelSelectAdapter adapter = new TimingModelSelectAdapter(this, index, timingModels);
        binding.setAdapter(adapter);
    }

    private void observeViewModel() {
        viewModel.settingLiveData.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> event) {
                // A null result means the event was already handled, so nothing is shown twice.
                Resource<Boolean> resource = event.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                Status status = resource.getStatus();
                if (status == Status.LOADING) {
                    showLoading(R.string.business_isah_kModifying);
                }else if (status == Status.SUCCESS){
                    dismissLoading4();
                    // The toast closes itself after 1000 ms, and its dismiss listener sends the
                    // result back however it is closed.
                    SweetToast toast = new SuccessSweetToast(TimingModelSelectListActivity.this)
                            .setTitleRes(R.string.business_isah_kSaveSucceed)
                            .setTimeout(1000L);
                    toast.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            returnResult();
                        }
                    });
                    toast.show();
                }else if (status == Status.ERROR){
                    dismissLoading4();
                    showErrorToast(binding.titleBar,resource.getErrorMessage());
                }
            }
        });
    }

    /**
     * 选择计时模式
     *
     * @param position 选中的模式
     */
    private void selectModel(int position) {
        // The row position is sent unchanged as the timeout type, so the order of the names must
        // follow the device's type codes.
        viewModel.setTimeoutType(position);
    }

    /**
     * 返回修改后的数据
     */
    private void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the chosen row under "Select_Index".
        bundle.putInt("Select_Index", selectedIndex);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
