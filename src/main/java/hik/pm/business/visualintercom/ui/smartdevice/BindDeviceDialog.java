/*
 * Dialog built on DeviceOperateDialog that lists devices in a vertical RecyclerView with dividers.
 * The device that is currently bound, taken from viewModel.getBindDeviceId, is marked with a
 * check, and each tap is passed on to selectListener.
 */
package hik.pm.business.visualintercom.ui.smartdevice;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.business.visualintercom.ui.main.smarthome.DeviceOperateDialog;

import java.util.List;

/**
 * 智能设备关联设备对话框
 */

public class BindDeviceDialog extends DeviceOperateDialog {
    private OnItemSelectListener selectListener;
    private List<SmartDeviceViewModel> devices;
    private RecyclerView deviceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.business_visual_intercom_dialog_bind_device);
        // Resizes the centre layout after the content layout has been added.
        resizeCenterLayout();
        initContentView();
    }

    private void initContentView() {
        deviceList = contentView.findViewById(R.id.bind_device_list);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        deviceList.setLayoutManager(layoutManager);
        deviceList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // The adapter gets the current bound id so it can mark that row and turn a second tap on
        // it into -1.
        BindDeviceRecyclerAdapter adapter = new BindDeviceRecyclerAdapter(context, devices, viewModel.getBindDeviceId());
        deviceList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BindDeviceRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int deviceId) {
                // If no listener is set, taps are ignored.
                if (selectListener != null) {
                    selectListener.onItemSelect(deviceId);
                }
            }
        });
    }

    protected BindDeviceDialog() {
        super(null, null);
    }

    /**
     * Receives the tapped device id, or -1 when the device that is already bound is tapped again.
     */
    interface OnItemSelectListener {
        void onItemSelect(int deviceId);
    }

}
