/*
 * Parses a JSON object string into a Map with a new Jackson ObjectMapper on each call. Any parse
 * failure is printed and returns null, so callers must check for null.
 */
package hik.pm.service.ezviz.message.business.common;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

/**
 * Jackson的JSON解析工具
 */
public final class JacksonUtil {

    /**
     * JSON转Map
     */
    public static Map parseJsonToMap(String json) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            Map<String, String> result = mapper.readValue(json, Map.class);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
