/*
 * Converts between Java values and JSON with Jackson, printing and swallowing any error.
 * toJson(Object) lazily creates a shared public mapper that wraps output in the value's root name.
 * The Map overload and parseMap each build a fresh default mapper. On failure toJson(Object) and
 * parseMap return null, while toJson(Map) returns an empty string.
 */
package hik.pm.business.isapialarmhost.common;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Map;

public final class JacksonUtil {
    public static ObjectMapper mapper;

    public static String toJson(Object obj) {
        // The mapper is configured only when it is created here; one assigned from outside is used
        // as given, without the root-wrap setting.
        if (mapper == null) {
            mapper = new ObjectMapper();
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
        }
        String strJsonData = null;
        try {
            strJsonData = mapper.writeValueAsString(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strJsonData;
    }

    /**
     * Chosen over toJson(Object) whenever the argument's static type is Map, so maps are written
     * without a root wrapper.
     */
    public static String toJson(Map map) {
        ObjectMapper mapper = new ObjectMapper();

        String jsonString = "";
        try {
            jsonString = mapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static Map parseMap(String jsonMap) {
        ObjectMapper mapper = new ObjectMapper();
        Map<String, Object> map = null;
        try {
            // Nested JSON objects and arrays come back as Jackson's default maps and lists. Null
            // or malformed input is caught and yields null.
            map = mapper.readValue(jsonMap, Map.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
