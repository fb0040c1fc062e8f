/*
 * Queries the alarm host's capability sets over the HCNetSDK connection. Some go as SDK XML
 * abilities through requestXmlAbility, and others as ISAPI GETs through the inherited requestXml.
 * Each public method fills the AlarmHostAbility it is given, or a new one when given null, and
 * hands it to wrapResponse. On a failed request or parse it hands null to wrapResponse instead.
 * Passing one object through several calls gathers several sources into it.
 */
package hik.pm.service.corerequest.alarmhost.host;

import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.corerequest.alarmhost.AlarmHostHCNetBaseRequest;
import hik.pm.service.corerequest.base.SCRResponse;

public class HostAbilityHCNetRequest extends AlarmHostHCNetBaseRequest implements IHostAbilityHCNetRequest {

    public HostAbilityHCNetRequest(EntityDevice entityDevice) {
        super(entityDevice);
    }

    @Override
    public SCRResponse<AlarmHostAbility> getVideoAlarmHostAbility(AlarmHostAbility cache, boolean isCongreveDevice) {
        // 获取视频报警主机能力
        if (cache == null) {
            cache = new AlarmHostAbility();
        }

        // Requests the ability with an empty ExtendAlarmbox element; getHardwareAbility sends this
        // same body with a different type code.
        String input = "<AlarmHostAbility version=\"2.0\"><ExtendAlarmbox /></AlarmHostAbility>";
        SCRResponse<String> scrResponse = requestXmlAbility(17, input);
        // Parsing is skipped when the SDK call failed or returned empty text.
        boolean parseSuccess = scrResponse.isSuccess() && XmlParser.parseVideoAlarmHostAbility(isCongreveDevice, scrResponse.getData(), cache);
        if (!parseSuccess) {
            cache = null;
        }
        return wrapResponse(cache);
    }

    @Override
    public SCRResponse<AlarmHostAbility> getWirelessAlarmHostAbility(AlarmHostAbility cache) {
        // 获取SecurityCP能力值
        if (cache == null) {
            cache = new AlarmHostAbility();
        }

        SCRResponse<String> scrResponse = requestXml("GET /ISAPI/SecurityCP/capabilities\r\n");
        String alarmHostAbilityXml = scrResponse.getData();
        boolean parseSuccess;
        if (scrResponse.isSuccess()) {
            parseSuccess = XmlParser.parseWirelessAlarmHostAbility(alarmHostAbilityXml, cache);
        } else {
            // On failure parseStatusXml runs on the response; the other ISAPI-based methods here
            // skip this step.
            parseStatusXml(scrResponse);
            parseSuccess = false;
        }
        if (!parseSuccess) {
            cache = null;
        }
        return wrapResponse(cache);
    }

    @Override
    public SCRResponse<AlarmHostAbility> getVideoPicAbility(AlarmHostAbility cache) {
        if (cache == null) {
            cache = new AlarmHostAbility();
        }
        // 获取视频图片处理能力
        String input = "<VideoPicAbility version=\"2.0\">\n" +
                "<channelNO>\n" +
                "1</channelNO>\n" +
                "</VideoPicAbility>";
        SCRResponse<String> scrResponse = requestXmlAbility(14, input);
        // Parsed without checking isSuccess, so the parser alone decides the result, including for
        // the empty data an empty reply leaves.
        boolean parseSuccess = XmlParser.parseVideoPicAbility(scrResponse.getData(), cache);
        if (!parseSuccess) {
            cache = null;
        }
        return wrapResponse(cache);
    }

    @Override
    public SCRResponse<AlarmHostAbility> getHardwareAbility(AlarmHostAbility cache) {
        if (cache == null) {
            cache = new AlarmHostAbility();
        }

        String input = "<AlarmHostAbility version=\"2.0\"><ExtendAlarmbox /></AlarmHostAbility>";
        SCRResponse<String> scrResponse = requestXmlAbility(1, input);
        // As in getVideoPicAbility, the parser's verdict alone decides success.
        boolean parseSuccess = XmlParser.parseHardwareCapability(scrResponse.getData(), cache);
        if (!parseSuccess) {
            cache = null;
        }
        return wrapResponse(cache);
    }

