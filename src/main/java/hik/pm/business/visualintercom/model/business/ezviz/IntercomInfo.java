/*
 * Holds the state of one intercom session for a device serial: the channel to talk on, the
 * exception listener to attach, and the component that IntercomBusiness stores after a successful
 * start. It is a plain mutable holder with no synchronization.
 */
package hik.pm.business.visualintercom.model.business.ezviz;

import hik.pm.service.intercom.component.IIntercomComponent;

public class IntercomInfo {

    private IIntercomComponent component;
    private IIntercomComponent.IntercomExceptionListener exceptionListener;
    private String deviceSerial;
    private int channelNo;
    private int currentChannelNo;
    private boolean enabled;

    public IntercomInfo(String deviceSerial, int chanelNo) {
        this.deviceSerial = deviceSerial;
        this.channelNo = chanelNo;
        // The current channel starts at the constructor's channel and can later change on its own
        // through setCurrentChannelNo; enabled starts false.
        this.currentChannelNo = channelNo;
        this.enabled = false;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getCurrentChannelNo() {
        return currentChannelNo;
    }

    public void setCurrentChannelNo(int currentChannelNo) {
        this.currentChannelNo = currentChannelNo;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public IIntercomComponent.IntercomExceptionListener getExceptionListener() {
        return exceptionListener;
    }

    public void setExceptionListener(IIntercomComponent.IntercomExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }



    public IIntercomComponent getComponent() {
        return component;
    }

    public void setComponent(IIntercomComponent component) {
        this.component = component;
    }
}
