/*
 * Turns a SmartDevice entity into a SmartDeviceViewModel for display. Plain fields are copied
 * across one to one. The DeviceTypeEnum, which picks the icon, is then chosen from the device
 * class string. For some classes it is refined by the number of buttons or by the device type
 * string.
 */
package hik.pm.business.visualintercom.presenter.smartdevice;

import androidx.annotation.NonNull;

import hik.pm.frame.mvp.base.MvpBaseModelConverter;
import hik.pm.service.cd.visualintercom.entity.SmartDevice;

public class SmartDeviceModelConverter extends MvpBaseModelConverter<SmartDevice, SmartDeviceViewModel> {

    /**
     * Preconditions: getButtonList and getDeviceClass must return non-null, because the size call
     * and the string switch throw NullPointerException on null. For the smartPlug class,
     * getDeviceType must also be non-null.
     */
    public SmartDeviceViewModel convert(@NonNull SmartDevice smartDevice) {
        SmartDeviceViewModel viewModel = new SmartDeviceViewModel();
        viewModel.setId(smartDevice.getId());
        viewModel.setName(smartDevice.getDeviceName());
        viewModel.setMacAddress(smartDevice.getMACAddress());
        String deviceType = smartDevice.getDeviceType();
        viewModel.setDeviceType(deviceType);
        String deviceClass = smartDevice.getDeviceClass();
        viewModel.setDeviceClass(deviceClass);
        viewModel.setRoomId(smartDevice.getRoomId());
        viewModel.setOnline(smartDevice.isOnline());
        viewModel.setBindDeviceId(smartDevice.getBindDeviceId());
        viewModel.setCurtainPosition(smartDevice.getCurtainPosition());
        int buttonCount = smartDevice.getButtonList().size();
        switch (deviceClass) {
            case "buttonSwitch":
                // Counts outside 1 to 3 fall to the last branch. For example, 0 or 5 buttons both
                // give DEVICE_TYPE_SWITCH_4, while 2 buttons give DEVICE_TYPE_SWITCH_2.
                if (buttonCount == 1) {
                    viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_SWITCH_1);
                } else if (buttonCount == 2) {
                    viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_SWITCH_2);
                } else if (buttonCount == 3) {
                    viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_SWITCH_3);
                } else {
                    viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_SWITCH_4);
                }
                break;
            // Same count mapping as buttonSwitch, onto the auxiliary constants: 1 gives
            // AUXILIARY_SWITCH_1, and anything other than 1 to 3 gives AUXILIARY_SWITCH_4.
            case "auxButtonSwitch":
                if (buttonCount == 1) {
                    viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_AUXILIARY_SWITCH_1);
                } else if (buttonCount == 2) {
                    viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_AUXILIARY_SWITCH_2);
                } else if (buttonCount == 3) {
                    viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_AUXILIARY_SWITCH_3);
                } else {
                    viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_AUXILIARY_SWITCH_4);
                }
                break;
            case "modeSwitch":
                viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_SCENE_SWITCH);
                break;
            case "lightCtrlSwitch":
                // Always the single dimmer constant, whatever the button count.
                viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_ADJUST_SWITCH_1);
                break;
            case "smartPlug":
                // Only this one model string gives the single socket; every other smart plug type
                // becomes DEVICE_TYPE_SOCKET_2.
                if (deviceType.equals("DS-KCE102-Z")) {
                    viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_SOCKET_1);
                } else {
                    viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_SOCKET_2);
                }
                break;
            case "curtainSwitch":
                viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_CURTAIN);
                break;
            case "auxCurtainSwitch":
                viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_CURTAIN_AUXILIARY);
                break;
            case "airConditionerCtrl":
                viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_AIR_CONDITIONER);
                break;
            case "floorHeatingCtrl":
                viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_FLOOR_HEATING);
                break;
            case "freshAirCtrl":
                viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_FRESH_AIR);
                break;
            // Unlisted classes, including any difference in letter case, become
            // DEVICE_TYPE_UNKNOWN.
            default:
                viewModel.setDeviceTypeEnum(DeviceTypeEnum.DEVICE_TYPE_UNKNOWN);
                break;
        }
        // Stores whatever list the entity returns, without copying it here.
        viewModel.setButtonList(smartDevice.getButtonList());
        return viewModel;
    }
}
