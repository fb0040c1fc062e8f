/*
 * Enriches smart lock alarms that arrive through a net box, found by the message's device serial.
 * parseCustomType decodes the Base64 custom type with the net box's charset and reads SmartlockSN
 * from the XML. It then renames the message after the matching lock, or falls back to the net box
 * name or the raw serial. parseCustomInfo decodes the custom info the same way (with a GB2312
 * fallback) and turns open and change codes into localized text. It prefixes user and detector
 * names and stores ipcLink as the associated serial. resetSupportFlags looks up that serial to
 * choose a channel and set the play flags. Each step stops quietly when its input is empty or a
 * lookup fails.
 */
package hik.pm.service.ezviz.message.business.parse.inner;

import android.text.TextUtils;
import android.util.Base64;

import com.videogo.openapi.bean.EZCameraInfo;

import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.task.query.GetDeviceBySerialTask;
import hik.pm.service.ezviz.message.R;
import hik.pm.service.ezviz.message.business.parse.inner.bean.CustomerInfo;
import hik.pm.service.ezviz.message.data.entity.AlarmMessage;
import hik.pm.tool.utils.ByteUtil;

import java.util.List;

public class SmartLockMessageParser extends BaseMessageParser {
    public SmartLockMessageParser(AlarmMessage message) {
        super(message);
    }

    @Override
    void parseCustomType() {
        String customType = message.getCustomType();
        if (TextUtils.isEmpty(customType)) {
            return;
        }
        // Without a known net box there is no charset to decode with, so the message keeps its
        // existing name.
        final NetBoxDevice netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(message.getDeviceSerial());
        if (netBoxDevice == null) {
            return;
        }
        // Flag 0 is Base64.DEFAULT. Unlike parseCustomInfo, this step has no GB2312 fallback, so
        // the net box's encode type is passed exactly as stored.
        String customTypeDecode = ByteUtil.bytesToStringWithCharset(Base64.decode(customType, 0), netBoxDevice.getEncodeType());
        if (TextUtils.isEmpty(customTypeDecode)) {
            return;
        }
        // This yields the SmartlockSN text. An empty value means the element is missing, and null
        // means the XML failed to parse; both stop here.
        String smartLockName = CustomTypeXmlParseByPull.parseCustomType(customTypeDecode);
        if (TextUtils.isEmpty(smartLockName)) {
            return;
        }
        // The lock is looked up by the net box serial together with the SN. A hit renames the
        // message after the lock.
        SmartLockDevice device = NetBoxDeviceStore.getInstance().getSmartLockBySerial(message.getDeviceSerial(), smartLockName);
        if (device != null) {
            message.setDeviceName(device.getLockName());
        } else {
            // If the lock isn't in the store, the name falls back to the net box's name, and then
            // to the device serial itself.
            NetBoxDevice netBoxDevice1 = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(message.getDeviceSerial());
            if (netBoxDevice1 != null) {
                message.setDeviceName(netBoxDevice1.getDeviceName());
            } else {
                message.setDeviceName(message.getDeviceSerial());
            }
        }
    }

