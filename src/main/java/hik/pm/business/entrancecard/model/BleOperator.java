package hik.pm.business.entrancecard.model;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

public interface BleOperator {
    interface Callback<T> {
        void onComplete();

        void onError(ErrorPair errorPair);

        void onSuccess(T result);
    }
}
