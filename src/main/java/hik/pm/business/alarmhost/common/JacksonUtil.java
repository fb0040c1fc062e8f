package hik.pm.business.alarmhost.common;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public final class JacksonUtil {
    /**
     * Shared mapper created by whichever method runs first. toJson always applies
     * WRAP_ROOT_VALUE through its writer, so serialized output does not depend on call order.
     */
    public static ObjectMapper objectMapper;

    /**
     * Any exception during parsing is caught and printed, and null is returned.
     */
    public static <T> T fromJson(String json, Class<T> valueType) {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
        }
        try {
            return objectMapper.readValue(json, valueType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object value) {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
            objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
        }
        try {
            return objectMapper.writer(SerializationFeature.WRAP_ROOT_VALUE).writeValueAsString(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
