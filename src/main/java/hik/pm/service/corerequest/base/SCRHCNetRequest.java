/*
 * Sends XML requests to a device through the HCNet SDK, either through the Java SDK binding
 * (requestXml, requestXmlWithBody) or the JNA binding (queryXml, requestXmlWithBodyJna). Each
 * public path first logs in through SCUserIdManager and copies the device's user id and charset
 * name into userId and encodeType. It then encodes the URL and optional body with that charset,
 * calls NET_DVR_STDXMLConfig, and decodes the status and output buffers. A call fails if login
 * fails, if the SDK call fails, or if the status XML has a statusCode other than 0 or 1. On SDK or
 * status failure the status text is returned as data; on success the output text is returned.
 */
package hik.pm.service.corerequest.base;

import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_INPUT;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_OUTPUT;

import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.tool.utils.ByteUtil;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * [异步请求各辅助类]/request
 */

public class SCRHCNetRequest {

    /**
     * Stays -1 until a successful login copies the device's id; both send methods refuse to call
     * the SDK while it is negative.
     */
    protected int userId = -1;
    protected EntityDevice device;
    /**
     * Charset name chosen by SCUserIdManager, used to encode each request and decode each reply.
     */
    protected String encodeType;

    public SCRHCNetRequest(EntityDevice _device) {
        device = _device;
    }

    /**
     * Only the success flag is set; data stays null.
     */
    protected SCRResponse createResponse2(boolean isSuccess) {
        SCRResponse response = new SCRResponse();
        response.setSuccess(isSuccess);
        return response;
    }


    /**
     * Failure response with empty data, returned when login fails so that this path never hands
     * back null data.
     */
    private SCRResponse<String> getSignalMap() {
        SCRResponse response = new SCRResponse();
        response.setSuccess(false);
        response.setData("");
        return response;
    }

    /**
     * Logs in and caches the id and charset without sending anything, for subclasses that issue
     * their own SDK calls.
     */
    protected boolean ensureUserId() {
        boolean result = SCUserIdManager.getInstance().loginDevice(device);
        if (result) {
            userId = device.getUserId();
            encodeType = device.getEncodeType();
        }
        return result;
    }

    protected SCRResponse<String> requestXml(String xml) {
        return requestXmlWithBody(xml, null);
    }

    /**
     * body may be null or empty, in which case no input buffer is set.
     */
    protected SCRResponse<String> requestXmlWithBody(String xml, String body) {
        SCRResponse<String> scrResponse = null;
        boolean isSuccess = SCUserIdManager.getInstance().loginDevice(device);
        if (isSuccess) {
            this.userId = device.getUserId();
            this.encodeType = device.getEncodeType();

            scrResponse = sendXmlConfig(xml, body);
        } else {
            scrResponse = getSignalMap();
        }
        return scrResponse;
    }

    private SCRResponse<String> sendXmlConfig(String xml, String body) {
        SCRResponse<String> scrResponse = new SCRResponse<>();
        // Covers a login that reported success while the device holds a negative id, because
        // loginDevice returns true for an RType other than EZVIZ or IP without setting any id.
        if (userId < 0) {
            scrResponse.setSuccess(false);
            scrResponse.setData("");
            return scrResponse;
        }

        NET_DVR_XML_CONFIG_INPUT inputInfo = new NET_DVR_XML_CONFIG_INPUT();
        byte[] byteArray = ByteUtil.stringToBytesWithCharset(xml, encodeType);
        // lpRequestUrl is a fixed array inside the input struct, so an encoded URL longer than it
        // throws ArrayIndexOutOfBoundsException.
        System.arraycopy(byteArray, 0, inputInfo.lpRequestUrl, 0, byteArray.length);
        inputInfo.dwRequestUrlLen = byteArray.length;
        inputInfo.dwRecvTimeOut = 15000;

        if (!TextUtils.isEmpty(body)) {
            // The body is encoded with encodeType, like the URL and the JNA path.
            byte[] bodyData = ByteUtil.stringToBytesWithCharset(body, encodeType);
            System.arraycopy(bodyData, 0, inputInfo.lpInBuffer, 0, bodyData.length);
            inputInfo.dwInBufferSize = bodyData.length;
        }

        NET_DVR_XML_CONFIG_OUTPUT outInfo = new NET_DVR_XML_CONFIG_OUTPUT();
        // 10 * 1024 = 10240 bytes is the size advertised for the output buffer, and the status
        // buffer is given the same size.
        outInfo.dwOutBufferSize = 10 * 1024;
        outInfo.dwStatusSize = outInfo.dwOutBufferSize;

        boolean isSuccess = HCNetSDK.getInstance().NET_DVR_STDXMLConfig(userId, inputInfo, outInfo);
        // The status is decoded before the result is checked because both failure paths return it
        // as data.
        String statusStr = ByteUtil.bytesToStringWithCharset(outInfo.lpStatusBuffer, encodeType);
        if (!isSuccess) {
            // Reads the SDK's last error code and looks up its ErrorPair; the pair is not kept,
            // and the response carries only the status text.
            handleLastError();
            scrResponse.setSuccess(false);
            scrResponse.setData(statusStr);
            return scrResponse;
        }
        if (!getRemoteControls(statusStr)) {
            scrResponse.setSuccess(false);
            scrResponse.setData(statusStr);
            return scrResponse;
        }

        // The output is decoded only after both the SDK result and the status code pass.
        String outStr = ByteUtil.bytesToStringWithCharset(outInfo.lpOutBuffer, encodeType);
        scrResponse.setData(outStr);
        scrResponse.setSuccess(true);
        return scrResponse;
    }

