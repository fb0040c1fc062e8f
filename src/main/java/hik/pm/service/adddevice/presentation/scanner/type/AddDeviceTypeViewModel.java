package hik.pm.service.adddevice.presentation.scanner.type;

import java.util.List;

/**
 * The device types of the asset add_device_category.json, as CategoryUtil reads it with Gson:
 * {"data": [device item, ...]}.
 */
public class AddDeviceTypeViewModel {
    private List<DeviceItemViewModel> data;

    public List<DeviceItemViewModel> getData() {
        return data;
    }
}
