/*
 * Implements the alarm host operations as a single shared instance that reaches devices in four
 * ways: the HCNetSDK Java binding, its JNA binding, ISAPI requests sent through
 * NET_DVR_STDXMLConfig, and the Ezviz web API. Results are mirrored into the AlarmHostDevice
 * objects that AlarmHostManager holds. The ability methods fill an AlarmHostAbility from the
 * device cache, the database or device queries, save it, and derive the device type that later
 * serves as the zone count. getSubSystems uses that count to rebuild the device's alarm areas from
 * the main status. getAlarmAreas then fans out runnables on a shared executor, joined by a
 * CountDownLatch, to fill those areas by index. Failures end in null, false or -1, with SDK and
 * remote errors reported through the error singletons or BusinessUtils.
 */
package hik.pm.business.alarmhost.model.business.alarmhost;

import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;
import com.hikvision.netsdk.NET_DVR_ALARMHOST_MAIN_STATUS_V40;
import com.hikvision.netsdk.NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG;
import com.hikvision.netsdk.NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG_LIST;
import com.hikvision.netsdk.NET_DVR_ALARMSUBSYSTEMPARAM;
import com.hikvision.netsdk.NET_DVR_MULTI_ALARMIN_COND;
import com.hikvision.netsdk.NET_DVR_SINGLE_ASSOCIATED_CHAN_CFG;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_INPUT;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_OUTPUT;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.videogo.exception.BaseException;

import hik.pm.business.alarmhost.error.AlarmHostError;
import hik.pm.business.alarmhost.model.business.BusinessUtils;
import hik.pm.business.alarmhost.model.business.expanddevice.WirelessModuleBusiness;
import hik.pm.business.alarmhost.model.business.xmlparse.XmlParser;
import hik.pm.business.alarmhost.model.database.DBManager;
import hik.pm.business.alarmhost.model.entity.AlarmArea;
import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.alarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.alarmhost.model.entity.Channel;
import hik.pm.business.alarmhost.model.entity.PhoneParam;
import hik.pm.business.alarmhost.model.entity.SubSystem;
import hik.pm.business.alarmhost.model.entity.TimeSchedule;
import hik.pm.business.alarmhost.model.entity.Trigger;
import hik.pm.business.alarmhost.model.entity.WhitePhone;
import hik.pm.business.alarmhost.model.entity.WirelessOutputModule;
import hik.pm.business.alarmhost.model.manager.AlarmHostManager;
import hik.pm.business.alarmhost.model.manager.ChannelManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Keeps no per-device state of its own: every method looks the device up in AlarmHostManager by
 * serial and reads or writes that shared object, so callers on different threads that touch the
 * same device share its lists.
 */
public class AlarmHostBusiness implements IAlarmHostBusiness {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object;
     * without it a second thread could see a non-null reference before construction has finished.
     */
    private static volatile IAlarmHostBusiness instance;
    /**
     * One cached pool serves every getAlarmAreas call; it starts threads on demand and reuses idle
     * ones, so the two to five tasks of a call run in parallel without a fixed thread limit.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Shared helper for the ISAPI calls that go through BusinessUtils instead of filling
     * NET_DVR_XML_CONFIG_INPUT by hand.
     */
    private final BusinessUtils utils = new BusinessUtils();

