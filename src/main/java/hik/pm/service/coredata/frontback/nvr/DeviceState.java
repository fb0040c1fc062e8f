/*
 * Per-channel device status with a boxed online flag, an empty-channel flag and a detection result
 * string; each constructor sets only its own fields and leaves the others at their defaults.
 */
package hik.pm.service.coredata.frontback.nvr;

public class DeviceState {
    private Boolean online = true;
    private Boolean isEmptyChannel = false;
    private String chanDetectResult = "";

    public DeviceState(Boolean isEmptyChannel) {
        this.isEmptyChannel = isEmptyChannel;
    }

    public DeviceState(Boolean online, String chanDetectResult) {
        this.online = online;
        this.chanDetectResult = chanDetectResult;
    }


    public Boolean isEmptyChannel() {
        return isEmptyChannel;
    }

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }


    public String getChanDetectResult() {
        return chanDetectResult;
    }

    public String getErrorMassage() {
        // isEmptyChannel is unboxed here, so it must not be null; otherwise the result text is
        // looked up from chanDetectResult.
        if (isEmptyChannel) {
            return "空闲通道";
        } else {
            return NVRErrorStateUtils.INSTANCE.getDeviceErrorString(chanDetectResult);
        }
    }

    public void setChanDetectResult(String chanDetectResult) {
        this.chanDetectResult = chanDetectResult;
    }

}
