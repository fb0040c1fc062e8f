/*
 * Two Jackson helpers that turn objects and maps into JSON strings, with different root wrapping
 * and different results on failure.
 */
package hik.pm.service.corerequest.detector.common;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Map;

public final class JacksonUtil {
    /**
     * toJson creates this mapper lazily with WRAP_ROOT_VALUE on, so its output is nested under the
     * value's root name; mapToJson does not use it.
     */
    public static volatile ObjectMapper mapper;

    public static String toJson(Object object) {
        if (mapper == null) {
            ObjectMapper created = new ObjectMapper();
            created.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
            mapper = created;
        }
        try {
            return mapper.writeValueAsString(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String mapToJson(Map map){
        ObjectMapper mapper = new ObjectMapper();
        try {
            String json = mapper.writeValueAsString(map);
            return json;
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // Failure yields an empty string here, whereas toJson yields null.
        return "";
    }
}
