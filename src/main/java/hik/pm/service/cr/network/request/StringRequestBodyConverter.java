/*
 * Retrofit converter that sends a String body unchanged as UTF-8 bytes labelled as JSON, so
 * callers must pass text that is already JSON.
 */
package hik.pm.service.cr.network.request;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class StringRequestBodyConverter implements Converter<String, RequestBody> {
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    @Override public RequestBody convert(String value) throws IOException {
        return toRequestBody(value);
    }

    public RequestBody toRequestBody(String value) throws IOException {
        Buffer requestBody = new Buffer();
        Writer writer = new OutputStreamWriter(requestBody.outputStream(), StandardCharsets.UTF_8);
        writer.write(value);
        // Closing the writer flushes its buffered characters into the Buffer; reading the bytes
        // before this step could drop the trailing text.
        writer.close();
        return RequestBody.create(mediaType, requestBody.readByteString());
    }
}