    @Override
    void parseCustomInfo() {
        String customInfo = message.getCustomInfo();
        if (TextUtils.isEmpty(customInfo)) {
            return;
        }
        final NetBoxDevice netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(message.getDeviceSerial());
        if (netBoxDevice == null) {
            return;
        }
        // The bytes are decoded here, but turning them into text waits until a charset is known.
        // When the net box has no encode type, GB2312 is used.
        final byte[] bytes = Base64.decode(customInfo, Base64.DEFAULT);
        String encodeType = !TextUtils.isEmpty(netBoxDevice.getEncodeType()) ? netBoxDevice.getEncodeType() : "GB2312";
        String decode = ByteUtil.bytesToStringWithCharset(bytes, encodeType);
        // A null result means the bytes could not be turned into a string. Nothing is changed in
        // that case.
        if (decode == null) {
            return;
        }
        // A null customerInfo means the XML was malformed or unreadable. The message is then left
        // exactly as it was.
        final CustomerInfo customerInfo = CustomInfoXmlParseByPull.parseCustomInfo(decode);
        if (customerInfo == null) {
            return;
        }
        final int alarmType = message.getAlarmType();
        // Alarm type 10064 takes its description from openType, and 10065 takes it from
        // changeType. An unknown or unparseable code still replaces the description, with an empty
        // string. Other alarm types keep their description and only get the prefixes below.
        if (alarmType == 10064) {
            if (customerInfo.getOpenType() != null) {
                final String openTypeDescription = openTypeDescription(customerInfo.getOpenType());
                message.setMessageDescription(openTypeDescription);
            }

        }else if (alarmType == 10065){
            if (customerInfo.getChangeType() != null) {
                final String changeTypeDescription = changeTypeDescription(customerInfo.getChangeType());
                message.setMessageDescription(changeTypeDescription);
            }
        }
        if (customerInfo != null) {
            // The detector prefix is applied after the user prefix, so it ends up outermost. For
            // example, openType "0x01", userName "U" and DetectorName "D" give "D:U:" followed by
            // the fingerprint text.
            if (!TextUtils.isEmpty(customerInfo.getUserName())) {
                message.setMessageDescription(customerInfo.getUserName() + ":" + message.getMessageDescription());
            }
            if (!TextUtils.isEmpty(customerInfo.getDetectorName())){
                message.setMessageDescription(customerInfo.getDetectorName() + ":" + message.getMessageDescription());
            }
        }
        if (customerInfo != null) {
            final String ipcLink = customerInfo.getIpcLink();
            // The value is set even when ipcLink was absent, so a missing link overwrites any
            // earlier associate serial with null. resetSupportFlags then skips the camera lookup.
            message.setAssociateDeviceSerial(ipcLink);
        }
    }

    @Override
    void resetSupportFlags() {
        super.resetSupportFlags();
        // This reads the serial stored from ipcLink in parseCustomInfo. With no linked camera,
        // only the base flags apply.
        String serial = message.getAssociateDeviceSerial();
        if (TextUtils.isEmpty(serial)) {
            return;
        }
        GetDeviceBySerialTask task = new GetDeviceBySerialTask();
        // The device is fetched by serial through GetDeviceBySerialTask. Nothing changes if it
        // isn't found.
        DeviceModel device = task.getDeviceBySerial(serial);
        if (device != null) {
            List<EZCameraInfo> cameraInfos = device.getCameraList();
            if (!cameraInfos.isEmpty()) {
                // The first camera's number is used as the channel, so a multi-channel device
                // always links to its first listed camera.
                message.setAssociateChannelNo(cameraInfos.get(0).getCameraNo());
                message.setIsSupportRealPlay(true);
                // Access control devices get live view without playback. Every other category gets
                // both.
                if (device.getCategory() == DeviceCategory.ACCESS_CONTROL) {
                    message.setIsSupportPlayback(false);
                } else {
                    message.setIsSupportPlayback(true);
                }
            }
        }
    }

