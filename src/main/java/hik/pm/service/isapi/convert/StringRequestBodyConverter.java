/*
 * Turns a string into a request body labelled as UTF-8 JSON; it does not check that the text is
 * JSON.
 */
package hik.pm.service.isapi.convert;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class StringRequestBodyConverter implements Converter<String, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(String value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
        writer.write(value);
        // Closing flushes the writer's buffered characters into the okio Buffer; reading before
        // this could miss bytes.
        writer.close();

        // readByteString drains the buffer into an immutable copy, so the body does not depend on
        // the buffer afterwards.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
