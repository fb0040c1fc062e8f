/*
 * Shows the detector types the current indoor device supports as a single-choice list and returns
 * the tapped type's code to the caller. onCreate inflates the layout, then initData reads the
 * intent extras and fills detectorTypes, and only then does initListView build the title bar and
 * an adapter over that same list, so the list must be filled before the adapter exists. A tap on a
 * type other than the current one moves the checkmark, puts the code under KEY_DETECTOR_TYPE in
 * the result data and finishes the activity.
 */
package hik.pm.business.visualintercom.ui.defenceArea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.util.StatusBarUtil;
import hik.pm.service.cd.visualintercom.constant.DeployConstant.DETECTOR_TYPE;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择子设备类型
 */
public class DetectorTypeActivity extends Activity {
    private TitleBar titleBar;
    //ListView
    private ListView listView;
    private DetectorTypeListViewAdapter adapter;
    private boolean isNewDetector;
    /**
     * Filled once in initData and handed to the adapter by reference; the click handler indexes it
     * by list position, so its order is the display order.
     */
    private List<DETECTOR_TYPE> detectorTypes = new ArrayList<>();
    /**
     * Holds a type code, not a list index, and is compared with DETECTOR_TYPE.getCode() both here
     * and in the adapter.
     */
    private int selectedType = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.business_visual_intercom_activity_detector_type,
                null);
        setContentView(view);

        initData();
        initListView();
    }

    private void initData() {
        isNewDetector = getIntent().getBooleanExtra("EXTRA_DETECTOR_NEW", false);
        // When the caller passes no type, 0xFFFF is used; the adapter then marks a row only if
        // some type's code equals that value.
        selectedType = getIntent().getIntExtra("KEY_DETECTOR_TYPE", 0xFFFF);

        IndoorDevice indoorDevice = IndoorDeviceStore.getInstance().getCurrentDevice();
        // With no current device, or a null or empty supported list, detectorTypes stays empty and
        // the fixed six-type list below is used.
        if (null != indoorDevice) {
            List<DETECTOR_TYPE> detectorTypeList = indoorDevice.getSmartIndoorCapability().
                    getAllSupportDetectorList();
            if (detectorTypeList != null && !detectorTypeList.isEmpty()) {
                detectorTypes.addAll(detectorTypeList);
            }
        }

        // 设备未提供支持的类型时使用默认列表
        if (detectorTypes.isEmpty()) {
            detectorTypes.add(DETECTOR_TYPE.PANIC_BUTTON);
            detectorTypes.add(DETECTOR_TYPE.MAGNETIC_CONTACT);
            detectorTypes.add(DETECTOR_TYPE.SMOKE_DETECTOR);
            detectorTypes.add(DETECTOR_TYPE.ACTIVE_INFRARED_DETECTOR);
            detectorTypes.add(DETECTOR_TYPE.PASSIVE_INFRARED_DETECTOR);
            detectorTypes.add(DETECTOR_TYPE.COMBUSTIBLE_GAS_DETECTOR);
        }
    }

    private void initListView() {
        initTitleBar();

        listView = findViewById(R.id.detector_type_list);
        adapter = new DetectorTypeListViewAdapter(this, detectorTypes);
        adapter.setSelectedType(selectedType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DETECTOR_TYPE detectorType = detectorTypes.get(position);
                // Tapping the row that is already checked does nothing and leaves the screen open;
                // only a different type produces result data.
                if (selectedType != detectorType.getCode()) {
                    selectedType = detectorType.getCode();
                    adapter.setSelectedType(selectedType);
                    adapter.notifyDataSetChanged();

                    Intent data = new Intent();
                    data.putExtra("KEY_DETECTOR_TYPE", selectedType);
                    setResult(RESULT_CANCELED, data);

                    finish();
                }
            }
        });
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.business_visual_intercom_kDefenceAreaType));
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back icon sets no result data, so the caller gets no
                // KEY_DETECTOR_TYPE extra.
                finish();
            }
        });
        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_back_icon);
        titleBar.setTitleTextColor(android.R.color.black);
        titleBar.setTitleBarBackground(android.R.color.white);
        StatusBarUtil.setStatusBarLightMode(this);
    }

}
