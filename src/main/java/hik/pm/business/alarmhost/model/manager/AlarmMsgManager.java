/*
 * Non-instantiable holder of one shared static Jackson ObjectMapper.
 */
package hik.pm.business.alarmhost.model.manager;

import com.fasterxml.jackson.databind.ObjectMapper;

public class AlarmMsgManager {
    private static ObjectMapper objectMapper = new ObjectMapper();

    private AlarmMsgManager() {

    }
}
