/*
 * Retrofit converter factory that writes every request body with the plain Jackson mapper and
 * hands every response body to CloudDataJsonResponseConverter, along with the forceMall flag given
 * at construction. Neither method returns null, so Retrofit never consults a factory added after
 * this one.
 */
package hik.pm.service.isapi.convert

import hik.pm.service.isapi.utils.JacksonMapper
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class CloudDataJsonConvertFactory(private val forceMall: Boolean = false) :
        Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {

        val mapper = JacksonMapper.getPlainMapper()
        val writer = mapper.writerFor(mapper.typeFactory.constructType(type))
        return JsonRequestBodyConverter<Any>(writer)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val mapper = JacksonMapper.getPlainMapper()

        // forceMall is only passed through here, and its default is false; the response converter
        // decides what it changes.
        return CloudDataJsonResponseConverter<Any>(mapper, type, forceMall)
    }
}
