package hik.pm.service.corerequest.alarmhost.expanddevice;

import hik.pm.service.coredata.alarmhost.entity.RemoteControl;

/**
 * The reply of the remote control being enrolled: its status ("processing", "success", ...) and,
 * on success, the remote control read.
 */
public class RemoteControlWithStatus {
    private String status;
    private RemoteControl remoteControl;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public RemoteControl getRemoteControl() {
        return remoteControl;
    }

    public void setRemoteControl(RemoteControl remoteControl) {
        this.remoteControl = remoteControl;
    }
}
