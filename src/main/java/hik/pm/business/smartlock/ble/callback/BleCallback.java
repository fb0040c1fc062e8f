/*
 * Base for the abstract callbacks here: a result of type T arrives in onSuccess, a failure arrives
 * as an ErrorPair, and a done flag can be set and read.
 */
package hik.pm.business.smartlock.ble.callback;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

public abstract class BleCallback<T> {

    private boolean done = false;

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * 请求成功
     */
    public abstract void onSuccess(T t);

    /**
     * 请求失败
     * @param errorPair 错误码
     */
    public abstract void onError(ErrorPair errorPair);
}
