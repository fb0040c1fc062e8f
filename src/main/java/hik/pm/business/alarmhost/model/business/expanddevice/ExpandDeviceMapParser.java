/*
 * Turns maps decoded from device responses into entity objects: RemoteCtrlCap by copying numeric
 * @min/@max attributes field by field, RemoteControl by a Jackson round trip. Both methods are
 * static and stateless, and the two Function classes in this package wrap them for use in RxJava
 * map steps.
 */
package hik.pm.business.alarmhost.model.business.expanddevice;

import com.fasterxml.jackson.databind.ObjectMapper;

import hik.pm.business.alarmhost.model.entity.RemoteControl;
import hik.pm.business.alarmhost.model.entity.RemoteCtrlCap;

import java.io.IOException;
import java.util.Map;

public class ExpandDeviceMapParser {

    /**
     * 解析数据，获得RemoteCtrlCap
     *
     * @param map xml转Map
     * @return RemoteCtrlCap
     * @throws Exception 解析过程中可能抛出的异常
     */
    public static RemoteCtrlCap parseRemoteCtrlCap(Map map) throws Exception {
        RemoteCtrlCap remoteCtrlCap = new RemoteCtrlCap();

        //id
        Map idMap = (Map) map.get("id");
        // The casts unbox Integer values, so a missing id node or attribute throws
        // NullPointerException and a non-Integer value throws ClassCastException; both pass to the
        // caller through throws Exception.
        int min = (int) idMap.get("@min");
        int max = (int) idMap.get("@max");
        remoteCtrlCap.setMaxCount(min);
        // The id node's @max lands in supportType, which ExpandDeviceModel uses as the highest
        // remote-control id it will hand out.
        remoteCtrlCap.setSupportType(max);


        //name 最小值和最大值
        Map nameMap = (Map) map.get("name");
        int minSize = (int) nameMap.get("@min");
        int maxSize = (int) nameMap.get("@max");
        remoteCtrlCap.setMask(minSize);
        remoteCtrlCap.setFlag(maxSize);

        return remoteCtrlCap;
    }

    /**
     * 解析数据，获得RemoteControl
     *
     * @param map xml转Map
     * @return RemoteControl, 解析失败时为 null
     */
    public static RemoteControl parseRemoteControl(final Map map) {
        ObjectMapper mapper = new ObjectMapper();
        RemoteControl remoteControl = null;
        try {
            // The map is written out as JSON and read back as RemoteControl; an IOException is
            // printed and leaves the result null, which callers skip.
            remoteControl = mapper.readValue(mapper.writeValueAsString(map), RemoteControl.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return remoteControl;
    }

    /**
     * 扩展模块类型定义
     */
    public interface DEVICE_TYPE {

    }
}
