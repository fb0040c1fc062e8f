/*
 * Handles HCNetSDK intercom exceptions for one LocalDeviceIntercomComponent: if the event concerns
 * that component, it logs, notifies the component's listener and then stops its intercom.
 */
package hik.pm.service.intercom.component;

import hik.pm.service.hcnetsdk.extensions.HCNetSdkExceptionManager;
import hik.pm.service.intercom.util.IntercomComponentCustomLog;

class LocalDeviceExceptionCallback implements HCNetSdkExceptionManager.IIntercomExceptionCallback {
    LocalDeviceIntercomComponent component;

    LocalDeviceExceptionCallback(LocalDeviceIntercomComponent component) {
        this.component = component;
    }

    @Override
    public void onIntercomException(int userId, int handle) {
        // The event is ignored only when both the device number and the voice handle differ, so a
        // match on either one is enough to tear the session down.
        if (component.getLocalParam().getLocalDeviceParam().getDeviceNumber() != userId && component.voiceComHandle != handle) {
            return ;
        }

        IntercomComponentCustomLog.info("LocalDeviceIntercomComponent", "intercom exception");

        if (component.exceptionListener != null) {
            component.exceptionListener.onException();
        }

        // stopIntercom waits for the component's lock, so it runs on a new thread and the SDK
        // callback returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                component.stopIntercom();
            }
        }).start();
    }
}
