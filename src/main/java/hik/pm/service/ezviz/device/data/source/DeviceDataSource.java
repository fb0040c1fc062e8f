/*
 * Fetches, deletes and renames the account's devices through the EZSDK singleton and wraps each
 * outcome in a DataResult. The result holds either data or the error pair looked up from the SDK
 * error code. A single lazily created instance owns one DeviceDataConverter that turns fetched SDK
 * records into DeviceModel objects. Its public methods are synchronized, so concurrent calls run
 * one at a time.
 */
package hik.pm.service.ezviz.device.data.source;

import androidx.annotation.NonNull;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;

import hik.pm.service.ezviz.device.model.DataResult;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备数据的提供者, 直接交由Repository持有. 所以无需setter.
 */
public class DeviceDataSource implements IDeviceDataSource {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile DeviceDataSource instance;
    private DeviceDataConverter converter;

    public static @NonNull DeviceDataSource getInstance() {
        if (instance == null) {
            synchronized (DeviceDataSource.class) {
                if (instance == null) instance = new DeviceDataSource();
            }
        }
        return instance;
    }

    private DeviceDataSource() {
        converter = new DeviceDataConverter();
    }

    /**
     * @return 该ezviz账号下关联的所有设备列表
     */
    public synchronized DataResult<List<DeviceModel>> fetchAllDevices() {
        // SDK getDeviceList接口获取设备列表, 一次最多获取1000台设备
        final int limitNum = 1000;
        int pageNum = 0;
        List<EZDeviceInfo> sdkDeviceList = new ArrayList<>(0);
        List<DeviceModel> deviceList = new ArrayList<>();
        boolean hasMore;

        do {
            List<EZDeviceInfo> temp = null;
            try {
                temp = EZSDK.getInstance().getDeviceList2(pageNum, limitNum);
            } catch (BaseException e) {
                e.printStackTrace();
                // 如果是出现了第一次就获取失败, 则直接返回error
                // 不然就把已经拉到的数据返回
                if (sdkDeviceList.isEmpty())
                    return new DataResult<>(EzvizSdkError.getInstance().getErrorPair
                            (e.getErrorCode()));
            }

            // A page shorter than the limit, or a failed page, ends the loop. For example, 2300
            // devices come back as pages 0, 1 and 2 with 1000, 1000 and 300 records, and exactly
            // 1000 devices need a second request before the loop stops.
            hasMore = (temp != null) && temp.size() >= limitNum;

            if (temp != null) sdkDeviceList.addAll(temp);
            pageNum++;
        } while (hasMore);

        // Conversion happens once, after all pages are collected; if a later page failed, the
        // devices from earlier pages are still returned as a success.
        if (sdkDeviceList.size() != 0) deviceList.addAll(converter.convertAll(sdkDeviceList));

        return new DataResult<>(deviceList);
    }

    /**
     * 删除指定设备
     *
     * @param deviceId 用于定位设备的关键id
     */
    public synchronized DataResult deleteDevice(@NonNull String deviceId) {
        try {
            EZSDK.getInstance().deleteDevice4(deviceId);
        } catch (BaseException e) {
            e.printStackTrace();
            return new DataResult<>(EzvizSdkError.getInstance().getErrorPair(e.getErrorCode()));
        }
        return new DataResult<>();
    }

    public synchronized DataResult modifyDeviceName(@NonNull String deviceId, @NonNull String newName) {
        try {
            EZSDK.getInstance().setDeviceName3(deviceId, newName);
        } catch (BaseException e) {
            e.printStackTrace();
            return new DataResult<>(EzvizSdkError.getInstance().getErrorPair(e.getErrorCode()));
        }
        return new DataResult<>();
    }
}
