/*
 * Converts objects to and from XML strings with one Persister shared by every call.
 */
package hik.pm.service.isapi.utils;

import java.io.StringWriter;

import org.simpleframework.xml.core.Persister;

public class SimpleXmlUtils {

    private static Persister persister;

    static {
        persister = new Persister();
    }

    /**
     * 将一个对象转成XML格式的String
     */
    public static <T> String toXml(T object) throws Exception {
        StringWriter writer = new StringWriter();
        persister.write(object, writer);
        return writer.toString();
    }

    /**
     * 将XML字符串反序列化成T
     */
    public static <T> T fromXml(String xml, Class<T> cls) throws Exception{
        // Passing false selects non-strict reading, so XML entries with no matching field are
        // ignored instead of raising an error.
        return persister.read(cls, xml, false);
    }
}
