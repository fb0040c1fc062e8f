/*
 * Reads and writes an alarm host's wireless expansion devices (sirens, repeaters, output modules,
 * remote controls and relay triggers) by sending ISAPI XML requests through BusinessUtils or by
 * calling HCNetSDK directly. Successful changes are mirrored into the cached AlarmHostDevice that
 * AlarmHostManager holds. The single GET methods return raw XML, or null on failure, and report
 * the error through XmlParser or HCNetSdkError. getExpandDevice runs those GETs and two binary
 * status reads as Runnables on a cached thread pool and waits for them on one CountDownLatch. It
 * then parses and joins signals, triggers and tamper bits into one ExpandDevice and replaces the
 * cached lists. Write methods build XML lists by hand, PUT them, and update the cache on success.
 */
package hik.pm.business.alarmhost.model.business.expanddevice;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ALARMHOST_MAIN_STATUS_V40;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_OUTPUT;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import hik.pm.business.alarmhost.error.AlarmHostError;
import hik.pm.business.alarmhost.model.business.BusinessUtils;
import hik.pm.business.alarmhost.model.business.xmlparse.XmlParser;
import hik.pm.business.alarmhost.model.entity.AlarmArea;
import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.alarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.alarmhost.model.entity.ExpandDevice;
import hik.pm.business.alarmhost.model.entity.RemoteControl;
import hik.pm.business.alarmhost.model.entity.Signal;
import hik.pm.business.alarmhost.model.entity.SubSystem;
import hik.pm.business.alarmhost.model.entity.Trigger;
import hik.pm.business.alarmhost.model.entity.WirelessOutputModule;
import hik.pm.business.alarmhost.model.entity.WirelessRepeater;
import hik.pm.business.alarmhost.model.entity.WirelessSiren;
import hik.pm.business.alarmhost.model.manager.AlarmHostManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Implements IWirelessModuleBusiness as one process-wide instance. Its methods block and do their
 * device I/O on the calling thread, except getExpandDevice, which spreads its reads over the
 * executor and blocks the caller on a latch instead.
 */
public class WirelessModuleBusiness implements IWirelessModuleBusiness {

    /**
     * Cached pool for getExpandDevice's fetch tasks. It starts a new thread whenever none is idle,
     * so every task submitted by one call can run in parallel.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Does the ISAPI exchanges. queryStdXmlConfig runs GET requests that fill an
     * NET_DVR_XML_CONFIG_OUTPUT, and sendXmlConfig sends PUT bodies; both report success as a
     * boolean.
     */
    private final BusinessUtils businessUtils = new BusinessUtils();
    /**
     * volatile so that the double-checked locking in getInstance cannot publish a reference to a
     * half-built object to another thread.
     */
    private static volatile IWirelessModuleBusiness instance = null;

    /**
     * Private, so the only instance is the one built in getInstance. The nested fetch tasks also
     * reach it through getInstance.
     */
    private WirelessModuleBusiness() {
    }

    /**
     * 单例模式
     *
     * @return {@link IWirelessModuleBusiness}
     */
    public static IWirelessModuleBusiness getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (WirelessModuleBusiness.class) {
                if (instance == null) {
                    instance = new WirelessModuleBusiness();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the externalDeviceSignal XML, which getExpandDevice parses into a map from serial
     * number to Signal. Returns the raw XML, or null when the user id is negative or the request
     * fails.
     */
    @Override
    public String getWirelessConfig(final String deviceId) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        CheckUtil.checkNotNull(device);

        // A negative user id ends the call before any request, and nothing is reported as an error
        // on this path.
        if (device.getUserId() < 0) {
            return null;
        }


        NET_DVR_XML_CONFIG_OUTPUT outConfig = new NET_DVR_XML_CONFIG_OUTPUT();
        final String uri = "GET /ISAPI/SecurityCP/BasicParam/externalDeviceSignal\r\n";
        // queryStdXmlConfig fills outConfig with both a response body and a status buffer. On
        // failure, the status buffer decides which error path is taken.
        if (!businessUtils.queryStdXmlConfig(device, uri, null, outConfig)) {
            // A non-empty status is text the device sent back and goes to
            // XmlParser.handleRemoteError. An empty one means no device answer is available, so
            // the SDK's last error code is reported and logged instead.
            String status = ByteUtil.bytesToStringWithCharset(outConfig.lpStatusBuffer, device.getDeviceSerial());
            if (!TextUtils.isEmpty(status)) {
                XmlParser.handleRemoteError(status);
            } else {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                HCNetSdkError.getInstance().getErrorPair(errorCode);
                LogUtil.error(WirelessModuleBusiness.class.getSimpleName(), "getExternalDeviceSignal failed,errorCode="
                        + errorCode);
            }
            return null;
        } else {
            // On success the body is decoded by ByteUtil, with the device serial as the second
            // argument, and returned unparsed.
            return ByteUtil.bytesToStringWithCharset(outConfig.lpOutBuffer, device.getDeviceSerial());
        }
    }

    /**
     * Requests the repeaterCfg XML. GetRepeaterRunnable calls this method, and getExpandDevice
     * parses the result with parseWirelessRepeaters. Returns null on a negative user id or a
     * failed request.
     */
    @Override
    public String getWirelessSirenConfig(final String deviceId) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        CheckUtil.checkNotNull(device);

        if (device.getUserId() < 0) {
            return null;
        }


        NET_DVR_XML_CONFIG_OUTPUT outConfig = new NET_DVR_XML_CONFIG_OUTPUT();
        final String uri = "GET /ISAPI/SecurityCP/BasicParam/repeaterCfg\r\n";
        // Same failure split as getWirelessConfig: device status text goes to XmlParser; otherwise
        // the SDK error is reported and logged under the getRepeaterCfg tag.
        if (!businessUtils.queryStdXmlConfig(device, uri, null, outConfig)) {
            String status = ByteUtil.bytesToStringWithCharset(outConfig.lpStatusBuffer, device.getDeviceSerial());
            if (!TextUtils.isEmpty(status)) {
                XmlParser.handleRemoteError(status);
            } else {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                HCNetSdkError.getInstance().getErrorPair(errorCode);
                LogUtil.error(WirelessModuleBusiness.class.getSimpleName(), "getRepeaterCfg failed,errorCode="
                        + errorCode);
            }
            return null;
        } else {
            return ByteUtil.bytesToStringWithCharset(outConfig.lpOutBuffer, device.getDeviceSerial());
        }
    }

    /**
     * Requests the outputModule XML. GetWirelessOutputModuleRunnable calls this method, and
     * getExpandDevice parses the result into WirelessOutputModule objects. Returns null on a
     * negative user id or a failure.
     */
    @Override
    public String getWirelessModuleStatus(final String deviceId) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        CheckUtil.checkNotNull(device);

        if (device.getUserId() < 0) {
            return null;
        }


