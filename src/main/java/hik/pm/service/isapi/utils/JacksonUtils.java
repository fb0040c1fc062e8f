/*
 * Turns an object into JSON with the shared mapper, setting root wrapping on each call; null input
 * returns null.
 */
package hik.pm.service.isapi.utils;

import com.fasterxml.jackson.core.JsonProcessingException;

@Deprecated
public class JacksonUtils {

    public static synchronized String toJson(Object src, boolean wrapped) throws JsonProcessingException {
        if (src == null)
            return null;

        return JacksonMapper.getConfiguredMapper(wrapped).writeValueAsString(src);
    }
}
