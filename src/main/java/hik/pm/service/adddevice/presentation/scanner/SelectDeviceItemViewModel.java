/*
 * Holds one row's state for the device-type selection list and opens the add-device screen when
 * that row's add action fires. SelectDeviceTypeAdapter reads the selected flag to choose the row
 * layout, and the row layout binds both this object and its DeviceAddViewModel. Before onAddClick
 * runs, the owner must supply deviceAddViewModel and loadingState, and ActivityUtil must be able
 * to find a ScanActivity.
 */
package hik.pm.service.adddevice.presentation.scanner;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import hik.pm.service.adddevice.presentation.add.AddDeviceActivity;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel;
import hik.pm.service.adddevice.presentation.util.ActivityUtil;
import hik.pm.service.adddevice.presentation.util.CategoryUtil;
import hik.pm.service.adddevice.statistics.StatisticsValue;

public class SelectDeviceItemViewModel {
    /**
     * When true, SelectDeviceTypeAdapter shows this row with the head layout (view type 0).
     * Otherwise it uses the content layout (view type 1).
     */
    private boolean selected = false;
    private String deviceName = "";
    private DeviceAddViewModel deviceAddViewModel;
    /**
     * LiveData supplied by the owner through setLoadingState. onAddClick sets it to false once the
     * add screen has been started.
     */
    private MutableLiveData<Boolean> loadingState;
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLoadingState(MutableLiveData<Boolean> loadingState) {
        this.loadingState = loadingState;
    }

    public DeviceAddViewModel getDeviceAddViewModel() {
        return deviceAddViewModel;
    }

    public void setDeviceAddViewModel(DeviceAddViewModel deviceAddViewModel) {
        this.deviceAddViewModel = deviceAddViewModel;
    }

    /**
     * Throws NullPointerException if deviceAddViewModel or loadingState was never set. The whole
     * DeviceAddViewModel travels as a Serializable extra under "selectItemData".
     */
    public void onAddClick(View view) {
        Intent intent = new Intent(view.getContext(), AddDeviceActivity.class);
        intent.putExtra("selectItemData", deviceAddViewModel);
        StatisticsValue.recordDeviceType(CategoryUtil.getDeviceTypeName(deviceAddViewModel.getDeviceType()));
        // The add screen is started from the ScanActivity rather than from the view's context, so
        // the result with request code 2 is delivered to that activity.
        ActivityUtil.getInstance().findActivity(ScanActivity.class).startActivityForResult(intent, 2);
        loadingState.setValue(Boolean.FALSE);
    }
}