        NET_DVR_XML_CONFIG_OUTPUT outConfig = new NET_DVR_XML_CONFIG_OUTPUT();
        final String uri = "GET /ISAPI/SecurityCP/BasicParam/outputModule\r\n";
        // Failure handling is the same as in getWirelessConfig, logged under the
        // getOutputModuleCfg tag.
        if (!businessUtils.queryStdXmlConfig(device, uri, null, outConfig)) {
            String status = ByteUtil.bytesToStringWithCharset(outConfig.lpStatusBuffer, device.getDeviceSerial());
            if (!TextUtils.isEmpty(status)) {
                XmlParser.handleRemoteError(status);
            } else {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                HCNetSdkError.getInstance().getErrorPair(errorCode);
                LogUtil.error(WirelessModuleBusiness.class.getSimpleName(), "getOutputModuleCfg failed,errorCode="
                        + errorCode);
            }
            return null;
        } else {
            return ByteUtil.bytesToStringWithCharset(outConfig.lpOutBuffer, device.getDeviceSerial());
        }
    }

    /**
     * Requests the relayList XML. GetTriggerRunnable calls this method, and getExpandDevice parses
     * the result into Trigger objects together with the main status structure.
     */
    @Override
    public String getRemoteControlConfig(final String deviceId) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        CheckUtil.checkNotNull(device);

        if (device.getUserId() < 0) {
            return null;
        }


        NET_DVR_XML_CONFIG_OUTPUT outConfig = new NET_DVR_XML_CONFIG_OUTPUT();
        final String uri = "GET /ISAPI/SecurityCP/BasicParam/relayList\r\n";
        // Failure handling is the same as in getWirelessConfig, logged under the getTrigger tag.
        if (!businessUtils.queryStdXmlConfig(device, uri, null, outConfig)) {
            String status = ByteUtil.bytesToStringWithCharset(outConfig.lpStatusBuffer, device.getDeviceSerial());
            if (!TextUtils.isEmpty(status)) {
                XmlParser.handleRemoteError(status);
            } else {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                HCNetSdkError.getInstance().getErrorPair(errorCode);
                LogUtil.error(WirelessModuleBusiness.class.getSimpleName(), "getTrigger failed,errorCode="
                        + errorCode);
            }
            return null;
        } else {
            return ByteUtil.bytesToStringWithCharset(outConfig.lpOutBuffer, device.getDeviceSerial());
        }
    }

    /**
     * Requests the RemoteControllerUsers XML. GetRemoteControlRunnable calls this method, and
     * getExpandDevice parses the result into RemoteControl objects using the device model.
     */
    @Override
    public String getWirelessOutputConfig(final String deviceId) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        CheckUtil.checkNotNull(device);

        if (device.getUserId() < 0) {
            return null;
        }


        NET_DVR_XML_CONFIG_OUTPUT outConfig = new NET_DVR_XML_CONFIG_OUTPUT();
        final String uri = "GET /ISAPI/SecurityCP/UserConfig/RemoteControllerUsers\r\n";
        // Failure handling is the same as in getWirelessConfig, logged under the getRemoteControl
        // tag.
        if (!businessUtils.queryStdXmlConfig(device, uri, null, outConfig)) {
            String status = ByteUtil.bytesToStringWithCharset(outConfig.lpStatusBuffer, device.getDeviceSerial());
            if (!TextUtils.isEmpty(status)) {
                XmlParser.handleRemoteError(status);
            } else {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                HCNetSdkError.getInstance().getErrorPair(errorCode);
                LogUtil.error(WirelessModuleBusiness.class.getSimpleName(), "getRemoteControl failed,errorCode="
                        + errorCode);
            }
            return null;
        } else {
            return ByteUtil.bytesToStringWithCharset(outConfig.lpOutBuffer, device.getDeviceSerial());
        }
    }

    /**
     * Requests the wirelessSirenCfg XML. GetWirelessSirenRunnale calls this method, and
     * getExpandDevice parses the result into WirelessSiren objects.
     */
    @Override
    public String getWirelessRepeaterInfo(final String deviceId) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);
        CheckUtil.checkNotNull(device);

        if (device.getUserId() < 0) {
            return null;
        }


        NET_DVR_XML_CONFIG_OUTPUT outConfig = new NET_DVR_XML_CONFIG_OUTPUT();
        final String uri = "GET /ISAPI/SecurityCP/BasicParam/wirelessSirenCfg\r\n";
        // Failure handling is the same as in getWirelessConfig, logged under the getWirelessSiren
        // tag.
        if (!businessUtils.queryStdXmlConfig(device, uri, null, outConfig)) {
            String status = ByteUtil.bytesToStringWithCharset(outConfig.lpStatusBuffer, device.getDeviceSerial());
            if (!TextUtils.isEmpty(status)) {
                XmlParser.handleRemoteError(status);
            } else {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                HCNetSdkError.getInstance().getErrorPair(errorCode);
                LogUtil.error(WirelessModuleBusiness.class.getSimpleName(), "getWirelessSiren failed,errorCode="
                        + errorCode);
            }
            return null;
        } else {
            return ByteUtil.bytesToStringWithCharset(outConfig.lpOutBuffer, device.getDeviceSerial());
        }
    }

    /**
     * Builds one SirenParam element per siren, holding the operation word, serial number and
     * escaped name. It wraps them in a WirelessSirenCfgList and PUTs the list to wirelessSirenCfg.
     * updateWirelessSiren calls it with "mod".
     */
    private boolean operateSirens(String deviceId, List<WirelessSiren> sirens, String operate) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        // A device missing from AlarmHostManager yields true without any request, so callers treat
        // it as success.
        if (device == null) {
            return true;
        }

        StringBuilder info = new StringBuilder();
        // An empty list still sends a WirelessSirenCfgList whose List element is empty.
        for (int i = 0; i < sirens.size(); i++) {
            info.append("<SirenParam>\n");
            info.append("<operation>")
                    .append(operate)
                    .append("</operation>\n");
            info.append("<serialNo>")
                    .append(sirens.get(i).getSerialNo())
                    .append("</serialNo>\n");
            info.append("<sirenName>")
                    .append(escapeXml(sirens.get(i).getName()))
                    .append("</sirenName>\n");
            info.append("</SirenParam >\n");
        }

        String xmlInfo = "<WirelessSirenCfgList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<List>\n" +
                info.toString() +
                "</List>\n" +
                "</WirelessSirenCfgList  >\n";

        final String uri = "PUT /ISAPI/SecurityCP/BasicParam/wirelessSirenCfg\r\n";

        boolean isSuccess = businessUtils.sendXmlConfig(device, uri, xmlInfo);

        // Local removal is tied to the exact word "delete"; any other operation leaves the cache
        // as it is here.
        if (isSuccess && operate.equals("delete")) {
            for (WirelessSiren siren : sirens) {
                device.removeSiren(siren);
            }
        }

        return isSuccess;
    }

    /**
     * Sends the same request as operateSirens, but each SirenParam holds id, serial number and
     * volume instead of the name. setWirelessSirens, deleteWirelessSirens and deleteWirelessSiren
     * pass "add", "del" and "mod". None of these is "delete", so those callers update the cache
     * themselves.
     */
    private boolean operateSirensWithId(String deviceId, List<WirelessSiren> sirens, String operate) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        if (device == null) {
            return true;
        }

        StringBuilder info = new StringBuilder();
        for (int i = 0; i < sirens.size(); i++) {
            info.append("<SirenParam>\n");
            info.append("<id>")
                    .append(sirens.get(i).getId())
                    .append("</id>\n");
            info.append("<operation>")
                    .append(operate)
                    .append("</operation>\n");
            info.append("<serialNo>")
                    .append(sirens.get(i).getSerialNo())
                    .append("</serialNo>\n");
            info.append("<volume>")
                    .append(sirens.get(i).getVolume())
                    .append("</volume>\n");
            info.append("</SirenParam >\n");
        }

        // The outer list element and namespace are the same as in operateSirens, so both helpers
        // PUT the same document shape to the same URI.
        String xmlInfo = "<WirelessSirenCfgList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<List>\n" +
                info.toString() +
                "</List>\n" +
                "</WirelessSirenCfgList  >\n";

        final String uri = "PUT /ISAPI/SecurityCP/BasicParam/wirelessSirenCfg\r\n";

        boolean isSuccess = businessUtils.sendXmlConfig(device, uri, xmlInfo);

        if (isSuccess && operate.equals("delete")) {
            for (WirelessSiren siren : sirens) {
                device.removeSiren(siren);
            }
        }

        return isSuccess;
    }

    /**
     * Fetch task for getExpandDevice. It runs getWirelessConfig on a pool thread, keeps the XML in
     * result, and stores the current GaiaError in error when the result is null or empty.
     * countDown runs after both fields are written, so the thread returning from await sees them.
     */
    private static class GetSignalRunnable implements Runnable {

        private String deviceId;
        private String result;
        private ErrorPair error;
        private CountDownLatch latch;

        private GetSignalRunnable(String deviceId, CountDownLatch latch) {
            this.deviceId = deviceId;
            this.latch = latch;
        }

        @Override
        public void run() {
            result = WirelessModuleBusiness.getInstance().getWirelessConfig(deviceId);
            if (TextUtils.isEmpty(result)) {
                error = GaiaError.getCurrentError();
            }
            // countDown is last and runs on both outcomes, so a failed fetch still releases the
            // waiting call instead of leaving it to the 60-second timeout.
            latch.countDown();
        }
    }

    /**
     * Same shape as GetSignalRunnable, wrapping getWirelessModuleStatus (outputModule XML). It is
     * submitted only together with the main status and trigger tasks.
     */
    private static class GetWirelessOutputModuleRunnable implements Runnable {

        private String deviceId;
        private String result;
        private ErrorPair error;
        private CountDownLatch latch;

        private GetWirelessOutputModuleRunnable(String deviceId, CountDownLatch latch) {
            this.deviceId = deviceId;
            this.latch = latch;
        }

        @Override
        public void run() {
            result = WirelessModuleBusiness.getInstance().getWirelessModuleStatus(deviceId);
            if (TextUtils.isEmpty(result)) {
                error = GaiaError.getCurrentError();
            }
            latch.countDown();
        }
    }

    /**
     * Same shape as GetSignalRunnable, wrapping getWirelessOutputConfig (RemoteControllerUsers
     * XML), which getExpandDevice parses as remote controls.
     */
    private static class GetRemoteControlRunnable implements Runnable {

        private String deviceId;
        private String result;
        private ErrorPair error;
        private CountDownLatch latch;

        private GetRemoteControlRunnable(String deviceId, CountDownLatch latch) {
            this.deviceId = deviceId;
            this.latch = latch;
        }


        @Override
        public void run() {
            result = WirelessModuleBusiness.getInstance().getWirelessOutputConfig(deviceId);
            if (TextUtils.isEmpty(result)) {
                error = GaiaError.getCurrentError();
            }
            latch.countDown();
        }
    }

    /**
     * Same shape as GetSignalRunnable, wrapping getRemoteControlConfig (relayList XML), which
     * getExpandDevice parses as triggers.
     */
    private static class GetTriggerRunnable implements Runnable {

        private String deviceId;
        private String result;
        private ErrorPair error;
        private CountDownLatch latch;

        private GetTriggerRunnable(String deviceId, CountDownLatch latch) {
            this.deviceId = deviceId;
            this.latch = latch;
        }


        @Override
        public void run() {
            result = WirelessModuleBusiness.getInstance().getRemoteControlConfig(deviceId);
            if (TextUtils.isEmpty(result)) {
                error = GaiaError.getCurrentError();
            }
            latch.countDown();
        }
    }

    /**
     * Same shape as GetSignalRunnable, wrapping getWirelessSirenConfig (repeaterCfg XML), which
     * getExpandDevice parses as repeaters.
     */
    private static class GetRepeaterRunnable implements Runnable {

        private String deviceId;
        private String result;
        private ErrorPair error;
        private CountDownLatch latch;

        private GetRepeaterRunnable(String deviceId, CountDownLatch latch) {
            this.deviceId = deviceId;
            this.latch = latch;
        }


        @Override
        public void run() {
            result = WirelessModuleBusiness.getInstance().getWirelessSirenConfig(deviceId);
            if (TextUtils.isEmpty(result)) {
                error = GaiaError.getCurrentError();
            }
            latch.countDown();
        }
    }

    /**
     * Same shape as GetSignalRunnable, wrapping getWirelessRepeaterInfo (wirelessSirenCfg XML),
     * which getExpandDevice parses as sirens.
     */
    private static class GetWirelessSirenRunnale implements Runnable {

        private String deviceId;
        private String result;
        private ErrorPair error;
        private CountDownLatch latch;

        private GetWirelessSirenRunnale(String deviceId, CountDownLatch latch) {
            this.deviceId = deviceId;
            this.latch = latch;
        }


        @Override
        public void run() {
            result = WirelessModuleBusiness.getInstance().getWirelessRepeaterInfo(deviceId);
            if (TextUtils.isEmpty(result)) {
                error = GaiaError.getCurrentError();
            }
            latch.countDown();
        }
    }

    /**
     * Reads the host's main status structure through HCNetSDK.NET_DVR_GetDVRConfig, using the user
     * id captured at construction. getExpandDevice later passes the filled structure to
     * XmlParser.parseTriggers. On failure, error holds HCNetSdkError's error type and the SDK's
     * last error code.
     */
    private static class GetAlarmHostMainStatusRunnable implements Runnable {

        /**
         * Allocated for each task and filled in place by the SDK call, so each getExpandDevice
         * call reads its own copy.
         */
        private NET_DVR_ALARMHOST_MAIN_STATUS_V40 status = new NET_DVR_ALARMHOST_MAIN_STATUS_V40();
        private ErrorPair error;
        private CountDownLatch latch;
        private int userId;

        private GetAlarmHostMainStatusRunnable(int userId, CountDownLatch latch) {
            this.userId = userId;
            this.latch = latch;
        }

        @Override
        public void run() {
            if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userId,
                    2072, 0, status)) {
                String netErrorCode = HCNetSdkError.getInstance().getErrorType();
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                error = new ErrorPair(netErrorCode, errorCode);
            }
            // Checked for null here, unlike in the XML fetch tasks. The constructor always
            // receives the latch from getExpandDevice.
            if (latch != null)
                latch.countDown();

        }
    }

    /**
     * Reads the host's other-status structure into native memory through the JNA binding. It then
     * copies the detector connection and power bytes into the device's cached alarm areas.
     * getExpandDevice later reads the repeater and output module tamper bytes from the same
     * structure.
     */
    private static class GetAlarmHostOtherStatusRunnable implements Runnable {
        private HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51 status = new HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51();
        /**
         * Native memory behind status. The SDK writes here, and status.read() in run copies it
         * into the Java fields.
         */
        Pointer statusPointer = status.getPointer();
        IntByReference sizeRef = new IntByReference(4);
        private int userId;
        private ErrorPair error;
        private AlarmHostDevice device;
        private CountDownLatch latch;

        /**
         * The user id is copied once at construction, so the request uses the id the device had
         * when the task was built.
         */
        private GetAlarmHostOtherStatusRunnable(AlarmHostDevice device) {
            this.device = device;
            this.userId = device.getUserId();
        }

        /**
         * The latch is given separately from construction and must be set before submit. Without
         * it, run skips countDown, getExpandDevice waits the full 60 seconds and then returns
         * null.
         */
        private void setLatch(CountDownLatch latch) {
            this.latch = latch;
        }


        @Override
        public void run() {
            // status.size() tells the SDK how many bytes it may write at statusPointer.
            if (!HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId,
                    2236,
                    0, statusPointer, status.size(), sizeRef)) {
                String netErrorCode = HCNetSdkError.getInstance().getErrorType();
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                error = new ErrorPair(netErrorCode, errorCode);
            } else {
                // Without read, the Java arrays would keep their initial values, because the SDK
                // wrote only to native memory.
                status.read();

                List<AlarmArea> alarmAreas = device.getAlarmAreas();
                // Area i takes byte i of each array, so detectors are paired with areas purely by
                // position in the cached list.
                for (int i = 0; i < alarmAreas.size(); i++) {
                    alarmAreas.get(i).setDetectorConnection(status.byDetetorConnection[i]);
                    alarmAreas.get(i).setDetectorPower(status.byDetetorPower[i]);
                }

            }
            if (latch != null) {
                latch.countDown();
            }
        }

    }

    private static class GetAlarmBoxRemoteControlRunnable implements Runnable {

        private String deviceId;
        private String result;
        private ErrorPair error;
        private CountDownLatch latch;

        @SuppressLint("CheckResult")
        @Override
        public void run() {
            ExpandDeviceModel.getInstance()
                    .getRemoteCtrlInfo(deviceId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            handleResult(s);
                        }

                        private void handleResult(String s) throws Exception {
                            if (TextUtils.isEmpty(s)) {
                                error = GaiaError.getCurrentError();
                            } else {
                                result = s;
                            }
                            latch.countDown();
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        private void handleError(Throwable error) throws Exception {
                            GetAlarmBoxRemoteControlRunnable.this.error = GaiaError.getCurrentError();
                            latch.countDown();
                        }

                    });
        }
    }

    /**
     * Sends the sirens with operation "add" through operateSirensWithId (id, serial, volume). When
     * the PUT fails and the current error code is 8, AlarmHostError is given code 16.
     */
    @Override
    public boolean setWirelessSirens(final String deviceId, List<WirelessSiren> sirens) {
        boolean isSuccess = operateSirensWithId(deviceId, sirens, "add");

        if (!isSuccess && GaiaError.getCurrentError().getErrorCode() == 8) {
            AlarmHostError.getInstance().getErrorPair(16);
        }

        return isSuccess;
    }

    /**
     * Sends operation "del" and, on success, removes each siren from the cached device here,
     * because operateSirensWithId removes only for "delete".
     */
    @Override
    public boolean deleteWirelessSirens(final String deviceId, List<WirelessSiren> sirens) {
        boolean isSuccess = operateSirensWithId(deviceId, sirens, "del");

        if (isSuccess) {
            AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);
            for (WirelessSiren siren : sirens) {
                device.removeSiren(siren);
            }
        }

        return isSuccess;
    }


    /**
     * Sends one SirenParam with id, enabled flag and serial number inside a WirelessSirenCfgList.
     * On success it sets that siren's enabled flag in the cache, matched by serial number. Returns
     * true without a request when the device is not cached.
     */
    @Override
    public boolean setWirelessSiren(final String deviceId, WirelessSiren sirens) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        if (device == null) {
            return true;
        }

        StringBuilder s = new StringBuilder();

        // This SirenParam carries its own version and namespace attributes. The boolean is
        // appended as the text true or false.
        s.append("<SirenParam  version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n")
                .append("<id>")
                .append(sirens.getId())
                .append("</id>\n")
                .append("<enabled>")
                .append(sirens.isEnabled())
                .append("</enabled>\n")
                .append("<serialNo>")
                .append(sirens.getSerialNo())
                .append("</serialNo>\n")
                .append("</SirenParam >\n");


        String xmlInfo = "<WirelessSirenCfgList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<List>\n" +
                s.toString() +
                "</List>\n" +
                "</WirelessSirenCfgList  >\n";

        final String uri = "PUT /ISAPI/SecurityCP/BasicParam/wirelessSirenCfg\r\n";

        boolean isSuccess = businessUtils.sendXmlConfig(device, uri, xmlInfo);

        if (isSuccess) {
            device.setSirenEnabled(sirens.isEnabled(), sirens.getSerialNo());
        }

        return isSuccess;

    }

    /**
     * Wraps the single siren in a list and sends it with operation "mod", carrying id, serial
     * number and volume. On success the cache records the volume through setSirenDuration, keyed
     * by serial number.
     */
    @Override
    public boolean deleteWirelessSiren(final String deviceId, WirelessSiren siren) {
        List<WirelessSiren> sirens = new ArrayList<>();
        sirens.add(siren);
        boolean isSuccess = operateSirensWithId(deviceId, sirens, "mod");

        if (isSuccess) {
            AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);
            device.setSirenDuration(siren.getVolume(), siren.getSerialNo());
        }
        return isSuccess;
    }

    /**
     * Sends one siren with operation "mod" and its escaped name through operateSirens. On success
     * the cached siren with the same serial number takes the new name.
     */
    @Override
    public boolean updateWirelessSiren(final String deviceId, WirelessSiren siren) {

        List<WirelessSiren> sirens = new ArrayList<>();
        sirens.add(siren);
        boolean isSuccess = operateSirens(deviceId, sirens, "mod");

        if (isSuccess) {
            AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);
            device.setSirenName(siren.getName(), siren.getSerialNo());
        }

        return isSuccess;
    }

    /**
     * Builds one Node per remote control with enable true and delete false, and PUTs the list to
     * RemoteControllerUsers. A failure with current error code 8 is followed by AlarmHostError
     * code 17. The cached device is not changed here.
     */
    @Override
    public boolean setRemoteControls(final String deviceId, List<RemoteControl> remoteControls) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        StringBuilder info = new StringBuilder();

        for (int i = 0; i < remoteControls.size(); i++) {
            RemoteControl control = remoteControls.get(i);

            // A control with a null or empty name gets no name element at all, so no empty name is
            // sent to the device.
            if (TextUtils.isEmpty(control.getName())) {
                info.append("<Node>\n");
                info.append("<enable>")
                        .append("true")
                        .append("</enable>\n");
                info.append("<remoteCtrllerID>")
                        .append(control.getRemoteControllerId())
                        .append("</remoteCtrllerID>\n");
                info.append("<DevSn>")
                        .append(control.getDevSn())
                        .append("</DevSn>\n");
                info.append("<subSystemID>")
                        .append(control.getSubSystemId())
                        .append("</subSystemID>\n");
                info.append("<delete>")
                        .append("false")
                        .append("</delete>\n");
                info.append("</Node>\n");
            } else {
                info.append("<Node>\n");
                info.append("<enable>")
                        .append("true")
                        .append("</enable>\n");
                info.append("<remoteCtrllerID>")
                        .append(control.getRemoteControllerId())
                        .append("</remoteCtrllerID>\n");
                // The escaped name is concatenated before append; the text produced equals the
                // chained form used for the other elements.
                info.append("<name>" + escapeXml(control.getName()) + "</name>\n");
                info.append("<DevSn>")
                        .append(control.getDevSn())
                        .append("</DevSn>\n");
                info.append("<subSystemID>")
                        .append(control.getSubSystemId())
                        .append("</subSystemID>\n");
                info.append("<delete>")
                        .append("false")
                        .append("</delete>\n");
                info.append("</Node>\n");
            }
        }

        String xmlInfo = "<RemoteCtrllerCfgList   version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<List>\n" +
                info.toString() +
                "</List>\n" +
                "</RemoteCtrllerCfgList>\n";

        final String uri = "PUT /ISAPI/SecurityCP/UserConfig/RemoteControllerUsers\r\n";

        boolean isSuccess = businessUtils.sendXmlConfig(device, uri, xmlInfo);

        if (!isSuccess && GaiaError.getCurrentError().getErrorCode() == 8) {
            AlarmHostError.getInstance().getErrorPair(17);
        }

        return isSuccess;
    }

    /**
     * Sends every listed control with delete true, echoing its id, enable flag, controller id and
     * serial. On success each control is removed from the cached subsystem named by its own
     * subsystem id.
     */
    @Override
    public boolean deleteRemoteControls(String deviceId, List<RemoteControl> remoteControls) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        StringBuilder info = new StringBuilder();

        for (int i = 0; i < remoteControls.size(); i++) {
            info.append("<Node>\n");
            info.append("<id>")
                    .append(remoteControls.get(i).getId())
                    .append("</id>\n");
            info.append("<enable>")
                    .append(remoteControls.get(i).isEnable())
                    .append("</enable>\n");
            info.append("<remoteCtrllerID>")
                    .append(remoteControls.get(i).getRemoteControllerId())
                    .append("</remoteCtrllerID>\n");
            info.append("<DevSn>")
                    .append(remoteControls.get(i).getDevSn())
                    .append("</DevSn>\n");
            info.append("<delete>")
                    .append("true")
                    .append("</delete>\n");
            info.append("</Node>\n");
        }

        String xmlInfo = "<RemoteCtrllerCfgList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<List>\n" +
                info.toString() +
                "</List>\n" +
                "</RemoteCtrllerCfgList>\n";

        final String uri = "PUT /ISAPI/SecurityCP/UserConfig/RemoteControllerUsers\r\n";

        boolean isSuccess = businessUtils.sendXmlConfig(device, uri, xmlInfo);

        if (isSuccess) {
            for (RemoteControl control : remoteControls) {
                // Removal goes through the subsystem found by the control's subsystem id, not
                // through a device-wide list.
                device.getSubSystem(control.getSubSystemId()).removeRemoteControl(control);
            }
        }

        return isSuccess;
    }


    /**
     * Sends the modules with operation "del" and, on success, removes each one from the cached
     * device; the device is looked up again for every module.
     */
    @Override
    public boolean setWirelessOutputModules(String deviceId, List<WirelessOutputModule> outputModules) {
        boolean isSuccess = operateOutputModules(deviceId, outputModules, "del");

        if (isSuccess) {
            for (WirelessOutputModule module : outputModules) {
                AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);
                device.removeOutputModule(module);
            }
        }

        return isSuccess;
    }

    /**
     * Sends the modules with operation "add". A failure with current error code 8 is followed by
     * AlarmHostError code 18. The cache is not changed.
     */
    @Override
    public boolean deleteWirelessOutputModules(String deviceId, List<WirelessOutputModule> outputModules) {
        boolean isSuccess = operateOutputModules(deviceId, outputModules, "add");

        if (!isSuccess && GaiaError.getCurrentError().getErrorCode() == 8) {
            AlarmHostError.getInstance().getErrorPair(18);
        }

        return isSuccess;
    }

    /**
     * Each module becomes a ModuleParam element with its own version and namespace attributes,
     * holding operation, serial number and address. The list is PUT to outputModule. Cache removal
     * needs the exact word "delete", which neither caller in this class passes.
     */
    private boolean operateOutputModules(String deviceId, List<WirelessOutputModule> modules, String operate) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        // A device missing from the cache returns true without a request, as in the siren helpers.
        if (device == null) {
            return true;
        }

        StringBuilder info = new StringBuilder();

        for (int i = 0; i < modules.size(); i++) {
            info.append("<ModuleParam version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n");
            info.append("<operation>")
                    .append(operate)
                    .append("</operation>\n");
            info.append("<serialNo>")
                    .append(modules.get(i).getSerialNo())
                    .append("</serialNo>\n");
            info.append("<addr>")
                    .append(modules.get(i).getAddress())
                    .append("</addr>\n");
            info.append("</ModuleParam>\n");
        }

        String xmlInfo = "<OutputModuleCfgList  version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<List>\n" +
                info.toString() +
                "</List>\n" +
                "</OutputModuleCfgList >\n";

        final String uri = "PUT /ISAPI/SecurityCP/BasicParam/outputModule\r\n";

        boolean isSuccess = businessUtils.sendXmlConfig(device, uri, xmlInfo);

        if (isSuccess && operate.equals("delete")) {
            for (WirelessOutputModule module : modules) {
                device.removeOutputModule(module);
            }
        }

        return isSuccess;
    }

    /**
     * Builds one DeviceParam per repeater with the operation and serial number and PUTs the list
     * to repeaterCfg. The send result is returned as is; neither this method nor its two callers
     * touch the cached repeaters.
     */
    private boolean operateRepeaters(String deviceId, List<WirelessRepeater> repeaters, String operate) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        if (device == null) {
            return true;
        }

        StringBuilder info = new StringBuilder();

        for (int i = 0; i < repeaters.size(); i++) {
            info.append("<DeviceParam>\n");
            info.append("<operation>")
                    .append(operate)
                    .append("</operation>\n");
            info.append("<serialNo>")
                    .append(repeaters.get(i).getSerialNo())
                    .append("</serialNo>\n");
            info.append("</DeviceParam>\n");
        }

        String xmlInfo = "<RepeaterCfgList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<List>\n" +
                info.toString() +
                "</List>\n" +
                "</RepeaterCfgList>\n";

        final String uri = "PUT /ISAPI/SecurityCP/BasicParam/repeaterCfg\r\n";

        return businessUtils.sendXmlConfig(device, uri, xmlInfo);


    }

    /**
     * Sends the repeaters with operation "del"; the cached repeater list changes only on the next
     * getExpandDevice.
     */
    @Override
    public boolean setWirelessRepeaters(String deviceId, List<WirelessRepeater> repeaters) {
        return operateRepeaters(deviceId, repeaters, "del");
    }


    /**
     * Sends the repeaters with operation "add". A failure with current error code 8 is followed by
     * AlarmHostError code 19.
     */
    @Override
    public boolean deleteWirelessRepeaters(String deviceId, List<WirelessRepeater> repeaters) {
        boolean isSuccess = operateRepeaters(deviceId, repeaters, "add");

        if (!isSuccess && GaiaError.getCurrentError().getErrorCode() == 8) {
            AlarmHostError.getInstance().getErrorPair(19);
        }

        return isSuccess;
    }

    /**
     * Gathers every supported kind of wireless device in one blocking call. Ability flags choose
     * which fetch tasks run, and all tasks share one latch sized to their count. After they
     * finish, the first recorded error ends the call with null; otherwise the XML is parsed,
     * joined and written into a new ExpandDevice and into the device cache.
     */
    @Override
    public ExpandDevice getExpandDevice(final String deviceId) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);
        CheckUtil.checkNotNull(device);

        final int userId = device.getUserId();

        if (userId < 0) {
            return null;
        }

        AlarmHostAbility ability = device.getAbility();

        // Each ability counts as 1 only when it equals exactly 1; any other value means not
        // supported.
        int getRemoteCtrl = ability.getSupportRemoteControlCfg() == 1 ? 1 : 0;
        int getOutputModule = ability.getSupportOutputModuleCfg() == 1 ? 1 : 0;
        int getAlarmHostStatus = ability.getAlarmHostStatusAbility() == 1 ? 1 : 0;
        int getRepeater = ability.getSupportRepeaterModuleCfg() == 1 ? 1 : 0;
        // The box task needs device type 0 and repeater or output module support. Example: type 0,
        // repeater 1, output module 0 gives 1. Any type other than 0 gives 0, whatever the
        // abilities.
        int getAlarmBox = (getRepeater == 0 && getOutputModule == 0) || device.getDeviceType() != 0 ? 0 : 1;
        // Sirens are fetched only for device types other than 0, so the box task and the siren
        // task never run in the same call.
        int getWirelessSiren = ability.getSupportWirelessSirenCfg() == 1 && device.getDeviceType() != 0 ? 1 : 0;
        //先计算任务数
        int tasksNumber = 0;
        // Each term must equal what the matching block below submits, or the latch either never
        // reaches zero or opens early. Example: remote 1, output module 1, status 1, repeater 1,
        // type 0 gives 1 + 3 + 1 + 1 + 1 + 0 = 7.
        tasksNumber += getRemoteCtrl == 0 ? 0 : 1;
        // Output modules also need host status support. The module, main status and trigger tasks
        // are counted as one group of three.
        tasksNumber += getOutputModule == 0 || getAlarmHostStatus == 0 ? 0 : 3;
        tasksNumber += getRepeater == 0 ? 0 : 1;
        tasksNumber += getAlarmBox == 0 ? 0 : 1;
        // The signal task is shared. It runs once if module, repeater or siren data will need
        // signal values.
        tasksNumber += (getOutputModule != 0 && getAlarmHostStatus != 0)
                || getRepeater != 0 || getWirelessSiren != 0 ? 1 : 0;
        tasksNumber += getWirelessSiren == 0 ? 0 : 1;

        // With nothing supported, an empty ExpandDevice is returned and the cache is left as it
        // is.
        if (tasksNumber <= 0) {
            return new ExpandDevice();
        }

        // The latch is local to each call. Each
        // task receives the current reference when it is built, so it counts down the latch of the
        // call that created it.
        final CountDownLatch latch = new CountDownLatch(tasksNumber);

        // A task reference stays null when its kind is not requested; the checks after the wait
        // use null to mean "not requested".
        GetRemoteControlRunnable getRemoteControlRunnable = null;

        GetWirelessOutputModuleRunnable getModuleRunnable = null;
        GetAlarmHostMainStatusRunnable getStatusRunnable = null;
        GetTriggerRunnable getTriggerRunnable = null;

        GetRepeaterRunnable getRepeaterRunnable = null;
        GetAlarmHostOtherStatusRunnable getAlarmHostOtherStatusRunnable = null;
        GetSignalRunnable getSignalRunnable = null;
        GetWirelessSirenRunnale getSirenRunnable = null;

        if (getRemoteCtrl != 0) {
            getRemoteControlRunnable = new GetRemoteControlRunnable(deviceId, latch);
            executor.submit(getRemoteControlRunnable);
        }

        // These three tasks are always submitted together. That is why the trigger result can
        // later be read without a null check once the module task exists.
        if (getOutputModule != 0 && getAlarmHostStatus != 0) {
            getModuleRunnable = new GetWirelessOutputModuleRunnable(deviceId, latch);
            executor.submit(getModuleRunnable);
            getStatusRunnable = new GetAlarmHostMainStatusRunnable(userId, latch);
            executor.submit(getStatusRunnable);
            getTriggerRunnable = new GetTriggerRunnable(deviceId, latch);
            executor.submit(getTriggerRunnable);
        }

        if (getRepeater != 0) {
            getRepeaterRunnable = new GetRepeaterRunnable(deviceId, latch);
            executor.submit(getRepeaterRunnable);
        }

        if (getAlarmBox != 0) {
            // setLatch comes before submit so this task counts down this call's latch.
            getAlarmHostOtherStatusRunnable = new GetAlarmHostOtherStatusRunnable(device);
            getAlarmHostOtherStatusRunnable.setLatch(latch);
            executor.submit(getAlarmHostOtherStatusRunnable);
        }

        // Same condition as the shared signal term in the count above.
        if ((getOutputModule != 0 && getAlarmHostStatus != 0) || getRepeater != 0
                || getWirelessSiren != 0) {
            getSignalRunnable = new GetSignalRunnable(deviceId, latch);
            executor.submit(getSignalRunnable);
        }

        if (getWirelessSiren != 0) {
            getSirenRunnable = new GetWirelessSirenRunnale(deviceId, latch);
            executor.submit(getSirenRunnable);
        }


        try {
            //超过设定时间还没返回，就报错
            if (!latch.await(60, TimeUnit.SECONDS)) {
                // On timeout, code 1 goes to AlarmHostError and null is returned. Tasks still
                // running keep going and count down a latch that no one waits on.
                AlarmHostError.getInstance().getErrorPair(1);
                return null;
            }

            // Errors are checked in a fixed order. The first one found is reported through
            // HCNetSdkError and ends the call with null, even when other tasks succeeded; later
            // errors are not reported.
            if (getStatusRunnable != null && getStatusRunnable.error != null) {
                HCNetSdkError.getInstance().getErrorPair(getStatusRunnable.error.getErrorCode());
                return null;
            }

            if (getTriggerRunnable != null && getTriggerRunnable.error != null) {
                HCNetSdkError.getInstance().getErrorPair(getTriggerRunnable.error.getErrorCode());
                return null;
            }

            if (getRepeaterRunnable != null && getRepeaterRunnable.error != null) {
                HCNetSdkError.getInstance().getErrorPair(getRepeaterRunnable.error.getErrorCode());
                return null;
            }

            if (getModuleRunnable != null && getModuleRunnable.error != null) {
                HCNetSdkError.getInstance().getErrorPair(getModuleRunnable.error.getErrorCode());
                return null;
            }

            if (getRemoteControlRunnable != null && getRemoteControlRunnable.error != null) {
                HCNetSdkError.getInstance().getErrorPair(getRemoteControlRunnable.error.getErrorCode());
                return null;
            }

            if (getSignalRunnable != null && getSignalRunnable.error != null) {
                HCNetSdkError.getInstance().getErrorPair(getSignalRunnable.error.getErrorCode());
                return null;
            }

            if (getSirenRunnable != null && getSirenRunnable.error != null) {
                HCNetSdkError.getInstance().getErrorPair(getSirenRunnable.error.getErrorCode());
                return null;
            }

            if (getAlarmHostOtherStatusRunnable != null && getAlarmHostOtherStatusRunnable.error != null) {
                HCNetSdkError.getInstance().getErrorPair(getAlarmHostOtherStatusRunnable.error.getErrorCode());
                return null;
            }

            // These stay null for kinds that were not fetched or not parsed. A null list later
            // means the matching cache list is left as it is.
            Map<String, Signal> signalMap = null;
            List<WirelessOutputModule> outputModules = null;
            List<WirelessRepeater> repeaters = null;
            List<WirelessSiren> sirens = null;
            // Module and siren parsing sits under the signal task because both join signals. The
            // signal task always exists when either of the other two does.
            if (getSignalRunnable != null) {
                signalMap = XmlParser.parseDeviceSignals(getSignalRunnable.result);

                if (getModuleRunnable != null) {
                    outputModules = XmlParser.parseWirelessOutputModules(getModuleRunnable.result);

                    if (outputModules != null) {
                        for (WirelessOutputModule module : outputModules) {
                            // Signals are keyed by serial number. A module with no matching entry
                            // keeps the signal value it was parsed with.
                            Signal signal = signalMap.get(module.getSerialNo());
                            if (signal != null) {
                                module.setSignal(signal.getValue());
                            }
                        }
                    }

                    // The trigger task was submitted with the module task, so it is not null here.
                    String triggerXml = getTriggerRunnable.result;

                    if (!TextUtils.isEmpty(triggerXml) && getStatusRunnable != null) {
                        // The relay XML is parsed together with the main status structure read by
                        // the status task.
                        List<Trigger> triggers = XmlParser.parseTriggers(triggerXml, getStatusRunnable.status);

                        if (triggers != null) {
                            for (Trigger trigger : triggers) {
                                if (outputModules != null) {
                                    for (WirelessOutputModule module : outputModules) {
                                        // A trigger attaches to every module with the same
                                        // address. It takes that module's serial number and is
                                        // marked offline when the module's status is 0 or lower. A
                                        // trigger whose address matches no module is attached to
                                        // nothing.
                                        if (module.getAddress() == trigger.getAddress()) {
                                            trigger.setSerialNo(module.getSerialNo());
                                            trigger.setOffline(module.getStatus() <= 0);
                                            module.addTrigger(trigger);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (getSirenRunnable != null) {
                    sirens = XmlParser.parseWirelessSirens(getSirenRunnable.result);

                    if (sirens != null) {
                        for (WirelessSiren siren : sirens) {
                            // Sirens join signals by serial number in the same way as output
                            // modules.
                            Signal signal = signalMap.get(siren.getSerialNo());
                            if (signal != null) {
                                siren.setSignal(signal.getValue());
                            }
                        }
                    }
                }

            }

            List<RemoteControl> remoteControls = null;
            if (getRemoteControlRunnable != null) {
                // The parser also receives the device model along with the XML.
                remoteControls = XmlParser.parseRemoteControls(getRemoteControlRunnable.result, device.getDeviceModel());

                // Every cached subsystem's remote controls are cleared before regrouping, even
                // when parsing returns null.
                ArrayList<SubSystem> subSystems = device.getSubSystems();
                for (SubSystem subSystem : subSystems) {
                    subSystem.clearRemoteControls();
                }

                if (remoteControls != null) {
                    for (RemoteControl remoteControl : remoteControls) {
                        // Subsystem ids start at 1: id 1 goes to index 0 and id 3 to index 2. An
                        // id of 0, or one above the subsystem count, is left out of the grouping
                        // but stays in remoteControls.
                        int i = remoteControl.getSubSystemId() - 1;
                        if (i < subSystems.size() && i >= 0) {
                            subSystems.get(i).addRemoteControl(remoteControl);
                        }
                    }
                }
            }

            if (getRepeaterRunnable != null) {
                repeaters = XmlParser.parseWirelessRepeaters(getRepeaterRunnable.result);

                if (repeaters != null) {
                    for (WirelessRepeater repeater : repeaters) {
                        // A repeater task existing means the signal task ran too, so signalMap was
                        // parsed before this point.
                        Signal signal = signalMap.get(repeater.getSerialNo());
                        if (signal != null) {
                            repeater.setSignal(signal.getValue());
                        }
                    }
                }

            }

            // Tamper bits come from the other-status structure only when the box task ran, which
            // happens only for device type 0.
            if (getAlarmHostOtherStatusRunnable != null) {
                HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51 otherStatus = getAlarmHostOtherStatusRunnable.status;
                if (repeaters != null) {
                    for (int i = 0; i < repeaters.size(); i++) {
                        WirelessRepeater repeater = repeaters.get(i);
                        // Eight devices share one status byte. Within a byte, each slot k reads
                        // bit k. Example: i = 2 reads byte 0 bit 2, i = 3 reads byte 0 bit 3, and
                        // i = 9 reads byte 1 bit 1.
                        int n = otherStatus.byRepeaterTamperStatus[i / 8];
                        int index = i % 8;
                        // After the shift, & 0x1 keeps a single bit, so tamper status is always 0
                        // or 1. Example: byte value 5 is binary 101, so i = 2 gives (5 >> 2) & 1 =
                        // 1 and i = 1 gives 0.
                        repeater.setTamperStatus((n >> index) & 0x1);
                    }
                }
                if (outputModules != null) {
                    for (int i = 0; i < outputModules.size(); i++) {
                        WirelessOutputModule outputModule = outputModules.get(i);
                        // Output modules use their own byte array with the same packing, indexed
                        // by the module's position in the parsed list.
                        int n = otherStatus.byOutputModuleTamperStatus[i / 8];
                        int index = i % 8;
                        outputModule.setTamperStatus((n >> index) & 0x1);
                    }
                }
            }

            // Each kind with parsed data is put on the result and replaces its cache list (clear,
            // then add). Kinds left null keep their earlier cached values.
            ExpandDevice expandDevice = new ExpandDevice();


            if (repeaters != null) {
                expandDevice.setRepeaters(repeaters);
                device.clearRepeaters();
                device.addRepeaters(repeaters);
            }
            if (remoteControls != null) {
                expandDevice.setRemoteControls(remoteControls);
                // The device-wide remote control list is rebuilt here, separately from the
                // per-subsystem grouping done above.
                device.clearRemoteControls();
                device.bindRemoteControls(remoteControls);
            }
            if (outputModules != null) {
                expandDevice.setOutputModules(outputModules);
                device.clearOutputModules();
                device.setOutputModules(outputModules);
            }

            if (sirens != null) {
                expandDevice.setSirens(sirens);
                device.clearSirens();
                device.addSirens(sirens);
            }

            return expandDevice;
        } catch (InterruptedException e) {
            // An interrupt while waiting also yields null, with no error reported.
            return null;
        }
    }

    /**
     * Sends each control's id, enable flag, serial and subsystem id to RemoteControllerUsers, with
     * no delete element. On success the cached control with the same serial takes the enable flag.
     * Returns true without a request when the device is not cached.
     */
    @Override
    public boolean addRemoteControls(String deviceId, List<RemoteControl> remoteControls) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        if (device == null) {
            return true;
        }

        StringBuilder info = new StringBuilder();

        for (int i = 0; i < remoteControls.size(); i++) {
            info.append("<Node>\n");
            info.append("<id>")
                    .append(remoteControls.get(i).getId())
                    .append("</id>\n");
            info.append("<enable>")
                    .append(remoteControls.get(i).isEnable())
                    .append("</enable>\n");
            info.append("<DevSn>")
                    .append(remoteControls.get(i).getDevSn())
                    .append("</DevSn>\n");
            info.append("<subSystemID>")
                    .append(remoteControls.get(i).getSubSystemId())
                    .append("</subSystemID>\n");
            info.append("</Node>\n");
        }

        String xmlInfo = "<RemoteCtrllerCfgList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<List>\n" +
                info.toString() +
                "</List>\n" +
                "</RemoteCtrllerCfgList>\n";

        final String uri = "PUT /ISAPI/SecurityCP/UserConfig/RemoteControllerUsers\r\n";

        boolean isSuccess = businessUtils.sendXmlConfig(device, uri, xmlInfo);

        if (isSuccess) {
            for (RemoteControl control : remoteControls) {
                device.setRemoteControlEnabled(control.isEnable(), control.getDevSn());
            }
        }

        return isSuccess;
    }

    /**
     * Sends the id, escaped name, serial and subsystem id of each control. On success the cache
     * stores each name through setRemoteControlSeq, keyed by serial.
     */
    @Override
    public boolean removeRemoteControls(String deviceId, List<RemoteControl> remoteControls) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        if (device == null) {
            return true;
        }

        StringBuilder info = new StringBuilder();

        for (int i = 0; i < remoteControls.size(); i++) {
            info.append("<Node>\n");
            info.append("<id>")
                    .append(remoteControls.get(i).getId())
                    .append("</id>\n");
            info.append("<name>")
                    .append(escapeXml(remoteControls.get(i).getName()))
                    .append("</name>\n");
            info.append("<DevSn>")
                    .append(remoteControls.get(i).getDevSn())
                    .append("</DevSn>\n");
            info.append("<subSystemID>")
                    .append(remoteControls.get(i).getSubSystemId())
                    .append("</subSystemID>\n");
            info.append("</Node>\n");
        }

        String xmlInfo = "<RemoteCtrllerCfgList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<List>\n" +
                info.toString() +
                "</List>\n" +
                "</RemoteCtrllerCfgList>\n";

        final String uri = "PUT /ISAPI/SecurityCP/UserConfig/RemoteControllerUsers\r\n";

        boolean isSuccess = businessUtils.sendXmlConfig(device, uri, xmlInfo);

        if (isSuccess) {
            for (RemoteControl control : remoteControls) {
                device.setRemoteControlSeq(control.getName(), control.getDevSn());
            }
        }

        return isSuccess;
    }

    /**
     * Switches one relay output directly through the JNA SDK rather than through XML, passing the
     * trigger index and 1 for opened or 0 for closed. A negative user id returns false without a
     * call.
     */
    @Override
    public boolean setWirelessTrigger(String deviceId, Trigger trigger) {
        final AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);
        CheckUtil.checkNotNull(device);


        final int userId = device.getUserId();

        if (userId < 0) {
            return false;
        }

        // On failure the SDK's last error goes to HCNetSdkError and false is returned, leaving the
        // cached trigger unchanged.
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_SetAlarmHostOut(userId, trigger.getIndex(), trigger.isOpened() ? 1 : 0)) {
            int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(errorCode);
            return false;
        }

        // Only after the device accepts the change does the cached trigger at the same index take
        // the new state.
        device.setTriggerEnabled(trigger.isOpened(), trigger.getIndex());
        return true;
    }

    /**
     * Renames relays. Each Node's id is the trigger index plus 1, so index 0 is sent as id 1,
     * together with the escaped name. The list is PUT to relayListCfg, and on success the cache
     * takes the names by index.
     */
    @Override
    public boolean setTriggers(String deviceId, List<Trigger> triggers) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        if (device == null) {
            return true;
        }

        StringBuilder info = new StringBuilder();

        for (Trigger trigger : triggers) {
            info.append("<Node>\n");
            info.append("<id>")
                    .append(trigger.getIndex() + 1)
                    .append("</id>\n");
            info.append("<name>")
                    .append(escapeXml(trigger.getName()))
                    .append("</name>\n");
            info.append("</Node>\n");
        }

        String xmlInfo = "<RelayList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<List>\n" +
                info.toString() +
                "</List>\n" +
                "</RelayList>\n";

        final String uri = "PUT /ISAPI/SecurityCP/BasicParam/relayListCfg\r\n";

        boolean isSuccess = businessUtils.sendXmlConfig(device, uri, xmlInfo);

        if (isSuccess) {
            for (Trigger trigger : triggers) {
                device.setTriggerName(trigger.getName(), trigger.getIndex());
            }
        }

        return isSuccess;
    }

    /**
     * Sends each relay's id (index plus 1) with its delay value to relayListCfg. On success it
     * stores the delay in the cached trigger at that index; no relay is removed by this request.
     */
    @Override
    public boolean deleteTriggers(String deviceId, List<Trigger> triggers) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        if (device == null) {
            return true;
        }

        StringBuilder info = new StringBuilder();

        for (Trigger trigger : triggers) {
            info.append("<Node>\n");
            info.append("<id>")
                    .append(trigger.getIndex() + 1)
                    .append("</id>\n");
            info.append("<delay>")
                    .append(trigger.getDelay())
                    .append("</delay>\n");
            info.append("</Node>\n");
        }

        String xmlInfo = "<RelayList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<List>\n" +
                info.toString() +
                "</List>\n" +
                "</RelayList>\n";

        final String uri = "PUT /ISAPI/SecurityCP/BasicParam/relayListCfg\r\n";

        boolean isSuccess = businessUtils.sendXmlConfig(device, uri, xmlInfo);

        if (isSuccess) {
            for (Trigger trigger : triggers) {
                device.setTriggerValue(trigger.getDelay(), trigger.getIndex());
            }
        }

        return isSuccess;
    }

    /**
     * Requests the relayList capabilities. On success, XmlParser.parseTriggerRelayCap applies them
     * to the cached device and the method returns true. A negative user id returns false.
     */
    @Override
    public boolean deleteExpandDevice(String deviceId) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceId);

        CheckUtil.checkNotNull(device);

        if (device.getUserId() < 0) {
            return false;
        }


        NET_DVR_XML_CONFIG_OUTPUT outConfig = new NET_DVR_XML_CONFIG_OUTPUT();
        final String uri = "GET  /ISAPI/SecurityCP/BasicParam/relayList/capabilities\r\n";
        // Failure handling is the same as in the GET methods above, logged under the
        // getWirelessSiren tag, and returns false.
        if (!businessUtils.queryStdXmlConfig(device, uri, null, outConfig)) {
            String status = ByteUtil.bytesToStringWithCharset(outConfig.lpStatusBuffer, device.getDeviceSerial());
            if (!TextUtils.isEmpty(status)) {
                XmlParser.handleRemoteError(status);
            } else {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                HCNetSdkError.getInstance().getErrorPair(errorCode);
                LogUtil.error(WirelessModuleBusiness.class.getSimpleName(), "getWirelessSiren failed,errorCode="
                        + errorCode);
            }
            return false;
        } else {
            String info = ByteUtil.bytesToStringWithCharset(outConfig.lpOutBuffer, device.getDeviceSerial());

            XmlParser.parseTriggerRelayCap(info, device);
            return true;
        }
    }

    /**
     * Escapes special characters with TextUtils.htmlEncode, for example "A&B" becomes "A&amp;B".
     * null stays null, which StringBuilder then writes as the text null.
     */
    private static String escapeXml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Not used by getExpandDevice, which keeps its own latch for each call.
     */
    private CountDownLatch latch;
}
