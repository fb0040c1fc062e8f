/*
 * Turns a parsed response Map into a RemoteControl by passing its RemoteCtrl entry to
 * ExpandDeviceMapParser, as an RxJava Function.
 */
package hik.pm.service.corerequest.alarmhost.expanddevice;

import hik.pm.service.coredata.alarmhost.entity.RemoteControl;

import io.reactivex.functions.Function;

import java.util.Map;

class RemoteControlFunction implements Function<Map, RemoteControl> {
    @Override
    public RemoteControl apply(Map map) throws Exception {
        return ExpandDeviceMapParser.parseRemoteControl((Map) map.get("RemoteCtrl"));
    }
}
