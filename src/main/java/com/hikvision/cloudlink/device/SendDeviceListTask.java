/*
 * Records each cloud device's encryption flag with the shared image capturer, then constructs one
 * invoker for each requested device category, or all nine invokers when no category is given. The
 * scheduled path and sendDeviceList share doSendDeviceList, but only the scheduled path reports
 * success, with a null result, once every invoker is built. sendLockAndIntercomDevices handles
 * only smart locks and video intercoms and skips the encryption step.
 */
package com.hikvision.cloudlink.device;

import androidx.annotation.NonNull;

import com.hikvision.cloudlink.device.invoker.SendAccessControlInvoker;
import com.hikvision.cloudlink.device.invoker.SendAlarmHostInvoker;
import com.hikvision.cloudlink.device.invoker.SendDoorBellInvoker;
import com.hikvision.cloudlink.device.invoker.SendFrontBackInvoker;
import com.hikvision.cloudlink.device.invoker.SendGasDetectorInvoker;
import com.hikvision.cloudlink.device.invoker.SendIsapiAlarmHostInvoker;
import com.hikvision.cloudlink.device.invoker.SendSmartLockInvoker;
import com.hikvision.cloudlink.device.invoker.SendSwitchInvoker;
import com.hikvision.cloudlink.device.invoker.SendVisualIntercomInvoker;

import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.image.capturer.ImageCapturer;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送设备列表任务
 */
public class SendDeviceListTask extends BaseTask {

    /**
     * Immutable input: the devices whose encryption flags are recorded and the categories to send;
     * no categories means every category.
     */
    public static final class RequestValues {
        private final DeviceCategory[] categories;

        private final List<CloudDevice> devices;

        /**
         * Calling with no categories gives an empty array, which is treated as send-all. devices
         * is iterated, so it must not be null.
         */
        public RequestValues(@NonNull List<CloudDevice> devices, DeviceCategory... categories) {
            this.categories = categories;
            this.devices = devices;
        }
    }

    @Override
    protected void onExecute(Object requestValues) {
        // The scheduler passes an untyped value, so it must be a RequestValues or the cast throws
        // ClassCastException.
        sendDeviceListAndNotify((RequestValues) requestValues);
    }

    @SuppressWarnings("unused")
    public void sendDeviceList(RequestValues requestValues) {
        doSendDeviceList(requestValues,false);
    }

    protected void sendDeviceListAndNotify(RequestValues requestValues) {
        doSendDeviceList(requestValues,true);
    }

    private void doSendDeviceList(RequestValues requestValues,boolean isNotify) {
        // Runs first, so the capturer's flags are updated before any invoker is constructed.
        updateEncryptInfo(requestValues.devices);
        // With no categories, all nine invokers are built and the loop below has nothing to do.
        // For example, RequestValues(devices) has length 0 and takes this branch.
        if (requestValues.categories.length == 0) {
            GaiaLog.debug("SendDeviceListTask","发送所有设备");
            new SendFrontBackInvoker();
            new SendAlarmHostInvoker();
            new SendSmartLockInvoker();
            new SendAccessControlInvoker();
            new SendVisualIntercomInvoker();
            new SendIsapiAlarmHostInvoker();
            new SendDoorBellInvoker();
            new SendGasDetectorInvoker();
            new SendSwitchInvoker();

        }
        // Each listed category builds its invoker, and repeats are not collapsed: SMART_LOCK given
        // twice constructs two SendSmartLockInvoker instances. Categories without a case are
        // skipped silently.
        for (DeviceCategory c : requestValues.categories) {
            switch (c) {
                case FRONT_BACK:
                    GaiaLog.debug("SendDeviceListTask","发送前后端设备");
                    // The instance is not kept, so only what its constructor does has any effect.
                    new SendFrontBackInvoker();
                    break;
                case ALARM_HOST:
                    GaiaLog.debug("SendDeviceListTask","发送报警主机设备");
                    new SendAlarmHostInvoker();
                    break;
                case SMART_LOCK:
                    GaiaLog.debug("SendDeviceListTask","发送智能锁设备");
                    new SendSmartLockInvoker();
                    break;
                case ACCESS_CONTROL:
                    GaiaLog.debug("SendDeviceListTask","发送门禁设备");
                    new SendAccessControlInvoker();
                    break;
                case VIDEO_INTERCOM:
                    GaiaLog.debug("SendDeviceListTask","发送可视对讲设备");
                    new SendVisualIntercomInvoker();
                    break;
                case AXIOM_HUB_ALARM_HOST:
                    GaiaLog.debug("SendDeviceListTask","发送Axiom Hub报警主机设备");
                    new SendIsapiAlarmHostInvoker();
                    break;
                case DOORBELL:
                    GaiaLog.debug("SendDeviceListTask","发送可视门铃设备");
                    new SendDoorBellInvoker();
                    break;
                case INTELLIGENT_FIRE_CONTROL:
                    GaiaLog.debug("SendDeviceListTask","发送可燃气体探测器设备");
                    new SendGasDetectorInvoker();
                    break;
                case SWITCH:
                    // This is the last case, so no break is needed; unlike the other cases it logs
                    // nothing.
                    new SendSwitchInvoker();
            }
        }
        if (isNotify) {
            // The result is null. Nothing here reports an error, so an exception from an invoker
            // propagates out of this method.
            getCallback().onSuccess(null);
        }
    }

    public void sendLockAndIntercomDevices(RequestValues requestValues) {
        // Uses the same empty-means-all rule, limited to smart lock and video intercom, with no
        // encryption update and no callback.
        if (requestValues.categories.length == 0) {
            new SendSmartLockInvoker();
            new SendVisualIntercomInvoker();
        }
        for (DeviceCategory c : requestValues.categories) {
            switch (c) {
                case SMART_LOCK:
                    GaiaLog.debug("SendDeviceListTask","发送智能锁设备");
                    new SendSmartLockInvoker();
                    break;
                case VIDEO_INTERCOM:
                    GaiaLog.debug("SendDeviceListTask","发送可视对讲设备");
                    new SendVisualIntercomInvoker();
                    break;
            }
        }
    }

    private void updateEncryptInfo(List<CloudDevice> devices) {
        // Keyed by serial number, so a repeated serial keeps the flag of the last such device in
        // the list.
        final Map<String, Boolean> encryptMap = new HashMap<>();
        for (DeviceModel device : devices) {
            encryptMap.put(device.getSerialNo(), device.isEncrypt());
        }
        ImageCapturer.getInstance().setEncryptedFlags(encryptMap);
    }

}
