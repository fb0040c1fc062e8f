/*
 * RxJava Function that unwraps the RemoteCtrl node of a map and hands it to ExpandDeviceMapParser,
 * yielding null when Jackson parsing fails.
 */
package hik.pm.business.alarmhost.model.business.expanddevice;

import hik.pm.business.alarmhost.model.entity.RemoteControl;

import io.reactivex.functions.Function;

import java.util.Map;

/**
 * 解析生成 RemoteControl
 */
class RemoteControlMapFunction implements Function<Map, RemoteControl> {

    @Override
    public RemoteControl apply(Map map) throws Exception {
        return ExpandDeviceMapParser.parseRemoteControl((Map) map.get("RemoteCtrl"));
    }
}
