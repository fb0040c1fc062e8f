/*
 * Builds the intercom component parameters for one device channel from three parts. Device
 * addresses, ports and encryption come from the EZVIZ SDK's extended device info. The STUN server
 * comes from the app's server info, and the channel comes from the device id plus the requested
 * channel number. If any SDK call throws BaseException, the method prints the trace, queries the
 * error pair and returns null, so callers must check for null.
 */
package hik.pm.business.augustus.video;

import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.main.AppManager;

import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.intercom.param.EZVIZDeviceIntercomComponentParam;
import hik.pm.service.intercom.param.p.EZVIZChannelParam;
import hik.pm.service.intercom.param.p.EZVIZDeviceParam;
import hik.pm.service.intercom.param.p.EZVIZServerParam;

public class IntercomParamFactory {

    public static EZVIZDeviceIntercomComponentParam createIntercomParam(String deviceSerial, int
            channelNo) {
        EZVIZDeviceIntercomComponentParam obj = null;
        try {
            // 获取设备配置信息
            DeviceInfoEx deviceInfo = EZSDK.getInstance().getDeviceInfoEx2(deviceSerial, channelNo);

            // 服务器配置
            String stunAddress = AppManager.getInstance().getServerInfo().getStun1Addr();
            // getServerInfo is read twice, once for the address and once for the port.
            int stunPort = AppManager.getInstance().getServerInfo().getStun1Port();
            EZVIZServerParam dto0 = new EZVIZServerParam(stunAddress, stunPort);

            // 设备配置
            EZVIZDeviceParam dto1 = new EZVIZDeviceParam();
            // The SDK reports encryption as an int. Only 1 counts as encrypted; any other value
            // means not encrypted.
            dto1.setEncrypt(deviceInfo.getIsEncrypt() == 1);
            dto1.setEncryptPwd(deviceInfo.getEncryptPwd());
            dto1.setBelongSerial(deviceInfo.getBelongSerial());
            dto1.setDeviceId(deviceInfo.getDeviceID());
            dto1.setDeviceIp(deviceInfo.getDeviceIP());
            dto1.setLocalDeviceIp(deviceInfo.getLocalDeviceIp());
            dto1.setCmdPort(deviceInfo.getCmdPort());
            dto1.setLocalCmdPort(deviceInfo.getLocalCmdPort());
            dto1.setStreamPort(deviceInfo.getStreamPort());
            dto1.setLocalStreamPort(deviceInfo.getLocalStreamPort());
            dto1.setDeviceId(deviceInfo.getDeviceID());
            dto1.setTtsIp(deviceInfo.getTtsIp());
            dto1.setTtsPort(deviceInfo.getTtsPort());
            dto1.setCasIp(deviceInfo.getCasIp());
            dto1.setCasPort(deviceInfo.getCasPort());
            dto1.setVtmIp(deviceInfo.getVtmIp());
            dto1.setVtmPort(deviceInfo.getVtmPort());

            // The channel takes the device id from the fetched info, not the serial passed in,
            // together with the requested channel number.
            EZVIZChannelParam dto2 = new EZVIZChannelParam(deviceInfo.getDeviceID(), channelNo);


            // The constructor takes the parts in the order device, channel, server, which differs
            // from the order they are built above.
            obj = new EZVIZDeviceIntercomComponentParam(dto1, dto2, dto0);
        } catch (BaseException e) {
            e.printStackTrace();
            EzvizSdkError.getInstance().getErrorPair(e.getErrorCode());
        }

        // Stays null if anything in the try threw, because obj is assigned only in the last step.
        return obj;
    }

}
