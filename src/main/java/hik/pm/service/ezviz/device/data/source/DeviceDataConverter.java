/*
 * Turns SDK device records into DeviceModel objects by handing each record to one shared
 * IConvertDelegate set through setConvertDelegate.
 */
package hik.pm.service.ezviz.device.data.source;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.videogo.openapi.bean.EZDeviceInfo;

import hik.pm.frame.mvp.base.MvpBaseDataConverter;
import hik.pm.service.ezviz.device.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceDataConverter extends MvpBaseDataConverter<EZDeviceInfo, DeviceModel> {
    /**
     * Static, so one delegate serves every converter instance; it must be set before convert runs,
     * or the call throws NullPointerException.
     */
    private static IConvertDelegate convertDelegate;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void setConvertDelegate(IConvertDelegate convertDelegate) {
        DeviceDataConverter.convertDelegate = convertDelegate;
    }

    @Override
    public DeviceModel convert(@NonNull EZDeviceInfo value) {
        return convertDelegate.convert(value);
    }

    @Override
    public List<DeviceModel> convertAll(@NonNull List<EZDeviceInfo> values) {
        List<DeviceModel> destList = new ArrayList<>();
        // Null entries are skipped, so the result keeps input order but may be shorter than the
        // input.
        for (EZDeviceInfo ezDeviceInfo : values)
            if (ezDeviceInfo != null) destList.add(convert(ezDeviceInfo));
        return destList;
    }
}
