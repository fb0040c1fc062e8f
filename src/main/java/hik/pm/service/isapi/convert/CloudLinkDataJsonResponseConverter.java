/*
 * Retrofit response converter for the link cloud's JSON envelope, LinkResponse, which uses msg
 * rather than message. It reads LinkResponse<type> through the nested CResponseType and returns
 * data when code is 0. Any other code throws CloudResponseException with code and msg. The source
 * field is read but never checked.
 */
package hik.pm.service.isapi.convert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.type.TypeFactory;

import hik.pm.service.isapi.entity.LinkResponse;
import hik.pm.service.isapi.error.CloudResponseException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class CloudLinkDataJsonResponseConverter<T> implements Converter<ResponseBody, T> {
    private ObjectMapper mapper;
    @SuppressWarnings("FieldCanBeLocal")
    private Type type;

    public CloudLinkDataJsonResponseConverter(ObjectMapper mapper, Type type) {
        this.mapper = mapper;
        this.type = type;
    }

    @Override
    public T convert(final ResponseBody responseBody) throws IOException {
        // The parameterized wrapper lets Jackson bind data to the requested type instead of a
        // generic map.
        CResponseType cType = new CResponseType(type);
        TypeFactory typeFactory = mapper.getTypeFactory();
        JavaType javaType = typeFactory.constructType(cType);
        ObjectReader objectReader = mapper.readerFor(javaType);
        final LinkResponse cResponse = objectReader.readValue(responseBody.byteStream());
        // There is no dispatch on source, so any nonzero code, such as 1001, becomes
        // CloudResponseException.
        if (cResponse.code == 0) return (T) cResponse.data;
        else
            throw new CloudResponseException(cResponse.code, cResponse.msg);
    }

    /**
     * Same shape as the other converter's wrapper, but with LinkResponse as the raw type.
     */
    static class CResponseType implements ParameterizedType {
        private Type elementType;

        CResponseType(Type elementType) {
            this.elementType = elementType;
        }

        @Override
        public @NonNull
        Type[] getActualTypeArguments() {
            Type[] types = new Type[1];
            types[0] = elementType;
            return types;
        }

        @Override
        public @NonNull
        Type getRawType() {
            return LinkResponse.class;
        }


        @Nullable
        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