    @Override
    public SCRResponse<AlarmHostAbility> getTimeRemindAbility(AlarmHostAbility cache) {
        //获取分防区超时报警能力集
        if (cache == null) {
            cache = new AlarmHostAbility();
        }

        SCRResponse<String> scrResponse = requestXml("GET /ISAPI/SecurityCP/BasicParam/detectorTimeReminder/capabilities\r\n");
        String timeRemindXml = scrResponse.getData();
        // A failed request drops the ability before any parse; getPhoneCfgAbility and
        // getWhitePhoneCfgAbility follow the same steps for their own ISAPI paths.
        if (!scrResponse.isSuccess()) {
            cache = null;
        } else {
            boolean parseSuccess = XmlParser.parseTimeRemindAbility(timeRemindXml, cache);
            if (!parseSuccess) {
                cache = null;
            }
        }
        return wrapResponse(cache);
    }

    @Override
    public SCRResponse<AlarmHostAbility> getPhoneCfgAbility(AlarmHostAbility cache) {
//        获取电话号码能力集
        if (cache == null) {
            cache = new AlarmHostAbility();
        }
        SCRResponse<String> scrResponse = requestXml("GET /ISAPI/SecurityCP/BasicParam/phoneParam/capabilities\r\n");
        String input = scrResponse.getData();
        if (!scrResponse.isSuccess()) {
            cache = null;
        } else {
            boolean parseSuccess = XmlParser.parsePhoneCfgAbility(input, cache);
            if (!parseSuccess) {
                cache = null;
            }
        }
        return wrapResponse(cache);
    }

    @Override
    public SCRResponse<AlarmHostAbility> getWhitePhoneCfgAbility(AlarmHostAbility cache) {
//        获取白名单电话能力集
        if (cache == null) {
            cache = new AlarmHostAbility();
        }
        SCRResponse<String> scrResponse = requestXml("GET /ISAPI/SecurityCP/BasicParam/whiteListPhoneCfg/capabilities\r\n");
        String input = scrResponse.getData();
        if (!scrResponse.isSuccess()) {
            cache = null;
        } else {
            boolean parseSuccess = XmlParser.parseWhitePhoneCfgAbility(input, cache);
            if (!parseSuccess) {
                cache = null;
            }
        }
        return wrapResponse(cache);
    }

    /**
     * Runs NET_DVR_GetXMLAbility for the logged-in user with the given type code and XML input.
     * The reply goes into a 65536-byte buffer whose used length the SDK returns in iInt. If
     * ensureUserId fails, no SDK call is made. A failed call goes through handleLastError, and a
     * successful call that yields empty text is reported as a failure with empty data.
     */
    private SCRResponse<String> requestXmlAbility(int type, String input) {
        SCRResponse<String> scrResponse;
        if (!ensureUserId()) {
            return createResponse2(false);
        }

        byte[] output = new byte[65536];
        INT_PTR iInt = new INT_PTR();

        byte[] in = input.getBytes();
        boolean success = HCNetSDK.getInstance().NET_DVR_GetXMLAbility(userId, type, in, input.length(), output, 65536, iInt);
        if (!success) {
            handleLastError();
            return createResponse2(false);
        } else {
            // Only the first iInt.iValue bytes are decoded; for example, a 300-byte reply leaves
            // the rest of the buffer unread.
            String dataBack = new String(output, 0, iInt.iValue);
            scrResponse = new SCRResponse<>();
            if (TextUtils.isEmpty(dataBack)) {
                scrResponse.setSuccess(false);
                scrResponse.setData("");
            } else {
                scrResponse.setSuccess(true);
                scrResponse.setData(dataBack);
            }
        }
        return scrResponse;
    }
}
