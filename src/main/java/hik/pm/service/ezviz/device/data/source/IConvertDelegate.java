/*
 * Supplies the mapping that DeviceDataConverter applies to each non-null SDK device record.
 */
package hik.pm.service.ezviz.device.data.source;

import androidx.annotation.NonNull;

import com.videogo.openapi.bean.EZDeviceInfo;

import hik.pm.service.ezviz.device.model.DeviceModel;

public interface IConvertDelegate {
    @NonNull
    DeviceModel convert(@NonNull EZDeviceInfo value);
}
