/*
 * Lets Retrofit methods return RxJava Observables. The factory accepts only parameterized
 * Observable return types and builds an adapter that wraps each Call in a CallExecuteObservable,
 * adding a BodyObservable on top when the method asks for the body instead of the Response.
 */
package hik.pm.service.isapi.adapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Adapts {@code Observable<Response<T>>} calls to {@link CallExecuteObservable} and
 * {@code Observable<T>} calls to {@link BodyObservable}, which passes the body on only when the
 * EZO-Code header is 200.
 */
@Deprecated
public final class EzvizCallAdapterFactory extends CallAdapter.Factory {

    public static EzvizCallAdapterFactory getDefault() {
        return new EzvizCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null makes Retrofit try the next factory; a raw Observable without a type
        // argument is declined too.
        if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        boolean isResponse = getRawType(observableType) == Response.class;
        // For Observable<Response<User>> the body type is User, and for Observable<User> it is
        // also User. A raw Response with no type argument stays Response.
        Type responseType = isResponse && observableType instanceof ParameterizedType
                ? getParameterUpperBound(0, (ParameterizedType) observableType) : observableType;
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                Observable<Response<Object>> responses = new CallExecuteObservable<>(call);
                // The same Response stream backs both shapes, and only the body form gets the
                // extra wrapper.
                return isResponse ? responses : new BodyObservable<>(responses);
            }
        };
    }
}
