/*
 * Sends configuration requests to an alarm host through the SDK's standard XML config call, by two
 * routes. queryStdXmlConfig copies text into byte arrays held inside the Java SDK's structs.
 * sendXmlConfig builds JNA structures that point at native byte arrays. Both encode text in the
 * device's own encoding and report failures through HCNetSdkError or XmlParser, so callers see
 * only a boolean.
 */
package hik.pm.business.alarmhost.model.business;

import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_INPUT;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_OUTPUT;

import hik.pm.business.alarmhost.model.business.xmlparse.XmlParser;
import hik.pm.business.alarmhost.model.entity.AlarmHostDevice;
import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.CheckUtil;

public class BusinessUtils {

    /**
     * Delegates unchanged; any response the SDK writes lands in the caller's outputParam, which
     * the caller reads after a true result.
     */
    public boolean queryStdXmlConfig(AlarmHostDevice alarmHostDevice, String xmlRequest, String xmlInput, NET_DVR_XML_CONFIG_OUTPUT outputParam) {
        boolean result = executeStdXmlConfig(alarmHostDevice, xmlRequest, xmlInput, outputParam);
        return result;
    }


    /**
     * 获取设备的userId
     */
    public int getDeviceUserId(AlarmHostDevice alarmHostDevice) {
        CheckUtil.checkNotNull(alarmHostDevice);
        // Callers treat a negative id as unusable: executeXmlConfig returns false without calling
        // the SDK.
        int userId = alarmHostDevice.getUserId();
        return userId;
    }

    //以标准的XML协议配置
    private boolean executeStdXmlConfig(AlarmHostDevice alarmHostDevice, String xmlRequest, String xmlInput, NET_DVR_XML_CONFIG_OUTPUT outputParam) {
        // The request and body are copied into byte arrays already inside this struct, so
        // arraycopy throws if the encoded text is longer than the struct's array.
        NET_DVR_XML_CONFIG_INPUT struConfigInput = new NET_DVR_XML_CONFIG_INPUT();

        //请求的URL
        byte[] byteRequest = ByteUtil.stringToBytesWithCharset(xmlRequest, alarmHostDevice.getEncoding());
        System.arraycopy(byteRequest, 0, struConfigInput.lpRequestUrl, 0, byteRequest.length);
        // Lengths are in encoded bytes, not characters, since a multi-byte encoding can use
        // several bytes per character.
        struConfigInput.dwRequestUrlLen = byteRequest.length;

        struConfigInput.dwRecvTimeOut = 15 * 1000;

        //输入数据
        if (!TextUtils.isEmpty(xmlInput)) {
            // Runs only for non-empty input; null or "" leaves dwInBufferSize unset, so a pure
            // query can pass either.
            byte[] byteInput = ByteUtil.stringToBytesWithCharset(xmlInput, alarmHostDevice.getEncoding());
            System.arraycopy(byteInput, 0, struConfigInput.lpInBuffer, 0, byteInput.length);
            struConfigInput.dwInBufferSize = byteInput.length;
        }

        //输出数据
        final int outbufferSize = 10 * 1024;
        // Lets the SDK fill 10 * 1024 = 10240 bytes of response and as many of status, so
        // outputParam's own buffers must hold at least that much.
        outputParam.dwOutBufferSize = outbufferSize;
        outputParam.dwStatusSize = outputParam.dwOutBufferSize;
        // No error is reported here; after false the caller can use reportLastError.
        return HCNetSDK.getInstance().NET_DVR_STDXMLConfig(alarmHostDevice.getUserId(), struConfigInput, outputParam);
    }

    public boolean sendXmlConfig(AlarmHostDevice alarmHostDevice, String httpUrl, String xmlContent) {
        return executeXmlConfig(alarmHostDevice, httpUrl, xmlContent);
    }

    private boolean executeXmlConfig(AlarmHostDevice alarmHostDevice, String httpUrl, String xmlInputContent) {
        int userid = getDeviceUserId(alarmHostDevice);
        if (userid < 0) {
            return false;
        }

        HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT lpInput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT();
        lpInput.dwSize = lpInput.size();

        //请求URL字符串指针
        byte[] urlByte = ByteUtil.stringToBytesWithCharset(httpUrl, alarmHostDevice.getEncoding());
        HCNetSDKByJNA.BYTE_ARRAY ptrByte1 = new HCNetSDKByJNA.BYTE_ARRAY(urlByte.length);
        System.arraycopy(urlByte, 0, ptrByte1.byValue, 0, urlByte.length);
        // write() copies the Java bytes into native memory and must run before the pointer is
        // handed over. No terminating zero byte is added, so the length field carries the size.
        ptrByte1.write();

        //lpInBuffer 输入数据指针
        byte[] arrayByte = ByteUtil.stringToBytesWithCharset(xmlInputContent, alarmHostDevice.getEncoding());
        // Unlike the std path, the body is always encoded and attached, even when empty.
        HCNetSDKByJNA.BYTE_ARRAY ptrByte2 = new HCNetSDKByJNA.BYTE_ARRAY(arrayByte.length);
        System.arraycopy(arrayByte, 0, ptrByte2.byValue, 0, arrayByte.length);
        ptrByte2.write();

        lpInput.lpRequestUrl = ptrByte1.getPointer();
        lpInput.dwRequestUrlLen = urlByte.length;
        lpInput.lpInBuffer = ptrByte2.getPointer();
        lpInput.dwInBufferSize = arrayByte.length;
        lpInput.dwRecvTimeOut = 15 * 1000;
        lpInput.write();

        //输出参数
        HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT lpOutput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT();
        // 100 * 1024 = 102400 bytes, ten times the std path's buffer; the response is never read
        // here.
        int outBufferSize = 100 * 1024;

        //输出XML数据指针
        HCNetSDKByJNA.BYTE_ARRAY ptrByte3 = new HCNetSDKByJNA.BYTE_ARRAY(outBufferSize);
        ptrByte3.write();

        lpOutput.dwSize = lpOutput.size();
        lpOutput.lpOutBuffer = ptrByte3.getPointer();
        lpOutput.dwOutBufferSize = outBufferSize;

        //获取状态信息的缓冲区指针
        final int dwStatusSize = 1024;
        HCNetSDKByJNA.BYTE_ARRAY ptrByte4 = new HCNetSDKByJNA.BYTE_ARRAY(dwStatusSize);
        lpOutput.lpStatusBuffer = ptrByte4.getPointer();
        lpOutput.dwStatusSize = dwStatusSize;
        ptrByte4.write();
        lpOutput.write();

        boolean result = HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(userid, lpInput, lpOutput);
        if (!result) {//调用接口失败
            // read() refreshes the Java fields from native memory; getString(0, …) then reads the
            // status text up to its first zero byte.
            lpOutput.read();
            String erroStatus = lpOutput.lpStatusBuffer.getString(0, alarmHostDevice.getEncoding());
            // Non-empty status text takes priority, and the SDK's last error code is then not
            // consulted.
            if (!TextUtils.isEmpty(erroStatus)) {
                XmlParser.handleRemoteError(erroStatus);
                return false;
            }

            // Read right after the failed call, before another SDK call can replace the code.
            int lasterror = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError();
            HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
            hcNetSdkError.getErrorPair(lasterror);
            return false;
        }

        return true;
    }

    public void reportLastError() {
        // Reads the Java SDK's last error, so it belongs right after a failed queryStdXmlConfig
        // with no other SDK call in between.
        int lasterror = HCNetSDK.getInstance().NET_DVR_GetLastError();
        HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
        hcNetSdkError.getErrorPair(lasterror);
    }
}