    /**
     * Maps a hex open-type code to localized text. It removes every "0x" and parses the rest in
     * base 16; for example, "0x0A" becomes 10, the fingerprint plus password text. Codes from 1 to
     * 23 have text. An uppercase "0X" prefix or any non-hex input fails to parse, and that case,
     * like an unknown code, returns "".
     */
    private String openTypeDescription(String mOpenType) {
        String resultDescription = "";
        String androidOpenType = mOpenType.replace("0x","");
        int androidOpenInt;
        try {
            androidOpenInt = Integer.parseInt(androidOpenType, 16);
        } catch (NumberFormatException e) {
            return resultDescription;
        }
        // The numbers that the cases read are the parsed hex value, so "0x10" reaches case 16, not
        // case 10.
        switch (androidOpenInt) {
            case 1:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithFingerprint);
                break;
            case 2:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithPassword);
                break;
            case 3:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithCard);
                break;
            case 4:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithAntiHijackingFingerprint);
                break;
            case 5:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithAntiHijackingPassword);
                break;
            case 6:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithRemoteCenter);
                break;
            case 7:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithRemoteApp);
                break;
            case 8:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithKey);
                break;
            case 9:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithRemoteControl);
                break;
            case 10:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithFingerprintAndPswd);
                break;
            case 11:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithCardAndPswd);
                break;
            case 12:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithDoubleFingerprint);
                break;
            case 13:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithAtjkAndFingerprint);
                break;
            case 14:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithAtjkFingerprintAndPswd);
                break;
            case 15:
                resultDescription =  context.getString(R.string.service_em_kSmartLockOpenDoorWithAtjkFingerprintAndAtjkPswd);
                break;
            case 16:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithDoubleAtjkFingerprint);
                break;
            case 17:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorWithAtjkPswdAndCard);
                break;
            case 18:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorPasswordPlusPassword);
                break;
            case 19:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorPasswordPlusFingerprint);
                break;
            case 20:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorPasswordPlusCard);
                break;
            case 21:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorFingerprintPlusCard);
                break;
            case 22:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorCardPlusCard);
                break;
            case 23:
                resultDescription = context.getString(R.string.service_em_kSmartLockOpenDoorCardPlusFringerprint);
                break;
            default:
                break;
        }
        return resultDescription;
    }

    /**
     * Maps a hex change-type code to localized text in the same way as openTypeDescription. For
     * example, "0xE" parses to 14, the all-passwords-cleared text. Codes 4 and 5 share the same
     * user info changed string. Parse failures and codes outside 1 to 14 return "", since the
     * switch has no default.
     */
    private String changeTypeDescription (String changeType) {
        String resultDescription = "";
        String androidChangeType = changeType.replace("0x", "");
        int convertInt;
        try {
            convertInt = Integer.parseInt(androidChangeType, 16);
        } catch (NumberFormatException e) {
            return resultDescription;
        }
        switch (convertInt) {
            case 1:
                resultDescription = context.getString(R.string.service_em_kSmartLockFingerprintInfoChange);
                break;
            case 2:
                resultDescription = context.getString(R.string.service_em_kSmartLockCardInfoChange);
                break;
            case 3:
                resultDescription = context.getString(R.string.service_em_kSmartLockPasswordInfoChange);
                break;
            case 4:
                resultDescription = context.getString(R.string.service_em_kSmartLockUserInfoChange);
                break;
            case 5:
                resultDescription = context.getString(R.string.service_em_kSmartLockUserInfoChange);
                break;
            case 6:
                resultDescription = context.getString(R.string.service_em_kSmartLockUserInfoAdded);
                break;
            case 7:
                resultDescription = context.getString(R.string.service_em_kSmartLockUserInfoDeleted);
                break;
            case 8:
                resultDescription = context.getString(R.string.service_em_kSmartLockCustomUserInfoNameChanged);
                break;
            case 9:
                resultDescription = context.getString(R.string.service_em_kSmartLockControlInfoChanged);
                break;
            case 10:
                resultDescription = context.getString(R.string.service_em_kSmartLockControlAllUsersInfoClear);
                break;
            case 11:
                resultDescription = context.getString(R.string.service_em_kSmartLockAllUserInfoClear);
                break;
            case 12:
                resultDescription = context.getString(R.string.service_em_kSmartLockAllNormalUserFingerprintClear);
                break;
            case 13:
                resultDescription = context.getString(R.string.service_em_kSmartLockAllCardClear);
                break;
            case 14:
                resultDescription = context.getString(R.string.service_em_kSmartLockAllPasswordClear);
                break;
        }
        return resultDescription;
    }

}
