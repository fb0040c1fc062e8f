/*
 * Represents a smart device's state as read from the device interface, bound from JSON with
 * ButtonList mapped onto buttonList. setDeviceClass also derives deviceTypeE from the class string
 * and the current button count, so buttonList has to be set before it for the switch classes to
 * get the right variant. The three change methods update one button in place under a private lock,
 * matching by button id.
 */
package hik.pm.service.cd.visualintercom.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import hik.pm.service.cd.visualintercom.constant.DeviceTypeEnum;

import java.util.List;

/**
 * 概要: 从设备接口获取的智能设备状态
 */
public class SmartDevice {

    private int id;

    private String deviceType;

    private String deviceName;

    private int roomId;

    private String MACAddress;

    private String deviceClass;

    private String bindMACAddress;

    private boolean online;

    private int bindDeviceId;

    private int curtainPosition;

    private int numOfButtons;

    private String connectStatus;

    /**
     * Read by setDeviceClass to choose a switch variant and walked by the change methods, which
     * throw if it is still null.
     */
    @JsonProperty("ButtonList")
    private List<SmartButton> buttonList;

    /**
     * Stays null until setDeviceClass or setDeviceTypeE runs.
     */
    private DeviceTypeEnum deviceTypeE;
    /**
     * Serialises the three change methods against each other; getButtonList and setButtonList do
     * not take it.
     */
    private final Object lock = new Object();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getMACAddress() {
        return MACAddress;
    }

    public void setMACAddress(String MACAddress) {
        this.MACAddress = MACAddress;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    /**
     * A null buttonList counts as 0 buttons. A null deviceClass
     * also throws in the switch. deviceTypeE is derived only here.
     */
    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
        // The count is taken at this moment, and a later setButtonList does not recompute the
        // type.
        int buttonSize = buttonList == null ? 0 : buttonList.size();
        switch (deviceClass) {
            case "buttonSwitch"://普通开关
                // Example: a buttonSwitch with 2 buttons becomes SWITCH_2, while 0 buttons or more
                // than 3 fall through to SWITCH_4.
                if (buttonSize == 1) {
                    setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_SWITCH_1);
                } else if (buttonSize == 2) {
                    setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_SWITCH_2);
                } else if (buttonSize == 3) {
                    setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_SWITCH_3);
                } else {
                    setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_SWITCH_4);
                }
                break;
            case "auxButtonSwitch"://辅助开关
                // Same count rule as buttonSwitch, applied to the auxiliary variants.
                if (buttonSize == 1) {
                    setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_AUXILIARY_SWITCH_1);
                } else if (buttonSize == 2) {
                    setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_AUXILIARY_SWITCH_2);
                } else if (buttonSize == 3) {
                    setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_AUXILIARY_SWITCH_3);
                } else {
                    setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_AUXILIARY_SWITCH_4);
                }
                break;
            case "modeSwitch"://场景开关
                setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_SCENE_SWITCH);
                break;
            case "lightCtrlSwitch"://调光开关
                setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_ADJUST_SWITCH_1);
                break;
            case "smartPlug": {
                // Compares against deviceType, so deviceType must be set first; a null deviceType
                // throws here.
                if (deviceType.equals("DS-KCE102-Z")) {
                    setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_SOCKET_1);
                } else {
                    setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_SOCKET_2);
                }
                break;
            }
            case "curtainSwitch":    // 窗帘开关
                setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_CURTAIN);
                break;
            case "auxCurtainSwitch":  // 窗帘辅助开关
                setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_CURTAIN_AUXILIARY);
                break;
            case "airConditionerCtrl": // 空调控制单元
                setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_AIR_CONDITIONER);
                break;
            case "floorHeatingCtrl": // 地暖控制单元
                setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_FLOOR_HEATING);
                break;
            case "freshAirCtrl": // 新风控制单元
                setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_FRESH_AIR);
                break;
            // Any other class string, including one that differs only in letter case, maps to
            // UNKNOWN.
            default:
                setDeviceTypeE(DeviceTypeEnum.DEVICE_TYPE_UNKNOWN);
                break;
        }
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getBindDeviceId() {
        return bindDeviceId;
    }

    public void setBindDeviceId(int bindDeviceId) {
        this.bindDeviceId = bindDeviceId;
    }

    public int getCurtainPosition() {
        return curtainPosition;
    }

    public void setCurtainPosition(int curtainPosition) {
        this.curtainPosition = curtainPosition;
    }

    public int getNumOfButtons() {
        return numOfButtons;
    }

    public void setNumOfButtons(int numOfButtons) {
        this.numOfButtons = numOfButtons;
    }

    public List<SmartButton> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<SmartButton> buttonList) {
        this.buttonList = buttonList;
    }

    public String getBindMACAddress() {
        return bindMACAddress;
    }

    public void setBindMACAddress(String bindMACAddress) {
        this.bindMACAddress = bindMACAddress;
    }

    public String getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(String connectStatus) {
        this.connectStatus = connectStatus;
    }

    public DeviceTypeEnum getDeviceTypeE() {
        return deviceTypeE;
    }

    public void setDeviceTypeE(DeviceTypeEnum deviceTypeE) {
        this.deviceTypeE = deviceTypeE;
    }

    /**
     * Sets the status on every button with a matching id; an unknown id changes nothing and
     * reports no error.
     */
    public void changeButtonStatus(int buttonId, String status) {
        synchronized (lock) {
            for (SmartButton sb : buttonList
                    ) {
                if (sb.getId() == buttonId) {
                    sb.setCurStatus(status);
                }
            }
        }
    }

    /**
     * Requires the matching button to carry a value object, since it writes through getValue().
     */
    public void changeButtonValue(int buttonId, int curValue) {
        synchronized (lock) {
            for (SmartButton sb : buttonList
                    ) {
                if (sb.getId() == buttonId) {
                    sb.getValue().setCurValue(curValue);
                }
            }
        }
    }

    /**
     * Same matching as changeButtonValue, but it writes the preset instead of the current value.
     */
    public void changePresetValue(int buttonId, int presetValue) {
        synchronized (lock) {
            for (SmartButton sb : buttonList
                    ) {
                if (sb.getId() == buttonId) {
                    sb.getValue().setPresetValue(presetValue);
                }
            }
        }
    }
}
