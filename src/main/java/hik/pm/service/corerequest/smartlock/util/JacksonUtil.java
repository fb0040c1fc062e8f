package hik.pm.service.corerequest.smartlock.util;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

public final class JacksonUtil {
    public static ObjectMapper mapper = null;

    /**
     * Returns null both when parsing fails and when the JSON is literally null; failures are only
     * printed. The mapper is shared with fromJsonStrict, so whichever method runs first decides
     * its configuration.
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
     * Root wrapping is configured only when this call creates the mapper; if fromJson created it
     * first, those settings are never applied.
     */
    public synchronized static <T> T fromJsonStrict(String jsonString, Class<T> cls) {
        T result = null;
        if (mapper == null) {
            mapper = new ObjectMapper();
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
            mapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        }
        try {
            result = mapper.readValue(jsonString, cls);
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
