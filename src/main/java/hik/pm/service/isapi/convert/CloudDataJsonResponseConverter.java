/*
 * Retrofit response converter that reads a cloud JSON envelope, CResponse, whose data field has
 * the requested type. It returns that data on success and throws an exception chosen by the source
 * field otherwise. convert builds CResponse<type> through the nested CResponseType so Jackson can
 * bind the generic data field, then checks code and source. The forceMall flag overrides whatever
 * source the body carried.
 */
package hik.pm.service.isapi.convert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.type.TypeFactory;

import hik.pm.service.isapi.entity.CResponse;
import hik.pm.service.isapi.error.CloudMallException;
import hik.pm.service.isapi.error.CloudResponseException;
import hik.pm.service.isapi.error.EZOException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class CloudDataJsonResponseConverter<T> implements Converter<ResponseBody, T> {
    private ObjectMapper mapper;
    @SuppressWarnings("FieldCanBeLocal")
    private Type type;
    private boolean forceMall;

    public CloudDataJsonResponseConverter(ObjectMapper mapper, Type type, boolean forceMall) {
        this.mapper = mapper;
        this.type = type;
        this.forceMall = forceMall;
    }

    @Override
    public T convert(final ResponseBody responseBody) throws IOException {
        // Without the wrapper Jackson would bind data as a generic map or list; for a type of
        // List<Foo> it reads CResponse<List<Foo>>.
        CResponseType cType = new CResponseType(type);
        TypeFactory typeFactory = mapper.getTypeFactory();
        JavaType javaType = typeFactory.constructType(cType);
        ObjectReader objectReader = mapper.readerFor(javaType);
        final CResponse cResponse = objectReader.readValue(responseBody.byteStream());
        // This runs before the code check, so with forceMall every failure becomes a
        // CloudMallException, whatever source the server sent.
        if (forceMall) cResponse.source = CResponse.CLOUD_MALL;
        // Code 0 means success and source is ignored. A body without source leaves it at 0, which
        // is CLOUD_MANAGE. Source 3 (CLOUD_LINK) or any value not listed ends in
        // IllegalStateException.
        if (cResponse.code == 0) return (T) cResponse.data;
        else if (cResponse.source == CResponse.CLOUD_MANAGE)
            throw new CloudResponseException(cResponse.code, cResponse.message);
        else if (cResponse.source == CResponse.CLOUD_ZEVIZ)
            throw new EZOException(cResponse.code, cResponse.message);
        else if (cResponse.source == CResponse.CLOUD_MALL)
            throw new CloudMallException(cResponse.code, cResponse.message);
        else
            throw new IllegalStateException("未知的错误码来源[" + cResponse.code + "]" + cResponse.message);
    }

    /**
     * Minimal ParameterizedType for CResponse<elementType> with no owner, used only to build the
     * Jackson JavaType.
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
            return CResponse.class;
        }


        @Nullable
        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