    protected SCRResponse<String> queryXml(String url) {
        return requestXmlWithBodyJna(url, null);
    }

    protected SCRResponse<String> requestXmlWithBodyJna(String url, String body){
        SCRResponse<String> scrResponse = null;
        boolean isSuccess = SCUserIdManager.getInstance().loginDevice(device);
        if (isSuccess) {
            this.userId = device.getUserId();
            this.encodeType = device.getEncodeType();

            scrResponse = sendXmlConfigJna(url, body);
        } else {
            scrResponse = getSignalMap();
        }
        return scrResponse;
    }

    /**
     * Unlike the Java path, JNA needs native memory: each byte array is copied into a BYTE_ARRAY
     * and written out with write() before its pointer is stored, and inputInfo.write() must run
     * after all its fields are set, or the native call sees stale values.
     */
    private SCRResponse<String> sendXmlConfigJna(String url, String body) {
        SCRResponse<String> scrResponse = new SCRResponse<String>();
        if (userId < 0) {
            scrResponse.setSuccess(false);
            scrResponse.setData("");
            return scrResponse;
        }
        HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT inputInfo = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT();
        inputInfo.dwSize = inputInfo.size();
        byte[] byteArray = ByteUtil.stringToBytesWithCharset(url, encodeType);
        HCNetSDKByJNA.BYTE_ARRAY byUser = new HCNetSDKByJNA.BYTE_ARRAY(byteArray.length);
        System.arraycopy(byteArray, 0, byUser.byValue, 0, byteArray.length);
        byUser.write();
        if (!TextUtils.isEmpty(body)) {
            byte[] bodyData = ByteUtil.stringToBytesWithCharset(body, encodeType);
            HCNetSDKByJNA.BYTE_ARRAY bsBody = new HCNetSDKByJNA.BYTE_ARRAY(bodyData.length);
            System.arraycopy(bodyData, 0, bsBody.byValue, 0, bodyData.length);
            bsBody.write();
            inputInfo.lpInBuffer = bsBody.getPointer();
            inputInfo.dwInBufferSize = bodyData.length;
        }
        inputInfo.lpRequestUrl = byUser.getPointer();
        inputInfo.dwRequestUrlLen = byteArray.length;
        inputInfo.dwRecvTimeOut = 15000;
        inputInfo.write();
        HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT outInfo = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT();
        // The output buffer holds 100 * 1024 = 102400 bytes, ten times the Java path's buffer.
        final int BUFFER_SIZE = 100 * 1024;
        HCNetSDKByJNA.BYTE_ARRAY bufferArray = new HCNetSDKByJNA.BYTE_ARRAY(BUFFER_SIZE);
        bufferArray.write();
        outInfo.dwSize = outInfo.size();
        outInfo.lpOutBuffer = bufferArray.getPointer();
        outInfo.dwOutBufferSize = BUFFER_SIZE;
        HCNetSDKByJNA.BYTE_ARRAY bufferArray2 = new HCNetSDKByJNA.BYTE_ARRAY(1024);
        outInfo.lpStatusBuffer = bufferArray2.getPointer();
        // 102400 / 100 = 1024, matching the 1024-byte status array allocated above.
        outInfo.dwStatusSize = 102400 / 100;
        bufferArray2.write();
        outInfo.write();

        boolean isSuccess = HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(userId, inputInfo, outInfo);
        // read() copies the fields that the native call filled back into the Java structure before
        // the buffers are decoded.
        outInfo.read();
        // getString(0, encodeType) reads the native status buffer up to its first zero byte, using
        // the device charset.
        String statusStr = outInfo.lpStatusBuffer.getString(0, encodeType);
        if (!isSuccess) {
            handleLastErrorJna();
            scrResponse.setSuccess(false);
            scrResponse.setData(statusStr);
            return scrResponse;
        }
        if (!getRemoteControls(statusStr)) {
            scrResponse.setSuccess(false);
            scrResponse.setData(statusStr);
            return scrResponse;
        }

        String outStr = outInfo.lpOutBuffer.getString(0, encodeType);
        scrResponse.setSuccess(true);
        scrResponse.setData(outStr);
        return scrResponse;
    }

    protected void handleLastError() {
        int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
        HCNetSdkError.getInstance().getErrorPair(errorCode);
    }

    protected void handleLastErrorJna() {
        int lErrorCode = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError();
        HCNetSdkError.getInstance().getErrorPair(lErrorCode);
    }

    // An empty status is treated as success; otherwise statusCode must be 0 or 1
    private boolean getRemoteControls(String statusStr) {
        if (TextUtils.isEmpty(statusStr)) {
            return true;
        }
        // A missing statusCode element gives empty text, which XmlUtil.getElementInt turns into
        // -1, so the status fails; statusCode 4 also fails, while 1 passes.
        try {
            Document document = DocumentHelper.parseText(statusStr);
            if (document == null) {
                return false;
            }
            Element root = document.getRootElement();
            Element statusCodeElement = root.element("statusCode");

            int statusCode = XmlUtil.getElementInt(statusCodeElement);
            if (statusCode == 0 || statusCode == 1) {
                return true;
            }
            return false;
        } catch (DocumentException e) {
            // Unparseable status text counts as failure after its stack trace is printed.
            e.printStackTrace();
            return  false;
        }
    }
}
