/*
 * Retrofit request converter that serializes a value with the supplied Jackson ObjectWriter into a
 * JSON request body.
 */
package hik.pm.service.ezviz.sdkextensions.http;

import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Every body is labelled as UTF-8 JSON, which matches Jackson's byte output, since
     * writeValueAsBytes encodes UTF-8.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final ObjectWriter writer;

    @Override
    public RequestBody convert(T value) throws IOException {
        return toRequestBody(value);
    }

    JsonRequestBodyConverter(ObjectWriter writer) {
        this.writer = writer;
    }

    public RequestBody toRequestBody(T value) throws IOException {
        // Serializes fully into memory before the body is built, so serialization errors surface
        // here as IOException rather than while sending.
        byte[] bytes = writer.writeValueAsBytes(value);
        return RequestBody.create(MEDIA_TYPE, bytes);
    }
}
