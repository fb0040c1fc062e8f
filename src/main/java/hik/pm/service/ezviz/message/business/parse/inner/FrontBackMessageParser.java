/*
 * Handles front and back unit alarms. The power shortage alarm types 10071 and 30028 get a
 * localized user tip; 10071 also allows solar energy operations. Every other type is linked to its
 * own device and channel, with live view and playback enabled. No custom info is parsed.
 */
package hik.pm.service.ezviz.message.business.parse.inner;

import hik.pm.service.ezviz.message.R;
import hik.pm.service.ezviz.message.data.entity.AlarmMessage;

public class FrontBackMessageParser extends BaseMessageParser {
    public FrontBackMessageParser(AlarmMessage message) {
        super(message);
    }

    @Override
    void parseCustomType() {
        switch (message.getAlarmType()) {
            // Power shortage alarms show a user tip instead of live view
            case 10071:
                message.setSupportUserTip(true);
                message.setSupportSolarEnergyOperate(true);
                // context is inherited from BaseMessageParser and supplies the localized tip text.
                message.setUserTipContent(context.getString(R.string.service_em_kElectricLowerPoint));
                break;
            case 30028:
                message.setSupportUserTip(true);
                message.setUserTipContent(context.getString(R.string.service_em_kSeriousPowerShortagePoint));
                break;
            default:
                break;
        }
    }

    @Override
    void parseCustomInfo() {

    }

    @Override
    void resetSupportFlags() {
        super.resetSupportFlags();
        int alarmType = message.getAlarmType();
        // These are the same two codes that receive a tip in parseCustomType. Leaving them out
        // here keeps their association and play flags as the base reset left them, so the tip
        // stands in for live view.
        if (alarmType != 10071
                && alarmType != 30028) {
            message.setAssociateDeviceSerial(message.getDeviceSerial());
            message.setAssociateChannelNo(message.getChannelNo());
            message.setIsSupportRealPlay(true);
            message.setIsSupportPlayback(true);
        }
    }
}
