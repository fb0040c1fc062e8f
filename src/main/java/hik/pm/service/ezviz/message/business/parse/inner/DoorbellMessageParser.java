/*
 * Doorbell alarms carry nothing to parse in their custom type or info. The only work is resetting
 * flags, which links the message to its own device and channel and turns on live view and
 * playback.
 */
package hik.pm.service.ezviz.message.business.parse.inner;

import hik.pm.service.ezviz.message.data.entity.AlarmMessage;

public class DoorbellMessageParser extends BaseMessageParser {
    public DoorbellMessageParser(AlarmMessage message) {
        super(message);
    }

    @Override
    void parseCustomType() {

    }

    @Override
    void parseCustomInfo() {

    }

    @Override
    void resetSupportFlags() {
        // The base reset runs first, so the four assignments below take effect over whatever it
        // set.
        super.resetSupportFlags();
        message.setAssociateDeviceSerial(message.getDeviceSerial());
        message.setAssociateChannelNo(message.getChannelNo());
        message.setIsSupportRealPlay(true);
        message.setIsSupportPlayback(true);
    }
}
