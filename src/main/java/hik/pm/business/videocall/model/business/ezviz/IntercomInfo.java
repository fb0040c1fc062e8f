/*
 * Holds one call's intercom state: the device serial, the original and current channel numbers,
 * the success and exception listeners for the component, and the component that IntercomBusiness
 * creates and stores here. IntercomBusiness reads the listeners when it starts the component. It
 * compares the current channel with the original to decide whether the channel parameter is
 * enabled.
 */
package hik.pm.business.videocall.model.business.ezviz;

import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.intercom.component.EZVIZDeviceIntercomComponent;
import hik.pm.service.intercom.component.IIntercomComponent;

public class IntercomInfo {
    private String deviceSerial;
    private int originalChannelNo;
    /**
     * Starts equal to originalChannelNo; a different value set through setChannelNo makes
     * startIntercom enable the channel parameter.
     */
    private int channelNo;
    private boolean audioEnabled;
    private EZVIZDeviceIntercomComponent.OnRequestSuccess requestSuccessCallback;
    private IIntercomComponent.IntercomExceptionListener exceptionListener;

    /**
     * Null until IntercomBusiness.startIntercom stores one; null makes the other IntercomBusiness
     * methods do nothing.
     */
    private IIntercomComponent intercomComponent;

    /**
     * Audio starts disabled, and both channel numbers start equal.
     */
    public IntercomInfo(String deviceSerial, int originalChannelNo) {
        this.deviceSerial = deviceSerial;
        this.originalChannelNo = originalChannelNo;
        this.channelNo = originalChannelNo;
        this.audioEnabled = false;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getOriginalChannelNo() {
        return originalChannelNo;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public EZVIZDeviceIntercomComponent.OnRequestSuccess getRequestSuccessCallback() {
        return requestSuccessCallback;
    }

    public void setRequestSuccessCallback(EZVIZDeviceIntercomComponent.OnRequestSuccess requestSuccessCallback) {
        this.requestSuccessCallback = requestSuccessCallback;
    }

    public IIntercomComponent.IntercomExceptionListener getExceptionListener() {
        return exceptionListener;
    }

    public void setExceptionListener(IIntercomComponent.IntercomExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }

    public IIntercomComponent getIntercomComponent() {
        return intercomComponent;
    }

    /**
     * Logs every assignment, including the second store after a successful start.
     */
    public void setIntercomComponent(IIntercomComponent intercomComponent) {
        GaiaLog.i("kong","set intercom component:" + intercomComponent);
        this.intercomComponent = intercomComponent;
    }
}
