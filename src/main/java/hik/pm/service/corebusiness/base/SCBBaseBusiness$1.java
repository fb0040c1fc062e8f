package hik.pm.service.corebusiness.base;

import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.corerequest.base.SCRResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SCBBaseBusiness$1 implements ObservableOnSubscribe {
   hik.pm.service.corebusiness.base.SCBBaseBusiness business;
   hik.pm.service.corebusiness.base.OnCallback callback;

   @Override
   public void subscribe(ObservableEmitter emitter) throws Exception {
      // Both failure paths carry whatever GaiaError.getCurrentError() holds at this moment, not an
      // error from this request.
      if (this.business.isAvailable()) {
         // The request runs synchronously on the subscribing thread.
         SCRResponse response = this.callback.request();
         if (response.isSuccess()) {
            this.callback.handleResponse(response, emitter);
            // Completion comes after handleResponse returns, so handleResponse only needs to emit
            // items.
            emitter.onComplete();
         } else {
            emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
         }
      } else {
         emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
      }

   }
}
