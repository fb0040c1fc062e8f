/*
 * Lets SelectDeviceTypeAdapter hand layout inflation and binding to one implementation per view
 * type. The adapter calls createHolder to make a new holder, and bindHolder each time a position
 * is shown.
 */
package hik.pm.service.adddevice.presentation.scanner.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import hik.pm.service.adddevice.presentation.scanner.SelectDeviceItemViewModel;

/**
 * Description：用于设备选择界面中用于限定第一项Item和后序Item 需要不同布局RV的回调
 */
public interface IAddDeviceType {


    SelectDeviceTypeAdapter.SelectDeviceTypeHolder createHolder(LayoutInflater inflater, ViewGroup parent);

    void bindHolder(SelectDeviceTypeAdapter.SelectDeviceTypeHolder holder, int position, SelectDeviceItemViewModel itemViewModel);
}
