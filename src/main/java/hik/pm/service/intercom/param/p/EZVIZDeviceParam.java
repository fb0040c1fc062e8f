package hik.pm.service.intercom.param.p;

/**
 * Plain holder of EZVIZ device settings with no validation: the device serial, its public and
 * local addresses and ports, the TTS, CAS and VTM servers, and the encryption password (the
 * intercom's permanent key). Every int starts at -1 and every String at null, which callers can
 * read as "not set". Setters are named as the parameter factory fills them, getters as the
 * intercom component reads them.
 */
public class EZVIZDeviceParam {
    private boolean encrypt = false;
    private String encryptPwd = null;
    private String belongSerial = null;
    private String deviceId = null;
    private String deviceIp = null;
    private int cmdPort = -1;
    private int localCmdPort = -1;
    private int streamPort = -1;
    private int localStreamPort = -1;
    private String localDeviceIp = null;
    private String ttsIp = null;
    private int ttsPort = -1;
    private String casIp = null;
    private int casPort = -1;
    private String vtmIp = null;
    private int vtmPort = -1;

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setEncryptPwd(String encryptPwd) {
        this.encryptPwd = encryptPwd;
    }

    public String getPermanentKey() {
        return encryptPwd;
    }

    public void setBelongSerial(String belongSerial) {
        this.belongSerial = belongSerial;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDevSerial() {
        return deviceId;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getDevIP() {
        return deviceIp;
    }

    public void setCmdPort(int cmdPort) {
        this.cmdPort = cmdPort;
    }

    public int getDevCmdPort() {
        return cmdPort;
    }

    public void setLocalCmdPort(int localCmdPort) {
        this.localCmdPort = localCmdPort;
    }

    public int getDevCmdLocalPort() {
        return localCmdPort;
    }

    public void setStreamPort(int streamPort) {
        this.streamPort = streamPort;
    }

    public int getDevStreamPort() {
        return streamPort;
    }

    public void setLocalStreamPort(int localStreamPort) {
        this.localStreamPort = localStreamPort;
    }

    public int getDevStreamLocalPort() {
        return localStreamPort;
    }

    public void setLocalDeviceIp(String localDeviceIp) {
        this.localDeviceIp = localDeviceIp;
    }

    public String getDevLocalIP() {
        return localDeviceIp;
    }

    public void setTtsIp(String ttsIp) {
        this.ttsIp = ttsIp;
    }

    public String getTtsIP() {
        return ttsIp;
    }

    public void setTtsPort(int ttsPort) {
        this.ttsPort = ttsPort;
    }

    public int getTtsPort() {
        return ttsPort;
    }

    public void setCasIp(String casIp) {
        this.casIp = casIp;
    }

    public String getCasServerIP() {
        return casIp;
    }

    public void setCasPort(int casPort) {
        this.casPort = casPort;
    }

    public int getCasServerPort() {
        return casPort;
    }

    public void setVtmIp(String vtmIp) {
        this.vtmIp = vtmIp;
    }

    public String getVtmIP() {
        return vtmIp;
    }

    public void setVtmPort(int vtmPort) {
        this.vtmPort = vtmPort;
    }

    public int getVtmPort() {
        return vtmPort;
    }
}
