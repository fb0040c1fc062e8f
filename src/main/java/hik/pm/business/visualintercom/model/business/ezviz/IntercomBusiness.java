/*
 * Starts and stops two-way talk with a device through the intercom component library, using an
 * IntercomInfo as the shared record. startIntercom builds device, channel and server parameters
 * from it and creates a component. On success it stores that component in the info and attaches
 * the info's exception listener. stopIntercom reads the same component back, so it has an effect
 * only after a successful start.
 */
package hik.pm.business.visualintercom.model.business.ezviz;

import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizServiceError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizStreamError;
import hik.pm.service.intercom.IntercomComponentFactory;
import hik.pm.service.intercom.component.IIntercomComponent;
import hik.pm.service.intercom.error.IntercomComponentError;
import hik.pm.service.intercom.param.EZVIZDeviceIntercomComponentParam;
import hik.pm.service.intercom.param.p.EZVIZChannelParam;
import hik.pm.service.intercom.param.p.EZVIZDeviceParam;
import hik.pm.service.intercom.param.p.EZVIZServerParam;
import hik.pm.service.playersdk.extensions.PlayerSdkError;
import hik.pm.tool.utils.LogUtil;

public class IntercomBusiness {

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

    private IntercomBusiness() { }

    public boolean startIntercom(IntercomInfo intercomInfo) {
        EZVIZDeviceParam deviceParam = new EZVIZDeviceParam();
        deviceParam.setDeviceId(intercomInfo.getDeviceSerial());
        // Uses currentChannelNo, so a channel set through setCurrentChannelNo before this call
        // takes effect here.
        EZVIZChannelParam channelParam = new EZVIZChannelParam(intercomInfo.getDeviceSerial(), intercomInfo.getCurrentChannelNo());
        channelParam.setEnabled(true);
        EZVIZServerParam serverParam = new EZVIZServerParam("", 0);
        IIntercomComponent component = IntercomComponentFactory.create(new EZVIZDeviceIntercomComponentParam(deviceParam, channelParam, serverParam));
        LogUtil.info("IntercomBusiness", "start intercom");
        // Each call creates a new component, but the info keeps it only on success, so a failed
        // attempt leaves any earlier stored component in place.
        boolean startResult = component.startIntercom();
        if (!startResult) {
            String errorType = component.getError().getErrorType();
            int errorCode = component.getError().getErrorCode();
            if (errorType.equals(EzvizSdkError.getInstance().getErrorType())) {
                EzvizSdkError.getInstance().getErrorPair(errorCode);
            } else if (errorType.equals(EzvizServiceError.getInstance().getErrorType())) {
                EzvizServiceError.getInstance().getErrorPair(errorCode);
            } else if (errorType.equals(EzvizStreamError.getInstance().getErrorType())) {
                EzvizStreamError.getInstance().getErrorPair(errorCode);
            } else if (errorType.equals(PlayerSdkError.getInstance().getErrorType())) {
                PlayerSdkError.getInstance().getErrorPair(errorCode);
            } else if (errorType.equals(IntercomComponentError.getInstance().getErrorType())) {
                IntercomComponentError.getInstance().getErrorPair(errorCode);
            }
            // The failure is logged with both the type and the code, and the caller sees only
            // false.
            LogUtil.error("IntercomBusiness", "start intercom failed : errorType = " + errorType + ", errorCode = " + errorCode);
        } else {
            LogUtil.info("IntercomBusiness", "start intercom success");
            // The listener is attached only after a successful start, so it hears only from a
            // running session.
            component.setExceptionListener(intercomInfo.getExceptionListener());
            intercomInfo.setComponent(component);
        }
        return startResult;
    }

    public void stopIntercom(IntercomInfo intercomInfo) {
        IIntercomComponent component = intercomInfo.getComponent();
        if (component != null) {
            LogUtil.info("IntercomBusiness", "stop intercom");
            // Removing the listener first means this component sends it no further callbacks from
            // here on.
            component.setExceptionListener(null);
            component.stopIntercom();
        }
    }
}
