/*
 * Contract pairing a request call with handleResponse, which pushes that response's results into
 * an emitter.
 */
package hik.pm.service.corebusiness.base;

import hik.pm.service.corerequest.base.SCRResponse;

import io.reactivex.ObservableEmitter;

public interface OnCallback<T> {
    SCRResponse<T> request();

    void handleResponse(SCRResponse<T> response, ObservableEmitter<T> e);
}
