/*
 * Maps any throwable into an ISAPIException that wraps it as the cause. Each branch looks up a
 * code in an error table chosen by the throwable's type. The result then receives whatever
 * GaiaError.getCurrentError() returns after that lookup.
 */
package hik.pm.service.isapi.error;

import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ISAPIExceptionHelper {
    private static volatile ISAPIExceptionHelper instance;

    public static ISAPIExceptionHelper getInstance() {
        if (instance == null) {
            synchronized (ISAPIExceptionHelper.class) {
                if (instance == null) {
                    instance = new ISAPIExceptionHelper();
                }
            }
        }
        return instance;
    }

    public ISAPIException toIsapiException(Throwable t) {

        ISAPIException result = new ISAPIException(t);
        if (t instanceof EZOException) {
            EZOException vmsNetSDKException = (EZOException) t;
            // Same 100000 offset as ErrorManager; for example, SDK code 7 is looked up as 100007.
            int errCode = vmsNetSDKException.getCode() + 100000;
            EzvizSdkError.getInstance().getErrorPair(errCode);
        } else if (t instanceof DeviceException) {
            DeviceException exception = (DeviceException) t;
            // Device errors replace the wrapper with the device's own conversion, which sets the
            // custom flag and sub-status for codes 4 and 6; the pair is still attached afterwards.
            result = exception.toIsapiException();
        } else if (t instanceof HttpException) {
            HttpError.getInstance().getErrorPair(1);
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            HttpError.getInstance().getErrorPair(3);
        } else if (t instanceof InterruptedException || t instanceof SocketTimeoutException) {
            HttpError.getInstance().getErrorPair(4);
        } else if (t instanceof JSONException || t instanceof ParseException || t instanceof IOException) {
            HttpError.getInstance().getErrorPair(2);
        } else {
            HttpError.getInstance().getErrorPair(5);
        }
        result.setErrorPair(GaiaError.getCurrentError());
        return result;
    }
}
