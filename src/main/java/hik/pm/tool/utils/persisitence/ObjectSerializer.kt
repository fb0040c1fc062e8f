/*
 * Converts a value to a string and back, given the target Class for reading.
 */
package hik.pm.tool.utils.persisitence

interface ObjectSerializer {

    fun <T> serialize(obj: T): String
    fun <T> deserialize(string: String, clazz: Class<T>): T

}
