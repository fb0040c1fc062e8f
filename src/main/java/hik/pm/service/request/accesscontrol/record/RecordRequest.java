/*
 * searchRecords posts the search body and hands the XML answer to parse. parse builds a new result
 * each time and maps each record's numeric and text fields onto RecordConstant enums. A failed
 * request and unreadable XML both give a response with no result; nothing is thrown.
 */
package hik.pm.service.request.accesscontrol.record;

import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.data.accesscontrol.constant.RecordConstant;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.data.accesscontrol.entity.record.EventRecord;
import hik.pm.service.request.accesscontrol.common.base.AccessControlHCNetBaseRequest;
import hik.pm.service.request.accesscontrol.common.error.AccessControlError;
import hik.pm.service.request.accesscontrol.common.param.RecordParam;
import hik.pm.service.request.accesscontrol.common.result.EventRecordResult;
import hik.pm.service.request.accesscontrol.common.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Searches one page of event records (RecordParam.toXml) and parses the device's answer: a
 * search result with responseStatusStrg, totalMatches and a RecordList of Record elements.
 */
public class RecordRequest extends AccessControlHCNetBaseRequest implements IRecordRequest {

    public RecordRequest(AccessControlDevice device) {
        super(device);
    }

    @Override
    public SCRResponse<EventRecordResult> searchRecords(RecordParam param) {
        SCRResponse<String> response = requestXmlWithBodyJna("POST /ISAPI/AccessControl/EventRecordSearch\r\n", param.toXml());
        if (!response.isSuccess()) {
            return toResponse((EventRecordResult) null);
        }
        // The search id is taken from the param, not from the answer, so each result carries the
        // id it was asked with.
        return toResponse(parse(response.getData(), param.getSearchId()));
    }

    private static EventRecordResult parse(String xml, String searchId) {
        try {
            Element root = DocumentHelper.parseText(xml).getRootElement();
            EventRecordResult result = new EventRecordResult();
            result.setSearchId(searchId);
            // Only the exact text MORE means more pages: MORE gives noMore false, and any other
            // text, such as OK, gives true.
            result.setNoMore(!"MORE".equals(XmlUtil.getText(root.element("responseStatusStrg"))));
            result.setTotalCount(XmlUtil.getIntValue(root.element("totalMatches")));
            List<EventRecord> records = new ArrayList<>();
            Element list = root.element("RecordList");
            // Without a RecordList the result still gets an empty list, not null.
            if (list != null) {
                for (Element item : list.elements("Record")) {
                    EventRecord record = new EventRecord();
                    int major = XmlUtil.getIntValue(item.element("majorType"));
                    int minor = XmlUtil.getIntValue(item.element("minorType"));
                    // A major code that no enum matches leaves setMajorType uncalled; if several
                    // enums share a value, the last one wins.
                    for (RecordConstant.RecordMajorType type : RecordConstant.RecordMajorType.values()) {
                        if (type.getValue() == major) {
                            record.setMajorType(type);
                        }
                    }
                    for (RecordConstant.RecordMinorType type : RecordConstant.RecordMinorType.values()) {
                        // A minor type matches only when its major code matches too, so major 5
                        // with minor 75 needs an enum that holds both codes.
                        if (type.getMajorCode() == major && type.getMinorCode() == minor) {
                            record.setMinorType(type);
                        }
                    }
                    record.setTime(XmlUtil.getText(item.element("time")));
                    record.setCardNo(XmlUtil.getText(item.element("cardNo")));
                    record.setUserName(XmlUtil.getText(item.element("userName")));
                    String direction = XmlUtil.getText(item.element("direction"));
                    // The invalid direction is the default; it is replaced only when the text
                    // equals some direction's value exactly.
                    record.setDirection(RecordConstant.RecordDirection.DIRECTION_INVALID);
                    for (RecordConstant.RecordDirection d : RecordConstant.RecordDirection.values()) {
                        if (d.getValue().equals(direction)) {
                            record.setDirection(d);
                        }
                    }
                    records.add(record);
                }
            }
            result.setRecordList(records);
            return result;
        } catch (DocumentException e) {
            // Unreadable XML is told as AccessControlError code 4 and returns null, which
            // searchRecords wraps as a response without a result.
            AccessControlError.getInstance().getErrorPair(4);
            return null;
        }
    }
}
