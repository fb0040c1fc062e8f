/*
 * Turns each raw Retrofit string response into a parsed XML entity of type T, or into an error
 * item, on the IO scheduler. The EZO-Code header decides first. A missing code is an HTTP-level
 * failure, and any code other than "200" is an EZO error. A "200" code leads to reading the body's
 * status before mapping the same body onto clazz.
 */
package hik.pm.service.isapi.api;

import android.text.TextUtils;

import hik.pm.service.isapi.base.ISubStatusHandler;
import hik.pm.service.isapi.entity.XmlResponseStatus;
import hik.pm.service.isapi.error.DeviceException;
import hik.pm.service.isapi.error.EZOException;
import hik.pm.service.isapi.error.HttpError;
import hik.pm.service.isapi.error.ISAPIException;
import hik.pm.service.isapi.error.ISAPIExceptionHelper;
import hik.pm.service.isapi.utils.SimpleXmlUtils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.reactivestreams.Publisher;

import retrofit2.Response;

/**
 * Transformer that transforms the xml string into response object.
 *
 * @param <T> The response object's class.
 */

final class XmlFlowableTransformer<T> implements FlowableTransformer<Response<String>, T> {

    /**
     * Target entity type and sub status handler; both are read inside apply, so they must be
     * assigned before the transformer is used.
     */
    Class<T> clazz;
    ISubStatusHandler handler;

    @Override
    public Publisher<T> apply(Flowable upstream) {
        return upstream.flatMap(new Function<Response<String>, Publisher>() {
            @Override
            public Publisher apply(Response<String> response) throws Exception {
                final String code = response.headers().get("EZO-Code");
                final String message = response.headers().get("EZO-Message");
                // TextUtils.isEmpty treats a null header and an empty one alike, so both take this
                // branch.
                if (TextUtils.isEmpty(code)) {
                    //If there's no EZO-Code in the header, HttpError occurs
                    HttpError.getInstance().getErrorPair(1);
                    return Flowable.error(new ISAPIException());
                }
                //ISAPI request success
                if (TextUtils.equals("200", code)) {
                    final String body = response.body();
                    try {
                        // The body is parsed twice: first only for its status fields, then in full
                        // as clazz.
                        XmlResponseStatus status = SimpleXmlUtils.fromXml(body, XmlResponseStatus.class);
                        int statusCode = status.getStatusCode();
                        //ISAPI result interpretation
                        if (statusCode == 1 || statusCode == 0) {
                            return ObservableHelper.toFlowable(SimpleXmlUtils.fromXml(body,
                                    clazz));
                        } else {
                            return Flowable.error(new DeviceException(statusCode, status.getSubStatusCode(), handler).toIsapiException());
                        }
                    } catch (IOException e) {
                        //If error occurs, return error
                        e.printStackTrace();
                        return Flowable.error(ISAPIExceptionHelper.getInstance().toIsapiException(e));
                    }
                } else {
                    //If EZO error occurs, return error
                    return Flowable.error(ISAPIExceptionHelper.getInstance().toIsapiException(new EZOException(code, message)));
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
