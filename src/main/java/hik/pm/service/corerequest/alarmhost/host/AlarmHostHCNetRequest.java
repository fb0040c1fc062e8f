/*
 * Talks to an alarm host through one native SDK read for a status structure and through ISAPI
 * requests whose request line and XML body are built as strings here. Getters call requestXml,
 * check isSuccess, hand the body to XmlParser and wrap the parsed result. Setters assemble an XML
 * document from the entity objects and pass it with the request line to requestXmlWithBody,
 * returning that response as it is. The delete methods reuse the PUT endpoints of the matching
 * setters with a single disabled, empty entry. Only getSignalMap depends on ensureUserId and the
 * SDK user id.
 */
package hik.pm.service.corerequest.alarmhost.host;

import android.text.TextUtils;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.coredata.alarmhost.entity.PhoneParam;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;
import hik.pm.service.coredata.alarmhost.entity.WhitePhone;
import hik.pm.service.corerequest.alarmhost.AlarmHostHCNetBaseRequest;
import hik.pm.service.corerequest.base.SCRResponse;

import java.util.List;

public class AlarmHostHCNetRequest extends AlarmHostHCNetBaseRequest implements IAlarmHostHCNetRequest {

    public AlarmHostHCNetRequest(EntityDevice device) {
        super(device);
    }

