/*
 * Entry point for forwarded transfer messages. The typed and sourced variants go to the
 * EzvizTransferMessageBusiness singleton, while the single-argument variant only logs.
 */
package hik.pm.business.videocall;

import hik.pm.business.videocall.api.IVideoCallApi;
import hik.pm.business.videocall.model.business.ezviz.EzvizTransferMessageBusiness;
import hik.pm.frame.gaia.annotations.BindApi;
import hik.pm.frame.gaia.log.GaiaLog;

@BindApi
public class VideoCallApi implements IVideoCallApi {
    @Override
    public void receiveEzvizTransferMessage(String message) {
        // The message text is neither logged nor forwarded here.
        GaiaLog.debug("VideoCallApi", "receive ezviz transfer message");
    }

    @Override
    public void receiveTransferMessageNew(int messageType, String message) {
        EzvizTransferMessageBusiness.getInstance().handleTransferMessage(messageType, message);
    }

    @Override
    public void receiveEzvizTransferMessage(String message, int source) {
        EzvizTransferMessageBusiness.getInstance().handleTransferDeviceMessage(message, source);
    }
}
