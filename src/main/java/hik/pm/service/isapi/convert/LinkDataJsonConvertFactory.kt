/*
 * Retrofit converter factory for cloud-link calls that writes request bodies with the plain
 * Jackson mapper and reads every response through CloudLinkDataJsonResponseConverter. It claims
 * every type, so factories added after it are never consulted.
 */
package hik.pm.service.isapi.convert

import hik.pm.service.isapi.utils.JacksonMapper
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class LinkDataJsonConvertFactory : Converter.Factory() {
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

        // The response converter gets the mapper and the full declared type, but no flag, unlike
        // the cloud-data factory.
        return CloudLinkDataJsonResponseConverter<Any>(mapper, type)
    }
}
