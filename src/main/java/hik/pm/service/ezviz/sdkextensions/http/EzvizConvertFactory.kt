/*
 * Retrofit converter factory that sends request and response bodies through the shared Jackson
 * mapper from JacksonMapper.
 */
package hik.pm.service.ezviz.sdkextensions.http

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class EzvizConvertFactory : Converter.Factory() {

    /**
     * Builds a writer bound to the declared parameter type, so the body is written as that type
     * rather than as its runtime class.
     */
    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        val objectMapper = JacksonMapper.getMapper()
        val javaType = objectMapper.typeFactory.constructType(type)
        return JsonRequestBodyConverter<Any>(objectMapper.writerFor(javaType))
    }

    /**
     * Returns non-null for every type, so this factory takes every response body it is asked
     * about.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        val objectMapper = JacksonMapper.getMapper()
        return CloudDataJsonResponseConverter<Any>(objectMapper, type)
    }

}
