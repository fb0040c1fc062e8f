/*
 * Callback for a register request's outcome: the parsed reply or error text.
 */
package hik.pm.service.getui.push.getui.common;

import hik.pm.service.getui.push.getui.model.entity.RegisterPushJson;

public interface RegisterGetuiSdkListener {
    void onRegisterSuccess(RegisterPushJson registerPushJson);

    void onRegisterFailure(String errorMsg);
}
