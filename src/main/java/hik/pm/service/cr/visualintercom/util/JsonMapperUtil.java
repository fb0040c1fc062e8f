/*
 * Serializes objects to JSON through a single ObjectMapper that is configured once when the class
 * loads. toJson is synchronized, and it returns null both for a null input and for a serialization
 * failure.
 */
package hik.pm.service.cr.visualintercom.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

@SuppressWarnings("unused")
public class JsonMapperUtil {

    private static ObjectMapper mapper;

    static {
        mapper = new ObjectMapper();
        // With WRAP_ROOT_VALUE the output takes the form {"RootName": {...}}, where the name comes
        // from the class name or from @JsonRootName.
        mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
        mapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    public static synchronized String toJson(Object o) {
        if (o == null) {
            return null;
        }
        try {
            return mapper.writeValueAsString(o);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
