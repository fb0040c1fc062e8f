/*
 * Parses JSON text with Jackson, either into a given class or into a raw Map. Both methods share
 * one public ObjectMapper that is created on the first call. On any parse failure they print the
 * stack trace and return null instead of throwing.
 */
package hik.pm.service.cr.visualintercom.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

/**
 * <p>Jackson解析JSON工具</p>
 */
public final class JacksonUtil {
    /**
     * Public and reassignable, so callers may install their own configured mapper. It is only
     * created here if it is still null at parse time.
     */
    public static ObjectMapper mapper;

    public static <T> T parseJson(String jsonStr, Class<T> clazz) {
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        try {
            return mapper.readValue(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Map parseMap(String jsonStr) {
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        try {
            return mapper.readValue(jsonStr, Map.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
