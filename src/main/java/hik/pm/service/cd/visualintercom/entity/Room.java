/*
 * Describes one room: id, name, two stored device counts and a list of smart devices, guarded by
 * its own lock object.
 */
package hik.pm.service.cd.visualintercom.entity;

import java.util.ArrayList;
import java.util.List;

public class Room {
    private int id;
    private String roomName;
    /**
     * Set from outside and not derived from mSmartDeviceList, so it can differ from the list's
     * size.
     */
    private int numOfDevices;
    private int numOfOnlineDevices;
    private ArrayList<SmartDevice> mSmartDeviceList = new ArrayList<>();
    /**
     * Guards every read and write of mSmartDeviceList in this class.
     */
    private final Object deviceListLock = new Object();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }


    public int getNumOfDevices() {
        return numOfDevices;
    }

    public void setNumOfDevices(int numOfDevices) {
        this.numOfDevices = numOfDevices;
    }

    public int getNumOfOnlineDevices() {
        return numOfOnlineDevices;
    }

    public void setNumOfOnlineDevices(int numOfOnlineDevices) {
        this.numOfOnlineDevices = numOfOnlineDevices;
    }

    /**
     * 获取智能家居列表
     * @return 智能家居列表
     */
    @SuppressWarnings("unchecked")
    public List<SmartDevice> getSmartDeviceList() {
        // Returns a shallow copy made under the lock, so the caller gets its own list while the
        // SmartDevice objects stay shared with this room.
        synchronized (this.deviceListLock) {
            return (List<SmartDevice>) this.mSmartDeviceList.clone();
        }
    }

    /**
     * 添加智能家居列表
     * @param smartDevices 智能家居列表
     */
    public void addSmartDeviceList(List<SmartDevice> smartDevices) {
        synchronized (this.deviceListLock) {
            // Appends without checking for duplicates, so adding the same list twice stores each
            // device twice.
            this.mSmartDeviceList.addAll(smartDevices);
        }
    }

    /**
     * 清除智能家居列表
     */
    public void clearAllSmartDevice() {
        synchronized (this.deviceListLock) {
            this.mSmartDeviceList.clear();
        }
    }

    /**
     * 添加智能家居
     * @param smartDevice 智能家居
     */
    public void addSmartDevice(SmartDevice smartDevice) {
        synchronized (this.deviceListLock) {
            this.mSmartDeviceList.add(smartDevice);
        }
    }
}
