package hik.pm.service.isapi.api;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import hik.pm.service.isapi.base.ISubStatusHandler;
import hik.pm.service.isapi.entity.ResponseStatus;
import hik.pm.service.isapi.entity.XmlResponseStatus;
import hik.pm.service.isapi.error.DeviceException;
import hik.pm.service.isapi.error.EZOException;
import hik.pm.service.isapi.error.HttpError;
import hik.pm.service.isapi.error.ISAPIException;
import hik.pm.service.isapi.error.ISAPIExceptionHelper;
import hik.pm.service.isapi.utils.JacksonMapper;
import hik.pm.service.isapi.utils.SimpleXmlUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * This class wraps the functions used to parse some default responses.
 * A few default responses include : String, JSON.
 */

public class ObservableHelper {

    /**
     * The ResponseStatus envelope is always read with secondaryMapper. primaryMapper is used only
     * for the entity itself, and only when parseJsonAlt selects it.
     */
    private static ObjectMapper primaryMapper = JacksonMapper.getWrappedMapper();
    private static ObjectMapper secondaryMapper = JacksonMapper.getPlainMapper();

    /**
     * Emits the response body as a String.
     * @see #stringTransformer()
     */
    public static Observable<String> toStringBody(Observable<Response<String>> response) {
        // This delivers on the Android main thread, unlike the parse methods below, which leave
        // the delivery thread to the caller.
        return response.compose(stringTransformer());
    }

