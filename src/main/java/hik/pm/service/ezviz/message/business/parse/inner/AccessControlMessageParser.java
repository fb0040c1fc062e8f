/*
 * Sets support flags for access-control alarms. After the base reset clears all three flags, a
 * device of subcategory ACCESS_CONTROL_VIDEO is linked to its own serial and first camera, and
 * real play is enabled. Neither custom field adds to the description.
 */
package hik.pm.service.ezviz.message.business.parse.inner;

import android.text.TextUtils;

import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.service.ezviz.device.task.query.GetDeviceBySerialTask;
import hik.pm.service.ezviz.message.data.entity.AlarmMessage;

public class AccessControlMessageParser extends BaseMessageParser {

    public AccessControlMessageParser(AlarmMessage message) {
        super(message);
    }

    @Override
    void resetSupportFlags() {
        super.resetSupportFlags();
        String serialNumber = message.getDeviceSerial();
        if (TextUtils.isEmpty(serialNumber)) {
            return;
        }

        DeviceModel deviceModel = new GetDeviceBySerialTask().getDeviceBySerial(serialNumber);
        if (deviceModel != null && deviceModel.getSubCategory() == DeviceSubCategory.ACCESS_CONTROL_VIDEO) {
            message.setAssociateDeviceSerial(serialNumber);
            // The first camera in the device's list supplies the channel; playback and review stay
            // false from the base reset.
            int videoCameraNum = deviceModel.getCameraList().get(0).getCameraNo();
            message.setAssociateChannelNo(videoCameraNum);
            message.setIsSupportRealPlay(true);
        }
    }

    @Override
    void parseCustomType() {
        // 不使用本字段作为描述
    }

    @Override
    void parseCustomInfo() {
        // 不使用本字段作为描述
    }
}