    @Override
    public SCRResponse<HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51> getSignalMap() {
        // No SDK call is attempted without a user id; the caller gets wrapResponse(null).
        if (!ensureUserId()) {
            return wrapResponse(null);
        }
        HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51 otherStatus = new HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51();
        Pointer pointer = otherStatus.getPointer();
        IntByReference refInt = new IntByReference(4);
        // Command 2236 on channel 0 fills the structure's own native memory; read() below copies
        // it into the Java fields, and the raw structure is what the caller receives.
        boolean success = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 2236,
                0, pointer, otherStatus.size(), refInt);
        if (!success) {
            //获取失败
            handleLastError();
            return wrapResponse(null);
        }
        otherStatus.read();
        return wrapResponse(otherStatus);
    }

    @Override
    public SCRResponse<Integer> getSoundVolume() {
        SCRResponse<String> response;
        response = requestXml("GET /ISAPI/System/SoundCfg\r\n");
        // The volume stays -1 when the request fails or the body is empty; wrapResponse is called
        // with it in every case.
        int volume = -1;
        String xmlResponse;
        if (response.isSuccess() && !TextUtils.isEmpty(xmlResponse = response.getData())) {
            volume = XmlParser.getSpeakerVolume(xmlResponse);
        }
        return wrapResponse(volume);
    }

    @Override
    public SCRResponse<Boolean> isSoundEnabled() {
        SCRResponse<String> response;
        response = requestXml("GET /ISAPI/System/SoundCfg\r\n");
        // Unlike getSoundVolume, this builds its response by hand: success mirrors the request,
        // and data is false both on failure and for an empty body, so false alone does not show
        // which of these happened.
        SCRResponse<Boolean> output = new SCRResponse<>();
        if (response.isSuccess()) {
            output.setSuccess(true);
            String xmlResponse = response.getData();
            boolean isEnabled = !TextUtils.isEmpty(xmlResponse) && XmlParser.isSpeakerEnabled(xmlResponse);
            output.setData(isEnabled);
        } else {
            output.setSuccess(false);
            output.setData(false);
        }

        return output;
    }

    @Override
    public SCRResponse setSoundVolume(int volume) {
        StringBuilder param = new StringBuilder();
        param.append("<SoundCfg version=\"2.0\">\r\n");
        param.append("<SpeakerCfg>\r\n");
        // enabled is derived from the volume, not passed in: 0 writes <enabled>false</enabled>,
        // any other value such as 5 writes true, and the volume itself is sent as given.
        param.append("<enabled>" + (volume != 0) + "</enabled>\r\n");
        param.append("<volume>" + volume + "</volume>\r\n");
        param.append("</SpeakerCfg>\r\n");
        param.append("</SoundCfg>\r\n");
        String url = "PUT /ISAPI/System/SoundCfg\r\n";

        return requestXmlWithBody(url, param.toString());
    }

    @Override
    public SCRResponse<List<TimeSchedule>> getTimeSchedules() {
        String url = "GET /ISAPI/SecurityCP/BasicParam/detectorTimeReminder\r\n";
        SCRResponse<String> response = requestXml(url);
        // A failed request and a null parse result both give wrapResponse(null); an empty list
        // from the parser is passed through.
        if (!response.isSuccess()) {
            return wrapResponse(null);
        }
        List<TimeSchedule> timeSchedules = XmlParser.parseTimeSchedules(response.getData());
        if (timeSchedules == null) {
            return wrapResponse(null);
        }
        return wrapResponse(timeSchedules);
    }

    @Override
    public SCRResponse setTimeSchedules(List<TimeSchedule> timeSchedules) {
        StringBuilder param = new StringBuilder();
        String url = "PUT /ISAPI/SecurityCP/BasicParam/detectorTimeReminder\r\n";

        param.append("<DetectorTimeReminderCfg version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n");
        param.append("<List>\n");

        String nodeContent = "";
        String weekStr = "";
        // Each schedule becomes one Node holding a single Weekday with one start/end pair; nodes
        // are appended to nodeContent in list order, and weekStr is rebuilt on every pass.
        for (TimeSchedule schedule : timeSchedules) {
            List<Integer> zoneNoList = schedule.getZoneNoListWithClone();
            StringBuilder zoneNo = new StringBuilder();
            // Zone numbers are joined with commas and no trailing comma: [1, 3, 5] gives 1,3,5,
            // [7] gives 7, and an empty list leaves the id element empty.
            if (zoneNoList.size() > 1) {
                for (int i = 0; i < zoneNoList.size() - 1; i++) {
                    zoneNo.append(zoneNoList.get(i));
                    zoneNo.append(",");
                }
                zoneNo.append(zoneNoList.get(zoneNoList.size() - 1));
            } else if (zoneNoList.size() == 1) {
                zoneNo.append(zoneNoList.get(0));
            }

            List<Integer> weekList = schedule.getWeekListWithClone();
            StringBuilder week = new StringBuilder();
            // Weekday indices use the same join, so [1, 2, 3] becomes <index>1,2,3</index>.
            if (weekList.size() > 1) {
                for (int i = 0; i < weekList.size() - 1; i++) {
                    week.append(weekList.get(i));
                    week.append(",");
                }
                week.append(weekList.get(weekList.size() - 1));
            } else if (weekList.size() == 1) {
                week.append(weekList.get(0));
            }
            weekStr = "<Weekday>\n" +
                    "<index>" + week + "</index>\n" +
                    "<SchedTimeList>\n" +
                    "<startTime>" + schedule.getStartTime() + "</startTime>\n" +
                    "<endTime>" + schedule.getEndTime() + "</endTime>\n" +
                    "</SchedTimeList>\n" +
                    "</Weekday>\n";

            // Only reminderName is HTML-encoded before insertion; the zone ids, enabled flag and
            // times are written as they are.
            nodeContent = nodeContent +
                    "<Node>\n" +
                    "<id>" + zoneNo.toString() + "</id>\n" +
                    "<enabled>" + schedule.isEnable() + "</enabled>\n" +
                    "<reminderName>" + TextUtils.htmlEncode(String.valueOf(schedule.getReminderName())) + "</reminderName>\n" +
                    weekStr +
                    "</Node>\n";
        }
        param.append(nodeContent);
        param.append("</List>\n");
        param.append("</DetectorTimeReminderCfg>\n");

        return requestXmlWithBody(url, param.toString());
    }

    @Override
    public SCRResponse<List<PhoneParam>> getPhoneParams() {
        String url = "GET /ISAPI/SecurityCP/BasicParam/phoneParam\r\n";
        SCRResponse<String> response = requestXml(url);
        // On failure parseStatusXml is given the response, but the caller still gets
        // wrapResponse(null); a successful request with an empty body also gives null.
        if (response.isSuccess()) {
            String data = response.getData();
            if (!TextUtils.isEmpty(data)) {
                List<PhoneParam> cfg = XmlParser.parsePhoneParams(data);
                return wrapResponse(cfg);
            }
        } else {
            parseStatusXml(response);
        }
        return wrapResponse(null);
    }

    @Override
    public SCRResponse setPhoneParams(List<PhoneParam> phoneParams) {
        StringBuilder param = new StringBuilder();
        param.append("<PhoneParam version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n");
        param.append("<PhoneList>\n");

        String nodeContent = "";
        // Each entry in phoneParams is written as its own Node, so the PUT carries the whole list;
        // an empty list sends an empty PhoneList.
        for (int i = 0; i < phoneParams.size(); i++) {
            nodeContent = nodeContent +
                    "<Node>\n" +
                    "<id>" + phoneParams.get(i).getId() + "</id>\n" +
                    "<enabled>" + phoneParams.get(i).isEnable() + "</enabled>\n" +
                    "<phone>" + phoneParams.get(i).getPhoneNum() + "</phone>\n" +
                    "<interval>" + phoneParams.get(i).getInterval() + "</interval>\n" +
                    "<customInterval>" + phoneParams.get(i).getCustomInterval() + "</customInterval>\n" +
                    "<zoneReport>" + phoneParams.get(i).getZoneReport() + "</zoneReport>\n" +
                    "<nonZoneReport>" + phoneParams.get(i).getNonZoneReport() + "</nonZoneReport>\n" +
                    "</Node>\n";
        }

        param.append(nodeContent);
        param.append("</PhoneList>\n");
        param.append("</PhoneParam>\n");
        String url = "PUT /ISAPI/SecurityCP/BasicParam/phoneParam\r\n";
        return requestXmlWithBody(url, param.toString());
    }

    @Override
    public SCRResponse deletePhoneParam(int id) {
        // Deletion is a PUT to the same endpoint as setPhoneParams, carrying one Node for the
        // given id with enabled false and an empty phone; no other nodes are sent.
        String url = "PUT /ISAPI/SecurityCP/BasicParam/phoneParam\r\n";
        StringBuilder param = new StringBuilder();
        param.append("<PhoneParam version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n");
        param.append("<PhoneList>\n");

        param.append("<Node>\n");
        param.append("<id>" + id + "</id>\n");
        param.append("<enabled>false</enabled>\n");
        param.append("<phone></phone>\n");
        param.append("</Node>\n");

        param.append("</PhoneList>\n");
        param.append("</PhoneParam>\n");
        return requestXmlWithBody(url, param.toString());
    }

    @Override
    public SCRResponse<List<WhitePhone>> getWhitePhones() {
        String url = "GET /ISAPI/SecurityCP/BasicParam/whiteListPhoneCfg\r\n";
        SCRResponse<String> response = requestXml(url);
        // Same flow as getPhoneParams: parseStatusXml only on failure, and null data for a failed
        // request or an empty body.
        if (response.isSuccess()) {
            String data = response.getData();
            if (!TextUtils.isEmpty(data)) {
                List<WhitePhone> cfg = XmlParser.parseWhitePhones(data);
                return wrapResponse(cfg);
            }
        } else {
            parseStatusXml(response);
        }
        return wrapResponse(null);
    }

    @Override
    public SCRResponse setWhitePhones(List<WhitePhone> whitePhones) {
        StringBuilder param = new StringBuilder();
        param.append("<WhiteListPhoneCfg version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n");
        param.append("<PhoneList>\n");
        String phoneCfg = "";
        for (int i = 0; i < whitePhones.size(); i++) {
            // The three rights are sent as 1 or 0, while enabled uses true or false; this Right
            // block is rebuilt for each phone and nested inside its PhoneCfg.
            String right = "<Right>\n" +
                    "<armRight>" + (whitePhones.get(i).isArmRight() ? 1 : 0) + "</armRight>\n" +
                    "<disarmRight>" + (whitePhones.get(i).isDisarmRight() ? 1 : 0) + "</disarmRight>\n" +
                    "<clearAlarmRight>" + (whitePhones.get(i).isClearAlarmRight() ? 1 : 0) + "</clearAlarmRight>\n" +
                    "</Right>\n";
            // The interval goes into intervalTime here, not into interval as in the phoneParam
            // body.
            phoneCfg = phoneCfg +
                    "<PhoneCfg>\n" +
                    "<id>" + whitePhones.get(i).getId() + "</id>\n" +
                    "<enabled>" + whitePhones.get(i).isEnable() + "</enabled>\n" +
                    "<phoneNumber>" + whitePhones.get(i).getPhoneNum() + "</phoneNumber>\n" +
                    right +
                    "<zoneReport>" + whitePhones.get(i).getZoneReport() + "</zoneReport>\n" +
                    "<nonZoneReport>" + whitePhones.get(i).getNonZoneReport() + "</nonZoneReport>\n" +
                    "<intervalTime>" + whitePhones.get(i).getInterval() + "</intervalTime>\n" +
                    "<customInterval>" + whitePhones.get(i).getCustomInterval() + "</customInterval>\n" +
                    "</PhoneCfg>\n";
        }

        param.append(phoneCfg);
        param.append("</PhoneList>\n");
        param.append("</WhiteListPhoneCfg>\n");
        String url = "PUT /ISAPI/SecurityCP/BasicParam/whiteListPhoneCfg\r\n";
        return requestXmlWithBody(url, param.toString());
    }

    @Override
    public SCRResponse deleteWhitePhone(int id) {
        // Mirrors deletePhoneParam on the whitelist endpoint: one PhoneCfg for the id, disabled,
        // with an empty phoneNumber and no Right block.
        String url = "PUT /ISAPI/SecurityCP/BasicParam/whiteListPhoneCfg\r\n";
        StringBuilder param = new StringBuilder();
        param.append("<WhiteListPhoneCfg  version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n");
        param.append("<PhoneList>\n");

        param.append("<PhoneCfg>\n");
        param.append("<id>" + id + "</id>\n");
        param.append("<enabled>false</enabled>\n");
        param.append("<phoneNumber></phoneNumber>\n");
        param.append("</PhoneCfg>\n");

        param.append("</PhoneList>\n");
        param.append("</WhiteListPhoneCfg >\n");
        return requestXmlWithBody(url, param.toString());
    }

    @Override
    public SCRResponse enableAutoDetectorRegister() {
        // Only switches automatic detector registration on; no method in this class sends false
        // for it.
        String url = "PUT /ISAPI/SecurityCP/BasicParam/autoDetectorRegister\r\n";
        StringBuilder param = new StringBuilder();
        param.append("<AutoDetectorRegister  version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n");

        param.append("<enabled>true</enabled>\n");

        param.append("</AutoDetectorRegister>\n");
        return requestXmlWithBody(url, param.toString());
    }

    @Override
    public SCRResponse<Boolean> isFunctionKeyEnabled() {
        String url = "GET /ISAPI/SecurityCP/BasicParam/FunctionKeyCfg\r\n";
        SCRResponse<String> response = requestXml(url);
        if (response.isSuccess()) {
            // XmlParser.isEnabled reads the body only after a successful request; a failed one
            // returns wrapResponse(null), so the data is null rather than false.
            boolean enabled = XmlParser.isEnabled(response.getData());
            return wrapResponse(enabled);
        }
        return wrapResponse(null);
    }

    @Override
    public SCRResponse setFunctionKeyEnabled(boolean enable) {
        StringBuilder param = new StringBuilder();
        String url = "PUT /ISAPI/SecurityCP/BasicParam/FunctionKeyCfg\r\n";

        param.append("<FunctionKeyCfg version=\"2.0\">\r\n");
        // The boolean is written in Java's text form, true or false, as the enabled value.
        param.append("<enabled>" + enable + "</enabled>\r\n");
        param.append("</FunctionKeyCfg>\r\n");
        return requestXmlWithBody(url, param.toString());
    }
}
