/*
 * Controls door locks on a device through the network SDK. Both public operations return false on
 * a null device or a negative user id. unlockGateway then sends one remote-control command.
 * openDoorWithPassword first sends an ISAPI password check through checkDoorPassword and opens the
 * gateway only if that check passes. SDK failures are logged and their last-error code is looked
 * up in HCNetSdkError, and the class itself is a lazily created singleton.
 */
package hik.pm.business.videocall.model.business.door;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CONTROL_GATEWAY;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_INPUT;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_OUTPUT;

import hik.pm.business.videocall.model.entity.Device;
import hik.pm.business.videocall.util.ResponseStatusChecker;
import hik.pm.business.videocall.util.StringUtil;
import hik.pm.business.videocall.util.VideoCallError;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.tool.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AccessControlBusiness {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance without
     * locking on every call.
     */
    private static volatile AccessControlBusiness instance = null;

    public static AccessControlBusiness getInstance() {
        if (instance == null) {
            synchronized (AccessControlBusiness.class) {
                if (instance == null) {
                    instance = new AccessControlBusiness();
                }
            }
        }
        return instance;
    }

    private AccessControlBusiness() {

    }

    public boolean unlockGateway(Device device, int wLockID, int dwGatewayIndex) {
        if (device == null) {
            VideoCallError.getInstance().getErrorPair(1);
            return false;
        }
        int userId = device.getUserId();
        // A negative user id returns false without any error lookup, unlike the null device above.
        if (userId < 0) return false;
        // The command struct takes fixed byte values plus the caller's lock id and gateway index,
        // and is sent with command code 16009.
        NET_DVR_CONTROL_GATEWAY netDvrControlGateway = new NET_DVR_CONTROL_GATEWAY();
        netDvrControlGateway.byLockType = 0x0;
        netDvrControlGateway.wLockID = wLockID;
        netDvrControlGateway.byControlType = 0x2;
        netDvrControlGateway.byCommand = 0x1;
        netDvrControlGateway.dwGatewayIndex = dwGatewayIndex;
        if (!HCNetSDK.getInstance().NET_DVR_RemoteControl(userId, 16009, netDvrControlGateway)) {
            // The last-error code is read straight after the failed call so that it belongs to
            // that call.
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            LogUtil.e("AccessControlBusiness", "voice talk unlock failed : " + errorCode);
            return false;
        }
        return true;
    }

    /**
     * 开门
     *
     * @param device 待开门设备
     */
    public boolean openDoorWithPassword(Device device, String password) {
        if (device == null) {
            VideoCallError.getInstance().getErrorPair(1);
            return false;
        }
        int userId = device.getUserId();
        if (userId < 0) return false;
        if (!checkDoorPassword(device, password)) return false;

        // 开门
        LogUtil.i("AccessControlBusiness", "operate door");
        // Opening uses the JNA wrapper, while the password check used HCNetSDK; both calls take
        // the same user id.
        boolean ret = HCNetSDKJNAInstance.getInstance().NET_DVR_ControlGateway(userId, 1, 1);
        if (!ret) {
            int errorCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            LogUtil.e("AccessControlBusiness", "operate door failed : operateCode = " + 1 + ", errorCode = " + errorCode);
            return false;
        } else {
            LogUtil.i("AccessControlBusiness", "operate door success");
            return true;
        }
    }

    private boolean checkDoorPassword(Device device, String password) {
        // 组装密码校验请求
        NET_DVR_XML_CONFIG_INPUT netDvrXmlConfigInput = new NET_DVR_XML_CONFIG_INPUT();
        try {
            // The password is URL-encoded so characters such as & cannot split the query, turning
            // "a b&c" into a+b%26c. A null password is concatenated as the text null.
            String encodedPassword = password == null ? null : URLEncoder.encode(password, "UTF-8");
            byte[] byteArrayUrl = ("GET /ISAPI/AccessControl/DoorPasswordCheck?doorNo=1&password=" + encodedPassword + "\r\n").getBytes("UTF-8");
            // System.arraycopy throws if the request line is longer than lpRequestUrl, and nothing
            // here catches that.
            System.arraycopy(byteArrayUrl, 0, netDvrXmlConfigInput.lpRequestUrl, 0, byteArrayUrl.length);
            netDvrXmlConfigInput.dwRequestUrlLen = byteArrayUrl.length;
        } catch (UnsupportedEncodingException e) {
            VideoCallError.getInstance().getErrorPair(3);
            LogUtil.e("AccessControlBusiness", "check password failed : unsupported encoding");
            return false;
        }

        // 组装密码校验响应
        NET_DVR_XML_CONFIG_OUTPUT netDvrXmlConfigOutput = new NET_DVR_XML_CONFIG_OUTPUT();
        netDvrXmlConfigOutput.dwOutBufferSize = 10240;
        netDvrXmlConfigOutput.dwStatusSize = netDvrXmlConfigOutput.dwOutBufferSize;

        LogUtil.i("AccessControlBusiness", "check password");
        boolean result = HCNetSDK.getInstance().NET_DVR_STDXMLConfig(device.getUserId(), netDvrXmlConfigInput, netDvrXmlConfigOutput);
        // The response is decoded before the result is checked, but it is only parsed on success.
        String outBuffer = StringUtil.decode(netDvrXmlConfigOutput.lpOutBuffer, netDvrXmlConfigOutput.dwOutBufferSize);
        if (!result) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            LogUtil.e("AccessControlBusiness", "check password failed : errorCode = " + errorCode);
            return false;
        } else {
            // Success needs three checks in order: the SDK call, the status buffer, and a
            // checkStatus of success in the body. Any failing check returns false.
            if (!ResponseStatusChecker.checkStatus(netDvrXmlConfigOutput.lpStatusBuffer)) {
                LogUtil.e("AccessControlBusiness", "check password failed");
                return false;
            } else {
                if (!AccessControlXmlParse.parseCheckStatus(outBuffer)) {
                    LogUtil.e("AccessControlBusiness", "check password failed");
                    return false;
                } else {
                    LogUtil.i("AccessControlBusiness", "check password success");
                    return true;
                }
            }
        }
    }


}
