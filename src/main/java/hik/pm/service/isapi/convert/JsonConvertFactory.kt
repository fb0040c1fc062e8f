/*
 * Retrofit converter factory that picks converters from the declared type. String-compatible types
 * use the string converters. Classes annotated with @JsonRootName use the wrapped Jackson mapper,
 * and all other classes use the plain mapper. Request bodies must be plain classes, while
 * responses also accept parameterized types and decide by their raw class. Instances come only
 * from create(), because the constructor is private.
 */
package hik.pm.service.isapi.convert

import com.fasterxml.jackson.annotation.JsonRootName
import hik.pm.service.isapi.utils.JacksonMapper
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class JsonConvertFactory private constructor() : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // A generic or other non-Class body type returns null, so Retrofit moves on to the next
        // registered factory.
        if (type !is Class<*>) {
            return null
        }
        // The check asks whether type is String or a supertype of it. For example, an Any or
        // CharSequence body is also sent as a string, because Object.isAssignableFrom(String) is
        // true.
        if (type is Class<*>
            && type.isAssignableFrom(String::class.java)
        ) {
            return StringRequestBodyConverter()
        }

        val mapper = if (type is Class<*> && type.getAnnotation(JsonRootName::class.java) != null) {
            JacksonMapper.getWrappedMapper()
        } else {
            JacksonMapper.getPlainMapper()
        }
        val writer = mapper.writerFor(mapper.typeFactory.constructType(type))

        return JsonRequestBodyConverter<Any>(writer)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // For a response type such as List<Device>, the raw List class decides the string and
        // wrapping checks.
        val targetType = when (type) {
            is ParameterizedType -> type.rawType
            is Class<*> -> type
            else -> return null
        }
        as Class<*>
        if (targetType.isAssignableFrom(String::class.java)) {
            return StringResponseBodyConverter()
        }
        val mapper = if (targetType.getAnnotation(JsonRootName::class.java) != null) {
            JacksonMapper.getWrappedMapper()
        } else {
            JacksonMapper.getPlainMapper()
        }
        // The reader is built from the full type, generic arguments included, not only from
        // targetType.
        val reader = mapper.reader(mapper.typeFactory.constructType(type))

        return JsonResponseBodyConverter<Any>(reader)
    }


    companion object {
        fun create(): JsonConvertFactory = JsonConvertFactory()
    }
}
