/*
 * Screen for choosing a detector type for a zone. It is built the same way as the zone type screen
 * and reuses its layout, binding and AreaTypeSelectAdapter. onCreate reads the device serial,
 * current index, zone number and two string arrays from the intent, and creates the view model
 * with the serial and zone number. It then sets listeners, binds the adapter and starts observing.
 * A tap records the position and hands the matching areaTypes entry to the view model as the
 * detector type. The request states show a loading dialog, a success toast or an error, and one
 * second after success the screen finishes with the tapped position.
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
import hik.pm.business.isapialarmhost.area.AreaTypeSettingBinding;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.common.NoDoubleItemClickListener;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory;
import hik.pm.business.isapialarmhost.viewmodel.area.DetectorTypeSettingViewModel;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;

import java.util.HashMap;
import java.util.Map;

/********************************************
 * 功能描述：探测器类型选择
 ********************************************
 */
public class DetectorTypeSelectListActivity extends BaseActivity {
    private String deviceSerial;
    private int index;
    private int areaNo;
    /**
     * areaTypes gives the value sent to the view model and abilities the labels shown; both are
     * indexed by the same row position.
     */
    private String[] areaTypes = null;
    private String[] abilities = null;
    /**
     * Saved on tap, before the request starts, so the returned position matches the row whose
     * value was sent.
     */
    private int selectedIndex;
    private DetectorTypeSettingViewModel viewModel;
    /**
     * Created on the main thread while the activity is built, so the delayed return runs there.
     */
    private Handler handler = new Handler();
    /**
     * Binding class of the shared zone type layout; its listView and titleBar serve this screen
     * too.
     */
    private AreaTypeSettingBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle mzBundle = getIntent().getExtras();
        if (mzBundle != null) {
            deviceSerial = getIntent().getStringExtra("deviceSerial");
            // index is read under the same extra key as on the zone type screen and marks the
            // currently set type.
            index = mzBundle.getInt("index");
            areaNo = mzBundle.getInt("areaNo");
            areaTypes = mzBundle.getStringArray("areaType");
            abilities = mzBundle.getStringArray("areaTypeAbility");
        }

        binding = DataBindingUtil.setContentView(this,R.layout.business_isah_activity_areatypeselect);

        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial",deviceSerial);
        params.put("areaNo",areaNo);
        viewModel = ViewModelProviders.of(this,new ViewModelFactory(params)).get(DetectorTypeSettingViewModel.class);
        initListeners();
        initAdapter();
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        super.releaseLoading();
        viewModel.clearDisposables();
    }

    private void initListeners() {
        binding.titleBar.setTitleRes(R.string.business_isah_kDetectorTypeSetting)
                .setRightVisible(false).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.listView.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            protected void onItemViewClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // Example: tapping the first row stores 0 and sends areaTypes[0] as the detector
                // type.
                String name = areaTypes[position];
                viewModel.setDetectorType(name);
            }
        });
    }


    private void initAdapter() {
        AreaTypeSelectAdapter adapter = new AreaTypeSelectAdapter(index,abilities,getApplicationContext());
        binding.setAreaTypeAdapter(adapter);
    }

    private void observeViewModel() {
        viewModel.settingLiveData.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> booleanResource) {
                Resource<Boolean> resource = booleanResource.getContentIfNotHandled();

                // A null result carries nothing to act on, so the update is ignored.
                if (resource == null) {
                    return;
                }

                Status status = resource.getStatus();

                if (status == Status.LOADING) {
                    // 加载状态
                    showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    // 加载完成状态
                    dismissLoading4();
                    final SweetToast successToast = new SuccessSweetToast(DetectorTypeSelectListActivity.this).setTitleRes(R.string.business_isah_kSaveSucceed).enableDefaultTimeout();
                    successToast.show();
                    // After 1000 ms the toast is closed if it is still showing, and then the
                    // position is returned and the screen finishes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (successToast != null && successToast.isShowing()) {
                                successToast.dismiss();
                            }
                            returnResult();
                        }
                    }, 1000);
                } else if (status == Status.ERROR) {
                    // 加载完成状态
                    dismissLoading4();
                    // 加载失败状态,显示错误提示
                    showErrorToast(binding.titleBar, resource.getErrorMessage());
                }
            }
        });
    }

    private void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the chosen position under Select_Index, the same key the zone type
        // screen uses.
        bundle.putInt("Select_Index", selectedIndex);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
