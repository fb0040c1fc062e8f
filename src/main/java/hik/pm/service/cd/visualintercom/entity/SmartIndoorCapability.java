/*
 * Collects capability values read from an indoor unit: serial and version, the alarm zone range
 * and naming, the scene capability, intercom and unlock features, and the supported detector
 * types. The flags default to false, and their plain accessors take no lock. The detector type
 * list is the one guarded piece of state: every method that touches it takes detectorListLock, and
 * readers get a shallow copy, so callers can iterate without holding the lock.
 */
package hik.pm.service.cd.visualintercom.entity;

import hik.pm.service.cd.visualintercom.constant.DeployConstant;

import java.util.ArrayList;

/**
 * 概要: 能力集中，包含设备的一些基本信息，如序列号、版本等
 */
public class SmartIndoorCapability {

    private String serialNo;    // 设备序列号

    private String version;    // 设备版本号

    /******************************* SupportAlarmHost *******************************/
    private boolean isSupportAreaNameModify;   // 是否支持布防区域设置名称

    private int zoneIdMin;  // 查询防区列表使用的zoneId最小值

    private int zoneIdMax;  // 查询防区列表使用的zoneId最大值

    /******************************* SupportScene *******************************/
    private SceneCap sceneCap;  // 场景能力集

    /******************************* SupportDynamicIntercom *******************************/
    private boolean isSupportCallElevator = false;  // 是否支持可视对讲呼叫电梯

    private boolean isSupportUnlockByQRCode = false;    // 是否支持通过二维码开锁

    private boolean isSupportUnlockByBluetooth = false;    // 是否支持通过蓝牙开锁

    private boolean isSupportIntercom = false; // 是否支持可视对讲

    /******************************* SupportAddDetector *******************************/
    private ArrayList<DeployConstant.DETECTOR_TYPE> supportDetectorList = new ArrayList<>(); // 接口支持的传感器类型列表

    /**
     * Every add, set, clear and read of supportDetectorList synchronises on this object, so no
     * call can interleave with the clear and addAll of a set.
     */
    private final Object detectorListLock = new Object();

    private boolean isSupportAddDetector = false;   // 是否支持防区编辑

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public boolean isSupportAreaNameModify() {
        return isSupportAreaNameModify;
    }

    public void setSupportAreaNameModify(boolean supportAreaNameModify) {
        isSupportAreaNameModify = supportAreaNameModify;
    }

    public SceneCap getSceneCap() {
        return sceneCap;
    }

    public void setSceneCap(SceneCap sceneCap) {
        this.sceneCap = sceneCap;
    }


    public boolean isSupportCallElevator() {
        return isSupportCallElevator;
    }

    public void setSupportCallElevator(boolean supportCallElevator) {
        isSupportCallElevator = supportCallElevator;
    }

    public boolean isSupportUnlockByQRCode() {
        return isSupportUnlockByQRCode;
    }

    public void setSupportUnlockByQRCode(boolean supportUnlockByQRCode) {
        isSupportUnlockByQRCode = supportUnlockByQRCode;
    }

    public boolean isSupportUnlockByBluetooth() {
        return isSupportUnlockByBluetooth;
    }

    public void setSupportUnlockByBluetooth(boolean supportUnlockByBluetooth) {
        isSupportUnlockByBluetooth = supportUnlockByBluetooth;
    }

    public boolean isSupportIntercom() {
        return isSupportIntercom;
    }

    public void setSupportIntercom(boolean supportIntercom) {
        isSupportIntercom = supportIntercom;
    }

    /**
     * Duplicates are kept, so adding the same type twice lists it twice.
     */
    public void addSupportDetector(DeployConstant.DETECTOR_TYPE detectorType) {
        synchronized (detectorListLock) {
            supportDetectorList.add(detectorType);
        }
    }

    /**
     * Appends after the existing entries without removing duplicates; a null list throws
     * NullPointerException inside the lock.
     */
    public void addSupportDetectorList(ArrayList<DeployConstant.DETECTOR_TYPE> detectorTypeList) {
        synchronized (detectorListLock) {
            supportDetectorList.addAll(detectorTypeList);
        }
    }

    /**
     * Replaces the contents in one locked step, so readers see either the old list or the new one,
     * never the empty state in between.
     */
    public void setSupportDetectorList(ArrayList<DeployConstant.DETECTOR_TYPE> detectorTypeList) {
        synchronized (detectorListLock) {
            supportDetectorList.clear();
            supportDetectorList.addAll(detectorTypeList);
        }
    }

    public void clearAllSupportDetectorList() {
        synchronized (detectorListLock) {
            supportDetectorList.clear();
        }
    }

    /**
     * Returns a copy, so changes the caller makes are not seen by this object and later updates do
     * not reach the caller's list.
     */
    public ArrayList<DeployConstant.DETECTOR_TYPE> getAllSupportDetectorList() {
        ArrayList<DeployConstant.DETECTOR_TYPE> detectorTypes;
        synchronized (detectorListLock) {
            // The unchecked cast is needed because clone returns Object.
            detectorTypes = (ArrayList<DeployConstant.DETECTOR_TYPE>) supportDetectorList.clone();
        }
        return detectorTypes;
    }

    public boolean isSupportAddDetector() {
        return isSupportAddDetector;
    }

    public void setSupportAddDetector(boolean supportAddDetector) {
        isSupportAddDetector = supportAddDetector;
    }

    public int getZoneIdMin() {
        return zoneIdMin;
    }

    public void setZoneIdMin(int zoneIdMin) {
        this.zoneIdMin = zoneIdMin;
    }

    public int getZoneIdMax() {
        return zoneIdMax;
    }

    public void setZoneIdMax(int zoneIdMax) {
        this.zoneIdMax = zoneIdMax;
    }


}
