/*
 * Turns incoming call and hang-up notifications for a device serial into changes of the shared
 * CallBusiness session. Each notification becomes an AsyncTask. Its background step looks the
 * serial up in the cloud device repository, switches the Flutter token account by the device's
 * flag, and prepares CallBusiness for a call. Its main-thread step either moves an idle session to
 * WAIT_ANSWER, notifies the call-message callbacks and opens the receive-call screen, or notifies
 * the end-session callbacks. On the device-message path, the volatile deviceSerial field records
 * the serial of the last accepted call, so that hang-ups from any other device are ignored.
 */
package hik.pm.business.videocall.model.business.ezviz;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.videogo.openapi.bean.EZCameraInfo;

import hik.pm.business.videocall.model.business.session.CallBusiness;
import hik.pm.business.videocall.model.constant.SessionConstant;
import hik.pm.business.videocall.model.entity.Device;
import hik.pm.business.videocall.model.entity.TransferMessage;
import hik.pm.business.videocall.ui.ReceiveCallMessageActivity;
import hik.pm.business.videocall.util.AppLifeCycle;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.cloud.device.model.CloudDeviceUtil;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.hikcloud.account.flutter.FlutterTokenAccount;
import hik.pm.tool.utils.LogUtil;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class EzvizTransferMessageBusiness {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile EzvizTransferMessageBusiness instance;

    /**
     * Runs device-message tasks one at a time in arrival order, so their results reach the main
     * thread in that same order.
     */
    private static final Executor DEVICE_MESSAGE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Serial against which hang-ups on the device-message path are matched; written by an accepted
     * call or by setDeviceSerial. It starts as a value that matches no serial that gets past the
     * emptiness check, so hang-ups are dropped until one of those writes happens.
     */
    private volatile String deviceSerial = "";

    /**
     * Lazy singleton: the unsynchronized null check keeps later calls lock-free, and the second
     * check inside the lock stops two racing first callers from each building an instance.
     */
    public static EzvizTransferMessageBusiness getInstance() {
        if (instance == null) {
            synchronized (EzvizTransferMessageBusiness.class) {
                if (instance == null) {
                    instance = new EzvizTransferMessageBusiness();
                }
            }
        }
        return instance;
    }

    /**
     * callType 0 means an incoming call, and handleResult treats any other value as an end of
     * session. These tasks run on the shared AsyncTask pool, so, unlike device messages, two of
     * them may finish out of order.
     */
    public void handleTransferMessage(int callType, String serial) {
        new HandleTransferMessageTask(callType, serial).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * OtherType is an action code: 3 is an incoming call, 4 is a hang-up, and any other value
     * makes the task return null so nothing happens.
     */
    public void handleTransferDeviceMessage(String transferSerial, int OtherType) {
        new HandleTransferDeviceMessageTask(transferSerial, OtherType).executeOnExecutor(
                DEVICE_MESSAGE_EXECUTOR);
    }

    private EzvizTransferMessageBusiness() {
        //only single instance
    }

    /**
     * The device field is written in doInBackground and read in onPostExecute; AsyncTask makes
     * background writes visible to the main-thread callback.
     */
    class HandleTransferMessageTask extends AsyncTask<Void, Void, Integer> {

        Device device = null;
        String serial;
        int callType;

        HandleTransferMessageTask(int callType, String serial) {
            this.serial = serial;
            this.callType = callType;
        }

        /**
         * The callType is always returned unchanged, even when serial is null; device then stays
         * null and handleResult stops at its device check.
         */
        protected Integer runTransfer(Void... voids) {
            if (null != serial) {
                device = buildDevice(serial);
                CloudDevice mCloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(serial);
                if (mCloudDevice != null) {
                    GaiaLog.v("lzy1","设置萤石taken==="+mCloudDevice.isEzvizDevice());
                    if (mCloudDevice.isEzvizDevice() == 1){
                        FlutterTokenAccount.Companion.getInstance().switchToEzvizToken();
                    }else {
                        FlutterTokenAccount.Companion.getInstance().switchToProjectToken();
                    }
                }

                // Only calls (type 0) prepare CallBusiness. If it holds no device, its status is
                // reset first. The call device is set only for the video-intercom category.
                if ((device != null) && callType == 0) {
                    if (CallBusiness.getInstance().getDevice() == null) {
                        LogUtil.e("EzvizTransferMessageBusiness", "reset status");
                        CallBusiness.getInstance().resetStatus();
                    }
                    if (device.getDeviceCategory() == DeviceCategory.VIDEO_INTERCOM) {
                        CallBusiness.getInstance().setCallDevice(device);
                    }
                }
            }
            return callType;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return runTransfer(voids);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            handleResult(integer);
        }

        /**
         * Runs on the main thread. For example, type 0 with an IDLE session sets WAIT_ANSWER and
         * opens the screen with extra call_type 0. A non-IDLE session is only logged. Type 1
         * notifies the end-session callbacks whatever the session state.
         */
        protected void handleResult(Integer integer) {
            super.onPostExecute(integer);
            if (integer == null) {
                return;
            }

            if (device == null) {
                LogUtil.e("EzvizTransferMessageBusiness", "device not exist");
                return;
            }

            if (integer == 0) {
                SessionConstant.SESSION_STATUS sessionStatus;
                sessionStatus = CallBusiness.getInstance().getSessionStatus();
                if (sessionStatus != SessionConstant.SESSION_STATUS.IDLE) {
                    LogUtil.i("EzvizTransferMessageBusiness", "current is busy : " + sessionStatus.ordinal());
                } else {
                    List<CallBusiness.IRemoteCallMessageCallback> callbacks = CallBusiness
                            .getInstance().getRemoteCallMessageCallbacks();
                    for (CallBusiness.IRemoteCallMessageCallback callback : callbacks) {
                        callback.onCallMessage();
                    }

                    CallBusiness.getInstance().setDevice(device);
                    CallBusiness.getInstance().setCallType(-1);
                    LogUtil.i("EzvizTransferMessageBusiness", "receive call message : set wait answer status");
                    // Once WAIT_ANSWER is set, any further call message finds the session non-IDLE
                    // and is rejected as busy until the status returns to IDLE.
                    CallBusiness.getInstance().setSessionStatus(SessionConstant.SESSION_STATUS.WAIT_ANSWER);
                    startReceiveCallActivity(integer);
                }
            } else {
                List<CallBusiness.IRemoteEndSessionCallback> callbacks = CallBusiness.getInstance()
                        .getRemoteEndSessionCallbacks();
                for (CallBusiness.IRemoteEndSessionCallback callback : callbacks) {
                    callback.onEndSession();
                }
            }
        }
    }

    /**
     * Same flow as HandleTransferMessageTask but driven by action codes. It runs on the
     * single-thread executor, and it filters hang-ups by the recorded deviceSerial.
     */
    class HandleTransferDeviceMessageTask extends AsyncTask<Void, Void, TransferMessage> {

        Device device = null;
        String serial;
        int action;

        HandleTransferDeviceMessageTask(String serial, int action) {
            this.serial = serial;
            this.action = action;
        }

        /**
         * Trace for serial "A": action 3 gives message type 0, and action 4 gives type 1. For a
         * hang-up from another serial, otherSession is true, so the token switch below is skipped
         * and the current call's token account stays selected.
         */
        protected TransferMessage buildTransferMessage(Void... voids) {
            if (TextUtils.isEmpty(serial)) {
                return null;
            }
            //挂断时取消会话是当前会话
            boolean otherSession = action == 4 && !serial.equals(deviceSerial);
            TransferMessage message = new TransferMessage();
            message.setDeviceSerial(serial);
            if (action == 3) {
                LogUtil.i("EzvizTransferMessageBusiness", "receive call message");
                message.setMessageType(0);
            } else if (action == 4) {
                LogUtil.i("EzvizTransferMessageBusiness", "receive hung up message");
                message.setMessageType(1);
            } else {
                return null;
            }
            // The device is built only after the action is known to be 3 or 4, so unknown actions
            // never touch the repository.
            device = buildDevice(serial);
            CloudDevice mCloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(serial);
            if (mCloudDevice != null && !otherSession) {
                GaiaLog.v("lzy1","设置萤石taken==="+mCloudDevice.isEzvizDevice());
                if (mCloudDevice.isEzvizDevice() == 1){
                    FlutterTokenAccount.Companion.getInstance().switchToEzvizToken();
                }else {
                    FlutterTokenAccount.Companion.getInstance().switchToProjectToken();
                }
            }

            // Same call preparation as runTransfer, applied only to call messages.
            if ((device != null) && message.getMessageType() == 0) {
                if (CallBusiness.getInstance().getDevice() == null) {
                    LogUtil.e("EzvizTransferMessageBusiness", "reset status");
                    CallBusiness.getInstance().resetStatus();
                }
                if (device.getDeviceCategory() == DeviceCategory.VIDEO_INTERCOM) {
                    CallBusiness.getInstance().setCallDevice(device);
                }
            }
            return message;
        }

        @Override
        protected TransferMessage doInBackground(Void... voids) {
            return buildTransferMessage(voids);
        }

        @Override
        protected void onPostExecute(TransferMessage message) {
            handleResult(message);
        }

        /**
         * Runs on the main thread. A null message (empty serial or unknown action) or a serial
         * with no cloud record ends here without any state change.
         */
        protected void handleResult(TransferMessage message) {
            super.onPostExecute(message);
            if (message == null) {
                return;
            }

            if (device == null) {
                LogUtil.e("EzvizTransferMessageBusiness", "device not exist");
                return;
            }

            //挂断时取消会话是当前会话
            if (message.getMessageType() == 1 && !serial.equals(deviceSerial)) {
                // For example, with deviceSerial "A", a hang-up from "B" returns here and A's
                // session continues.
                return;
            }

            if (message.getMessageType() == 0) {
                SessionConstant.SESSION_STATUS sessionStatus;
                sessionStatus = CallBusiness.getInstance().getSessionStatus();
                if (sessionStatus != SessionConstant.SESSION_STATUS.IDLE) {
                    LogUtil.i("EzvizTransferMessageBusiness", "current is busy : " + sessionStatus.ordinal());
                } else {
                    // The serial is recorded only when the call is accepted, so a later hang-up
                    // from this device passes the check in handleResult. A busy rejection
                    // keeps the earlier serial.
                    deviceSerial = serial;
                    List<CallBusiness.IRemoteCallMessageCallback> callbacks = CallBusiness
                            .getInstance().getRemoteCallMessageCallbacks();
                    for (CallBusiness.IRemoteCallMessageCallback callback : callbacks) {
                        callback.onCallMessage();
                    }
                    CallBusiness.getInstance().setDevice(device);
                    CallBusiness.getInstance().setCallType(-1);
                    LogUtil.i("EzvizTransferMessageBusiness", "receive call message : set wait answer status");
                    CallBusiness.getInstance().setSessionStatus(SessionConstant.SESSION_STATUS.WAIT_ANSWER);
                    startReceiveCallActivity();
                }
            } else {
                // Reached only for a hang-up whose serial equals the recorded deviceSerial.
                List<CallBusiness.IRemoteEndSessionCallback> callbacks = CallBusiness.getInstance()
                        .getRemoteEndSessionCallbacks();
                for (CallBusiness.IRemoteEndSessionCallback callback : callbacks) {
                    callback.onEndSession();
                }
            }
        }
    }

    /**
     * Returns null for a null or empty serial, or when the repository has no record. Otherwise it
     * copies the serial, name, category and ISAPI support, and takes the channel from the first
     * camera. With no cameras, the channel is left at Device's default.
     */
    private Device buildDevice(String deviceSerial) {
        if (deviceSerial == null || deviceSerial.isEmpty()) {
            return null;
        }
        Device device = null;
        CloudDevice cloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(
                deviceSerial);
        if (cloudDevice != null) {
            device = new Device();
            device.setDeviceSerial(cloudDevice.getSerialNo());
            device.setDeviceName(cloudDevice.getName());
            device.setDeviceCategory(cloudDevice.getCategory());
            device.setSupportIsapi(CloudDeviceUtil.isIsapiSupported(cloudDevice));

            List<EZCameraInfo> cameraInfoList = cloudDevice.getCameraList();
            if (cameraInfoList != null && !cameraInfoList.isEmpty()) {
                device.setChannelNo(cameraInfoList.get(0).getCameraNo());
            }
        }
        return device;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
     * context rather than from an activity. If the application is null, only an error is logged,
     * while the session stays in WAIT_ANSWER.
     */
    private void startReceiveCallActivity(int callType) {
        Application app = AppLifeCycle.getApplication();
        if (app != null) {
            Intent intent = new Intent(app, ReceiveCallMessageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("call_type", callType);
            app.startActivity(intent);
        } else {
            LogUtil.e("EzvizTransferMessageBusiness", "application is null");
        }
    }

    /**
     * Variant used by the device-message path; it starts the same screen without the call_type
     * extra.
     */
    private void startReceiveCallActivity() {
        Application app = AppLifeCycle.getApplication();
        if (app != null) {
            Intent intent = new Intent(app, ReceiveCallMessageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else {
            LogUtil.e("EzvizTransferMessageBusiness", "application is null");
        }
    }

    /**
     * Lets other code choose the serial against which later hang-ups are matched.
     */
    public void setDeviceSerial(String serial) {
        deviceSerial = serial;
    }
}
