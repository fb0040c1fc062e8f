/* Stand-in for the SADP LAN discovery SDK (com.hikvision.sadp), whose native library cannot be had.
 * Discovery finds the one in-memory device of the device SDK stand-in (com.hikvision.netsdk
 * .StandInDevice) and reports it to the callback given at start (kept until SADP_Stop): as new the
 * first time after a start or a clear-up (which empties what was found), as changed after that;
 * activation and network changes act on that device.
 * Nothing is sent on the network. Error codes are those the project's SadpSdkError names. */
package com.hikvision.sadp;

import com.hikvision.netsdk.StandInDevice;

import java.nio.charset.StandardCharsets;

public class Sadp {

    static final int ERROR_NOT_STARTED = 2002;
    static final int ERROR_PARAM = 2005;
    static final int ERROR_DEVICE_TIMEOUT = 2011;
    static final int ERROR_NOT_ACTIVATED = 2019;
    static final int ERROR_PASSWORD_TOO_SIMPLE = 2020;
    static final int ERROR_ALREADY_ACTIVATED = 2021;
    static final int ERROR_PASSWORD = 2024;

    private static final Sadp INSTANCE = new Sadp();

    public static Sadp getInstance() {
        return INSTANCE;
    }

    private final StandInDevice device = StandInDevice.get();
    private DeviceFindCallBack callBack;
    /** Whether the device was reported since the start or the last clear-up. */
    private boolean found;
    private int lastError;

    public synchronized boolean SADP_Start_V30(DeviceFindCallBack findCallBack) {
        if (findCallBack == null) {
            return fail(ERROR_PARAM);
        }
        callBack = findCallBack;
        found = false;
        report();
        return ok();
    }

    /** Asks again: the device answers, as new if it was not found since the start or the last clear-up. */
    public synchronized boolean SADP_SendInquiry() {
        if (callBack == null) {
            return fail(ERROR_NOT_STARTED);
        }
        report();
        return ok();
    }

    public synchronized boolean SADP_Stop() {
        callBack = null;
        return ok();
    }

    /** Empties what was found (the callback stays); returns 1 on success. */
    public synchronized int SADP_Clearup() {
        found = false;
        ok();
        return 1;
    }

    public boolean SADP_SetAutoRequestInterval(int seconds) {
        return seconds >= 0 ? ok() : fail(ERROR_PARAM);
    }

    public boolean SADP_SetDeviceFilterRule(int rule, Object filter) {
        return ok();
    }

    public int SADP_GetLastError() {
        return lastError;
    }

    /** Returns 1 on success. */
    public synchronized int SADP_ActivateDevice(String mac, String password) {
        // the device is named by its MAC or, as the activation callers do, by its serial number
        if (!(isDevice(mac) || device.serialNo.equals(mac)) || password == null) {
            fail(password == null ? ERROR_PARAM : ERROR_DEVICE_TIMEOUT);
            return 0;
        }
        if (device.activated) {
            fail(ERROR_ALREADY_ACTIVATED);
            return 0;
        }
        if (password.length() < 8) {
            fail(ERROR_PASSWORD_TOO_SIMPLE);
            return 0;
        }
        device.activated = true;
        device.password = password;
        ok();
        report();
        return 1;
    }

    /** Returns 1 on success. */
    public synchronized int SADP_ModifyDeviceNetParam(String mac, String password, SADP_DEV_NET_PARAM param) {
        if (!isDevice(mac) || param == null) {
            fail(param == null ? ERROR_PARAM : ERROR_DEVICE_TIMEOUT);
            return 0;
        }
        if (!device.activated) {
            fail(ERROR_NOT_ACTIVATED);
            return 0;
        }
        if (!device.password.equals(password)) {
            fail(ERROR_PASSWORD);
            return 0;
        }
        device.ipAddress = text(param.szIPv4Address);
        device.subnetMask = text(param.szIPv4SubnetMask);
        device.gateway = text(param.szIPv4Gateway);
        device.port = param.wPort;
        device.httpPort = param.wHttpPort;
        ok();
        report();
        return 1;
    }

    private boolean isDevice(String mac) {
        return mac != null && mac.equalsIgnoreCase(device.macAddress);
    }

    /** Reports the device to the callback: new (1) when it was not found yet, else changed (2). */
    private void report() {
        if (callBack == null) {
            return;
        }
        SADP_DEVICE_INFO info = new SADP_DEVICE_INFO();
        info.iResult = found ? 2 : 1;
        found = true;
        StandInDevice.copyString(device.deviceType, info.szSeries);
        StandInDevice.copyString(device.serialNo, info.szSerialNO);
        StandInDevice.copyString(device.macAddress, info.szMAC);
        StandInDevice.copyString(device.ipAddress, info.szIPv4Address);
        StandInDevice.copyString(device.subnetMask, info.szIPv4SubnetMask);
        StandInDevice.copyString(device.gateway, info.szIPv4Gateway);
        StandInDevice.copyString(device.deviceType, info.szDevDesc);
        StandInDevice.copyString(device.softwareVersion, info.szDeviceSoftwareVersion);
        info.dwPort = device.port;
        info.wHttpPort = (short) device.httpPort;
        info.byActivated = (byte) (device.activated ? 0 : 1);
        callBack.fDeviceFindCallBack(info);
    }

    private static String text(byte[] bytes) {
        int n = 0;
        while (n < bytes.length && bytes[n] != 0) {
            n++;
        }
        return new String(bytes, 0, n, StandardCharsets.UTF_8);
    }

    private boolean ok() {
        lastError = 0;
        return true;
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }
}
