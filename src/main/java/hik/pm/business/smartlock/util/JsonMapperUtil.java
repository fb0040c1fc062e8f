/*
 * Holds one shared Jackson ObjectMapper, set up once in a static block so that output is wrapped
 * under a root-name key, input is unwrapped from one, and unknown fields are skipped when reading.
 */
package hik.pm.business.smartlock.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public class JsonMapperUtil {
    /** 序列化和反序列化处理字段的ObjectMapper */
    private static ObjectMapper objectMapper = new ObjectMapper();

    static {
        // Both root settings are on, so a value written with this mapper has the same wrapped
        // shape that it expects to read back.
        objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true); //序列化根节点
        objectMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true); //反序列化根节点
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);//反序列化遇到未定义字段的处理
    }

}
