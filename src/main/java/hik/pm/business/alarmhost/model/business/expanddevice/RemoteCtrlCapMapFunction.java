/*
 * RxJava Function that unwraps the RemoteCtrlCap node of a map and parses it with
 * ExpandDeviceMapParser, so a missing node or attribute throws.
 */
package hik.pm.business.alarmhost.model.business.expanddevice;

import hik.pm.business.alarmhost.model.entity.RemoteCtrlCap;

import io.reactivex.functions.Function;

import java.util.Map;

/**
 * 解析生成 RemoteCtrlCap
 */
class RemoteCtrlCapMapFunction implements Function<Map, RemoteCtrlCap> {

    @Override
    public RemoteCtrlCap apply(Map map) throws Exception {
        return ExpandDeviceMapParser.parseRemoteCtrlCap((Map) map.get("RemoteCtrlCap"));
    }
}
