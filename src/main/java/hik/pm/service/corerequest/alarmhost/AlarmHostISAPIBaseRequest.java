package hik.pm.service.corerequest.alarmhost;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.corerequest.base.SCRISAPIRequest;

/**
 * 定义接口请求的基类
 */
public class AlarmHostISAPIBaseRequest extends SCRISAPIRequest {

    /**
     * Adds nothing to SCRISAPIRequest. Alarm host ISAPI requests extend this class.
     */
    public AlarmHostISAPIBaseRequest(EntityDevice entityDevice) {
        super(entityDevice);
    }
}
