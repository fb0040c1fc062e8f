/*
 * Starts and stops two-way audio with a device through an intercom component, keeping the per-call
 * state in an IntercomInfo. startIntercom builds the device, channel and server parameters,
 * creates the component through IntercomComponentFactory and stores it in the IntercomInfo. It
 * then attaches the request-success listener, waits half a second and starts the component. The
 * other methods act only on the component stored in that IntercomInfo and do nothing when none is
 * stored, so startIntercom must run first.
 */
package hik.pm.business.videocall.model.business.ezviz;

import android.os.SystemClock;

import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizServiceError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizStreamError;
import hik.pm.service.intercom.IntercomComponentFactory;
import hik.pm.service.intercom.component.EZVIZDeviceIntercomComponent;
import hik.pm.service.intercom.component.IIntercomComponent;
import hik.pm.service.intercom.error.IntercomComponentError;
import hik.pm.service.intercom.param.EZVIZDeviceIntercomComponentParam;
import hik.pm.service.intercom.param.p.EZVIZChannelParam;
import hik.pm.service.intercom.param.p.EZVIZDeviceParam;
import hik.pm.service.intercom.param.p.EZVIZServerParam;
import hik.pm.service.playersdk.extensions.PlayerSdkError;

public class IntercomBusiness {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile IntercomBusiness instance;

    public static IntercomBusiness getInstance() {
        if (instance == null) {
            synchronized (IntercomBusiness.class) {
                if (instance == null) {
                    instance = new IntercomBusiness();
                }
            }
        }
        return instance;
    }

    private IntercomBusiness() {
        //only single instance
    }

    /**
     * Returns whether the start succeeded. The cast assumes the factory returns
     * EZVIZDeviceIntercomComponent for this parameter type; any other type throws
     * ClassCastException.
     */
    public boolean startIntercom(IntercomInfo intercomInfo) {
        EZVIZDeviceParam deviceParam = new EZVIZDeviceParam();
        deviceParam.setDeviceId(intercomInfo.getDeviceSerial());

        EZVIZChannelParam channelParam = new EZVIZChannelParam(intercomInfo.getDeviceSerial(), intercomInfo.getChannelNo());
        // The channel parameter is enabled only when the channel differs from the original. For
        // example, original 1 and current 2 enable it; 1 and 1 leave it at its default.
        if (intercomInfo.getOriginalChannelNo() != intercomInfo.getChannelNo()) {
            channelParam.setEnabled(true);
        }
        EZVIZServerParam serverParam = new EZVIZServerParam("", 0);

        EZVIZDeviceIntercomComponentParam intercomComponentParam = new EZVIZDeviceIntercomComponentParam(
                deviceParam, channelParam, serverParam);
        GaiaLog.i("kong","create intercom component");
        IIntercomComponent intercomComponent = IntercomComponentFactory.create(
                intercomComponentParam);
        // Stored before starting, so the IntercomInfo holds the component even when the start
        // fails.
        intercomInfo.setIntercomComponent(intercomComponent);
        EZVIZDeviceIntercomComponent ezvizDeviceIntercomComponent =
                (EZVIZDeviceIntercomComponent) intercomComponent;
        ezvizDeviceIntercomComponent.setRequestSuccessListener(
                intercomInfo.getRequestSuccessCallback());
        GaiaLog.i("kong","intercom component.start, intercomComponent=" + intercomComponent);
        // Blocks the calling thread for 500 ms, so this method should not run on the main thread.
        SystemClock.sleep(500);
        boolean start = intercomComponent.startIntercom();
        GaiaLog.i("kong","intercom component.start result=" + start);

        if (!start) {
            // On failure, the success listener is detached and no exception listener is attached.
            ezvizDeviceIntercomComponent.setRequestSuccessListener(null);
            String errorType = intercomComponent.getError().getErrorType();
            int errorCode = intercomComponent.getError().getErrorCode();
            if (errorType.equals(
                    (EzvizSdkError.getInstance()).getErrorType())) {
                (EzvizSdkError.getInstance()).getErrorPair(errorCode);
            } else if (errorType.equals(
                    EzvizServiceError.getInstance().getErrorType())) {
                EzvizServiceError.getInstance().getErrorPair(errorCode);
            } else if (errorType.equals(
                    EzvizStreamError.getInstance().getErrorType())) {
                EzvizStreamError.getInstance().getErrorPair(errorCode);
            } else if (errorType.equals(PlayerSdkError.getInstance().getErrorType())) {
                PlayerSdkError.getInstance().getErrorPair(errorCode);
            } else if (errorType.equals(
                    IntercomComponentError.getInstance().getErrorType())) {
                IntercomComponentError.getInstance().getErrorPair(errorCode);
            }
            GaiaLog.d("kong","start intercom failed : " + "errorType = " + errorType + ", errorCode = "
                    + errorCode);
        } else {
            GaiaLog.i("kong","start intercom success");
            // The exception listener is attached only after a successful start.
            intercomComponent.setExceptionListener(intercomInfo.getExceptionListener());
            intercomInfo.setIntercomComponent(intercomComponent);
        }

        return start;
    }

    /**
     * Forwards the flag to setSpeakerphoneOn; does nothing if no component has been stored.
     */
    public void setMicrophoneEnabled(IntercomInfo intercomInfo, boolean enabled) {
        IIntercomComponent intercomComponent;
        intercomComponent = intercomInfo.getIntercomComponent();
        if (intercomComponent != null) {
            intercomComponent.setSpeakerphoneOn(enabled);
        }
    }

    /**
     * Detaches only the success listener; the component is not stopped.
     */
    public void clearRequestCallback(IntercomInfo intercomInfo) {
        IIntercomComponent intercomComponent = intercomInfo.getIntercomComponent();
        if (intercomComponent != null) {
            EZVIZDeviceIntercomComponent ezvizDeviceIntercomComponent =
                    (EZVIZDeviceIntercomComponent) intercomComponent;
            ezvizDeviceIntercomComponent.setRequestSuccessListener(null);
        }
    }

    /**
     * Both listeners are cleared before stopIntercom, so neither is invoked during or after the
     * stop. The component reference stays in the IntercomInfo.
     */
    public void stopIntercom(IntercomInfo intercomInfo) {
        IIntercomComponent intercomComponent = intercomInfo.getIntercomComponent();
        GaiaLog.i("kong","intercomInfo.getIntercomComponent=" + intercomComponent);
        if (intercomComponent != null) {
            GaiaLog.i("kong","stop intercom");
            EZVIZDeviceIntercomComponent ezvizDeviceIntercomComponent =
                    (EZVIZDeviceIntercomComponent) intercomComponent;

            ezvizDeviceIntercomComponent.setRequestSuccessListener(null);
            intercomComponent.setExceptionListener(null);
            intercomComponent.stopIntercom();
        }
    }
}
