/*
 * Parses a JSON string or byte array through JsonUtils into a wrapper entity; the reified T lets
 * the anonymous TypeReference keep the full generic type at runtime.
 */
package hik.pm.service.isapi.utils

import com.fasterxml.jackson.core.type.TypeReference

// 显式指定泛型
inline fun <reified T : Any> String?.asJsonGenericEntity(): GenericEntity<T>? {
    return this?.run {
        JsonUtils.fromJson(this, object : TypeReference<GenericEntity<T>>() {})
    }
}

// 显式指定泛型, data 可为空
inline fun <reified T : Any> ByteArray?.asJsonGenericEntity(): GenericEntity2<T?>? {
    return this?.run {
        // Kotlin's String(ByteArray) decodes the bytes as UTF-8 before parsing.
        JsonUtils.fromJson(String(this), object : TypeReference<GenericEntity2<T?>>() {})
    }
}
