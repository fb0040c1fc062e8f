/*
 * Result callback: onSuccess takes no data, and onFailure receives an ErrorPair.
 */
package hik.pm.business.alarmhost.common;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

public interface BaseCallBack {

    void onSuccess();

    void onFailure(ErrorPair errorPair);
}
