/*
 * Retrofit response converter that reads a JSON envelope with code, msg and data fields and
 * returns only data. parseResponse describes CBaseData<T> to Jackson through CBaseDataType, so the
 * nested data field binds to the requested type. A nonzero code becomes an EzvizException.
 */
package hik.pm.service.ezviz.sdkextensions.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import hik.pm.service.ezviz.sdkextensions.http.entity.CBaseData;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class CloudDataJsonResponseConverter<T> implements Converter<ResponseBody, T> {
    private ObjectMapper mapper;
    private Type type;

    @Override
    public T convert(ResponseBody value) throws IOException {
        return parseResponse(value);
    }

    public CloudDataJsonResponseConverter(ObjectMapper mapper, Type type) {
        this.mapper = mapper;
        this.type = type;
    }

    public T parseResponse(ResponseBody value) throws IOException {
        // Wraps the requested type, for example List<Foo>, as CBaseData<List<Foo>>. Without this,
        // data would bind to a plain map instead of Foo objects.
        CBaseDataType _dt = new CBaseDataType(type);
        JavaType dt = mapper.getTypeFactory().constructType(_dt);

        ObjectReader reader = mapper.readerFor(dt);
        CBaseData<T> resp = reader.readValue(value.byteStream());
        // A nonzero code is thrown as EzvizException, which is an IOException, so Retrofit reports
        // the call as failed and data is discarded.
        if (resp.code != 0) {
            throw new EzvizException(resp.code, resp.msg);
        }
        // When the target type accepts a String and data is absent or null, an empty string is
        // returned instead of null.
        if (resp.data == null && type instanceof Class && ((Class<?>) type).isAssignableFrom(String.class)) {
            resp.data = (T)"";
        }
        return resp.data;
    }

    /**
     * Minimal ParameterizedType standing for CBaseData<elementType>, with no owner type.
     */
    static class CBaseDataType implements ParameterizedType  {
        private Type elementType;
        CBaseDataType(Type elementType) {
            this.elementType = elementType;
        }

        @Override
        @NonNull
        public Type[] getActualTypeArguments() {
            return new Type[]{ elementType};
        }

        @Override
        @Nullable
        public Type getOwnerType() {
            return null;
        }

        @Override
        @NonNull
        public Type getRawType() {
            return CBaseData.class;
        }
    }
}
