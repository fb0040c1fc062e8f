/*
 * Deprecated repository that forwards device reads to an IDeviceRepositoryDelegate and rejects
 * writes. setDelegate must be called before fetchAllDevices or getDevice, which otherwise throw
 * NullPointerException. fetchAllDevices returns the delegate's result unchanged.
 */
package hik.pm.service.ezviz.device.data.source;

import androidx.annotation.NonNull;

import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 设备仓库, 数据获取交由 IDeviceRepositoryDelegate 完成
 */
@Deprecated
public class DeviceRepository implements IDeviceDataSource {
    private static volatile DeviceRepository instance;
    private IDeviceRepositoryDelegate delegate;

    private final Map<String, DeviceModel> deviceCache = new Hashtable<>();
    private boolean loaded = false;

    private final IDeviceDataSource dataSource;

    public static @NonNull DeviceRepository getInstance() {
        if (instance == null) {
            synchronized (DeviceRepository.class) {
                if (instance == null) instance = new DeviceRepository();
            }
        }
        return instance;
    }

    private DeviceRepository() {
        // Obtaining the DeviceDataSource singleton here also creates it if it does not exist yet.
        dataSource = DeviceDataSource.getInstance();
    }

    public void setDelegate(IDeviceRepositoryDelegate delegate) {
        this.delegate = delegate;
    }

    public DataResult<List<DeviceModel>> fetchAllDevices() {
        return delegate.fetchAllDevices();
    }

    public DataResult<DeviceModel> getDevice(@NonNull String deviceId) {
        DeviceModel model = delegate.getDevice(deviceId);
        // A device the delegate cannot find becomes an error result built from SDK error code
        // 120002 rather than a null model.
        if (model == null)
            return new DataResult<>(EzvizSdkError.getInstance().getErrorPair(120002));
        return new DataResult<>(model);
    }

    public DataResult deleteDevice(@NonNull String deviceId) {
        // Both write operations always throw, and the message names HikCloudDeviceRepository as
        // the class to use.
        throw new UnsupportedOperationException("使用 HikCloudDeviceRepository");
    }

    public DataResult modifyDeviceName(@NonNull String deviceId, @NonNull String newName) {
        throw new UnsupportedOperationException("使用 HikCloudDeviceRepository");
    }

}
