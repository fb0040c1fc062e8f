/*
 * Retrofit converter that returns a response body as raw text.
 */
package hik.pm.service.ezviz.sdkextensions.http;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class StringResponseBodyConverter implements Converter<ResponseBody, String> {

    @Override
    public String convert(ResponseBody value) throws IOException {
        return readString(value);
    }

    public String readString(ResponseBody value) throws IOException {
        // string() reads the whole body into memory. The finally block closes the body even when
        // reading throws.
        try {
            return value.string();
        } finally {
            value.close();
        }
    }
}
