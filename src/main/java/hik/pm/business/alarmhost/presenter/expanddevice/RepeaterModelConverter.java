/*
 * Copies the four shared fields (name, index, signal level and channel number) between the
 * WirelessRepeater entity and WirelessRepeaterViewModel in either direction, building a new object
 * each time. The view model's other fields, such as status, display index and serial, are not
 * filled here. A converted view model therefore keeps its status default of 1.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.entity.WirelessRepeater;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

public class RepeaterModelConverter extends MvpBaseModelConverter<WirelessRepeater, WirelessRepeaterViewModel> {
    public WirelessRepeaterViewModel convertToViewModel(@NonNull WirelessRepeater entity) {
        WirelessRepeaterViewModel model = new WirelessRepeaterViewModel();
        model.setName(entity.getName());
        model.setIndex(entity.getIndex());
        model.setSignalLevel(entity.getSignalLevel());
        model.setChannelNo(entity.getChannelNo());
        return model;
    }

    public WirelessRepeater convertToModel(@NonNull WirelessRepeaterViewModel viewModel) {
        WirelessRepeater model = new WirelessRepeater();
        model.setName(viewModel.getName());
        model.setIndex(viewModel.getIndex());
        model.setSignalLevel(viewModel.getSignalLevel());
        model.setChannelNo(viewModel.getChannelNo());
        return model;
    }
}
