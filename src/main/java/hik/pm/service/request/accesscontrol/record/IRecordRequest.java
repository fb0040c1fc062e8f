/*
 * One call searches access-control event records for the page that a RecordParam describes.
 */
package hik.pm.service.request.accesscontrol.record;

import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.request.accesscontrol.common.param.RecordParam;
import hik.pm.service.request.accesscontrol.common.result.EventRecordResult;

public interface IRecordRequest {
    SCRResponse<EventRecordResult> searchRecords(RecordParam param);
}
