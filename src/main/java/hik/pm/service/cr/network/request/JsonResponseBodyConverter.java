/*
 * Retrofit converter that reads a JSON response body into the target type with a supplied Jackson
 * ObjectReader.
 */
package hik.pm.service.cr.network.request;

import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T>  implements Converter<ResponseBody, T> {
    private final ObjectReader reader;

    JsonResponseBodyConverter(ObjectReader reader) {
        this.reader = reader;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        return readBody(value);
    }

    public T readBody(ResponseBody value) throws IOException {
        try {
            return reader.readValue(value.charStream());
        } finally {
            value.close();
        }
    }
}
