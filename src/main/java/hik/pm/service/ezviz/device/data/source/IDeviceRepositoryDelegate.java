/*
 * Supplies DeviceRepository's reads: a null from getDevice becomes an error result, and
 * fetchAllDevices is returned to callers unchanged.
 */
package hik.pm.service.ezviz.device.data.source;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceModel;

import java.util.List;

public interface IDeviceRepositoryDelegate {
    @Nullable DeviceModel getDevice(@NonNull String deviceId);

    DataResult<List<DeviceModel>> fetchAllDevices();
}
