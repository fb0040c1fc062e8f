/*
 * Sends queries and commands to an indoor intercom unit through HCNetSDK for the IndoorDevice
 * given to the constructor. Most calls send an ISAPI method-and-path line, sometimes with an XML
 * body, through base-class helpers such as requestXml, requestXmlWithBody, queryXml and
 * requestXmlWithBodyJna, then hand the returned text to IndoorDeviceParse. The lock-parameter
 * query builds its own NET_DVR_STDXMLConfig call. The unlock and outdoor-info calls fill binary
 * SDK structs for NET_DVR_RemoteControl and NET_DVR_GetDVRConfig. On SDK failure the last error
 * code goes to HCNetSdkError.getErrorPair, and bad arguments go to
 * VisualIntercomError.getErrorPair(1). The direct SDK paths need a login first, through
 * SCUserIdManager.loginDevice or ensureUserId, which sets the userId they pass on.
 */
package hik.pm.service.cr.visualintercom.request.indoorDevice;

import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CONTROL_GATEWAY;
import com.hikvision.netsdk.NET_DVR_SERVER_DEVICE_INFO;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_INPUT;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_OUTPUT;

import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.SceneCap;
import hik.pm.service.cd.visualintercom.entity.SmartIndoorCapability;
import hik.pm.service.cd.visualintercom.entity.SmartLock;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.corerequest.base.SCUserIdManager;
import hik.pm.service.cr.visualintercom.base.SCRVisualIntercomHCNetBaseRequest;
import hik.pm.service.cr.visualintercom.error.VisualIntercomError;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.tool.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class IndoorDeviceRequest extends SCRVisualIntercomHCNetBaseRequest{
    private static volatile IndoorDeviceRequest instance;
    public IndoorDeviceRequest(IndoorDevice device){super(device);}

    /**
     * Success mirrors the lock-parameter request alone. The data can still be null when the XML
     * fails to parse or a lockID is not numeric.
     */
    public SCRResponse<List<SmartLock>> getSignalMap(){
        SCRResponse<List<SmartLock>> response = new SCRResponse<>();

        SCRResponse<String> lockParamRequest = requestLockParam();
        response.setSuccess(lockParamRequest.isSuccess());
        if (lockParamRequest.isSuccess()){
            List<SmartLock> smartLocks
                    = IndoorDeviceParse.parseSmartLocks(lockParamRequest.getData());

            response.setData(smartLocks);
        }
        return response;
    }

    /**
     * Logs in through SCUserIdManager and then reads device.getUserId(); a negative id means no
     * usable session. Every failure path sets the data to "" rather than null.
     */
    private SCRResponse<String> requestLockParam(){
        SCRResponse<String> response = new SCRResponse<>();
        boolean isOk = SCUserIdManager.getInstance().loginDevice(device);
        if (!isOk){
            response.setSuccess(false);
            response.setData("");
            return response;
        }
        int userId = device.getUserId();
        if (userId < 0){
            response.setSuccess(false);
            response.setData("");
            return response;
        }
        final String request = "GET /ISAPI/VideoIntercom/SmartLock/lockParam\r\n";
        NET_DVR_XML_CONFIG_INPUT input = new NET_DVR_XML_CONFIG_INPUT();
        try {
            byte[] request_total = request.getBytes("UTF-8");
            // The length field tells the SDK how many bytes of the fixed URL buffer belong to the
            // request line.
            System.arraycopy(request_total,0,input.lpRequestUrl,0,request_total.length);
            input.dwRequestUrlLen = request_total.length;
        } catch (UnsupportedEncodingException e) { //字符编码异常
            response.setSuccess(false);
            response.setData("");
            return response;
        }

        NET_DVR_XML_CONFIG_OUTPUT output = new NET_DVR_XML_CONFIG_OUTPUT();
        // Sets a 10 KiB reply buffer and gives the status buffer the same size.
        output.dwOutBufferSize = 10*1024;
        output.dwStatusSize = output.dwOutBufferSize;

        boolean result = HCNetSDK.getInstance().NET_DVR_STDXMLConfig(userId,input,output);
        if (!result){
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            response.setSuccess(false);
            response.setData("");
            return response;
        }
        // The reply is decoded up to the returned XML size, or up to the first NUL byte if that
        // comes sooner.
        String xml = bytesToString(output.lpOutBuffer,output.dwReturnedXMLSize);
        response.setData(xml);
        response.setSuccess(true);
        return response;
    }

    /**
     * Cuts at the first zero byte within dataLen. For example, bytes "abc\0…" with dataLen 10 give
     * "abc". A negative length returns null, and decoding uses the platform default charset.
     */
    private String bytesToString(final byte[] data,final int dataLen){
        if (data == null || dataLen < 0){
            return null;
        }
        int realLen = dataLen;
        for (int k = 0; k < dataLen;++k){
            if (data[k] == '\0'){
                realLen = k;
                break;
            }
        }
        return new String(data,0,realLen);
    }

    /**
     * Success reflects only the transport. The capability data is null when the reply XML does not
     * parse.
     */
    public SCRResponse<SmartIndoorCapability> getCapability(){
        SCRResponse<SmartIndoorCapability> response = new SCRResponse<>();
        final String url = "GET /ISAPI/VideoIntercom/capabilities\r\n";
        SCRResponse<String> xmlData = requestXml(url);
        response.setSuccess(xmlData.isSuccess());
        if (xmlData.isSuccess()){
            SmartIndoorCapability capability = IndoorDeviceParse.parseCapability(xmlData.getData());
            response.setData(capability);
        }
        return response;
    }

    /**
     * isSetup is unboxed, so it must not be null. false sends closeAlarm and true sends
     * setupAlarm, the same strings parseAlarmControl reads back. Only success is set; the data
     * stays empty.
     */
    public SCRResponse<Boolean> setAlarmControlByPhone(Boolean isSetup){
        SCRResponse<Boolean> response = new SCRResponse<>();
        final String url = "PUT /ISAPI/SecurityCP/AlarmControlByPhone\r\n";
        final String content = "" +
                "<AlarmControlByPhoneCfg version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\r\n" +
                "<commandType>"+((!isSetup)?"closeAlarm":"setupAlarm")+"</commandType>\r\n" +
                "</AlarmControlByPhoneCfg>\r\n";
        SCRResponse<String> rsp = requestXmlWithBody(url,content);
        response.setSuccess(rsp.isSuccess());
        return response;
    }

    /**
     * Sends an empty CallElevatorCfg element and reports only success.
     */
    public SCRResponse<Boolean> callElevator(){
        SCRResponse<Boolean> response = new SCRResponse<>();
        final String url = "PUT /ISAPI/VideoIntercom/callElevator\r\n";
        final String content = "" +
                "<CallElevatorCfg version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\"></CallElevatorCfg>\r\n";

        SCRResponse<String> rsp = requestXmlWithBody(url,content);
        response.setSuccess(rsp.isSuccess());
        return response;
    }

    /**
     * Unlocks a lock with a password. It checks the id and password, logs in through ensureUserId,
     * and then issues NET_DVR_RemoteControl. The password's UTF-8 bytes go into a zero-filled
     * 16-byte array. For example, "123456" fills 6 bytes followed by 10 zeros. A 16-byte password
     * fills the array with no trailing zero, and longer ones are rejected.
     */
    public SCRResponse<Boolean> handleStatusError(int lockId,String password){
        SCRResponse<Boolean> response = new SCRResponse<>();

        if (lockId < 0){
            LogUtil.e("IndoorDeviceRequest","unlock smart lock id is less than zero");
            VisualIntercomError.getInstance().getErrorPair(1);
            response.setSuccess(false);
            return response;
        }

        if (TextUtils.isEmpty(password)){
            LogUtil.e("IndoorDeviceRequest","unlock smart lock password is null");
            VisualIntercomError.getInstance().getErrorPair(1);
            response.setSuccess(false);
            return response;
        }
        if (!ensureUserId()) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            LogUtil.e("IndoorDeviceRequest", "unlock smart lock login failed : " + errorCode);
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            response.setSuccess(false);
            return response;
        }
        try{
            NET_DVR_CONTROL_GATEWAY control_gateway = new NET_DVR_CONTROL_GATEWAY();
            // These field values differ from remoteUnlock, which sets byLockType 0 and also fills
            // byControlType and dwGatewayIndex.
            control_gateway.byCommand = 1;
            control_gateway.byLockType = 1;
            control_gateway.wLockID = lockId;
            byte[] originByte = password.getBytes("UTF-8");
            byte[] passwordByte = new byte[16];
            if (originByte.length > passwordByte.length){
                LogUtil.e("IndoorDeviceRequest","unlock smart lock password is too long");
                VisualIntercomError.getInstance().getErrorPair(1);
                response.setSuccess(false);
                return response;
            }
            System.arraycopy(originByte,0,passwordByte,0,originByte.length);

            control_gateway.byPassword = passwordByte;
            // userId is the base-class field that ensureUserId has just confirmed.
            boolean result = HCNetSDK.getInstance().NET_DVR_RemoteControl(userId,16009,control_gateway);
            response.setSuccess(result);
            if (!result){
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                LogUtil.e("IndoorDeviceRequest","remote unlock failed : "+errorCode);
                HCNetSdkError.getInstance().getErrorPair(errorCode);
                response.setSuccess(false);
            }
        }catch (UnsupportedEncodingException e) {//字符编码异常
            response.setSuccess(false);
            e.printStackTrace();
        }

        return response;
    }

    /**
     * An empty key is rejected before any request is sent. The key is escaped so characters such
     * as & or < cannot break the XML body.
     */
    public SCRResponse<Boolean> configAppKey(String appKeyCode){
        SCRResponse<Boolean> response = new SCRResponse<>();
        if (TextUtils.isEmpty(appKeyCode)){
            LogUtil.e("IndoorDeviceRequest","config appkey is null");
            VisualIntercomError.getInstance().getErrorPair(1);
            response.setSuccess(false);
            return response;
        }


        final String url = "PUT /ISAPI/VideoIntercom/AppKeyConfiguration\r\n";
        final String content = "" +
                "<AppKeyConfiguration version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\r\n" +
                "<appKeyCode>" +
                 escapeXml(appKeyCode)+
                "</appKeyCode>\r\n" +
                "</AppKeyConfiguration>\r\n";
        SCRResponse<String> rsp = requestXmlWithBody(url,content);
        response.setSuccess(rsp.isSuccess());
        return response;
    }

    /**
     * The data is the three-state value from parseAlarmControl, so it can be null for an unknown
     * command even when success is true.
     */
    public SCRResponse<Boolean> getAlarmControlByPhone(){
        SCRResponse<Boolean> response = new SCRResponse<>();
        final String url = "GET /ISAPI/SecurityCP/AlarmControlByPhone\r\n";

        SCRResponse<String> rsp = requestXml(url);
        response.setSuccess(rsp.isSuccess());
        if (rsp.isSuccess()){
            Boolean alarmSetup = IndoorDeviceParse.parseAlarmControl(rsp.getData());
            response.setData(alarmSetup);
        }
        return response;
    }

    /**
     * The answer is carried in the success flag, not the data. It is false when the query fails or
     * the device reports no support, and an absent support element counts as supported.
     */
    public SCRResponse<Boolean> isSmartLockSupported(){
        SCRResponse<Boolean> response = new SCRResponse<>();
        final String url = "GET /ISAPI/SmartLock/capabilities\r\n";
        SCRResponse<String> rsp = queryXml(url);
        if (rsp.isSuccess()){
            boolean isSupport = IndoorDeviceParse.parseSmartLockSupport(rsp.getData());
            response.setSuccess(isSupport);
        }else {
            response.setSuccess(false);
        }
        return response;
    }

    /**
     * The request asks for JSON through format=json, so the reply goes to parseSceneCapJson. The
     * data may be null even on success if the JSON shape differs.
     */
    public SCRResponse<SceneCap> getSceneCap(){
        final String url = "GET /ISAPI/VideoIntercom/SmartHome/scenes/capabilities?format=json\r\n";
        SCRResponse<String> rsp = queryXml(url);
        SCRResponse<SceneCap> response = convertResponse(rsp);
        if (response.isSuccess()){
            response.setData(IndoorDeviceParse.parseSceneCapJson(rsp.getData()));
        }
        return response;
    }

    /**
     * Asks the device to pair a lock by serial number under path index 0, with pairOperation add
     * and an empty defenceCtrl. The serial number and name are escaped before being placed in the
     * body.
     */
    public SCRResponse<Boolean> sendXmlConfig(String serialNum,String lockName){
        final String url = "PUT /ISAPI/VideoIntercom/SmartLock/0/addSmartLock\r\n";
        final String content = "" +
                "<AddSmartLock  version=\"2.0\">\r\n" +
                "<lockSerialNo>"+escapeXml(serialNum)+"</lockSerialNo>\r\n" +
                "<pairOperation>add</pairOperation>\r\n" +
                "<defenceCtrl></defenceCtrl>\r\n" +
                "<lockName>"+escapeXml(lockName)+"</lockName>\r\n" +
                "</AddSmartLock>\r\n";
        return convertResponse(requestXmlWithBodyJna(url,content));
    }

    // 转义写入XML请求体的文本，null 保持原样
    private static String escapeXml(String value){
        // htmlEncode replaces <, >, &, ' and " with entities; for example, a&b becomes a&amp;b.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * The list is empty when the device reports no matched locks and null only when the reply XML
     * does not parse.
     */
    public SCRResponse<List<SmartLockDevice>> getMatchedSmartLocks(){
        final String url = "GET /ISAPI/VideoIntercom/SmartLock/lockMatched\r\n";
        SCRResponse<String> rsp = queryXml(url);
        SCRResponse<List<SmartLockDevice>> response = convertResponse(rsp);
        if (response.isSuccess()){
            response.setData(IndoorDeviceParse.parseSmartLockDevices(rsp.getData()));
        }
        return response;
    }

    /**
     * Fills NET_DVR_SERVER_DEVICE_INFO through NET_DVR_GetDVRConfig with command 16035 and 0. The
     * filled struct becomes the data only when both the login and the call succeed.
     */
    public SCRResponse<NET_DVR_SERVER_DEVICE_INFO> getOutdoorDeviceInfo() {
        SCRResponse<NET_DVR_SERVER_DEVICE_INFO> response = new SCRResponse<>();
        boolean isOk = ensureUserId();
        if (!isOk) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            LogUtil.e("IndoorDeviceRequest", "get outdoor device failed : " + errorCode);
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            response.setSuccess(false);
            return response;
        }

        NET_DVR_SERVER_DEVICE_INFO net_dvr_server_device_info = new NET_DVR_SERVER_DEVICE_INFO();
        boolean success = HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userId,
                16035, 0, net_dvr_server_device_info);
        if (!success) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            LogUtil.e("IndoorDeviceRequest", "get outdoor device failed : " + errorCode);
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            response.setSuccess(false);
            return response;
        }

        LogUtil.info("IndoorDeviceRequest", "get outdoor device success");
        response.setSuccess(true);
        response.setData(net_dvr_server_device_info);
        return response;
    }

    /**
     * Only gatewayIndex is range-checked here; lockId is passed to the struct as given, and no
     * password is sent.
     */
    public SCRResponse<Boolean> remoteUnlock(int gatewayIndex , int lockId) {
        SCRResponse<Boolean> response = new SCRResponse<>();
        if (gatewayIndex < 0 ) {
            VisualIntercomError.getInstance().getErrorPair(1);
            response.setSuccess(false);
            return response;
        }
        boolean isOk = ensureUserId();
        if (!isOk) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            LogUtil.e("IndoorDeviceRequest", "remoteUnlock : " + errorCode);
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            response.setSuccess(false);
            return response;
        }

        NET_DVR_CONTROL_GATEWAY control_gateway = new NET_DVR_CONTROL_GATEWAY();
        control_gateway.byCommand = 1;
        control_gateway.byLockType = 0;
        control_gateway.wLockID = lockId;
        control_gateway.byControlType = 1;
        control_gateway.dwGatewayIndex = gatewayIndex;
        //控制命令
        boolean success = HCNetSDK.getInstance().NET_DVR_RemoteControl(userId,16009, control_gateway);
        // Success is taken straight from the SDK result. On failure it stays false and the last
        // error code is reported.
        response.setSuccess(success);
        if (!success){
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            LogUtil.e("IndoorDeviceRequest","remote unlock failed : "+errorCode);
            HCNetSdkError.getInstance().getErrorPair(errorCode);
        }
        return response;
    }



}
