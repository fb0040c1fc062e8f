/*
 * Retrofit converter that serializes a request object to JSON with a supplied Jackson ObjectWriter
 * and wraps the bytes as a UTF-8 JSON request body.
 */
package hik.pm.service.cr.network.request;

import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    private final ObjectWriter writer;

    JsonRequestBodyConverter(ObjectWriter writer) {
        this.writer = writer;
    }

    @Override public RequestBody convert(T value) throws IOException {
        return toRequestBody(value);
    }

    public RequestBody toRequestBody(T value) throws IOException {
        // Jackson writes the byte form as UTF-8, which matches the charset declared in the media
        // type.
        byte[] bytes = writer.writeValueAsBytes(value);
        return RequestBody.create(mediaType, bytes);
    }
}
