/*
 * RxJava mapping step that reads the encodeType string from a response map, null when absent.
 */
package hik.pm.business.isapialarmhost.model.alarmhost;

import io.reactivex.functions.Function;

import java.util.Map;

class EncodeTypeFunction implements Function<Map, String> {
    @Override
    public String apply(Map map) throws Exception {
        return AlarmHostMapParser.getEncodeType(map);
    }
}
