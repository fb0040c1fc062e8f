/*
 * Base for visual intercom requests sent through the HCNet SDK, adding shared handling of failed
 * replies. convertResponse copies the success flag into a new response of the caller's type and,
 * on failure, passes the reply text to getRemoteControls. That method reads the status as JSON
 * first and falls back to XML, then handleStatusError maps the status code and sub-status to error
 * codes.
 */
package hik.pm.service.cr.visualintercom.base;

import android.text.TextUtils;

import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.corerequest.base.SCRHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.cr.visualintercom.error.VisualIntercomError;
import hik.pm.service.cr.visualintercom.util.JacksonUtil;
import hik.pm.service.isapi.entity.ResponseStatus;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;

public abstract class SCRVisualIntercomHCNetBaseRequest extends SCRHCNetRequest {

    public SCRVisualIntercomHCNetBaseRequest(IndoorDevice device) {
        super(device);
    }

    //对请求失败的情况做一个通用处理
    public <T> SCRResponse<T> convertResponse(SCRResponse<String> response) {
        SCRResponse<T> scrResponse = new SCRResponse<T>();
        scrResponse.setSuccess(response.isSuccess());
        if (!response.isSuccess()) {
            getRemoteControls(response.getData());
        }
        return scrResponse;
    }

    /**
     * Empty data returns at once, and if both JSON and XML parsing fail no error lookup runs.
     */
    public void getRemoteControls(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        ResponseStatus responseStatus = JacksonUtil.parseJson(data, ResponseStatus.class);
        if (responseStatus != null) {
            handleStatusError(responseStatus.getStatusCode(), responseStatus.getSubStatusCode());
        } else {
            ResponseStatusParam param = ResponseStatusXmlParseByPull.parse(data);
            if(param != null) {
                handleStatusError(param.getStatusCode(), param.getSubStatusCode());
            }
        }
    }

    private void handleStatusError(int statusCode, String subStatusCode) {
        // The SDK's last error is always looked up first, whatever statusCode holds; the pair
        // returned is not kept here.
        int errorNum = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError();
        HCNetSdkError.getInstance().getErrorPair(errorNum);

        // Only status codes 4 and 6 are mapped. For example, 4 with roomNotExist gives
        // ERROR_ROOM_NOT_EXIST (15), while other codes or unknown sub-statuses fall through
        // silently.
        switch (statusCode) {
            case 4:
                if (!TextUtils.isEmpty(subStatusCode)) {
                    if ("deviceExisted".equals(subStatusCode)) {
                        VisualIntercomError.getInstance().getErrorPair(VisualIntercomError.ERROR_DEVICE_EXISTED);
                    } else if ("nameExisted".equals(subStatusCode)) {
                        VisualIntercomError.getInstance().getErrorPair(VisualIntercomError.ERROR_NAME_EXISTED);
                    } else if ("numOverLimit".equals(subStatusCode)) {
                        VisualIntercomError.getInstance().getErrorPair(VisualIntercomError.ERROR_NUM_OVER_LIMIT);
                    } else if ("detectorOffline".equals(subStatusCode)) {
                        VisualIntercomError.getInstance().getErrorPair(VisualIntercomError.ERROR_DETECTOR_OFFLINE);
                    } else if ("devicesNotExist".equals(subStatusCode)) {
                        VisualIntercomError.getInstance().getErrorPair(VisualIntercomError.ERROR_DEVICE_NOT_EXIST);
                    } else if ("sceneIdNotExist".equals(subStatusCode)) {
                        VisualIntercomError.getInstance().getErrorPair(VisualIntercomError.ERROR_SCENE_ID_NOT_EXIST);
                    } else if ("sceneDelReject".equals(subStatusCode)) {
                        VisualIntercomError.getInstance().getErrorPair(VisualIntercomError.ERROR_SCENE_DEL_REJECT);
                    } else if ("detectorNotExist".equals(subStatusCode)) {
                        VisualIntercomError.getInstance().getErrorPair(VisualIntercomError.ERROR_DETECTOR_NOT_EXIST);
                    } else if ("roomNotExist".equals(subStatusCode)) {
                        VisualIntercomError.getInstance().getErrorPair(VisualIntercomError.ERROR_ROOM_NOT_EXIST);
                    } else if ("addedByOtherHost".equals(subStatusCode)) {
                        VisualIntercomError.getInstance().getErrorPair(VisualIntercomError.ERROR_ADDEDBYOTHERHOST);
                    } else if ("alreadyAdded".equals(subStatusCode)) {
                        VisualIntercomError.getInstance().getErrorPair(VisualIntercomError.ERROR_ALREADY_ADDED_BY_SELF);
                    } else if ("sceneWorking".equals(subStatusCode)) {
                        VisualIntercomError.getInstance().getErrorPair(VisualIntercomError.ERROR_SCENE_WORKING);
                    }
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(subStatusCode)) {
                    if ("smartLockRegisterFull".equals(subStatusCode)) {
                        VisualIntercomError.getInstance().getErrorPair(VisualIntercomError.ERROR_SMARTLOCK_REGISTER_FULL);
                    } else if ("smartLockAlreadyResgistered".equals(subStatusCode)) {
                        VisualIntercomError.getInstance().getErrorPair(VisualIntercomError.ERROR_SMARTLOCK_ALREADY_RESGISTERED);
                    }
                }
                break;
        }
    }

}
