/*
 * Deserializes a response body into the target type with a preset Jackson reader.
 */
package hik.pm.service.isapi.convert;

import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final ObjectReader reader;

    JsonResponseBodyConverter(ObjectReader reader) {
        this.reader = reader;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        Reader charStream = null;
        try {
            // charStream decodes using the charset the body declares.
            charStream = responseBody.charStream();
            T result = reader.readValue(charStream);
            return result;
        } finally {
            // Closed in finally so the connection is released even when parsing throws.
            responseBody.close();
        }
    }
}
