/*
 * Picks Retrofit body converters by declared type: String bodies go through plain string
 * converters, and other types through Jackson, using the wrapped mapper when the class carries
 * @JsonRootName and the plain one otherwise. Returning null declines the type, so Retrofit asks
 * its next factory.
 */
package hik.pm.service.cr.network.request

import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.ObjectReader
import com.fasterxml.jackson.databind.ObjectWriter

import hik.pm.service.isapi.utils.JacksonMapper

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlin.jvm.JvmStatic

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class JsonConvertFactory private constructor() : Converter.Factory() {

    companion object {
        @JvmStatic
        fun create(): JsonConvertFactory {
            return JsonConvertFactory()
        }
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        // Only plain classes are accepted for request bodies, so a parameterized type such as
        // List<Foo> is declined here.
        if (type !is Class<*>) {
            return null
        }
        // True only for String itself; supertypes such as Any use the JSON converter.
        if (type == String::class.java) {
            return StringRequestBodyConverter()
        }
        val objectMapper: ObjectMapper = if (type.getAnnotation(JsonRootName::class.java) != null) {
            JacksonMapper.getWrappedMapper()
        } else {
            JacksonMapper.getPlainMapper()
        }
        val objectWriter: ObjectWriter = objectMapper.writerFor(objectMapper
                .typeFactory
                .constructType(type))
        return JsonRequestBodyConverter<Any>(objectWriter)
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        val ref = if (type is Class<*>) {
            type
        } else if (type is ParameterizedType) {
            // A parameterized reply such as List<Foo> is checked by its raw class, but the reader
            // below still gets the full generic type.
            type.rawType as Class<*>
        } else {
            return null
        }
        // Unlike the request side, this is also true for supertypes of String, so a reply declared
        // as Any or CharSequence is read as text.
        if (ref.isAssignableFrom(String::class.java)) {
            return StringResponseBodyConverter()
        }
        val objectMapper: ObjectMapper = if (ref.getAnnotation(JsonRootName::class.java) != null) {
            JacksonMapper.getWrappedMapper()
        } else {
            JacksonMapper.getPlainMapper()
        }
        val objectReader: ObjectReader = objectMapper.readerFor(objectMapper
                .typeFactory
                .constructType(type))
        return JsonResponseBodyConverter<Any>(objectReader)
    }
}
