package hik.pm.service.corerequest.smartlock.util;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

public final class JacksonUtil {
    public static ObjectMapper mapper = null;
    private static ObjectMapper strictMapper = null;

    /**
     * Returns null both when parsing fails and when the JSON is literally null; failures are only
     * printed. fromJsonStrict uses its own separately configured mapper.
     */
    public static <T> T fromJson(String jsonString, Class<T> cls) {
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        T ret = null;
        try {
            ret = mapper.readValue(jsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses a dedicated mapper with root wrapping configured, independent of fromJson.
     */
    public synchronized static <T> T fromJsonStrict(String jsonString, Class<T> cls) {
        T result = null;
        if (strictMapper == null) {
            strictMapper = new ObjectMapper();
            strictMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
            strictMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
            strictMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        }
        try {
            result = strictMapper.readValue(jsonString, cls);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

}
