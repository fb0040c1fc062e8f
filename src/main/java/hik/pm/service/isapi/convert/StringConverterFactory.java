/*
 * Accepts exactly the String type in both directions for Retrofit. Returning null for every other
 * type lets a later converter factory in the builder handle it.
 */
package hik.pm.service.isapi.convert;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Sends and reads String bodies unchanged, through {@link StringRequestBodyConverter} and
 * {@link StringResponseBodyConverter}; other types are left to the next factory.
 */
public final class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The check compares the Type by identity, so only a declared String matches; a
        // CharSequence or a generic type falls through.
        return type == String.class ? new StringResponseBodyConverter() : null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return type == String.class ? new StringRequestBodyConverter() : null;
    }
}
