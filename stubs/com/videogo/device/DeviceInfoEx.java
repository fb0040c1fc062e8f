// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: a device's network details
// (addresses and ports of the device and the cloud's CAS/TTS/VTM servers, its status) as the server's
// "api/lapp/device/info" answer gives them (read with Gson).
package com.videogo.device;

public class DeviceInfoEx {
    private String deviceID;
    private String belongSerial;
    private int status;
    private int isEncrypt;
    private String encryptPwd;
    private String deviceIP;
    private String localDeviceIp;
    private int cmdPort;
    private int localCmdPort;
    private int streamPort;
    private int localStreamPort;
    private String casIp;
    private int casPort;
    private String ttsIp;
    private int ttsPort;
    private String vtmIp;
    private int vtmPort;

    public String getDeviceID() {
        return deviceID;
    }

    public String getBelongSerial() {
        return belongSerial;
    }

    public int getStatus() {
        return status;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public String getEncryptPwd() {
        return encryptPwd;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public String getLocalDeviceIp() {
        return localDeviceIp;
    }

    public int getCmdPort() {
        return cmdPort;
    }

    public int getLocalCmdPort() {
        return localCmdPort;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public int getLocalStreamPort() {
        return localStreamPort;
    }

    public String getCasIp() {
        return casIp;
    }

    public int getCasPort() {
        return casPort;
    }

    public String getTtsIp() {
        return ttsIp;
    }

    public int getTtsPort() {
        return ttsPort;
    }

    public String getVtmIp() {
        return vtmIp;
    }

    public int getVtmPort() {
        return vtmPort;
    }
}
