/*
 * Converts between JSON and Java objects with Jackson, and signals failure by returning null or an
 * empty string instead of throwing. fromJson and toJson share one static mapper, created by
 * whichever of them runs first. mapToJson always builds its own mapper.
 */
package hik.pm.service.corerequest.alarmhost.common;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Map;

/**
 * json工具类
 * 将json串解析成java对象
 *
 */
public final class JacksonUtil {
    /**
     * Shared by fromJson and toJson; its configuration depends on which method created it.
     */
    public static ObjectMapper mapper;

    /**
     * json串转化成java对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // The mapper is created with default settings here; if toJson ran first, its root-wrapping
        // setting is kept but only affects serialization.
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        // Stays null when readValue throws for any reason, such as malformed JSON or a type
        // mismatch, so callers must null-check the result.
        T t = null;
        try {
            t = mapper.readValue(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * java对象转化成json串
     */
    public static String toJson(Object data) {
        if (mapper == null) {
            mapper = new ObjectMapper();
            //输出时包裹根节点名称
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
        }
        // Null is returned when serialization throws.
        String json = null;
        try {
            // The writer wraps the root even when fromJson created the shared mapper without it.
            json = mapper.writer(SerializationFeature.WRAP_ROOT_VALUE).writeValueAsString(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String mapToJson(Map map) {
        // On failure the empty string is returned, unlike toJson, which returns null.
        String jsonStr = "";
        // This local mapper has no root wrapping, so a map such as {a=1} becomes {"a":1}.
        ObjectMapper mapper = new ObjectMapper();


        try {
            jsonStr = mapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }
}
