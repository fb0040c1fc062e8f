/*
 * Base for alarm-host requests over ISAPI. Its nested function turns any error from a request
 * Observable into an Observable error that carries a RequestException with an ErrorPair.
 */
package hik.pm.service.corerequest.alarmhost;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.corerequest.alarmhost.error.AlarmHostRequestError;
import hik.pm.service.corerequest.alarmhost.error.SubStatusCodeEnum;
import hik.pm.service.corerequest.base.RequestException;
import hik.pm.service.corerequest.base.SCRISAPIRequest;
import hik.pm.service.isapi.error.HttpError;
import hik.pm.service.isapi.error.ISAPIException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 定义接口请求的基类
 */
public class AlarmHostISAPIBaseRequest extends SCRISAPIRequest {

    public AlarmHostISAPIBaseRequest(EntityDevice entityDevice) {
        super(entityDevice);
    }

    /**
     * Fits RxJava error-resume operators, since it maps a Throwable to a replacement
     * ObservableSource.
     */
    static class ErrorWrappingFunction implements Function<Throwable, ObservableSource> {

        @Override
        public ObservableSource apply(Throwable throwable) throws Exception {
            // This default pair is kept for an ISAPIException that is not custom.
            ErrorPair errorPair = GaiaError.getCurrentError();
            if (throwable instanceof ISAPIException) {
                ISAPIException exception = (ISAPIException) throwable;
                if (exception.isCustom()) {
                    // A custom ISAPI error maps its sub-status code through SubStatusCodeEnum to
                    // an alarm-host error pair.
                    int errorCode = SubStatusCodeEnum.getCodeByKey(exception.getSubStatusCode());
                    errorPair = AlarmHostRequestError.getInstance().getErrorPair(errorCode);
                }
            } else {
                // Any throwable that is not an ISAPIException gets the HTTP error pair for code 1.
                errorPair = HttpError.getInstance().getErrorPair(1);
            }
            // 将网络请求错误类型包装成RequestException返回出去
            return Observable.error(new RequestException(errorPair));
        }
    }
}
