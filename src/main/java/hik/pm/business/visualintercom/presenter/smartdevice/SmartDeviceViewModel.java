/*
 * Holds the display state of one smart device, filled in by SmartDeviceModelConverter. Most fields
 * are plain getter and setter pairs, though macAddress, deviceType and deviceClass have setters
 * only. setButtonStatus, setButtonCurValue and setButtonPresetValue update buttons in the held
 * list by id. They all lock one private object, so updates to one view model's buttons run one at
 * a time.
 */
package hik.pm.business.visualintercom.presenter.smartdevice;

import hik.pm.service.cd.visualintercom.entity.SmartButton;

import java.util.List;

public class SmartDeviceViewModel {
    private int id;
    private String name;
    private String macAddress;
    private int roomId;
    private String deviceType;
    private String deviceClass;
    private boolean online;
    private int bindDeviceId;
    private int curtainPosition;
    private DeviceTypeEnum deviceTypeEnum;
    private List<SmartButton> buttonList;
    /**
     * Taken only by the three button-update methods; getButtonList and setButtonList do not take
     * it.
     */
    private final Object lock = new Object();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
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

    public DeviceTypeEnum getDeviceTypeEnum() {
        return deviceTypeEnum;
    }

    public void setDeviceTypeEnum(DeviceTypeEnum deviceTypeEnum) {
        this.deviceTypeEnum = deviceTypeEnum;
    }

    public List<SmartButton> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<SmartButton> buttonList) {
        this.buttonList = buttonList;
    }

    /**
     * Sets the status on every button whose id matches, and an unknown id changes nothing.
     * buttonList must be set first, or the loop throws NullPointerException.
     */
    public void setButtonStatus(int btnId, String status) {
        synchronized (lock) {
            for (SmartButton smartButton : buttonList) {
                if (smartButton.getId() == btnId)
                    smartButton.setCurStatus(status);
            }
        }
    }

    /**
     * Writes into the matching button's value object, which must be non-null for any button with
     * that id.
     */
    public void setButtonCurValue(int btnId, int curValue) {
        synchronized (lock) {
            for (SmartButton smartButton : buttonList) {
                if (smartButton.getId() == btnId)
                    smartButton.getValue().setCurValue(curValue);
            }
        }
    }

    /**
     * Matches buttons the same way as setButtonCurValue, but sets the preset value instead of the
     * current one.
     */
    public void setButtonPresetValue(int btnId, int presetValue) {
        synchronized (lock) {
            for (SmartButton smartButton : buttonList) {
                if (smartButton.getId() == btnId)
                    smartButton.getValue().setPresetValue(presetValue);
            }
        }
    }
}
