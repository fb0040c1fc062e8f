/*
 * Loads the smart locks matched to each network box by sending an ISAPI GET request through the
 * HCNetSDK JNA binding, parsing the XML reply and storing the list in NetBoxDeviceStore under the
 * box serial. The batch paths run one GetSmartLockListRunnable per box on a shared cached thread
 * pool and wait on a CountDownLatch for up to 15 seconds. getSmartLockResult then counts
 * unfinished or failed tasks into a GetSmartLockResult. refreshSmartLockList makes the same
 * request synchronously for one box and, on failure, turns the device's status XML into a
 * SmartLockError code. Errors are raised through the error singletons' getErrorPair calls, and the
 * runnables read them back with GaiaError.getCurrentError.
 */
package hik.pm.business.smartlock.model.business.smartlock;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import hik.pm.business.smartlock.AppLifeCycle;
import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.error.SmartLockError;
import hik.pm.business.smartlock.model.entity.GetSmartLockResult;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.corerequest.base.SCUserIdManager;
import hik.pm.service.corerequest.smartlock.param.ResponseStatusParam;
import hik.pm.service.corerequest.smartlock.parse.SmartLockListXmlParse;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.CheckUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SmartLockControlBusiness {
    /**
     * Volatile plus the double check in getInstance means a second thread never sees a half-built
     * instance, and the lock is only taken before the first instance exists.
     */
    private static volatile SmartLockControlBusiness instance = null;
    /**
     * Shared by every batch call; a cached pool starts a new thread whenever no idle one is free,
     * so each box in a batch can be queried in parallel.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();


    public static SmartLockControlBusiness getInstance() {
        if (instance == null) {
            synchronized (SmartLockControlBusiness.class) {
                if (instance == null) {
                    instance = new SmartLockControlBusiness();
                }
            }
        }
        return instance;
    }

    /**
     * Returns nothing: results land in NetBoxDeviceStore. Tasks still running when the 15-second
     * wait ends keep running and may update the store after this method has returned.
     */
    public void getSmartLockLists(List<String> boxSerialList) {

        if (boxSerialList == null){
            return;
        }
        if (boxSerialList.isEmpty()){
            return;
        }

        // One count per serial; each task counts down once, so await returns as soon as every task
        // ends or 15 seconds pass, whichever comes first. The boolean from await is ignored and an
        // interrupt is only printed.
        CountDownLatch latch = new CountDownLatch(boxSerialList.size());

        for (String serialNo : boxSerialList) {
            GetSmartLockListRunnable task = new GetSmartLockListRunnable(serialNo);
            task.setLatch(latch);
            executor.submit(task);
        }
        try {
            latch.await(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * One fetch for one box; the waiting thread reads error and finished after the latch wait to
     * classify the task.
     */
    private static class GetSmartLockListRunnable implements Runnable {
        private String deviceSerial;
        private ErrorPair error;
        private CountDownLatch latch;
        /**
         * Volatile so the waiting thread sees the flag after a timeout. Because error is written
         * before this volatile write, a reader that sees finished as true also sees error.
         */
        private volatile boolean finished;

        public GetSmartLockListRunnable(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        public void setLatch(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void run() {
            // If fetchSmartLockList throws, both finished and countDown are skipped, so the waiter
            // counts the task as unfinished once its 15 seconds are up.
            boolean ret = fetchSmartLockList(this.deviceSerial);
            if (!ret) {
                this.error = GaiaError.getCurrentError();
            }
            // Set before countDown so that a waiter released by the latch already sees the
            // outcome.
            this.finished = true;
            if (latch != null) {
                latch.countDown();
            }
        }

        /**
         * Logs in through SCUserIdManager first; on login failure it returns false and the caller
         * picks up whatever error is current.
         */
        private boolean fetchSmartLockList(String deviceSerial) {

            NetBoxDevice netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(deviceSerial);
            CheckUtil.checkNotNull(netBoxDevice);
            boolean ret = SCUserIdManager.getInstance().loginDevice(netBoxDevice);
            if (!ret) {
                return ret;
            }

            int id = netBoxDevice.getUserId();

            HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT input = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT();

            // dwSize carries the native size of the JNA structure.
            input.dwSize = input.size();

            // Request line only, ending in CRLF, encoded in the box's own charset so the bytes
            // match what the device expects.
            String inputXMLStr = "GET /ISAPI/VideoIntercom/SmartLock/lockMatched\r\n";
            byte[] inputXMLBytes = ByteUtil.stringToBytesWithCharset(inputXMLStr, netBoxDevice.getEncodeType());
            HCNetSDKByJNA.BYTE_ARRAY ptrInputXMLBuffer = new HCNetSDKByJNA.BYTE_ARRAY(inputXMLBytes.length);
            System.arraycopy(inputXMLBytes, 0, ptrInputXMLBuffer.byValue, 0, inputXMLBytes.length);
            // write() copies the Java-side bytes into native memory; the pointer taken next must
            // refer to filled memory before the SDK reads it.
            ptrInputXMLBuffer.write();
            input.lpRequestUrl = ptrInputXMLBuffer.getPointer();
            input.dwRequestUrlLen = inputXMLBytes.length;
            // The receive timeout is given in milliseconds: 1000 * 15 = 15000.
            input.dwRecvTimeOut = 1000 * 15;//15s
            input.write();
            HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT output = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT();
            // A 100 KB reply buffer (1024 * 100 = 102400 bytes); dwOutBufferSize below must match
            // it so the SDK doesn't write past it.
            HCNetSDKByJNA.BYTE_ARRAY ptrUrl = new HCNetSDKByJNA.BYTE_ARRAY(1024 * 100);//输出
            ptrUrl.write();
            output.dwSize = output.size();
            output.lpOutBuffer = ptrUrl.getPointer();
            output.dwOutBufferSize = 1024 * 100;
            HCNetSDKByJNA.BYTE_ARRAY ptrStatusByte = new HCNetSDKByJNA.BYTE_ARRAY(1024);
            output.lpStatusBuffer = ptrStatusByte.getPointer();
            output.dwStatusSize = 1024;
            ptrStatusByte.write();
            // Pushes the pointer and size fields to native memory before the SDK call reads the
            // structure.
            output.write();

            boolean isSTDXML = HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(id, input, output);
            if (!isSTDXML) {
                // The SDK's last error code is mapped into an error pair, which run then reads via
                // GaiaError.getCurrentError.
                int dwError = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError();
                HCNetSdkError.getInstance().getErrorPair(dwError);
                return false;
            }

            // The reply is read straight from the native buffer as a string in the box's charset.
            String xml = output.lpOutBuffer.getString(0, netBoxDevice.getEncodeType());

            List<SmartLockDevice> list = SmartLockListXmlParse.parseSmartLockList(xml);
            // A null parse result leaves the stored list as it was, but the box is still marked
            // online.
            if (list != null) {
                NetBoxDeviceStore.getInstance().updateSmartLockList(deviceSerial, list);
            }
            netBoxDevice.setOnline(true);
            return true;
        }
    }

    /**
     * Synchronous single-box refresh that does no login and uses the userId already held by the
     * box; returns true only after a reply has been parsed and stored.
     */
    public boolean refreshSmartLockList(String deviceSerial) {
        NetBoxDevice netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(deviceSerial);
        CheckUtil.checkNotNull(netBoxDevice);

        int id = netBoxDevice.getUserId();

        // With a negative userId no request is made; a stored list that is null or empty is
        // removed and the method returns false, while a non-empty list is kept.
        if (id < 0) {
            List<SmartLockDevice> smartLockList = NetBoxDeviceStore.getInstance().
                    getSmartLockListByDeviceSerial(deviceSerial);
            if (smartLockList == null || smartLockList.size() == 0) {
                NetBoxDeviceStore.getInstance().removeSmartLockListByDeviceSerial(deviceSerial);
            }
            return false;
        }

        HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT input = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT();

        input.dwSize = input.size();

        String inputXMLStr = "GET /ISAPI/VideoIntercom/SmartLock/lockMatched\r\n";
        byte[] inputXMLBytes = ByteUtil.stringToBytesWithCharset(inputXMLStr, netBoxDevice.getEncodeType());
        HCNetSDKByJNA.BYTE_ARRAY ptrInputXMLBuffer = new HCNetSDKByJNA.BYTE_ARRAY(inputXMLBytes.length);
        System.arraycopy(inputXMLBytes, 0, ptrInputXMLBuffer.byValue, 0, inputXMLBytes.length);
        ptrInputXMLBuffer.write();
        input.lpRequestUrl = ptrInputXMLBuffer.getPointer();
        input.dwRequestUrlLen = inputXMLBytes.length;
        input.dwRecvTimeOut = 1000 * 15;//15s
        input.write();
        HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT output = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT();
        HCNetSDKByJNA.BYTE_ARRAY ptrUrl = new HCNetSDKByJNA.BYTE_ARRAY(1024 * 100);//输出
        ptrUrl.write();
        output.dwSize = output.size();
        output.lpOutBuffer = ptrUrl.getPointer();
        output.dwOutBufferSize = 1024 * 100;
        HCNetSDKByJNA.BYTE_ARRAY ptrStatusByte = new HCNetSDKByJNA.BYTE_ARRAY(1024);
        output.lpStatusBuffer = ptrStatusByte.getPointer();
        output.dwStatusSize = 1024;
        ptrStatusByte.write();
        output.write();

        boolean isSTDXML = HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(id, input, output);
        if (!isSTDXML) {
            // read() pulls back the fields the SDK wrote into native memory, so lpStatusBuffer is
            // current before it is read.
            output.read();
            String errStr=output.lpStatusBuffer.getString(0,netBoxDevice.getEncodeType());

            // A non-empty status XML is turned into a specific error; when it is empty the SDK's
            // last error code is used instead.
            if (!TextUtils.isEmpty(errStr)){
                handleStatusResponse(errStr);
                List<SmartLockDevice> smartLockList = NetBoxDeviceStore.getInstance().
                        getSmartLockListByDeviceSerial(netBoxDevice.getDeviceSerial());
                // Both branches remove the stored list only when it is null or empty; a non-empty
                // cached list survives the failure.
                if (smartLockList == null) {
                    NetBoxDeviceStore.getInstance().removeSmartLockListByDeviceSerial(netBoxDevice.getDeviceSerial());
                } else {
                    if (smartLockList.size() == 0) {
                        NetBoxDeviceStore.getInstance().removeSmartLockListByDeviceSerial(netBoxDevice.getDeviceSerial());
                    }
                }
                return false;
            }

            int dwError = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(dwError);
            List<SmartLockDevice> smartLockList = NetBoxDeviceStore.getInstance().
                    getSmartLockListByDeviceSerial(netBoxDevice.getDeviceSerial());
            if (smartLockList == null || smartLockList.size() == 0) {
                NetBoxDeviceStore.getInstance().removeSmartLockListByDeviceSerial(netBoxDevice.getDeviceSerial());
            }
            return false;
        }

        String xml = output.lpOutBuffer.getString(0, netBoxDevice.getEncodeType());

        List<SmartLockDevice> list = SmartLockListXmlParse.parseSmartLockList(xml);

        // Unlike the runnable, this stores the parse result even when it is null.
        NetBoxDeviceStore.getInstance().updateSmartLockList(netBoxDevice.getDeviceSerial(), list);
        netBoxDevice.setOnline(true);
        return true;
    }

    /**
     * A status XML that fails to parse, giving null, raises no error here.
     */
    private void handleStatusResponse(String errStr){
        ResponseStatusParam responseStatusParam=ResponseStatusXmlParseByPull.parseResponseStatus(errStr);
        if (responseStatusParam != null){
            handleErrorCode(responseStatusParam.getStatusCode(),responseStatusParam.getSubStatusCode());
        }
    }

    private Application getApplication() {
        return AppLifeCycle.getApplication();
    }

    /**
     * Two independent chains: codes 2, 3 and 4 map to errors 41, 42 and 43; the second chain
     * handles 100–115 and 6, and code 6 is further split by subStatusCode.
     */
    private void handleErrorCode(int errorCode,String subStatusCode){
        if (errorCode == 2) {
            SmartLockError.getInstance().getErrorPair(41);
        } else if (errorCode == 3) {
            SmartLockError.getInstance().getErrorPair(42);
        } else if (errorCode == 4) {
            SmartLockError.getInstance().getErrorPair(43);
        }

        if (errorCode == 100) {
            showError(33);
        } else if (errorCode == 101) {
            showError(34);
        } else if (errorCode == 102) {
            showError(35);
        } else if (errorCode == 103) {
            showError(38);
        } else if (errorCode == 104) {
            // Takes the text after the first '-'. Example: "RetryTimes-3" has '-' at index 10, so
            // substring(11) gives "3", which becomes 3. Without a '-', indexOf gives -1 and the
            // whole string goes to parseInt, which throws NumberFormatException for non-digits.
            int remainingPwdTryTip = Integer.parseInt(subStatusCode.substring(subStatusCode.indexOf("-") + 1, subStatusCode.length()));
            String msg = "";
            if (subStatusCode.contains("RetryTimes")) {
                msg = getApplication().getString(R.string.business_sl_kPasswordWrongRemainingTryTip);
            } else if (subStatusCode.contains("SurplusLockTime")) {
                msg = getApplication().getString(R.string.business_sl_kLockedReminderTip);
            }
            // If subStatusCode holds neither keyword, msg stays "" and formatting leaves it "".
            msg = String.format(msg, remainingPwdTryTip);
            ErrorPair errorPair = new ErrorPair(SmartLockError.getInstance().getErrorType(), errorCode, msg);
        } else if (errorCode == 105) {
            showError(6);
        } else if (errorCode == 106) {
            showError(7);
        } else if (errorCode == 107) {
            showError(8);
        } else if (errorCode == 108) {
            showError(9);
        } else if (errorCode == 109 || errorCode == 110) {
            // no error is reported for these codes
        } else if (errorCode == 111) {
            showError(11);
        } else if (errorCode == 112) {
            showError(10);
        } else if (errorCode == 113) {
            showError(18);
        } else if (errorCode == 114) {
            showError(17);
        } else if (errorCode == 115) {
            showError(19);
        } else if (errorCode == 6) {
            // Code 6 is resolved by exact match on subStatusCode; a value that matches none of the
            // names raises no error.
            if (subStatusCode != null) {
                if (subStatusCode.equals("temporaryPasswordError")) {
                    showError(23);
                } else if (subStatusCode.equals("notSupportCharacter")) {
                    showError(38);
                } else if (subStatusCode.equals("remoteDoorPasswordError")) {

                    int remainingPwdTryTip = subStatusCode.contains("-") ? Integer.parseInt(subStatusCode.substring(subStatusCode.indexOf("-") + 1, subStatusCode.length())) : 0;
                    String msg = "";
                    if (subStatusCode.contains("RetryTimes")) {
                        msg = getApplication().getString(R.string.business_sl_kPasswordWrongRemainingTryTip);
                    } else if (subStatusCode.contains("SurplusLockTime")) {
                        msg = getApplication().getString(R.string.business_sl_kLockedReminderTip);
                    }
                    msg = String.format(msg, remainingPwdTryTip);
                    ErrorPair errorPair = new ErrorPair(SmartLockError.getInstance().getErrorType(), errorCode, msg);

                } else if (subStatusCode.equals("smartLockReturnError")) {
                    showError(6);
                } else if (subStatusCode.equals("smartLockNoResponse")) {
                    showError(7);
                } else if (subStatusCode.equals("smartLockNotExist")) {
                    showError(8);
                } else if (subStatusCode.equals("smartLockRegisterFull")) {
                    showError(9);
                } else if (subStatusCode.equals("remoteDoorFunctionDisable")) {
                    showError(38);
                } else if (subStatusCode.equals("remoteDoorTimeStampError")) {
                    showError(40);
                } else if (subStatusCode.equals("needFormatNetParams")) {
                    showError(11);
                } else if (subStatusCode.equals("smartLockAlreadyResgistered")) {
                    showError(10);
                } else if (subStatusCode.equals("deviceUserAlreadyExist")) {
                    showError(34);
                } else if (subStatusCode.equals("deviceUserNotExist")) {
                    showError(33);
                } else if (subStatusCode.equals("deviceCardFull")) {
                    showError(35);
                } else if (subStatusCode.equals("lateWarningError")) {
                    showError(37);
                } else if (subStatusCode.equals("deleteLastSmartLock")) {
                    showError(21);
                } else if (subStatusCode.equals("deleteLastSmartLockError")) {
                    showError(22);
                } else if (subStatusCode.equals("detectorAlreadyRegistered")) {
                    showError(28);
                } else if (subStatusCode.equals("detectorRelateFull")) {
                    showError(28);
                } else if (subStatusCode.equals("detectorOffline")) {
                    showError(30);
                } else if (subStatusCode.equals("detectorRegisterFull")) {
                    showError(31);
                } else if (subStatusCode.equals("passwordError")) {
                    SmartLockError.getInstance().getErrorPair(13);
                } else if (subStatusCode.equals("deviceInfoError")) {
                    SmartLockError.getInstance().getErrorPair(14);
                }

            } else {
                // With no subStatusCode, the SDK's last error code is used as the source of the
                // error.
                int dwError = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError();
                HCNetSdkError.getInstance().getErrorPair(dwError);
                ErrorPair errorPair = GaiaError.getCurrentError();
            }
        }
    }

    /**
     * Raises the given SmartLockError code by calling getErrorPair.
     */
    private void showError(int DOPError) {
        SmartLockError.getInstance().getErrorPair(DOPError);
        ErrorPair errorPair = GaiaError.getCurrentError();
    }


    /**
     * Only boxes the store marks online are queried. Offline boxes go into the store's delete-box
     * set, and online ones are removed from it. The result's device-serial field carries the error
     * message text, and its smart-lock-id field carries that delete-box set.
     */
    public GetSmartLockResult getSmartLockResult(Context context, List<String> deviceSerialList) {
        GetSmartLockResult result = new GetSmartLockResult();

        List<String> onLineDeviceSerial = new ArrayList<>();
        Set<String> offLineDeviceSerialSet = new HashSet<>();

        boolean isOffLine = false;
        for (String deviceSerial : deviceSerialList) {
            NetBoxDevice netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(deviceSerial);
            if (netBoxDevice.isOnline()) {
                onLineDeviceSerial.add(deviceSerial);
                NetBoxDeviceStore.getInstance().removeDeleteBoxSerial(deviceSerial);
            } else {
                NetBoxDeviceStore.getInstance().addDeleteBoxSerial(deviceSerial);
                // Any offline box suppresses the localized failure suffix added below.
                isOffLine = true;
            }
        }

        Set<String> deleteBoxSerialSet = NetBoxDeviceStore.getInstance().getDeleteBoxSerialSet();

        int netBoxCount = onLineDeviceSerial.size();
        // With no online boxes the count is 0, so await returns at once, errorCount stays 0 and
        // only the delete-box set is returned.
        CountDownLatch latch = new CountDownLatch(netBoxCount);

        // Tasks are kept in a list so that their finished and error fields can be checked after
        // the wait.
        List<GetSmartLockListRunnable> tasks = new ArrayList<>();
        for (String serialNo : onLineDeviceSerial) {
            tasks.add(new GetSmartLockListRunnable(serialNo));
        }

        for (GetSmartLockListRunnable task : tasks) {
            task.setLatch(latch);
            executor.submit(task);
        }

        try {
            latch.await(15, TimeUnit.SECONDS);

            // Tasks still running after the 15-second wait count as failures.
            int errorCount = 0;
            String errorMsg = "";
            // Only the last failed task's description survives in errorMsg. Tasks that timed out
            // add to the count but add no text.
            for (GetSmartLockListRunnable task : tasks) {
                if (!task.finished) {
                    errorCount++;
                } else if (task.error != null) {
                    errorCount++;
                    errorMsg = task.error.getDescription();
                }
            }

            //全部盒子失败
            if (errorCount > 0 && errorCount == netBoxCount) {
                if (!isOffLine) {
                    errorMsg += "," + context.getString(R.string.business_sl_kGetSmartLockFail);
                }
                result.setDeviceSerial(errorMsg);
                result.setSmartLockIds(deleteBoxSerialSet);
                return result;
            }

            //部分失败
            if (errorCount > 0 && errorCount < netBoxCount) {
                SmartLockError.getInstance().getErrorPair(20);
                if (!isOffLine) {
                    errorMsg += "," + context.getString(R.string.business_sl_kGetSmartLockPartialFail);
                }
                result.setDeviceSerial(errorMsg);
                result.setSmartLockIds(deleteBoxSerialSet);
                return result;
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
            return result;
        }

        // Reached when every queried box finished without error; only the delete-box set is filled
        // in.
        result.setSmartLockIds(deleteBoxSerialSet);
        return result;
    }

}
