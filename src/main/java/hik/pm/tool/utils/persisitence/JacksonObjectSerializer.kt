/*
 * Turns objects into JSON strings and back with one Jackson ObjectMapper, built once per instance
 * and reused.
 */
package hik.pm.tool.utils.persisitence

import com.fasterxml.jackson.databind.ObjectMapper

class JacksonObjectSerializer : ObjectSerializer {

    private val mapper = ObjectMapper()

    override fun <T> serialize(obj: T): String {
        return mapper.writeValueAsString(obj)
    }

    /**
     * readValue throws on malformed JSON or text that doesn't map to clazz.
     */
    override fun <T> deserialize(string: String, clazz: Class<T>): T {
        return mapper.readValue(string, clazz)
    }
}
