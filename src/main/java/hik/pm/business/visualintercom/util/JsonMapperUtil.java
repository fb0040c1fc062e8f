/*
 * Holds one shared Jackson ObjectMapper, configured once at class load, that wraps and unwraps a
 * root name around JSON and ignores unknown properties when reading.
 */
package hik.pm.business.visualintercom.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public class JsonMapperUtil {
    private static ObjectMapper mapper = new ObjectMapper();

    static{
       mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
       mapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
       mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }
}
