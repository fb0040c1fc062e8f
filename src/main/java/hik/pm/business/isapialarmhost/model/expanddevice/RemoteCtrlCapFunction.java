/*
 * RxJava Function that reads the "RemoteCtrlCap" section of a parsed response Map and parses it
 * into a RemoteCtrlCap with ExpandDeviceMapParser.
 */
package hik.pm.business.isapialarmhost.model.expanddevice;

import hik.pm.business.isapialarmhost.model.entity.RemoteCtrlCap;

import io.reactivex.functions.Function;

import java.util.Map;

class RemoteCtrlCapFunction implements Function<Map, RemoteCtrlCap> {

    @Override
    public RemoteCtrlCap apply(Map rebootPlan) throws Exception {
        return ExpandDeviceMapParser
                .parseRemoteCtrlCap((Map) rebootPlan.get("RemoteCtrlCap"));
    }
}
