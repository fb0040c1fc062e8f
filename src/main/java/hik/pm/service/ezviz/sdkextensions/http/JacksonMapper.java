/*
 * Holds shared Jackson ObjectMapper instances. Only defaultMapper, which uses default settings, is
 * exposed through getMapper, and the private constructor prevents instantiation.
 */
package hik.pm.service.ezviz.sdkextensions.http;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public class JacksonMapper {
    // 读写时包装/解包根节点
    private static ObjectMapper wrappingMapper = new ObjectMapper();
    static {
        // With root wrapping, JSON is read from and written under a single top-level key named for
        // the root type.
        wrappingMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
        wrappingMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
    }


    private static ObjectMapper defaultMapper = new ObjectMapper();

    private static final ObjectMapper plainMapper = new ObjectMapper();

    private JacksonMapper() {


    }

    public static ObjectMapper getMapper() {
        //mapper 是线程安全的,
        return defaultMapper;
    }
}