    /**
     * Transformer that emits the response body when the EZO-Code header is 200.
     * @see #toStringBody(Observable)
     */
    private static ObservableTransformer<Response<String>, String> stringTransformer() {
        return new ObservableTransformer<Response<String>, String>() {
            @Override
            public ObservableSource<String> apply(Observable<Response<String>> upstream) {
                return upstream.flatMap(new Function<Response<String>, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(Response<String> response) throws
                                    Exception {
                                // Every transformer here applies the same header rules. An absent
                                // or empty EZO-Code is a failure before any body is looked at.
                                // Only the exact string "200" is success. Any other value, for
                                // example "401", becomes an EZOException carrying EZO-Message.
                                final String code = response.headers().get("EZO-Code");
                                final String message = response.headers().get("EZO-Message");
                                // Here that failure is an HttpException wrapping the raw response.
                                // jsonTransformer and xmlTransformer report the same case without
                                // the response.
                                if (TextUtils.isEmpty(code)) {
                                    return Observable.error(new HttpException(response));
                                }
                                if (TextUtils.equals("200", code)) {
                                    // The body is passed through unparsed.
                                    return toObservable(response.body());
                                } else {
                                    return Observable.error(new EZOException(code, message));
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Transformer that parses a JSON response and passes ISAPI sub status codes to the given handler.
     * @see #parseJsonWithHandler(Observable, Class, ISubStatusHandler)
     * @deprecated see {@link #parseJson(Observable, Class)}
     */
    @Deprecated
    private static <T> ObservableTransformer<Response<String>, T> jsonTransformerWithHandler(Class<T> clazz, ISubStatusHandler handler) {
        return new ObservableTransformer<Response<String>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<Response<String>> upstream) {
                return upstream.flatMap(new Function<Response<String>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Response<String> response) throws Exception {
                        final String code = response.headers().get("EZO-Code");
                        final String message = response.headers().get("EZO-Message");
                        if (TextUtils.isEmpty(code)) {
                            return Observable.error(new HttpException(response));
                        }
                        if (TextUtils.equals("200", code)) {
                            final String body = response.body();
                            try {
                                // The body is parsed twice: first only for the status fields, then
                                // in full as clazz. Status 0 and 1 both count as success. Any
                                // other value, for example 4, fails with a DeviceException
                                // carrying the sub status and the handler.
                                ResponseStatus status = secondaryMapper.readValue(body, ResponseStatus.class);
                                int statusCode = status.getStatusCode();
                                if (statusCode == 1 || statusCode == 0) {
                                    return toObservable(secondaryMapper.readValue(body, clazz));
                                } else {
                                    return Observable.error(new DeviceException(statusCode, status.getSubStatusCode(), handler));
                                }
                            } catch (IOException e) {
                                // A parse failure from either pass surfaces as the raw
                                // IOException, not converted as in jsonTransformer.
                                e.printStackTrace();
                                return Observable.error(e);
                            }
                        } else {
                            return Observable.error(new EZOException(code, message));
                        }
                    }
                }).subscribeOn(Schedulers.io());
            }
        };
    }

    /**
     * Parses a JSON response into the entity we want.
     * It handles HTTP errors and EZO errors and passes ISAPI sub status codes to the handler.
     *
     * @param clazz  the entity class we want to parsed as.
     * @param handler the ISAPI sub status code handler.
     * @see ISubStatusHandler
     * @deprecated see {@link #parseJson(Observable, Class)}
     */
    @Deprecated
    public static <T> Observable<T> parseJsonWithHandler(Observable<Response<String>> response, Class<T> clazz, ISubStatusHandler handler) {
        return response.compose(jsonTransformerWithHandler(clazz, handler));
    }

    /**
     * Parse response with {@link #jsonTransformer(Class, boolean)} with <code>primary</code> as false.
     */
    public static <T> Observable<T> parseJson(Observable<Response<String>> response, Class<T> clazz) {
        // The entity is read with secondaryMapper, the same mapper used for the status.
        return response.compose(jsonTransformer(clazz, false));
    }

    /**
     * Parse response with {@link #jsonTransformer(Class, boolean)} with <code>primary</code> as true.
     */
    public static <T> Observable<T> parseJsonAlt(Observable<Response<String>> response, Class<T> clazz) {
        // The entity is read with primaryMapper, while the status is still read with
        // secondaryMapper.
        return response.compose(jsonTransformer(clazz, true));
    }

    /**
     * The Transformer to parse and return the entity we want.
     * It can handle those common HTTP errors and EZO errors as well as ISAPI sub status codes and result entity.
     *
     * @param clazz  the entity class we want to parsed as.
     * @param primary true if primaryMapper should be used, else use secondaryMapper.
     */
    private static <T> ObservableTransformer<Response<String>, T> jsonTransformer(Class<T> clazz, boolean primary) {
        // Every failure path here goes through ISAPIExceptionHelper or ends in an ISAPIException,
        // so subscribers never receive the raw IOException or EZOException.
        return new ObservableTransformer<Response<String>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<Response<String>> upstream) {
                return upstream
                        .flatMap(new Function<Response<String>, ObservableSource<T>>() {
                            @Override
                            public ObservableSource<T> apply(Response<String> response) throws Exception {
                                final String code = response.headers().get("EZO-Code");
                                final String message = response.headers().get("EZO-Message");
                                if (TextUtils.isEmpty(code)) {
                                    // Unlike the deprecated variants, a missing EZO-Code records
                                    // error code 1 in HttpError.getInstance() and emits a bare
                                    // ISAPIException with no response attached.
                                    HttpError.getInstance().getErrorPair(1);
                                    return Observable.error(new ISAPIException());
                                }
                                //ISAPI request success
                                if (TextUtils.equals("200", code)) {
                                    final String body = response.body();
                                    try {
                                        ResponseStatus status = secondaryMapper.readValue(body, ResponseStatus.class);
                                        int statusCode = status.getStatusCode();
                                        //ISAPI result interpretation
                                        if (statusCode == 1 || statusCode == 0) {
                                            // primary only changes how the entity is read. The
                                            // status check above is identical either way.
                                            ObjectMapper mapper = primary ? primaryMapper : secondaryMapper;
                                            return toObservableOrError(mapper.readValue(body, clazz));
                                        } else {
                                            // No handler is given here; the sub status travels
                                            // inside the converted exception.
                                            return Observable.error(new DeviceException(statusCode, status.getSubStatusCode()).toIsapiException());
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        return Observable.error(ISAPIExceptionHelper.getInstance().toIsapiException(e));
                                    }
                                } else {
                                    //EZO error
                                    return Observable.error(ISAPIExceptionHelper.getInstance().toIsapiException(new EZOException(code, message)));
                                }
                            }
                        }).subscribeOn(Schedulers.io());
            }
        };
    }

    /**
     * Transformer that parses an XML response and passes ISAPI sub status codes to the given handler.
     * @see #parseXmlWithHandler(Observable, Class, ISubStatusHandler)
     * @deprecated see {@link #parseXml(Observable, Class)}
     */
    @Deprecated
    private static <T> ObservableTransformer<Response<String>, T> xmlTransformerWithHandler(Class<T> clazz, ISubStatusHandler handler) {
        return new ObservableTransformer<Response<String>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<Response<String>> upstream) {
                return upstream.flatMap(new Function<Response<String>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Response<String> response) throws Exception {
                        final String code = response.headers().get("EZO-Code");
                        final String message = response.headers().get("EZO-Message");
                        if (TextUtils.isEmpty(code)) {
                            return Observable.error(new HttpException(response));
                        }
                        if (TextUtils.equals("200", code)) {
                            final String body = response.body();
                            try {
                                // This uses the same two-pass order as the JSON variant:
                                // XmlResponseStatus first, then clazz, with 0 and 1 as success.
                                XmlResponseStatus status = SimpleXmlUtils.fromXml(body, XmlResponseStatus.class);
                                int statusCode = status.getStatusCode();
                                if (statusCode == 1 || statusCode == 0) {
                                    return toObservable(SimpleXmlUtils.fromXml(body, clazz));
                                } else {
                                    return Observable.error(new DeviceException(statusCode, status.getSubStatusCode(), handler));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // The raw IOException is emitted unconverted, as in the JSON
                                // handler variant.
                                return Observable.error(e);
                            }
                        } else {
                            return Observable.error(new EZOException(code, message));
                        }
                    }
                }).subscribeOn(Schedulers.io());
            }
        };
    }

    /**
     * Parses an XML response into the entity we want.
     * It handles HTTP errors and EZO errors and passes ISAPI sub status codes to the handler.
     *
     * @param clazz  the entity class we want to parsed as.
     * @param handler the ISAPI sub status code handler.
     * @see ISubStatusHandler
     * @see #parseXml(Observable, Class)
     */
    public static <T> Observable<T> parseXmlWithHandler(Observable<Response<String>> response, Class<T> clazz, ISubStatusHandler handler) {
        return response.compose(xmlTransformerWithHandler(clazz, handler));
    }

    /**
     * Parse response with {@link #xmlTransformer(Class)}.
     */
    public static <T> Observable<T> parseXml(Observable<Response<String>> response, Class<T> clazz) {
        return response.compose(xmlTransformer(clazz));
    }

    /**
     * The Transformer to parse and return the entity we want.
     * It can handle those common HTTP ERROR and EZO ERROR as well as ISAPI sub status codes and result entity.
     *
     * @param clazz  the entity class we want to parsed as.
     */
    private static <T> ObservableTransformer<Response<String>, T> xmlTransformer(Class<T> clazz) {
        return new ObservableTransformer<Response<String>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<Response<String>> upstream) {
                return upstream
                        .flatMap(new Function<Response<String>, ObservableSource<T>>() {
                            @Override
                            public ObservableSource<T> apply(Response<String> response) throws Exception {
                                final String code = response.headers().get("EZO-Code");
                                final String message = response.headers().get("EZO-Message");
                                if (TextUtils.isEmpty(code)) {
                                    // Same handling as jsonTransformer: error code 1 is recorded
                                    // and a bare ISAPIException is emitted.
                                    HttpError.getInstance().getErrorPair(1);
                                    return Observable.error(new ISAPIException());
                                }
                                //ISAPI request success
                                if (TextUtils.equals("200", code)) {
                                    final String body = response.body();
                                    try {
                                        XmlResponseStatus status = SimpleXmlUtils.fromXml(body, XmlResponseStatus.class);
                                        int statusCode = status.getStatusCode();
                                        //ISAPI result interpretation
                                        if (statusCode == 1 || statusCode == 0) {
                                            return toObservableOrError(SimpleXmlUtils.fromXml(body, clazz));
                                        } else {
                                            // No handler is given here either, unlike
                                            // xmlTransformerWithHandler.
                                            return Observable.error(new DeviceException(statusCode, status.getSubStatusCode()).toIsapiException());
                                        }
                                    } catch (IOException e) {
                                        //If error occurs, return error
                                        e.printStackTrace();
                                        return Observable.error(ISAPIExceptionHelper.getInstance().toIsapiException(e));
                                    }
                                } else {
                                    //If EZO error occurs, return error
                                    return Observable.error(ISAPIExceptionHelper.getInstance().toIsapiException(new EZOException(code, message)));
                                }
                            }
                        }).subscribeOn(Schedulers.io());
            }
        };
    }

    /**
     * Wraps a value in an Observable that emits it and completes.
     */
    private static <T> Observable<T> toObservable(final T t) {
        // The value was already parsed inside flatMap, so parse errors never reach this try. It
        // only catches exceptions raised while emitting, which are kept from escaping subscribe.
        // Nothing is emitted until a subscriber arrives.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                try {
                    e.onNext(t);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        });
    }

    /**
     * Wraps a value in an Observable that emits it and completes, converting errors to ISAPI exceptions.
     */
    private static <T> Observable<T> toObservableOrError(final T t) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                try {
                    e.onNext(t);
                    e.onComplete();
                } catch (Exception ex) {
                    // The same as toObservable, except that the caught exception is first
                    // converted by ISAPIExceptionHelper.
                    e.onError(ISAPIExceptionHelper.getInstance().toIsapiException(ex));
                }
            }
        });
    }

    /**
     * Wraps a value in a Flowable that emits it and completes, converting errors to ISAPI exceptions.
     * Used by {@link XmlFlowableTransformer}.
     */
    static <T> Flowable<T> toFlowable(final T t) {
        // With BUFFER, the single item is held until the subscriber requests it, so a subscriber
        // that requests late still receives the value. This method is package-private so
        // XmlFlowableTransformer can share it.
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> e) throws Exception {
                try {
                    e.onNext(t);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ISAPIExceptionHelper.getInstance().toIsapiException(ex));
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

}
