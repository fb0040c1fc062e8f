/*
 * Retrofit converter that returns the whole response body as a String and closes the body
 * afterwards, even when reading fails.
 */
package hik.pm.service.cr.network.request;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class StringResponseBodyConverter implements Converter<ResponseBody, String> {

    @Override public String convert(ResponseBody value) throws IOException {
        return readString(value);
    }

    public String readString(ResponseBody value) throws IOException {
        try {
            return value.string();
        } finally {
            value.close();
        }
    }
}