    /**
     * The outer null check skips locking once the instance exists; the inner check under the class
     * lock stops two first callers from each building one.
     */
    public static IAlarmHostBusiness getInstance() {
        if (instance == null) {
            synchronized (AlarmHostBusiness.class) {
                if (instance == null) {
                    instance = new AlarmHostBusiness();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private AlarmHostBusiness() {

    }

    /**
     * Tries three sources in turn: the ability already on the device, a usable row in the
     * database, and finally a chain of SDK and ISAPI capability queries, any of which returns null
     * on failure and leaves the device's ability unset. Whatever the source, the device type is
     * recomputed and stored with the ability. getAlarmAreas and getSubSystems read that type as
     * the zone count, so this method or getDeviceAbility must run before them.
     */
    @Override
    public AlarmHostAbility getAbility(String id) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
        CheckUtil.checkNotNull(device);
        LogUtil.info("AlarmHostBusiness", "judge is getting wireless alarm host ability");
        // busy-wait until no other caller is fetching the ability of this device
        while (AlarmHostManager.getInstance().getFlag(id)) {
        }
        LogUtil.info("AlarmHostBusiness", "start get wireless alarm host ability");
        // Marks this device as being fetched, so a concurrent getAbility or getDeviceAbility for
        // the same serial spins in the loop above while the flag stays true.
        AlarmHostManager.getInstance().setFlag(id, true);
        // A cached ability skips every query below; only the device type is recomputed.
        AlarmHostAbility ability = device.getAbility();
        if (ability == null) {
            ability = new AlarmHostAbility();
            // loadAbilityFromDatabase copies a stored record into the fresh object and returns
            // true only for a usable row; on false the device itself is queried.
            if (!loadAbilityFromDatabase(device, ability)) {
                int userId = device.getUserId();
                // A negative user id means there is no SDK login for this device, so no query can
                // be made.
                if (userId < 0) {
                    return null;
                }

                // 64 KiB receive buffer; pIntPtr.iValue reports how many bytes were written, and
                // only that many are turned into the string below.
                byte[] bufferOut = new byte[1024 * 64];
                INT_PTR pIntPtr = new INT_PTR();
                String req = "<AlarmHostAbility version=\"2.0\"><ExtendAlarmbox /></AlarmHostAbility>";
                // Ability type 17 with the ExtendAlarmbox request is the first query; on failure
                // the SDK's last error is turned into an error pair through HCNetSdkError before
                // null is returned.
                if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(userId, 17, req.getBytes(), req.getBytes().length, bufferOut,
                        bufferOut.length, pIntPtr)) {
                    int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    HCNetSdkError.getInstance().getErrorPair(errorCode);
                    return null;
                }
                // Decoded with the platform default charset, unlike the later ISAPI responses,
                // which use the device encoding.
                String capability = new String(bufferOut, 0, pIntPtr.iValue);
                ability.setModel(device.getDeviceSerial());
                // The parser receives the device status along with the XML; a false return ends
                // the whole chain with null.
                if (!XmlParser.parseVideoAlarmHostAbility(device.getDeviceStatus(), capability, ability)) {
                    return null;
                }
                // The ISAPI request line, ending in CRLF, is encoded with the device charset and
                // copied into the fixed lpRequestUrl array, and dwRequestUrlLen tells the SDK how
                // many of those bytes are meaningful.
                NET_DVR_XML_CONFIG_INPUT input = new NET_DVR_XML_CONFIG_INPUT();
                String urlString = "GET /ISAPI/SecurityCP/capabilities\r\n";
                byte[] bytesStr;
                bytesStr = ByteUtil.stringToBytesWithCharset(urlString, device.getEncoding());
                System.arraycopy(bytesStr, 0, input.lpRequestUrl, 0, bytesStr.length);
                input.dwRequestUrlLen = bytesStr.length;
                // 15000 ms receive timeout, the value every hand-built ISAPI call in this class
                // uses.
                input.dwRecvTimeOut = 15000;

                NET_DVR_XML_CONFIG_OUTPUT output = new NET_DVR_XML_CONFIG_OUTPUT();
                // 10 KiB output buffer, plus a status buffer of the same size that receives the
                // device's error XML when a request is refused.
                output.dwOutBufferSize = 10 * 1024;
                output.dwStatusSize = output.dwOutBufferSize;
                // On failure a non-empty status XML is preferred, because it carries the device's
                // own error and handleRemoteError reports it; only an empty status falls back to
                // the SDK's last error code.
                if (!HCNetSDK.getInstance().NET_DVR_STDXMLConfig(userId, input, output)) {
                    String statusString = ByteUtil.bytesToStringWithCharset(output.lpStatusBuffer, device.getEncoding());
                    if (!TextUtils.isEmpty(statusString)) {
                        XmlParser.handleRemoteError(statusString);
                        return null;
                    } else {
                        int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                        HCNetSdkError.getInstance().getErrorPair(errorCode);
                        return null;
                    }
                } else {
                    // dwReturnedXMLSize limits the decoded text to what the device returned
                    // instead of the whole buffer.
                    String info = new String(output.lpOutBuffer, 0, output.dwReturnedXMLSize);
                    if (!XmlParser.parseAlarmHostAbility(info, ability)) {
                        return null;
                    }
                }

                // Only status 0 gets the extra picture ability query, type 14 for channel 1.
                if (device.getDeviceStatus() == 0) {
                    bufferOut = new byte[1024 * 64];
                    pIntPtr = new INT_PTR();
                    req = "<VideoPicAbility version=\"2.0\">\n" +
                            "<channelNO>\n1</channelNO>\n" +
                            "</VideoPicAbility>";
                    if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(userId, 14, req.getBytes(), req.getBytes().length, bufferOut,
                            bufferOut.length, pIntPtr)) {
                        int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                        HCNetSdkError.getInstance().getErrorPair(errorCode);
                        return null;
                    }
                    capability = new String(bufferOut, 0, pIntPtr.iValue);
                    if (!XmlParser.parseVideoPicAbility(capability, ability)) {
                        return null;
                    }
                }

                // Each of the next three queries runs only when its flag in the ability, as filled
                // so far, equals 1: keyNum for the detector time reminder capabilities,
                // scheduleNum for the phone parameter capabilities and channelNum for the white
                // list phone capabilities. Any other value skips that query without error.
                if (ability.getKeyNum() == 1) {
                    input = new NET_DVR_XML_CONFIG_INPUT();
                    urlString = "GET /ISAPI/SecurityCP/BasicParam/detectorTimeReminder/capabilities\r\n";
                    bytesStr = ByteUtil.stringToBytesWithCharset(urlString, device.getEncoding());
                    System.arraycopy(bytesStr, 0, input.lpRequestUrl, 0, bytesStr.length);
                    input.dwRequestUrlLen = bytesStr.length;
                    input.dwRecvTimeOut = 15000;

                    output = new NET_DVR_XML_CONFIG_OUTPUT();
                    output.dwOutBufferSize = 10 * 1024;
                    output.dwStatusSize = output.dwOutBufferSize;
                    LogUtil.info("AlarmHostBusiness", "start to getTimeScheduleCap");
                    if (!HCNetSDK.getInstance().NET_DVR_STDXMLConfig(userId, input, output)) {
                        int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                        HCNetSdkError.getInstance().getErrorPair(errorCode);
                        LogUtil.error("AlarmHostBusiness", "getTimeScheduleCap failed,errorCode=" + errorCode);
                        return null;
                    } else {
                        // Here the whole output buffer is decoded with the device encoding rather
                        // than being cut at dwReturnedXMLSize.
                        String xml = ByteUtil.bytesToStringWithCharset(output.lpOutBuffer, device.getEncoding());
                        if (!XmlParser.parseListMaxSize(xml, ability))
                            return null;
                    }
                }

                if (ability.getScheduleNum() == 1) {
                    input = new NET_DVR_XML_CONFIG_INPUT();
                    urlString = "GET /ISAPI/SecurityCP/BasicParam/phoneParam/capabilities\r\n";
                    bytesStr = ByteUtil.stringToBytesWithCharset(urlString, device.getEncoding());
                    System.arraycopy(bytesStr, 0, input.lpRequestUrl, 0, bytesStr.length);
                    input.dwRequestUrlLen = bytesStr.length;
                    input.dwRecvTimeOut = 15000;

                    output = new NET_DVR_XML_CONFIG_OUTPUT();
                    output.dwOutBufferSize = 10 * 1024;
                    output.dwStatusSize = output.dwOutBufferSize;
                    if (!HCNetSDK.getInstance().NET_DVR_STDXMLConfig(userId, input, output)) {
                        int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                        HCNetSdkError.getInstance().getErrorPair(errorCode);
                        return null;
                    } else {
                        String xml = ByteUtil.bytesToStringWithCharset(output.lpOutBuffer, device.getEncoding());
                        if (!XmlParser.parsePhoneInterval(xml, ability))
                            return null;
                    }
                }

                if (ability.getChannelNum() == 1) {
                    input = new NET_DVR_XML_CONFIG_INPUT();
                    urlString = "GET /ISAPI/SecurityCP/BasicParam/whiteListPhoneCfg/capabilities\r\n";
                    bytesStr = ByteUtil.stringToBytesWithCharset(urlString, device.getEncoding());
                    System.arraycopy(bytesStr, 0, input.lpRequestUrl, 0, bytesStr.length);
                    input.dwRequestUrlLen = bytesStr.length;
                    input.dwRecvTimeOut = 15000;

                    output = new NET_DVR_XML_CONFIG_OUTPUT();
                    output.dwOutBufferSize = 10 * 1024;
                    output.dwStatusSize = output.dwOutBufferSize;
                    if (!HCNetSDK.getInstance().NET_DVR_STDXMLConfig(userId, input, output)) {
                        int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                        HCNetSdkError.getInstance().getErrorPair(errorCode);
                        return null;
                    } else {
                        String xml = ByteUtil.bytesToStringWithCharset(output.lpOutBuffer, device.getEncoding());
                        if (!XmlParser.parseWirelessPhoneInterval(xml, ability))
                            return null;
                    }
                }
                // Saves only an ability with at least one hub or network entry and a level count
                // above 0. The device timestamp doubles as the row id: -1 or below means there is
                // no row yet, so one is inserted and its id kept. For example, an insert returning
                // 12 sets the timestamp to 12, and the next save updates row 12. A failed insert
                // returns a negative id, which is stored, so the next save inserts again.
                if ((ability.getHubNum() > 0 || ability.getNetworkNum() > 0) && ability.getLevelNum() > 0) {
                    if (device.getTimestamp() > -1) {
                        ability.setId(device.getTimestamp());
                        // A failed update is only logged; the ability is still returned and
                        // cached.
                        if (!DBManager.getInstance().update(ability)) {
                            LogUtil.error("AlarmHostBusiness", "update database fail");
                        }
                    } else {
                        long insertId = DBManager.getInstance().insert(ability);
                        if (insertId < 0) {
                            LogUtil.error("AlarmHostBusiness", "insert data to database fail");
                        }
                        device.setTimestamp(insertId);
                    }
                }
            }
        }
        // The device type is also the zone count. When hubs exist and there are fewer network
        // entries than hubs, it is 1 + hubNum - ipcNum; for example hub 8, network 2, ipc 0 gives
        // 9. Otherwise, when there are more network entries than hubs, it is networkNum; hub 0,
        // network 4 gives 4. Equal counts, such as 4 and 4 or 0 and 0, leave 0.
        int deviceType = 0;
        if (ability.getHubNum() > 0 && ability.getNetworkNum() < ability.getHubNum()) {
            deviceType = 1 + (ability.getHubNum() - ability.getIpcNum());
        } else if (ability.getNetworkNum() > ability.getHubNum()) {
            deviceType = ability.getNetworkNum();
        }
        device.setDeviceType(deviceType);
        // Cached on the device, so the next call returns it without any query.
        device.setAbility(ability);
        return ability;
    }

    /**
     * Runs the same query chain as getAbility but always against the device. It neither waits on
     * nor sets the fetch flag and skips both the device cache and the database. It still saves the
     * result and updates the device type and ability.
     */
    @Override
    public AlarmHostAbility getExtAbility(String id) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
        CheckUtil.checkNotNull(device);
        int userId = device.getUserId();
        if (userId < 0) {
            return null;
        }
        AlarmHostAbility ability = new AlarmHostAbility();

        byte[] bufferOut = new byte[1024 * 64];
        INT_PTR pIntPtr = new INT_PTR();
        String req = "<AlarmHostAbility version=\"2.0\"><ExtendAlarmbox /></AlarmHostAbility>";
        if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(userId, 17, req.getBytes(), req.getBytes().length, bufferOut,
                bufferOut.length, pIntPtr)) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            return null;
        }
        String capability = new String(bufferOut, 0, pIntPtr.iValue);
        ability.setModel(device.getDeviceSerial());
        if (!XmlParser.parseVideoAlarmHostAbility(device.getDeviceStatus(), capability, ability)) {
            return null;
        }

        NET_DVR_XML_CONFIG_INPUT input = new NET_DVR_XML_CONFIG_INPUT();
        String urlString = "GET /ISAPI/SecurityCP/capabilities\r\n";
        byte[] bytesStr;

        bytesStr = ByteUtil.stringToBytesWithCharset(urlString, device.getEncoding());
        System.arraycopy(bytesStr, 0, input.lpRequestUrl, 0, bytesStr.length);
        input.dwRequestUrlLen = bytesStr.length;
        input.dwRecvTimeOut = 15000;

        NET_DVR_XML_CONFIG_OUTPUT output = new NET_DVR_XML_CONFIG_OUTPUT();
        output.dwOutBufferSize = 10 * 1024;
        output.dwStatusSize = output.dwOutBufferSize;
        if (!HCNetSDK.getInstance().NET_DVR_STDXMLConfig(userId, input, output)) {
            String statusString = ByteUtil.bytesToStringWithCharset(output.lpStatusBuffer, device.getEncoding());
            if (!TextUtils.isEmpty(statusString)) {
                XmlParser.handleRemoteError(statusString);
                return null;
            } else {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                HCNetSdkError.getInstance().getErrorPair(errorCode);
                return null;
            }
        } else {
            String info = new String(output.lpOutBuffer, 0, output.dwReturnedXMLSize);
            // The parse result is not checked on this path, so the chain continues with whatever
            // fields were filled.
            XmlParser.parseAlarmHostAbility(info, ability);
        }

        if (device.getDeviceStatus() == 0) {
            bufferOut = new byte[1024 * 64];
            pIntPtr = new INT_PTR();
            req = "<VideoPicAbility version=\"2.0\">\n" +
                    "<channelNO>\n1</channelNO>\n" +
                    "</VideoPicAbility>";
            if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(userId, 14, req.getBytes(), req.getBytes().length, bufferOut,
                    bufferOut.length, pIntPtr)) {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                HCNetSdkError.getInstance().getErrorPair(errorCode);
                return null;
            }
            capability = new String(bufferOut, 0, pIntPtr.iValue);
            if (!XmlParser.parseVideoPicAbility(capability, ability)) {
                return null;
            }
        }

        // Same three flag-gated capability queries as in getAbility, with the same parsers and the
        // same null-on-failure rule.
        if (ability.getKeyNum() == 1) {
            input = new NET_DVR_XML_CONFIG_INPUT();
            urlString = "GET /ISAPI/SecurityCP/BasicParam/detectorTimeReminder/capabilities\r\n";
            bytesStr = ByteUtil.stringToBytesWithCharset(urlString, device.getEncoding());
            System.arraycopy(bytesStr, 0, input.lpRequestUrl, 0, bytesStr.length);
            input.dwRequestUrlLen = bytesStr.length;
            input.dwRecvTimeOut = 15000;

            output = new NET_DVR_XML_CONFIG_OUTPUT();
            output.dwOutBufferSize = 10 * 1024;
            output.dwStatusSize = output.dwOutBufferSize;
            LogUtil.info("AlarmHostBusiness", "start to getTimeScheduleCap");
            if (!HCNetSDK.getInstance().NET_DVR_STDXMLConfig(userId, input, output)) {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                HCNetSdkError.getInstance().getErrorPair(errorCode);
                LogUtil.error("AlarmHostBusiness", "getTimeScheduleCap failed,errorCode=" + errorCode);
                return null;
            } else {
                String xml = ByteUtil.bytesToStringWithCharset(output.lpOutBuffer, device.getEncoding());
                if (!XmlParser.parseListMaxSize(xml, ability))
                    return null;
            }
        }

        if (ability.getScheduleNum() == 1) {
            input = new NET_DVR_XML_CONFIG_INPUT();
            urlString = "GET /ISAPI/SecurityCP/BasicParam/phoneParam/capabilities\r\n";
            bytesStr = ByteUtil.stringToBytesWithCharset(urlString, device.getEncoding());
            System.arraycopy(bytesStr, 0, input.lpRequestUrl, 0, bytesStr.length);
            input.dwRequestUrlLen = bytesStr.length;
            input.dwRecvTimeOut = 15000;

            output = new NET_DVR_XML_CONFIG_OUTPUT();
            output.dwOutBufferSize = 10 * 1024;
            output.dwStatusSize = output.dwOutBufferSize;
            if (!HCNetSDK.getInstance().NET_DVR_STDXMLConfig(userId, input, output)) {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                HCNetSdkError.getInstance().getErrorPair(errorCode);
                return null;
            } else {
                String xml = ByteUtil.bytesToStringWithCharset(output.lpOutBuffer, device.getEncoding());
                if (!XmlParser.parsePhoneInterval(xml, ability))
                    return null;
            }
        }

        if (ability.getChannelNum() == 1) {
            input = new NET_DVR_XML_CONFIG_INPUT();
            urlString = "GET /ISAPI/SecurityCP/BasicParam/whiteListPhoneCfg/capabilities\r\n";
            bytesStr = ByteUtil.stringToBytesWithCharset(urlString, device.getEncoding());
            System.arraycopy(bytesStr, 0, input.lpRequestUrl, 0, bytesStr.length);
            input.dwRequestUrlLen = bytesStr.length;
            input.dwRecvTimeOut = 15000;

            output = new NET_DVR_XML_CONFIG_OUTPUT();
            output.dwOutBufferSize = 10 * 1024;
            output.dwStatusSize = output.dwOutBufferSize;
            if (!HCNetSDK.getInstance().NET_DVR_STDXMLConfig(userId, input, output)) {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                HCNetSdkError.getInstance().getErrorPair(errorCode);
                return null;
            } else {
                String xml = ByteUtil.bytesToStringWithCharset(output.lpOutBuffer, device.getEncoding());
                if (!XmlParser.parseWirelessPhoneInterval(xml, ability))
                    return null;
            }
        }
        // Same save rule as getAbility, with the device timestamp deciding between update and
        // insert.
        if ((ability.getHubNum() > 0 || ability.getNetworkNum() > 0) && ability.getLevelNum() > 0) {
            if (device.getTimestamp() > -1) {
                ability.setId(device.getTimestamp());
                if (!DBManager.getInstance().update(ability)) {
                    LogUtil.error("AlarmHostBusiness", "update database fail");
                }
            } else {
                long insertId = DBManager.getInstance().insert(ability);
                if (insertId < 0) {
                    LogUtil.error("AlarmHostBusiness", "insert data to database fail");
                }
                device.setTimestamp(insertId);
            }
        }
        // Same formula as getAbility, written as hubNum - ipcNum + 1; for example hub 16, network
        // 0, ipc 4 gives 13.
        int deviceType = 0;
        if (ability.getHubNum() > 0 && ability.getNetworkNum() < ability.getHubNum()) {
            deviceType = ability.getHubNum() - ability.getIpcNum() + 1;
        } else if (ability.getNetworkNum() > ability.getHubNum()) {
            deviceType = ability.getNetworkNum();
        }
        device.setDeviceType(deviceType);
        device.setAbility(ability);
        return ability;
    }

    /**
     * Shares the fetch flag, the device cache and the database lookup with getAbility. It queries
     * only two XML abilities, type 17 and then type 1, with the same ExtendAlarmbox request, and
     * makes no ISAPI calls. getSubSystems calls it for devices whose status is 1.
     */
    @Override
    public AlarmHostAbility getDeviceAbility(String id) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
        CheckUtil.checkNotNull(device);
        LogUtil.info("AlarmHostBusiness", "judge is getting video alarm host ability");
        // busy-wait until no other caller is fetching the ability of this device
        while (AlarmHostManager.getInstance().getFlag(id)) {
        }
        LogUtil.info("AlarmHostBusiness", "start get video alarm host ability");
        // Uses the same flag as getAbility, so the two methods also wait for each other on the
        // same device.
        AlarmHostManager.getInstance().setFlag(id, true);
        AlarmHostAbility ability = device.getAbility();
        if (ability == null) {
            ability = new AlarmHostAbility();
            if (!loadAbilityFromDatabase(device, ability)) {
                int userId = device.getUserId();
                if (userId < 0) {
                    return null;
                }
                byte[] bufferOut = new byte[1024 * 64];
                INT_PTR pIntPtr = new INT_PTR();
                String req = "<AlarmHostAbility version=\"2.0\"><ExtendAlarmbox /></AlarmHostAbility>";
                if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(userId, 17, req.getBytes(), req.getBytes().length, bufferOut,
                        bufferOut.length, pIntPtr)) {
                    int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    HCNetSdkError.getInstance().getErrorPair(errorCode);
                    return null;
                }
                String capability = new String(bufferOut, 0, pIntPtr.iValue);
                ability.setModel(device.getDeviceSerial());
                if (!XmlParser.parseVideoAlarmHostAbility(device.getDeviceStatus(), capability, ability)) {
                    return null;
                }

                // A fresh buffer and length holder keep the second response separate from the
                // first.
                bufferOut = new byte[1024 * 64];
                pIntPtr = new INT_PTR();
                req = "<AlarmHostAbility version=\"2.0\"><ExtendAlarmbox /></AlarmHostAbility>";
                if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(userId, 1, req.getBytes(), req.getBytes().length, bufferOut, bufferOut.length, pIntPtr)) {
                    int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    HCNetSdkError.getInstance().getErrorPair(errorCode);
                    return null;
                }
                capability = new String(bufferOut, 0, pIntPtr.iValue);
                // parseHardwareZoneNum adds to the fields that parseVideoAlarmHostAbility filled;
                // a false return ends with null, before anything is saved.
                if (!XmlParser.parseHardwareZoneNum(capability, ability)) {
                    return null;
                }
                // Same save rule as getAbility: a hub or network entry and a level count are both
                // needed.
                if ((ability.getHubNum() > 0 || ability.getNetworkNum() > 0) && ability.getLevelNum() > 0) {
                    if (device.getTimestamp() > -1) {
                        ability.setId(device.getTimestamp());
                        if (!DBManager.getInstance().update(ability)) {
                            LogUtil.error("AlarmHostBusiness", "update database fail");
                        }
                    } else {
                        long insertId = DBManager.getInstance().insert(ability);
                        if (insertId < 0) {
                            LogUtil.error("AlarmHostBusiness", "insert data to database fail");
                        }
                        device.setTimestamp(insertId);
                    }
                }
            }
        }

        // Device type formula shared with getAbility; for example hub 2, network 0, ipc 1 gives 2.
        int deviceType = 0;
        if (ability.getHubNum() > 0 && ability.getNetworkNum() < ability.getHubNum()) {
            deviceType = 1 + (ability.getHubNum() - ability.getIpcNum());
        } else if (ability.getNetworkNum() > ability.getHubNum()) {
            deviceType = ability.getNetworkNum();
        }
        device.setDeviceType(deviceType);
        device.setAbility(ability);
        return ability;
    }

    /**
     * Runs the same two queries as getDeviceAbility against the device on every call, with no
     * flag, cache or database read. The result is still saved and becomes the device's ability and
     * type.
     */
    @Override
    public AlarmHostAbility getNetworkAbility(String id) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
        CheckUtil.checkNotNull(device);
        int userId = device.getUserId();
        if (userId < 0) {
            return null;
        }

        AlarmHostAbility ability = new AlarmHostAbility();

        byte[] bufferOut = new byte[1024 * 64];
        INT_PTR pIntPtr = new INT_PTR();
        String req = "<AlarmHostAbility version=\"2.0\"><ExtendAlarmbox /></AlarmHostAbility>";
        if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(userId, 17, req.getBytes(), req.getBytes().length, bufferOut,
                bufferOut.length, pIntPtr)) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            return null;
        }

        String capability = new String(bufferOut, 0, pIntPtr.iValue);
        ability.setModel(device.getDeviceSerial());
        if (!XmlParser.parseVideoAlarmHostAbility(device.getDeviceStatus(), capability, ability)) {
            return null;
        }

        bufferOut = new byte[1024 * 64];
        pIntPtr = new INT_PTR();
        req = "<AlarmHostAbility version=\"2.0\"><ExtendAlarmbox /></AlarmHostAbility>";
        if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(userId, 1, req.getBytes(), req.getBytes().length, bufferOut,
                bufferOut.length, pIntPtr)) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            return null;
        }
        capability = new String(bufferOut, 0, pIntPtr.iValue);
        if (!XmlParser.parseHardwareZoneNum(capability, ability)) {
            return null;
        }
        if ((ability.getHubNum() > 0 || ability.getNetworkNum() > 0) && ability.getLevelNum() > 0) {
            if (device.getTimestamp() > -1) {
                ability.setId(device.getTimestamp());
                if (!DBManager.getInstance().update(ability)) {
                    LogUtil.error("AlarmHostBusiness", "update database fail");
                }
            } else {
                long insertId = DBManager.getInstance().insert(ability);
                if (insertId < 0) {
                    LogUtil.error("AlarmHostBusiness", "insert data to database fail");
                }
                device.setTimestamp(insertId);
            }
        }

        int deviceType = 0;
        if (ability.getHubNum() > 0 && ability.getNetworkNum() < ability.getHubNum()) {
            deviceType = ability.getHubNum() - ability.getIpcNum() + 1;
        } else if (ability.getNetworkNum() > ability.getHubNum()) {
            deviceType = ability.getNetworkNum();
        }
        device.setDeviceType(deviceType);
        device.setAbility(ability);
        return ability;
    }

    /**
     * Fills the device's existing alarm areas with per-zone parameters and linked channels, plus
     * detector status and wireless modules on the second path. It runs tasks in parallel on the
     * shared executor and waits up to 60 seconds. The tasks index device.getAlarmAreas() from 0 to
     * the device type minus 1, so getSubSystems, which rebuilds that list with exactly that many
     * areas, must run first. The ability must also be set for statuses 0, 1 and 3.
     */
    @Override
    public List<AlarmArea> getAlarmAreas(String id) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
        CheckUtil.checkNotNull(device);
        if (device.getUserId() < 0) {
            return null;
        }

        // The device type set by the ability methods is the zone count here.
        int zoneNum = device.getDeviceType();
        int deviceStatus = device.getDeviceStatus();
        // Two-task path for any status other than 0 and 3, except status 1 with sirenNum 1;
        // short-circuiting means the ability is read only when the status is 1. For example,
        // status 2, or status 1 with sirenNum 2, takes this path. Status 0, status 3, or status 1
        // with sirenNum 1 takes the else path.
        if (deviceStatus != 3 && device.getDeviceStatus() != 0
                && (device.getDeviceStatus() != 1 || device.getAbility().getSirenNum() != 1)) {
            // The latch count must equal the number of runnables submitted on this path. Each
            // runnable counts down exactly once on every exit, including SDK failure, so await
            // ends when all tasks have finished or when 60 s pass. Each call creates its own
            // latch, and each runnable keeps the reference it was given.
            CountDownLatch latch = new CountDownLatch(2);
            GetAlarmMinParamListRunnable getAlarmMinParamListRunnable = new GetAlarmMinParamListRunnable(device, zoneNum);
            getAlarmMinParamListRunnable.setLatch(latch);
            executor.submit(getAlarmMinParamListRunnable);

            GetAlarmMinAssociateRunnable getAlarmMinAssociateRunnable = new GetAlarmMinAssociateRunnable(device, zoneNum);
            getAlarmMinAssociateRunnable.setLatch(latch);
            executor.submit(getAlarmMinAssociateRunnable);

            try {
                // await returns false when 60 s pass before both tasks count down; the tasks keep
                // running and may still write to the device afterward. An error a task has already
                // recorded is reported first; without one, AlarmHostError code 1 is reported.
                if (!latch.await(60, TimeUnit.SECONDS)) {
                    if (getAlarmMinParamListRunnable.error != null) {
                        HCNetSdkError.getInstance().getErrorPair(getAlarmMinParamListRunnable.error.getErrorCode());
                        return null;
                    } else if (getAlarmMinAssociateRunnable.error != null) {
                        HCNetSdkError.getInstance().getErrorPair(getAlarmMinAssociateRunnable.error.getErrorCode());
                        return null;
                    }
                    AlarmHostError.getInstance().getErrorPair(1);
                    return null;
                } else {
                    // A successful await makes the tasks' field writes visible here, since
                    // countDown happens-before the return from await. The parameter task's error
                    // is checked before the associate task's, and only the first is reported.
                    if (getAlarmMinParamListRunnable.error != null) {
                        HCNetSdkError.getInstance().getErrorPair(getAlarmMinParamListRunnable.error.getErrorCode());
                        return null;
                    } else if (getAlarmMinAssociateRunnable.error != null) {
                        HCNetSdkError.getInstance().getErrorPair(getAlarmMinAssociateRunnable.error.getErrorCode());
                        return null;
                    }
                    HCNetSDKByJNA.NET_DVR_SINGLE_ALARMIN_PARAM_V50[] paramList = getAlarmMinParamListRunnable.paramArray;
                    NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG[] channelList = getAlarmMinAssociateRunnable.associatedCfgs;
                    ArrayList<AlarmArea> alarmAreas = device.getAlarmAreas();
                    // Subsystem membership is rebuilt from scratch: every subsystem's area list is
                    // emptied, then each zone goes to the subsystem at index closeStatus - 1, the
                    // value the parameter task copied from byJointSubSystem. For example,
                    // closeStatus 2 puts the zone under the second subsystem; 0, or a value above
                    // the subsystem count, leaves it in none.
                    ArrayList<SubSystem> subSystems = device.getSubSystems();
                    //清空所有子系统下的分区
                    for (SubSystem subSystem : subSystems) {
                        subSystem.clearAlarmAreas();
                    }
                    if (alarmAreas != null) {
                        for (AlarmArea zone : alarmAreas) {
                            int subSystemIndex = zone.getCloseStatus() - 1;
                            if (subSystemIndex < subSystems.size() && subSystemIndex >= 0) {
                                SubSystem subSystem = subSystems.get(subSystemIndex);
                                subSystem.addAlarmArea(zone);
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                return null;
            }
        } else {
            // Always runs three tasks, plus the wireless output module and trigger tasks when
            // timerNum and repeaterSupport are both 1 and the status is 0. For example, status 0
            // with both flags at 1 gives 5 tasks; status 3 with the same flags gives 3.
            boolean getWireless = false, getExpand = false, isSupportWireless = false;
            if (device.getAbility().getTimerNum() == 1) {
                getWireless = true;
            }
            if (device.getAbility().getRepeaterSupport() == 1) {
                getExpand = true;
            }
            isSupportWireless = getWireless && getExpand && (device.getDeviceStatus() == 0);
            int taskCount = 3;
            if (isSupportWireless) {
                taskCount = 5;
            }
            // The latch count must match exactly how many tasks are submitted below, or await
            // would wait for a countDown that never comes and time out.
            CountDownLatch latch = new CountDownLatch(taskCount);
            GetAlarmHostOtherStatusRunnable getStatusRunnable = new GetAlarmHostOtherStatusRunnable(device);
            getStatusRunnable.setLatch(latch);
            executor.submit(getStatusRunnable);
            GetAlarmMinParamListRunnable getParamListRunnable = new GetAlarmMinParamListRunnable(device, zoneNum);
            getParamListRunnable.setLatch(latch);
            executor.submit(getParamListRunnable);
            GetAlarmMinAssociateRunnable getAssociateRunnable = new GetAlarmMinAssociateRunnable(device, zoneNum);
            getAssociateRunnable.setLatch(latch);
            executor.submit(getAssociateRunnable);

            GetWirelessOutputModuleRunnable getOutputModuleRunnable = null;
            GetTriggerRunnable getTriggerRunnable = null;
            if (isSupportWireless) {
                // These two receive the latch through their constructors and count it down without
                // a null check.
                getOutputModuleRunnable = new GetWirelessOutputModuleRunnable(id, latch);
                executor.submit(getOutputModuleRunnable);
                getTriggerRunnable = new GetTriggerRunnable(id, latch);
                executor.submit(getTriggerRunnable);
            }
            try {
                // On timeout only the status and associate tasks' errors are checked before
                // falling back to AlarmHostError code 1.
                if (!latch.await(60, TimeUnit.SECONDS)) {
                    if (getStatusRunnable.error != null) {
                        HCNetSdkError.getInstance().getErrorPair(getStatusRunnable.error.getErrorCode());
                        return null;
                    } else if (getAssociateRunnable.error != null) {
                        HCNetSdkError.getInstance().getErrorPair(getAssociateRunnable.error.getErrorCode());
                        return null;
                    }
                    AlarmHostError.getInstance().getErrorPair(1);
                    return null;
                } else {
                    // Errors are checked in submission order and only the first found is reported;
                    // the wireless checks guard against null because those tasks exist only on the
                    // five-task path.
                    if (getStatusRunnable.error != null) {
                        HCNetSdkError.getInstance().getErrorPair(getStatusRunnable.error.getErrorCode());
                        return null;
                    } else if (getParamListRunnable.error != null) {
                        HCNetSdkError.getInstance().getErrorPair(getParamListRunnable.error.getErrorCode());
                        return null;
                    } else if (getAssociateRunnable.error != null) {
                        HCNetSdkError.getInstance().getErrorPair(getAssociateRunnable.error.getErrorCode());
                        return null;
                    } else if ((getOutputModuleRunnable != null) && (getOutputModuleRunnable.error != null)) {
                        HCNetSdkError.getInstance().getErrorPair(getOutputModuleRunnable.error.getErrorCode());
                        return null;
                    } else if ((getTriggerRunnable != null) && (getTriggerRunnable.error != null)) {
                        HCNetSdkError.getInstance().getErrorPair(getTriggerRunnable.error.getErrorCode());
                        return null;
                    }
                    // The status task filled this structure from native memory. Each count below
                    // is the number of entries equal to 1 in its byte array; for example, repeater
                    // tamper bytes 1, 0, 1 give a wireless count of 2.
                    HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51 status = getStatusRunnable.status;
                    byte[] wirelessStatusList = status.byRepeaterTamperStatus;
                    int wirelessCount = 0;
                    for (byte wireless : wirelessStatusList) {
                        if (wireless == 1) {
                            wirelessCount++;
                        }
                    }
                    device.setWirelessCount(wirelessCount);
                    // The keypad count uses the same rule on byOutputModuleTamperStatus.
                    byte[] keypadStatusList = status.byOutputModuleTamperStatus;
                    int keypadCount = 0;
                    for (byte keypad : keypadStatusList) {
                        if (keypad == 1) {
                            keypadCount++;
                        }
                    }
                    device.setKeypadCount(keypadCount);
                    HCNetSDKByJNA.NET_DVR_SINGLE_ALARMIN_PARAM_V50[] paramList = getParamListRunnable.paramArray;
                    NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG[] channelList = getAssociateRunnable.associatedCfgs;
                    ArrayList<AlarmArea> alarmAreas = device.getAlarmAreas();
                    // Same regrouping of zones into subsystems by closeStatus - 1 as on the
                    // two-task path.
                    ArrayList<SubSystem> subSystems = device.getSubSystems();
                    //清空所有子系统下的分区
                    for (SubSystem subSystem : subSystems) {
                        subSystem.clearAlarmAreas();
                    }
                    if (alarmAreas != null) {
                        for (AlarmArea zone : alarmAreas) {
                            int subSystemIndex = zone.getCloseStatus() - 1;
                            if (subSystemIndex < subSystems.size() && subSystemIndex >= 0) {
                                SubSystem subSystem = subSystems.get(subSystemIndex);
                                subSystem.addAlarmArea(zone);
                            }
                        }
                    }
                    // Wireless results are merged only on the five-task path; getTriggerRunnable
                    // is non-null here because both tasks were created together.
                    if (getOutputModuleRunnable != null) {
                        List<WirelessOutputModule> outputModuleList = XmlParser.parseWirelessOutputModules(getOutputModuleRunnable.result);
                        // Each trigger is attached to every output module whose moduleNo equals
                        // the trigger's zoneIndex. It takes that module's name as its description
                        // and is marked bypassed when the module's index is 0 or below. A trigger
                        // that matches no module is dropped, and an empty trigger result leaves
                        // the modules without triggers.
                        String triggerData = getTriggerRunnable.result;
                        if (!TextUtils.isEmpty(triggerData)) {
                            List<Trigger> triggerList = XmlParser.parseWirelessTriggers(triggerData);
                            if (triggerList != null) {
                                for (Trigger trigger : triggerList) {
                                    if (outputModuleList != null) {
                                        for (WirelessOutputModule wirelessOutputModule : outputModuleList) {
                                            if (wirelessOutputModule.getModuleNo() == trigger.getZoneIndex()) {
                                                trigger.setDescription(wirelessOutputModule.getName());
                                                trigger.setBypassed(wirelessOutputModule.getIndex() <= 0);
                                                wirelessOutputModule.addTrigger(trigger);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The device's module list is replaced only when parsing returned a list,
                        // so a null parse keeps the previous modules.
                        if (outputModuleList != null) {
                            device.setOutputModules(outputModuleList);
                        }
                    }
                }
            } catch (InterruptedException e) {
                return null;
            }
        }

        // Returns the device's alarm areas as they stand after the tasks' updates.
        return device.getAlarmAreas();
    }

    /**
     * Reads the host's main status once and uses it to refresh the device's subsystems and to
     * rebuild its alarm areas from scratch. Subsystems are created or updated up to the ability's
     * levelNum, and alarm areas are recreated for the device type count. Names and channels are
     * dropped by the rebuild, so getAlarmAreas must run afterward to refill them.
     */
    @Override
    public List<SubSystem> getSubSystems(String id) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
        CheckUtil.checkNotNull(device);
        int userId = device.getUserId();
        if (userId < 0) {
            return null;
        }

        int zoneNum = device.getDeviceType();
        NET_DVR_ALARMHOST_MAIN_STATUS_V40 status = new NET_DVR_ALARMHOST_MAIN_STATUS_V40();
        // Command 2072 on channel 0 fills the main status whose per-subsystem and per-zone arrays
        // are read below; on failure the SDK error is reported and nothing on the device changes.
        if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userId, 2072, 0, status)) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            return null;
        }

        ArrayList<SubSystem> subSystems = device.getSubSystems();
        AlarmHostAbility ability = device.getAbility();
        // Without a cached ability, one is fetched here: status 1 goes through getDeviceAbility,
        // and statuses 0 and 3 go through getAbility. Any other status leaves it null, which skips
        // the subsystem loop but still rebuilds the areas.
        if (ability == null) {
            LogUtil.error("AlarmHostBusiness", "ability can not be null");
            boolean isVideoAlarmHost = device.getDeviceStatus() == 1;
            boolean isWirelessAlarmHost = device.getDeviceStatus() == 0;
            boolean isExpantAlarmHost = device.getDeviceStatus() == 3;
            if (isVideoAlarmHost) {
                ability = getDeviceAbility(id);
            } else if (isExpantAlarmHost || isWirelessAlarmHost) {
                ability = getAbility(id);
            }
        }

        if (ability != null) {
            // One subsystem per levelNum, numbered from 1. An existing entry at position i is
            // updated in place, and a missing or null one is replaced by a new object; for
            // example, levelNum 4 with 2 cached subsystems updates two and adds two.
            int subSystemNum = ability.getLevelNum();
            SubSystem subSystem;
            for (int i = 0; i < subSystemNum; i++) {
                if (subSystems.size() <= i) {
                    subSystem = new SubSystem();
                } else {
                    if (subSystems.get(i) == null) {
                        subSystem = new SubSystem();
                    } else
                        subSystem = subSystems.get(i);
                }
                subSystem.setIndex(i + 1);
                NET_DVR_ALARMSUBSYSTEMPARAM param = new NET_DVR_ALARMSUBSYSTEMPARAM();
                // Per-subsystem command 2001 with index i + 1; a failed call is ignored and leaves
                // the single-zone arming flag as it was.
                if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.getUserId(), 2001, i + 1, param)) {
                    subSystem.setSingleZoneArmEnabled(param.bySingleZoneSetupAlarmEnable == 1);
                }

                // Status arrays are indexed from 0 while subsystem numbers start at 1, so entry i
                // belongs to subsystem i + 1.
                subSystem.setGuardStatus(status.bySubSystemGuardStatus[i]);
                subSystem.setGuardType(status.bySubSystemGuardType[i]);
                subSystem.setEnabledStatus(status.byEnableSubSystem[i]);
                subSystem.setDeviceSerial(id);

                // Only newly created objects are added; updated ones are already in the list.
                if (i >= subSystems.size() || subSystems.get(i) == null) {
                    device.addSubSystem(subSystem);
                }
            }
        }

        // All alarm areas are discarded and rebuilt at positions 0 to zoneNum - 1, each with its
        // zone's five status bytes; for example, a device type of 9 yields 9 areas at positions 0
        // to 8. Names, channels and the other parameters stay empty until getAlarmAreas runs.
        device.clearAlarmAreas();
        for (int i = 0; i < zoneNum; i++) {
            AlarmArea alarmArea = new AlarmArea();
            alarmArea.setPosition(i);
            alarmArea.setSetupAlarmStatus(status.bySetupAlarmStatus[i]);
            alarmArea.setBypassStatus(status.byBypassStatus[i]);
            alarmArea.setTamperStatus(status.byAlarmInTamperStatus[i]);
            alarmArea.setMemoryStatus(status.byAlarmInMemoryStatus[i]);
            alarmArea.setFaultStatus(status.byAlarmInFaultStatus[i]);
            device.addAlarmArea(alarmArea);
        }

        return device.getSubSystems();
    }

    /**
     * Reads the sound configuration and returns the speaker volume parsed from it, or -1 when
     * there is no login or the request fails.
     */
    @Override
    public int getPhoneParamCount(String deviceSerial) {
        String result = fetchSoundConfigXml(deviceSerial);
        if (TextUtils.isEmpty(result)) {
            return -1;
        }
        return XmlParser.parseSpeakerVolume(result);
    }

    /**
     * Reads the same sound configuration and returns 1 when the speaker is enabled, 0 when it is
     * not, and -1 on failure.
     */
    @Override
    public int getWhitePhoneCount(String deviceSerial) {
        String result = fetchSoundConfigXml(deviceSerial);
        if (TextUtils.isEmpty(result)) {
            return -1;
        }
        return XmlParser.parseSpeakerEnabled(result) ? 1 : 0;
    }

    /**
     * Sends GET /ISAPI/System/SoundCfg through BusinessUtils and decodes the whole output buffer
     * with the device encoding. It returns null on no login or on a refused request, after
     * reporting the last error, so callers treat an empty result as failure.
     */
    private String fetchSoundConfigXml(String deviceSerial) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        if (utils.getDeviceUserId(device) < 0) {
            return null;
        }

        NET_DVR_XML_CONFIG_OUTPUT output = new NET_DVR_XML_CONFIG_OUTPUT();
        if (!utils.queryStdXmlConfig(device, "GET /ISAPI/System/SoundCfg\r\n", null, output)) {
            utils.reportLastError();
            return null;
        }

        return ByteUtil.bytesToStringWithCharset(output.lpOutBuffer, device
                .getEncoding());
    }

    /**
     * Writes the speaker setting: enabled is true for any non-zero value, and the same number is
     * sent as the volume. For example, 5 gives enabled true and volume 5, and 0 gives enabled
     * false and volume 0. Returns false on no login or a refused request.
     */
    @Override
    public boolean setAlarmInputEnabled(String deviceSerial, int alarmInputEnabled) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        if (utils.getDeviceUserId(device) < 0) {
            return false;
        }

        String input = "<SoundCfg version=\"2.0\">\r\n"
                + "<SpeakerCfg>\r\n"
                + "<enabled>" + (alarmInputEnabled != 0)
                + "</enabled>\r\n"
                + "<volume>" + alarmInputEnabled + "</volume>\r\n"
                + "</SpeakerCfg>\r\n"
                + "</SoundCfg>\r\n";

        NET_DVR_XML_CONFIG_OUTPUT output = new NET_DVR_XML_CONFIG_OUTPUT();
        if (!utils.queryStdXmlConfig(device, "PUT /ISAPI/System/SoundCfg\r\n", input, output)) {
            utils.reportLastError();
            return false;
        }
        return true;
    }

    /**
     * Reads the detector time reminder list from the device. When it parses, the schedules cached
     * on the subsystem at index are replaced with it; a null parse returns null and leaves the
     * cache unchanged.
     */
    @Override
    public List<TimeSchedule> getTimeSchedules(String id, int index) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
        CheckUtil.checkNotNull(device);
        if (device.getUserId() < 0) {
            return null;
        }

        NET_DVR_XML_CONFIG_OUTPUT output = new NET_DVR_XML_CONFIG_OUTPUT();
        if (!utils.queryStdXmlConfig(device, "GET /ISAPI/SecurityCP/BasicParam/detectorTimeReminder\r\n", null, output)) {
            utils.reportLastError();
            return null;
        }

        List<TimeSchedule> list = XmlParser.parseTimeSchedules(ByteUtil.bytesToStringWithCharset(output.lpOutBuffer, device.getEncoding()));
        if (list == null) {
            return null;
        }

        // Clear then add, so the subsystem ends up holding exactly the parsed list.
        AlarmHostManager.getInstance().getDevice(id).getSubSystem(index).clearTimeSchedules();
        AlarmHostManager.getInstance().getDevice(id).getSubSystem(index).addTimeSchedules(list);
        return list;
    }

    /**
     * Sends a detector time reminder config for one subsystem: id is the subsystem index, enabled
     * is always true, and each entry of weeks becomes one Weekday element whose only schedTime is
     * sensitive. For example, weeks 1 and 3 give two Weekday blocks with indexes 1 and 3 and the
     * same schedTime; no weeks gives none. Nothing is cached locally; the result is
     * sendXmlConfig's.
     */
    @Override
    public boolean armSubSystem(AlarmHostDevice device, SubSystem subSystem, String sensitive, int... weeks) {
        int len = weeks.length;
        String weekListXml = "";
        for (int i = 0; i < len; i++) {
            String weekXml = "<Weekday>\n" +
                    "<index>" + weeks[i] + "</index>\n" +
                    "<SchedTimeList>\n" +
                    "<schedTime>" + sensitive + "</schedTime>\n" +
                    "</SchedTimeList>\n" +
                    "</Weekday>\n";
            weekListXml += weekXml;
        }
        String createTimeScheduleXml = "<DetectorTimeReminderCfg  version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<id>" + subSystem.getIndex() + "</id>\n" +
                "<enabled>true</enabled>\n" +
                weekListXml +
                "</DetectorTimeReminderCfg>\n";
        return utils.sendXmlConfig(device, "PUT /ISAPI/SecurityCP/BasicParam/detectorTimeReminder\r\n", createTimeScheduleXml);
    }

    /**
     * Sends the whole schedule list as one DetectorTimeReminderCfg with one Node per schedule.
     * Only after the device accepts it are the subsystem's cached schedules replaced with list.
     * The subsystem at index must exist, which is checked before any XML is built.
     */
    @Override
    public boolean setTimeSchedules(String id, int index, List<TimeSchedule> list) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
        SubSystem subSystem = device.getSubSystem(index);
        CheckUtil.checkNotNull(subSystem);

        String retXML = "";
        for (TimeSchedule timeSchedule : list) {
            StringBuilder strbuilder = new StringBuilder();
            // idList is joined with commas into the Node id. For example, [1, 2, 5] gives "1,2,5",
            // a single entry gives just that number, and an empty list gives an empty id.
            List<Integer> weekList = timeSchedule.getIdList();
            if (weekList.size() > 1) {
                for (int j = 0; j < weekList.size() - 1; j++) {
                    strbuilder.append(weekList.get(j));
                    strbuilder.append(",");
                }
                strbuilder.append(weekList.get(weekList.size() - 1));
            } else {
                if (weekList.size() == 1) {
                    strbuilder.append(weekList.get(0));
                }
            }

            // weekDays is joined the same way into the Weekday index, so one Weekday element
            // carries all the days that share the schedule's start and end times.
            List<Integer> holidayList = timeSchedule.getWeekDays();
            StringBuilder strholidayBuilder = new StringBuilder();
            if (holidayList.size() > 1) {
                for (int j = 0; j < holidayList.size() - 1; j++) {
                    strholidayBuilder.append(holidayList.get(j));
                    strholidayBuilder.append(",");
                }
                strholidayBuilder.append(holidayList.get(holidayList.size() - 1));
            } else {
                if (holidayList.size() == 1) {
                    strholidayBuilder.append(holidayList.get(0));
                }
            }

            String holidayXML = "<Weekday>\n" +
                    "<index>" + strholidayBuilder + "</index>\n" +
                    "<SchedTimeList>\n" +
                    "<startTime>" + timeSchedule.getStartTime() + "</startTime>\n" +
                    "<endTime>" + timeSchedule.getEndTime() + "</endTime>\n" +
                    "</SchedTimeList>\n" +
                    "</Weekday>\n";

            String nodeXML = "<Node>\n" +
                    "<id>" + strbuilder.toString() + "</id>\n" +
                    "<enabled>" + timeSchedule.isEnabled() + "</enabled>\n" +
                    "<reminderName>" + timeSchedule.getReminderName() + "</reminderName>\n" +
                    holidayXML +
                    "</Node>\n";
            retXML += nodeXML;
        }

        String setTimeScheduleXml = "<DetectorTimeReminderCfg version=\"2.0\" xmlns=\"http://www.isapi" +
                ".org/ver20/XMLSchema\">\n<List>\n" +
                retXML +
                "</List>\n" +
                "</DetectorTimeReminderCfg>\n";
        // The cache changes only on success, so a refused write leaves the previous schedules in
        // place.
        boolean gg = utils.sendXmlConfig(device, "PUT /ISAPI/SecurityCP/BasicParam/detectorTimeReminder\r\n", setTimeScheduleXml);
        if (gg) {
            subSystem.clearTimeSchedules();
            subSystem.addTimeSchedules(list);
        }
        return gg;
    }

    /**
     * Reads the phone parameter list and replaces the device's cached list with the parsed one. On
     * failure, a non-empty status XML is reported through handleRemoteError; otherwise the last
     * SDK error is reported through BusinessUtils.
     */
    @Override
    public List<PhoneParam> getPhoneParams(String id) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
        if (utils.getDeviceUserId(device) < 0) {
            return null;
        }

        NET_DVR_XML_CONFIG_OUTPUT output = new NET_DVR_XML_CONFIG_OUTPUT();
        if (!utils.queryStdXmlConfig(device, "GET /ISAPI/SecurityCP/BasicParam/phoneParam\r\n", null, output)) {
            String statusString = ByteUtil.bytesToStringWithCharset(output.lpStatusBuffer, device
                    .getEncoding());
            if (!TextUtils.isEmpty(statusString)) {
                XmlParser.handleRemoteError(statusString);
                return null;
            }

            utils.reportLastError();
            return null;
        }

        // Decoded with the platform default charset and cut at dwReturnedXMLSize, unlike
        // fetchSoundConfigXml, which uses the device encoding on the whole buffer.
        List<PhoneParam> arrayList = XmlParser.parsePhoneParams(new String(output
                .lpOutBuffer, 0, output.dwReturnedXMLSize));
        device.clearPhoneParams();
        device.addPhoneParams(arrayList);
        return arrayList;
    }

    /**
     * Builds one PhoneParam document with a Node per entry, holding id, enabled, phone, interval,
     * custom interval and both report fields, and sends it in a single PUT. Updating the device
     * cache is left to the callers.
     */
    private boolean sendPhoneParams(String id, List<PhoneParam> phoneParams) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
        String phoneParamXml = "";
        for (int i = 0; i < phoneParams.size(); i++) {
            String phoneParamItemStr = "<Node>\n" +
                    "<id>" + phoneParams.get(i).getId() + "</id>\n" +
                    "<enabled>" + phoneParams.get(i).isEnabled() + "</enabled>\n" +
                    "<phone>" + phoneParams.get(i).getPhone() + "</phone>\n" +
                    "<interval>" + phoneParams.get(i).getInterval() + "</interval>\n" +
                    "<customInterval>" + phoneParams.get(i).getCustomInterval() + "</customInterval>\n" +
                    "<zoneReport>" + phoneParams.get(i).getZoneReport() + "</zoneReport>\n" +
                    "<nonZoneReport>" + phoneParams.get(i).getNonZoneReport() + "</nonZoneReport>\n" +
                    "</Node>\n";
            phoneParamXml += phoneParamItemStr;
        }

        String setPhoneParamXML = "<PhoneParam version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<PhoneList>\n" +
                phoneParamXml +
                "</PhoneList>\n" +
                "</PhoneParam>\n";

        return utils.sendXmlConfig(device, "PUT /ISAPI/SecurityCP/BasicParam/phoneParam\r\n", setPhoneParamXML);
    }

    /**
     * Sends just this one entry and, on success, adds it to or updates it in the device cache.
     */
    @Override
    public boolean setPhoneParam(String id, PhoneParam phoneParam) {
        List<PhoneParam> phoneParams = new ArrayList<>();
        phoneParams.add(phoneParam);
        boolean gg = sendPhoneParams(id, phoneParams);
        if (gg) {
            AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
            device.addOrUpdatePhoneParam(phoneParam);
        }
        return gg;
    }

    /**
     * Sends all entries in one request; on success each entry is passed to setPhoneParamEnabled on
     * the device rather than replacing the cache.
     */
    @Override
    public boolean setPhoneParams(String id, List<PhoneParam> phoneParams) {
        boolean gg = sendPhoneParams(id, phoneParams);
        if (gg) {
            AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
            for (PhoneParam Param : phoneParams) {
                device.setPhoneParamEnabled(Param);
            }
        }
        return gg;
    }

    /**
     * Clears the entry on the device by sending its id with enabled false and an empty phone; only
     * a successful request removes it from the cache.
     */
    @Override
    public boolean deletePhoneParam(String id, PhoneParam phoneParam) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);

        String setPhoneParamXML = "<PhoneParam version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<PhoneList>\n" +
                "<Node>\n" +
                "<id>" + phoneParam.getId() + "</id>\n" +
                "<enabled>false</enabled>\n" +
                "<phone></phone>\n" +
                "</Node>\n" +
                "</PhoneList>\n" +
                "</PhoneParam>\n";

        boolean gg = utils.sendXmlConfig(device, "PUT /ISAPI/SecurityCP/BasicParam/phoneParam\r\n", setPhoneParamXML);
        if (gg) {
            device.removePhoneParam(phoneParam);
        }
        return gg;
    }

    /**
     * Reads the white list phone configuration and replaces the device's cached white phones with
     * it; failures are handled as in getPhoneParams.
     */
    @Override
    public List<WhitePhone> getWhitePhones(String id) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
        if (utils.getDeviceUserId(device) < 0) {
            return null;
        }

        NET_DVR_XML_CONFIG_OUTPUT output = new NET_DVR_XML_CONFIG_OUTPUT();
        if (!utils.queryStdXmlConfig(device, "GET /ISAPI/SecurityCP/BasicParam/whiteListPhoneCfg\r\n", null, output)) {
            String statusString = ByteUtil.bytesToStringWithCharset(output.lpStatusBuffer, device
                    .getEncoding());
            if (!TextUtils.isEmpty(statusString)) {
                XmlParser.handleRemoteError(statusString);
                return null;
            }

            utils.reportLastError();
            return null;
        }

        // Decoded with the platform default charset and cut at dwReturnedXMLSize.
        List<WhitePhone> whitePhones = XmlParser.parseWhitePhones(new String(output
                .lpOutBuffer, 0, output.dwReturnedXMLSize));
        device.clearWhitePhones();
        device.addWhitePhones(whitePhones);
        return whitePhones;
    }

    /**
     * Sends a single white phone and, on success, adds it to or updates it in the cache.
     */
    @Override
    public boolean setWhitePhone(String id, WhitePhone whitePhone) {
        List<WhitePhone> whitePhones = new ArrayList<>();
        whitePhones.add(whitePhone);
        boolean gg = sendWhitePhones(id, whitePhones);
        if (gg) {
            AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
            device.addOrUpdateWhitePhone(whitePhone);
        }
        return gg;
    }

    /**
     * Sends all entries in one request; on success each entry is passed to updateWhitePhoneName
     * instead of replacing the cache.
     */
    @Override
    public boolean setWhitePhones(String id, List<WhitePhone> whitePhones) {
        boolean gg = sendWhitePhones(id, whitePhones);
        if (gg) {
            AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
            for (WhitePhone whitePhone : whitePhones) {
                device.updateWhitePhoneName(whitePhone);
            }
        }
        return gg;
    }

    /**
     * Builds a WhiteListPhoneCfg document with one PhoneCfg per entry. The three rights are
     * written as 1 or 0 from their boolean flags; for example, arm true, disarm false and clear
     * alarm true give 1, 0, 1.
     */
    private boolean sendWhitePhones(String id, List<WhitePhone> whitePhones) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
        String whitePhoneXml = "";
        for (int i = 0; i < whitePhones.size(); i++) {
            String rightXml = "<Right>\n" +
                    "<armRight>" + (whitePhones.get(i).hasArmRight() ? 1 : 0) + "</armRight>\n" +
                    "<disarmRight>" + (whitePhones.get(i).hasDisarmRight() ? 1 : 0) + "</disarmRight>\n" +
                    "<clearAlarmRight>" + (whitePhones.get(i).hasClearAlarmRight() ? 1 : 0) + "</clearAlarmRight>\n" +
                    "</Right>\n";
            String whitePhoneItemStr = "<PhoneCfg>\n" +
                    "<id>" + whitePhones.get(i).getId() + "</id>\n" +
                    "<enabled>" + whitePhones.get(i).isEnabled() + "</enabled>\n" +
                    "<phoneNumber>" + whitePhones.get(i).getPhoneNumber() + "</phoneNumber>\n" +
                    rightXml +
                    "<zoneReport>" + whitePhones.get(i).getZoneReport() + "</zoneReport>\n" +
                    "<nonZoneReport>" + whitePhones.get(i).getNonZoneReport() + "</nonZoneReport>\n" +
                    "<intervalTime>" + whitePhones.get(i).getIntervalTime() + "</intervalTime>\n" +
                    "<customInterval>" + whitePhones.get(i).getCustomInterval() + "</customInterval>\n" +
                    "</PhoneCfg>\n";
            whitePhoneXml += whitePhoneItemStr;
        }

        String setPhoneParamXML = "<WhiteListPhoneCfg version=\"2.0\" xmlns=\"http://www.isapi" +
                ".org/ver20/XMLSchema\">\n" +
                "<PhoneList>\n" +
                whitePhoneXml +
                "</PhoneList>\n" +
                "</WhiteListPhoneCfg>\n";

        return utils.sendXmlConfig(device, "PUT /ISAPI/SecurityCP/BasicParam/whiteListPhoneCfg\r\n", setPhoneParamXML);
    }

    /**
     * Clears the entry on the device by id, with enabled false and an empty number, and removes it
     * from the cache only on success.
     */
    @Override
    public boolean deleteWhitePhone(String id, WhitePhone whitePhone) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(id);
        String setPhoneParamXML = "<WhiteListPhoneCfg  version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<PhoneList>\n" +
                "<PhoneCfg>\n" +
                "<id>" + whitePhone.getId() + "</id>\n" +
                "<enabled>false</enabled>\n" +
                "<phoneNumber></phoneNumber>\n" +
                "</PhoneCfg>\n" +
                "</PhoneList>\n" +
                "</WhiteListPhoneCfg >\n";

        boolean gg = utils.sendXmlConfig(device, "PUT /ISAPI/SecurityCP/BasicParam/whiteListPhoneCfg\r\n", setPhoneParamXML);
        if (gg) {
            device.removeWhitePhone(whitePhone);
        }
        return gg;
    }

    /**
     * Renames the device through the Ezviz web API and copies the name onto the cached device only
     * when the call returns true. A BaseException is turned into an Ezviz error pair, logged and
     * reported as false.
     */
    @Override
    public boolean setDeviceName(String id, String name) {
        try {
            boolean ret = EZSDK.getInstance().setDeviceName3(id, name);
            if (ret) {
                AlarmHostManager.getInstance().getDevice(id).setDeviceName(name);
            }
            return ret;
        } catch (BaseException e) {
            int errorCode = e.getErrorCode();
            EzvizSdkError.getInstance().getErrorPair(errorCode);
            LogUtil.error("AlarmHostBusiness", "set netbox name failed :" + errorCode);
        }
        return false;
    }

    /**
     * Deletes the device through the Ezviz web API; on success it releases the device's SDK user
     * id and removes the device from AlarmHostManager. A BaseException propagates to the caller,
     * and a false result leaves the device in place.
     */
    @Override
    public boolean isDeviceOnline(String deviceSerial) throws BaseException {
        boolean ret = EZSDK.getInstance().deleteDevice4(deviceSerial);
        if (ret) {
            AlarmHostManager.getInstance().getDevice(deviceSerial).releaseUserId();
            AlarmHostManager.getInstance().removeDevice(deviceSerial);
        }
        return ret;
    }

    /**
     * Reads the function key configuration and returns 1 when its enabled state parses as true and
     * 0 otherwise; returns -1 without a login or on a failed request.
     */
    @Override
    public int getZoneCount(String deviceSerial) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        int userId = device.getUserId();
        if (userId < 0) {
            return -1;
        }

        NET_DVR_XML_CONFIG_INPUT input = new NET_DVR_XML_CONFIG_INPUT();
        String urlString = "GET /ISAPI/SecurityCP/BasicParam/FunctionKeyCfg\r\n";
        byte[] bytesStr;
        bytesStr = ByteUtil.stringToBytesWithCharset(urlString, device.getEncoding());
        System.arraycopy(bytesStr, 0, input.lpRequestUrl, 0, bytesStr.length);
        input.dwRequestUrlLen = bytesStr.length;
        input.dwRecvTimeOut = 15000;

        NET_DVR_XML_CONFIG_OUTPUT output = new NET_DVR_XML_CONFIG_OUTPUT();
        output.dwOutBufferSize = 10 * 1024;
        output.dwStatusSize = output.dwOutBufferSize;
        if (!HCNetSDK.getInstance().NET_DVR_STDXMLConfig(userId, input, output)) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            return -1;
        } else {
            String xml = ByteUtil.bytesToStringWithCharset(output.lpOutBuffer, device.getEncoding());
            return XmlParser.parseEnabledState(xml) ? 1 : 0;
        }
    }

    /**
     * Writes the function key enabled flag through BusinessUtils; returns false on no login or on
     * a refused request, after reporting the last error.
     */
    @Override
    public boolean setEnabled(String deviceSerial, boolean isEnabled) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        if (utils.getDeviceUserId(device) < 0) {
            return false;
        }

        String input = "<FunctionKeyCfg version=\"2.0\">\r\n"
                + "<enabled>" + isEnabled
                + "</enabled>\r\n"
                + "</FunctionKeyCfg>\r\n";
        NET_DVR_XML_CONFIG_OUTPUT output = new NET_DVR_XML_CONFIG_OUTPUT();
        if (!utils.queryStdXmlConfig(device, "PUT /ISAPI/SecurityCP/BasicParam/FunctionKeyCfg"
                + "\r\n", input, output)) {
            utils.reportLastError();
            return false;
        }
        return true;
    }

    /**
     * Copies a stored ability for the device's serial into ability field by field. Returns true
     * only when a row exists with hubNum and levelNum both above 0; otherwise ability is left
     * untouched and the caller queries the device. The row id is not copied, so the device
     * timestamp keeps deciding between update and insert.
     */
    private boolean loadAbilityFromDatabase(AlarmHostDevice device, AlarmHostAbility ability) {
        if (device == null || ability == null) {
            return false;
        }
        AlarmHostAbility abilityInDatabase = DBManager.getInstance().queryBySerialNo(device.getDeviceSerial());
        if (abilityInDatabase != null && abilityInDatabase.getHubNum() > 0 && abilityInDatabase.getLevelNum() > 0) {
            ability.setModel(abilityInDatabase.getModel());
            ability.setIpcNum(abilityInDatabase.getIpcNum());
            ability.setHubNum(abilityInDatabase.getHubNum());
            ability.setGatewayNum(abilityInDatabase.getGatewayNum());
            ability.setZoneSubNum(abilityInDatabase.getZoneSubNum());
            ability.setPartitionGroupNum(abilityInDatabase.getPartitionGroupNum());
            ability.setEventTypeNum(abilityInDatabase.getEventTypeNum());
            ability.setAlarmTypeNum(abilityInDatabase.getAlarmTypeNum());
            ability.setNetworkNum(abilityInDatabase.getNetworkNum());
            ability.setProtocolNum(abilityInDatabase.getProtocolNum());
            ability.setPortNum(abilityInDatabase.getPortNum());
            ability.setRuleType(abilityInDatabase.getRuleType());
            ability.setRuleGroupType(abilityInDatabase.getRuleGroupType());
            ability.setOutputType(abilityInDatabase.getOutputType());
            ability.setInputType(abilityInDatabase.getInputType());
            ability.setLinkageType(abilityInDatabase.getLinkageType());
            ability.setPathNum(abilityInDatabase.getPathNum());
            ability.setRouteNum(abilityInDatabase.getRouteNum());
            ability.setChannelType(abilityInDatabase.getChannelType());
            ability.setLevelNum(abilityInDatabase.getLevelNum());
            ability.setProductName(abilityInDatabase.getProductName());
            ability.setVendorName(abilityInDatabase.getVendorName());
            ability.setLocation(abilityInDatabase.getLocation());
            ability.setDescription(abilityInDatabase.getDescription());
            ability.setTag(abilityInDatabase.getTag());
            ability.setZoneNum(abilityInDatabase.getZoneNum());
            ability.setWirelessNum(abilityInDatabase.getWirelessNum());
            ability.setKeypadNum(abilityInDatabase.getKeypadNum());
            ability.setRepeaterNum(abilityInDatabase.getRepeaterNum());
            ability.setSirenNum(abilityInDatabase.getSirenNum());
            ability.setDoorNum(abilityInDatabase.getDoorNum());
            ability.setRelayNum(abilityInDatabase.getRelayNum());
            ability.setSubsystemNum(abilityInDatabase.getSubsystemNum());
            ability.setUserNum(abilityInDatabase.getUserNum());
            ability.setCardNum(abilityInDatabase.getCardNum());
            ability.setRemoteNum(abilityInDatabase.getRemoteNum());
            ability.setChannelNum(abilityInDatabase.getChannelNum());
            ability.setEventNum(abilityInDatabase.getEventNum());
            ability.setRepeaterSupport(abilityInDatabase.getRepeaterSupport());
            ability.setTamperNum(abilityInDatabase.getTamperNum());
            ability.setKeyNum(abilityInDatabase.getKeyNum());
            ability.setTimerNum(abilityInDatabase.getTimerNum());
            ability.setOutputNum(abilityInDatabase.getOutputNum());
            ability.setInputNum(abilityInDatabase.getInputNum());
            ability.setScheduleNum(abilityInDatabase.getScheduleNum());
            ability.setSceneNum(abilityInDatabase.getSceneNum());
            ability.setZoneTypeNum(abilityInDatabase.getZoneTypeNum());
            ability.setRuleGroupNum(abilityInDatabase.getRuleGroupNum());
            ability.setBypassNum(abilityInDatabase.getBypassNum());
            ability.setAlarmNum(abilityInDatabase.getAlarmNum());
            ability.setSoundNum(abilityInDatabase.getSoundNum());
            ability.setRuleNum(abilityInDatabase.getRuleNum());
            ability.setRuleCategoryNum(abilityInDatabase.getRuleCategoryNum());
            ability.setLineGroupNum(abilityInDatabase.getLineGroupNum());
            ability.setRelayGroupNum(abilityInDatabase.getRelayGroupNum());
            ability.setSirenGroupNum(abilityInDatabase.getSirenGroupNum());
            ability.setWirelessGroupNum(abilityInDatabase.getWirelessGroupNum());
            ability.setKeypadGroupNum(abilityInDatabase.getKeypadGroupNum());
            ability.setDoorGroupNum(abilityInDatabase.getDoorGroupNum());
            ability.setKeyGroupNum(abilityInDatabase.getKeyGroupNum());
            ability.setTimerGroupNum(abilityInDatabase.getTimerGroupNum());
            ability.setCardGroupNum(abilityInDatabase.getCardGroupNum());
            return true;
        }
        return false;
    }

    /**
     * Sends a PUT that enables auto detector registration and returns whether it succeeded; it
     * reads no state from the device.
     */
    @Override
    public boolean isArmed(String deviceSerial) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        String setPhoneParamXML = "<AutoDetectorRegister  version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<enabled>true</enabled>\n" +
                "</AutoDetectorRegister>\n";
        return utils.sendXmlConfig(device, "PUT /ISAPI/SecurityCP/BasicParam/autoDetectorRegister\r\n", setPhoneParamXML);
    }

    /**
     * Reads each zone's associated channel configuration with the Java binding's command 2229 and
     * attaches a Channel to the alarm area at the same index. userId is taken at construction, so
     * a later change to the device's login is not seen. error stays null on success; on an SDK
     * failure it holds the error pair and the task stops, leaving later groups unprocessed.
     */
    private static class GetAlarmMinAssociateRunnable implements Runnable {
        private int userId;
        private int zoneNum;
        /**
         * Holds only the output array of the latest request; after several groups it reflects the
         * final group.
         */
        private NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG[] associatedCfgs;
        private AlarmHostDevice device;
        private CountDownLatch latch;
        /**
         * Read by getAlarmAreas after its await returns.
         */
        private ErrorPair error;

        private GetAlarmMinAssociateRunnable(AlarmHostDevice device, int zoneNum) {
            this.device = device;
            this.userId = device.getUserId();
            this.zoneNum = zoneNum;
        }

        /**
         * Set before submission; the null checks below let a task without a latch still run, but
         * then it signals no one.
         */
        private void setLatch(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void run() {
            NET_DVR_MULTI_ALARMIN_COND struCond = new NET_DVR_MULTI_ALARMIN_COND();// Search condition structure
            // Associated channel configuration parameters
            NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG_LIST struOutpuList = new NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG_LIST();
            int i, j;

            // Every condition slot starts at -1, so in the single-request branch the slots past
            // zoneNum keep the same -1 that the grouped branch writes for its tail.
            for (i = 0; i < 64; i++) {
                struCond.iZoneNo[i] = -1;
            }
            // Zones are requested in groups of 64. numId = zoneNum / 64, and a single request
            // covers everything when zoneNum is at most 64; for example 64 gives numId 1 with
            // remainder 0, so one request is made. Otherwise one request is made per group of 64,
            // so 100 zones gives groups i = 0 and 1. Group i fills condition slots 0..63 with
            // zones from i*64 on, so i = 0 covers 0..63 and i = 1 covers 64..99.
            int numId = zoneNum / 64, remainNum = zoneNum % 64;
            // This test is true exactly when zoneNum is above 64.
            if (numId != 0 && (numId != 1 || remainNum != 0)) {
                ArrayList<AlarmArea> alarmAreas = device.getAlarmAreas();
                for (i = 0; i * 64 < zoneNum; i++) {
                    for (j = 0; j < 64; j++) {
                        struCond.iZoneNo[j] = i * 64 + j < zoneNum ? i * 64 + j : -1;
                    }
                    if (!HCNetSDK.getInstance().NET_DVR_GetSTDConfig(userId, 2229, struCond, null, struOutpuList)) {
                        // On failure the task records the error, counts down once and returns, so
                        // getAlarmAreas is not left waiting.
                        error = new ErrorPair(HCNetSdkError.getInstance().getErrorType(), HCNetSDK.getInstance().NET_DVR_GetLastError());
                        if (latch != null)
                            latch.countDown();
                        return;
                    }

                    associatedCfgs = struOutpuList.struAssociatedChanCfg;
                    // Maps output slot j - i*64 back to zone j; for example, in group 1 slot 5 is
                    // zone 69. The upper bound stops at zoneNum in the last, partial group.
                    for (j = i * 64; j < Math.min(64 * (i + 1), zoneNum); j++) {
                        NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG outputData = associatedCfgs[j - i * 64];
                        NET_DVR_SINGLE_ASSOCIATED_CHAN_CFG singleChannelOutputData = null;
                        if (outputData != null) {
                            singleChannelOutputData = outputData.struSingleChanCfg[0];
                        }
                        // Each zone gets a fresh Channel that replaces its old ones, even when no
                        // configuration came back. Name and extra are copied from the
                        // ChannelManager entry for the same serial and channel number when one
                        // exists, and the serial is kept as the remark.
                        Channel channel = new Channel();
                        if (singleChannelOutputData != null) {
                            int channelNo = singleChannelOutputData.dwChannel;
                            String sn = ByteUtil.bytesToStringWithCharset(singleChannelOutputData.byDevSerialNo, device.getEncoding());
                            channel.setChannelNo(channelNo);
                            Channel chan = ChannelManager.getInstance().getChannel(sn, channelNo);
                            if (chan != null) {
                                channel.setName(chan.getName());
                                channel.setExtra(chan.getExtra());
                            }
                            channel.setRemark(sn);
                        }
                        alarmAreas.get(j).clearChannels();
                        alarmAreas.get(j).addChannel(channel);
                    }
                }
            } else {
                // One request covers zones 0 to zoneNum - 1 in the first slots; a zoneNum of 0
                // still sends a request with every slot at -1 and attaches nothing.
                ArrayList<AlarmArea> alarmAreas = device.getAlarmAreas();
                for (j = 0; j < zoneNum; j++) {
                    struCond.iZoneNo[j] = j;
                }
                if (!HCNetSDK.getInstance().NET_DVR_GetSTDConfig(userId, 2229, struCond, null, struOutpuList)) {
                    error = new ErrorPair(HCNetSdkError.getInstance().getErrorType(), HCNetSDK.getInstance().NET_DVR_GetLastError());
                    if (latch != null)
                        latch.countDown();
                    return;
                }
                associatedCfgs = struOutpuList.struAssociatedChanCfg;
                for (j = 0; j < zoneNum; j++) {
                    NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG outputData = associatedCfgs[j];
                    NET_DVR_SINGLE_ASSOCIATED_CHAN_CFG singleChannelOutputData = null;
                    if (outputData != null) {
                        singleChannelOutputData = outputData.struSingleChanCfg[0];
                    }
                    if (singleChannelOutputData != null) {
                        int channelNo = singleChannelOutputData.dwChannel;
                        String sn = ByteUtil.bytesToStringWithCharset(singleChannelOutputData.byDevSerialNo, device.getEncoding());
                        // Here the ChannelManager's own Channel object is attached when found, and
                        // the zone's channels are cleared when it is not. A zone whose
                        // configuration is null is left unchanged.
                        Channel channel = ChannelManager.getInstance().getChannel(sn, channelNo);
                        if (channel != null) {
                            alarmAreas.get(j).addChannel(channel);
                        } else {
                            alarmAreas.get(j).clearChannels();
                        }
                    }
                }
            }
            // Normal completion counts down exactly once, matching the early returns.
            if (latch != null)
                latch.countDown();
        }
    }

    /**
     * Reads each zone's input parameters with command 2237 through the JNA binding and copies them
     * into the device's alarm areas at the same index. Zones are grouped exactly as in
     * GetAlarmMinAssociateRunnable. getAlarmAreas reads error and paramArray once its await
     * returns.
     */
    private static class GetAlarmMinParamListRunnable implements Runnable {
        private AlarmHostDevice device;
        private int userId;
        private int zoneNum;
        private HCNetSDKByJNA.NET_DVR_SINGLE_ALARMIN_PARAM_V50[] paramArray;
        private CountDownLatch latch;
        private ErrorPair error;

        private GetAlarmMinParamListRunnable(AlarmHostDevice device, int zoneNum) {
            this.userId = device.getUserId();
            this.zoneNum = zoneNum;
            this.device = device;
        }

        private void setLatch(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void run() {
            HCNetSDKByJNA.NET_DVR_STD_CONFIG struConfig = new HCNetSDKByJNA.NET_DVR_STD_CONFIG();
            HCNetSDKByJNA.NET_DVR_MULTI_ALARMIN_COND mCond = new HCNetSDKByJNA.NET_DVR_MULTI_ALARMIN_COND();
            HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_LIST_V50 paramList = new HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_LIST_V50();
            mCond.dwSize = mCond.size();
            int i, j;

            for (i = 0; i < 64; i++) {
                mCond.iZoneNo[i] = -1;
            }
            // Same grouping as the associate runnable: a single request when zoneNum is at most
            // 64, otherwise one request per group of 64 zones starting at zone i*64.
            int numId = zoneNum / 64, remainNum = zoneNum % 64;
            if (numId != 0 && (numId != 1 || remainNum != 0)) {
                ArrayList<AlarmArea> alarmAreas = device.getAlarmAreas();
                for (i = 0; i * 64 < zoneNum; i++) {
                    for (j = 0; j < 64; j++) {
                        mCond.iZoneNo[j] = i * 64 + j < zoneNum ? i * 64 + j : -1;
                    }
                    // JNA structures keep their values in Java fields until write() copies them
                    // into native memory, and the SDK sees only the pointers set in struConfig. So
                    // the condition, the output list and struConfig itself are each written before
                    // the call; otherwise the SDK would not see the zone numbers just set.
                    mCond.write();
                    paramList.write();
                    struConfig.lpCondBuffer = mCond.getPointer();
                    struConfig.dwCondSize = mCond.size();
                    struConfig.lpOutBuffer = paramList.getPointer();
                    struConfig.dwOutSize = paramList.size();
                    struConfig.write();
                    // On failure the task records the JNA binding's last error, counts down once
                    // and returns.
                    if (!HCNetSDKJNAInstance.getInstance().NET_DVR_GetSTDConfig(userId, 2237, struConfig.getPointer())) {
                        error = new ErrorPair(HCNetSdkError.getInstance().getErrorType(), HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
                        if (latch != null)
                            latch.countDown();
                        return;
                    }
                    // read() copies the native result back into the Java fields; the element array
                    // is taken only after paramList.read().
                    struConfig.read();
                    paramList.read();
                    paramArray = paramList.struSingleAlarmInParam;
                    // Each SDK field is copied into the AlarmArea setter paired with it, and the
                    // rest of the code relies on this pairing. For example, byJointSubSystem
                    // becomes closeStatus, which getAlarmAreas uses to place zones into
                    // subsystems.
                    for (j = i * 64; j < Math.min(64 * (i + 1), zoneNum); j++) {
                        HCNetSDKByJNA.NET_DVR_SINGLE_ALARMIN_PARAM_V50 param = paramArray[j - i * 64];
                        alarmAreas.get(j).setName(ByteUtil.bytesToStringWithCharset(param.byName, device.getEncoding()));
                        alarmAreas.get(j).setStatus(param.wZoneNo);
                        alarmAreas.get(j).setIndex(param.wDetectorType);
                        alarmAreas.get(j).setLinkage(param.byType);
                        alarmAreas.get(j).setCloseStatus(param.byJointSubSystem);
                        alarmAreas.get(j).setAlarmOutput(param.wInDelay);
                        alarmAreas.get(j).setAlarmInput(param.wOutDelay);
                        alarmAreas.get(j).setOpenStatus(param.byZoneSignalType);
                        alarmAreas.get(j).setSequence(param.wTimeOut);
                        alarmAreas.get(j).setRuleId(param.byTimeOutRange);
                        alarmAreas.get(j).setCount(param.byTimeOutMethod);
                        alarmAreas.get(j).setMark(param.bySilentModeEnabled);
                        alarmAreas.get(j).setPriority(param.byAssociateFlashLamp);
                        alarmAreas.get(j).setWeight(param.byStayAwayEnabled);
                        alarmAreas.get(j).setAlarmOutLinkage(param.byAssociateAlarmOut);
                        // The detector serial becomes the label only when it is at least 9
                        // characters long; a shorter or empty one keeps any earlier label.
                        String tag = ByteUtil.bytesToStringWithCharset(param.byDetectorSerialNo, device.getEncoding());
                        if (!TextUtils.isEmpty(tag) && tag.length() >= 9) {
                            alarmAreas.get(j).setLabel(tag);
                        }
                        alarmAreas.get(j).setDuration(param.byDisableDetectorTypeCfg);
                        alarmAreas.get(j).setSubType(param.byDetectorSignalIntensity);
                    }
                }
            } else {
                // A single request for up to 64 zones, filling slots 0 to zoneNum - 1 in order.
                for (j = 0; j < zoneNum; j++) {
                    mCond.iZoneNo[j] = j;
                }
                mCond.write();
                paramList.write();
                struConfig.lpCondBuffer = mCond.getPointer();
                struConfig.dwCondSize = mCond.size();
                struConfig.lpOutBuffer = paramList.getPointer();
                struConfig.dwOutSize = paramList.size();
                struConfig.write();
                if (!HCNetSDKJNAInstance.getInstance().NET_DVR_GetSTDConfig(userId, 2237, struConfig.getPointer())) {
                    error = new ErrorPair(HCNetSdkError.getInstance().getErrorType(), HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
                    if (latch != null)
                        latch.countDown();
                    return;
                }

                struConfig.read();
                paramList.read();
                paramArray = paramList.struSingleAlarmInParam;
                for (j = 0; j < zoneNum; j++) {
                    ArrayList<AlarmArea> alarmAreas = device.getAlarmAreas();
                    HCNetSDKByJNA.NET_DVR_SINGLE_ALARMIN_PARAM_V50 param = paramArray[j];
                    alarmAreas.get(j).setName(ByteUtil.bytesToStringWithCharset(param.byName, device.getEncoding()));
                    alarmAreas.get(j).setStatus(param.wZoneNo);
                    alarmAreas.get(j).setIndex(param.wDetectorType);
                    alarmAreas.get(j).setLinkage(param.byType);
                    alarmAreas.get(j).setCloseStatus(param.byJointSubSystem);
                    alarmAreas.get(j).setAlarmOutput(param.wInDelay);
                    alarmAreas.get(j).setAlarmInput(param.wOutDelay);
                    alarmAreas.get(j).setOpenStatus(param.byZoneSignalType);
                    alarmAreas.get(j).setSequence(param.wTimeOut);
                    alarmAreas.get(j).setRuleId(param.byTimeOutRange);
                    alarmAreas.get(j).setCount(param.byTimeOutMethod);
                    alarmAreas.get(j).setMark(param.bySilentModeEnabled);
                    alarmAreas.get(j).setPriority(param.byAssociateFlashLamp);
                    alarmAreas.get(j).setWeight(param.byStayAwayEnabled);
                    alarmAreas.get(j).setAlarmOutLinkage(param.byAssociateAlarmOut);
                    // Unlike the grouped branch, this one also rejects the literal 000000000 as a
                    // label.
                    String tag = ByteUtil.bytesToStringWithCharset(param.byDetectorSerialNo, device.getEncoding());
                    if (!TextUtils.isEmpty(tag) && tag.length() >= 9 && !tag.equals("000000000")) {
                        alarmAreas.get(j).setLabel(tag);
                    }
                    alarmAreas.get(j).setDuration(param.byDisableDetectorTypeCfg);
                    alarmAreas.get(j).setSubType(param.byDetectorSignalIntensity);
                }
            }
            // Counts down once on normal completion.
            if (latch != null)
                latch.countDown();
        }
    }

    /**
     * Reads the main status with command 2072 into status, records the SDK error pair on failure,
     * and counts down its latch when one is set.
     */
    private static class GetAlarmHostMainStatusRunnable implements Runnable {
        private int userId;
        private NET_DVR_ALARMHOST_MAIN_STATUS_V40 status;
        private ErrorPair error;
        private CountDownLatch latch;

        @Override
        public void run() {
            if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userId, 2072, 0, status)) {
                error = new ErrorPair(HCNetSdkError.getInstance().getErrorType(), HCNetSDK.getInstance().NET_DVR_GetLastError());
            }
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    /**
     * Reads a status structure with command 2236 through the JNA binding. On success it copies
     * each zone's connection and power bytes into the alarm area at the same index. getAlarmAreas
     * then counts tamper bytes from the same structure.
     */
    private static class GetAlarmHostOtherStatusRunnable implements Runnable {
        private AlarmHostDevice device;
        private int userId;
        /**
         * Allocated with the task; statusPointer addresses its native memory, which the SDK fills
         * directly.
         */
        private HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51 status = new HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51();
        Pointer statusPointer = status.getPointer();
        IntByReference statusSize = new IntByReference(4);
        private ErrorPair error;
        private CountDownLatch latch;

        private GetAlarmHostOtherStatusRunnable(AlarmHostDevice device) {
            this.device = device;
            userId = device.getUserId();
        }

        private void setLatch(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void run() {
            if (!HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 2236, 0, statusPointer, status.size(), statusSize)) {
                error = new ErrorPair(HCNetSdkError.getInstance().getErrorType(), HCNetSDK.getInstance().NET_DVR_GetLastError());
            } else {
                // read() copies the native bytes into the Java fields; without it the arrays below
                // would keep their initial values.
                status.read();
                ArrayList<AlarmArea> alarmAreas = device.getAlarmAreas();
                // Iterates over however many areas the device currently holds, which getSubSystems
                // set to the zone count.
                for (int i = 0; i < alarmAreas.size(); i++) {
                    alarmAreas.get(i).setArmMode(status.byDetetorConnection[i]);
                    alarmAreas.get(i).setSubMode(status.byDetetorPower[i]);
                }
            }
            // Counts down on success and failure alike, so this task never holds up the latch.
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    /**
     * Fetches the wireless output module status text through WirelessModuleBusiness; a null or
     * empty result counts as failure and records the current GaiaError. getAlarmAreas parses
     * result into modules after its await returns.
     */
    private static class GetWirelessOutputModuleRunnable implements Runnable {
        private String hostId;
        private CountDownLatch latch;
        private String result;
        private ErrorPair error;

        private GetWirelessOutputModuleRunnable(String hostId, CountDownLatch latch) {
            this.hostId = hostId;
            this.latch = latch;
        }

        @Override
        public void run() {
            result = WirelessModuleBusiness.getInstance().getWirelessModuleStatus(hostId);
            if (TextUtils.isEmpty(result)) {
                error = GaiaError.getCurrentError();
            }
            // The latch comes from the constructor and is counted down unconditionally, so it must
            // not be null.
            latch.countDown();
        }
    }

    /**
     * Fetches the remote control configuration text the same way; getAlarmAreas parses it into
     * triggers and attaches them to output modules by module number.
     */
    private static class GetTriggerRunnable implements Runnable {
        private String hostId;
        private CountDownLatch latch;
        private String result;
        private ErrorPair error;

        private GetTriggerRunnable(String hostId, CountDownLatch latch) {
            this.hostId = hostId;
            this.latch = latch;
        }

        @Override
        public void run() {
            result = WirelessModuleBusiness.getInstance().getRemoteControlConfig(hostId);
            if (TextUtils.isEmpty(result)) {
                error = GaiaError.getCurrentError();
            }
            latch.countDown();
        }
    }

}
