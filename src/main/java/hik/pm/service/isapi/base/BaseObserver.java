/*
 * Adapts an RxJava observer that receives raw string responses into success and failure callbacks.
 * onSubscribe stores the Disposable and hands it to onStart. onNext casts each item to String and
 * sends it through handleResponse, which either passes a parsed Map to onSuccess or calls onError.
 * onError and onComplete both dispose the stored subscription, and onError converts the throwable
 * through ErrorManager before calling onFailure.
 */
package hik.pm.service.isapi.base;

import com.fasterxml.jackson.databind.ObjectMapper;

import hik.pm.service.isapi.entity.ResponseStatus;
import hik.pm.service.isapi.error.BaseHttpError;
import hik.pm.service.isapi.error.DeviceException;
import hik.pm.service.isapi.error.ErrorManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class BaseObserver implements Observer {

    private Disposable disposable;
    private ISubStatusHandler statusHandler;

    @Override
    public void onNext(Object responseBody) {
        // Assumes the upstream emits strings; any other item type throws ClassCastException here,
        // and nothing catches it.
        String response = (String) responseBody;
        handleResponse(response);
    }

    public BaseObserver(ISubStatusHandler statusHandler) {
        this.statusHandler = statusHandler;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        onStart(d);
    }

    public abstract void onStart(Disposable d);

    public abstract void onSuccess(Map data);

    /**
     * 1.解析数据。数据为空or:返回成功
     * 2.status_code = 1。成功，返回map.class
     * 3.status_code = 0。同上
     * 4.否则失败。看sub_status，以Excepotion返回。失败
     */
    public void handleResponse(String response) {
        // An empty body counts as success with an empty map, so this path never gives onSuccess a
        // null. A null response throws before this check.
        if (response.isEmpty()) {
            onSuccess(new HashMap<>());
        } else {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                //读取错误码
                ResponseStatus status = objectMapper.readValue(response, ResponseStatus.class);
                int statusCode = status.getStatusCode();
                // Status codes 1 and 0 both mean success, and the body is parsed a second time as
                // a generic Map so callers get every field. Any other code, for example 4, becomes
                // a DeviceException with the sub-status and the handler.
                if (statusCode == 1 || statusCode == 0) {
                    onSuccess(objectMapper.readValue(response, Map.class));
                } else {
                    String subStatusCode = status.getSubStatusCode();
                    onError(new DeviceException(statusCode, subStatusCode, statusHandler));
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Parse failures take the same onError path, so the subscription is disposed and
                // onFailure gets the converted error.
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        dispose();
        onFailure(toHttpError(e));
    }

    @Override
    public void onComplete() {
        dispose();
    }

    /**
     * The null and isDisposed checks make repeated calls, or a call before onSubscribe, do
     * nothing.
     */
    private void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private BaseHttpError toHttpError(Throwable e) {
        return ErrorManager.getInstance().toBaseHttpError(e);
    }

    public abstract void onFailure(BaseHttpError error);

}
