/*
 * Indoor alarms parse no custom type. For alarm type 10004 the raw customInfo text becomes the
 * message description, and every other type is left untouched.
 */
package hik.pm.service.ezviz.message.business.parse.inner;

import android.text.TextUtils;

import hik.pm.service.ezviz.message.data.entity.AlarmMessage;

public class IndoorMessageParser extends BaseMessageParser {
    public IndoorMessageParser(AlarmMessage message) {
        super(message);
    }

    @Override
    void parseCustomType() {

    }

    @Override
    void parseCustomInfo() {
        int alarmType = message.getAlarmType();
        String customInfo = message.getCustomInfo();
        switch (alarmType) {
            case 10004:
                // A null or empty customInfo keeps whatever description the message already has.
                if (!TextUtils.isEmpty(customInfo)) {
                    message.setMessageDescription(customInfo);
                }
                break;
            default:
                break;
        }
    }
}
