/*
 * Serializes a map to a JSON string using a new ObjectMapper on each call. If Jackson throws, the
 * stack trace is printed and an empty string is returned instead.
 */
package hik.pm.service.corebusiness.alarmhost.common;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

public final class JacksonUtil {

    public static String toJson(Map obj) {
        String json = "";
        ObjectMapper mapper = new ObjectMapper();
        try {
            json = mapper.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return json;
    }
}
