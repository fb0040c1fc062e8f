/*
 * Keeps the state of one video-call session in a single lazily built instance and drives the
 * device through it. Callers set the device and status, fill the caller info with setCallDevice,
 * and then answer, reject or hang up. Answering and startIntercom build an IntercomInfo from the
 * device's serial and channel and start the talk through IntercomBusiness. Later hang-up, audio
 * and release calls reach that same stored talk. SDK-path calls go through requestOverSdk and
 * report failure as null, false or 0 rather than by throwing, while the RxJava variants run on the
 * io scheduler.
 */
package hik.pm.business.videocall.model.business.session;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_INPUT;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_OUTPUT;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import hik.pm.business.videocall.model.business.ezviz.IntercomBusiness;
import hik.pm.business.videocall.model.business.ezviz.IntercomInfo;
import hik.pm.business.videocall.model.constant.SessionConstant;
import hik.pm.business.videocall.model.doorbellbusiness.CallApiModel;
import hik.pm.business.videocall.model.entity.CallSignal;
import hik.pm.business.videocall.model.entity.CallerInfo;
import hik.pm.business.videocall.model.entity.Device;
import hik.pm.business.videocall.model.error.VideoCallException;
import hik.pm.business.videocall.util.ResponseStatusChecker;
import hik.pm.business.videocall.util.StringUtil;
import hik.pm.business.videocall.util.VideoCallError;
import hik.pm.business.videocall.util.XmlUtil;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.service.intercom.component.IIntercomComponent;
import hik.pm.service.isapi.api.ObservableHelper;
import hik.pm.service.isapi.entity.ResponseStatus;
import hik.pm.service.isapi.utils.JacksonMapper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one call session: its device and status, the caller's info, the talk, and the listeners of
 * remote call and hang-up messages. ISAPI devices are signalled through the cloud's ISAPI relay
 * (sendCallSignal); the others over the device SDK's transfer login (answerCall, cancelCall,
 * hangUp), with XML bodies.
 */
public class CallBusiness {

    public interface IRemoteCallMessageCallback {
        void onCallMessage();
    }

    public interface IRemoteEndSessionCallback {
        void onEndSession();
    }

    /**
     * Volatile, so the double-checked locking in getInstance cannot hand out a half-built object.
     */
    private static volatile CallBusiness instance;

    /**
     * Copy-on-write lists: the getters hand out the live lists, and iterating them raises no
     * ConcurrentModificationException while callbacks are registered or removed at the same time.
     */
    private final List<IRemoteCallMessageCallback> remoteCallMessageCallbacks = new CopyOnWriteArrayList<>();
    private final List<IRemoteEndSessionCallback> remoteEndSessionCallbacks = new CopyOnWriteArrayList<>();
    /**
     * The session fields are volatile so that a write on one thread, such as startIntercom setting
     * intercomInfo on an io thread, is seen by reads on other threads.
     */
    private volatile SessionConstant.SESSION_STATUS sessionStatus = SessionConstant.SESSION_STATUS.IDLE;
    private volatile Device device;
    private volatile CallerInfo callerInfo;
    private volatile IntercomInfo intercomInfo;
    private int callType = -1;
    private IIntercomComponent.IntercomExceptionListener intercomExceptionListener;

    public static CallBusiness getInstance() {
        // The first check, outside the lock, keeps later calls cheap. The second check, inside the
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (CallBusiness.class) {
                if (instance == null) {
                    instance = new CallBusiness();
                }
            }
        }
        return instance;
    }

    private CallBusiness() {
        //only single instance
    }

    public SessionConstant.SESSION_STATUS getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(SessionConstant.SESSION_STATUS sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * Reads the calling intercom's caller info from it (blocking); null when it can't be read.
     */
    public void setCallDevice(Device callDevice) {
        // Overwrites any earlier caller info, including with null when the read fails.
        callerInfo = readCallerInfo(callDevice);
    }

    public CallerInfo getCallerInfo() {
        return callerInfo;
    }

    /**
     * Back to IDLE with no device, caller or talk.
     */
    public void resetStatus() {
        // Only clears fields and does not stop a running talk. Once intercomInfo is cleared,
        // hangUp can no longer reach that talk.
        sessionStatus = SessionConstant.SESSION_STATUS.IDLE;
        device = null;
        callerInfo = null;
        intercomInfo = null;
        callType = -1;
    }

    public List<IRemoteCallMessageCallback> getRemoteCallMessageCallbacks() {
        return remoteCallMessageCallbacks;
    }

    public List<IRemoteEndSessionCallback> getRemoteEndSessionCallbacks() {
        return remoteEndSessionCallbacks;
    }

    public void registerRemoteCallMessageCallback(IRemoteCallMessageCallback callback) {
        remoteCallMessageCallbacks.add(callback);
    }

    public void unregisterRemoteCallMessageCallback(IRemoteCallMessageCallback callback) {
        remoteCallMessageCallbacks.remove(callback);
    }

    public void registerRemoteEndSessionCallback(IRemoteEndSessionCallback callback) {
        remoteEndSessionCallbacks.add(callback);
    }

    public void unregisterRemoteEndSessionCallback(IRemoteEndSessionCallback callback) {
        remoteEndSessionCallbacks.remove(callback);
    }

    /**
     * Handed to the talk when it starts.
     */
    public void setIntercomExceptionListener(IIntercomComponent.IntercomExceptionListener listener) {
        intercomExceptionListener = listener;
    }

    /**
     * Answers over the SDK, then starts the talk (blocking). On false the current Gaia error says why.
     */
    public boolean answerCall() {
        // Short-circuit: the talk starts only after the device accepts the answer signal. If the
        // signal fails, startTalk is never tried.
        return sendSignalOverSdk("answer") && startTalk();
    }

    /**
     * Rejects a call that still rings (blocking).
     */
    public void cancelCall() {
        sendSignalOverSdk("reject");
    }

    /**
     * Stops the talk, and tells the device when sendSignal is true (blocking).
     */
    public void hangUp(boolean sendSignal) {
        // Stops the talk first, then signals. intercomInfo is kept, so a later setAudioEnabled or
        // release still reaches the stopped talk.
        if (intercomInfo != null) {
            IntercomBusiness.getInstance().stopIntercom(intercomInfo);
        }
        if (sendSignal) {
            sendSignalOverSdk("hangUp");
        }
    }

    /**
     * How the device's call stands, read over the SDK: 1 idle (no call), 2 ringing, 3 in a call,
     * 0 unknown. Only the SDK path asks (isapi false): an ISAPI device's answer reads the status
     * through the relay itself (the presenter's requestAnswerCall).
     */
    public int getDeviceCallStatus(boolean isapi) {
        // A missing device or a failed request gives 0, the same result as an unknown status.
        String xml = requestOverSdk(device, "GET /ISAPI/VideoIntercom/callStatus", null);
        if (xml == null) {
            return 0;
        }
        String status;
        try {
            status = XmlUtil.getText(DocumentHelper.parseText(xml).getRootElement().element("status"));
        } catch (DocumentException e) {
            VideoCallError.getInstance().getErrorPair(4);
            return 0;
        }
        // The match is exact and case-sensitive. For example, "onCall" gives 3, while "oncall" or
        // any other text falls through to 0.
        if ("idle".equals(status)) {
            return 1;
        } else if ("ring".equals(status)) {
            return 2;
        } else if ("onCall".equals(status)) {
            return 3;
        }
        return 0;
    }

    /**
     * Sends {"CallSignal":{"cmdType":...}} (answer, reject, hangUp) through the cloud's ISAPI relay.
     */
    public Observable<ResponseStatus> sendCallSignal(String cmdType) {
        CallSignal signal = new CallSignal();
        signal.setCmdType(cmdType);
        String body;
        try {
            // A serialization failure comes back as an error on the stream, not as a throw, so
            // subscribers handle both kinds of failure in one place.
            body = JacksonMapper.getWrappedMapper().writeValueAsString(signal);
        } catch (JsonProcessingException e) {
            return Observable.error(e);
        }
        // Posts to the relay under the device serial; parseJson turns the relay's reply into a
        // ResponseStatus.
        return ObservableHelper.parseJson(CallApiModel.getInstance()
                .sendCallSignal(device.getDeviceSerial(), body), ResponseStatus.class);
    }

    /**
     * Starts the talk on the io scheduler; a failure comes as a VideoCallException with its error.
     */
    public Observable<Boolean> startIntercom() {
        // fromCallable defers the work: nothing runs until subscription, and each subscription
        // starts a new talk with a new IntercomInfo.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (!startTalk()) {
                    // Turns the false result into an error on the stream that carries the current
                    // Gaia error.
                    throw new VideoCallException(GaiaError.getCurrentError());
                }
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> stopIntercom() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Passing false stops the local talk only and sends no hang-up signal to the
                // device.
                hangUp(false);
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Turns the talk's audio on or off; nothing before the talk started.
     */
    public void setAudioEnabled(boolean enabled) {
        // Read once into a local so that a resetStatus on another thread, between the check and
        // the use, cannot lead to a null dereference.
        IntercomInfo info = intercomInfo;
        if (info != null) {
            info.setAudioEnabled(enabled);
            // Updates both the flag stored on the IntercomInfo and the live microphone state.
            IntercomBusiness.getInstance().setMicrophoneEnabled(info, enabled);
        }
    }

    /**
     * Drops the talk's request callback; the session itself stays until resetStatus.
     */
    public void release() {
        IntercomInfo info = intercomInfo;
        if (info != null) {
            IntercomBusiness.getInstance().clearRequestCallback(info);
        }
    }

    private boolean startTalk() {
        // Local copy for the same reason as in setAudioEnabled: another thread may clear device.
        Device target = device;
        if (target == null) {
            VideoCallError.getInstance().getErrorPair(1);
            return false;
        }
        IntercomInfo info = new IntercomInfo(target.getDeviceSerial(), target.getChannelNo());
        // Takes the listener as it is now. Setting a new one later does not reach this talk.
        info.setExceptionListener(intercomExceptionListener);
        // Stored before the start, so hangUp and release still reach the talk when startIntercom
        // returns false.
        intercomInfo = info;
        return IntercomBusiness.getInstance().startIntercom(info);
    }

    private boolean sendSignalOverSdk(String cmdType) {
        // Any non-null answer counts as success. cmdType goes into the XML unescaped, so it has to
        // be a plain word like the ones used here: answer, reject, hangUp.
        return requestOverSdk(device, "PUT /ISAPI/VideoIntercom/callSignal",
                "<CallSignal><cmdType>" + cmdType + "</cmdType></CallSignal>") != null;
    }

    private CallerInfo readCallerInfo(Device callDevice) {
        String xml = requestOverSdk(callDevice, "GET /ISAPI/VideoIntercom/callerInfo", null);
        // isEmpty covers both a failed request (null) and an empty answer.
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        try {
            Element root = DocumentHelper.parseText(xml).getRootElement();
            CallerInfo info = new CallerInfo();
            // The byte fields keep only the low 8 bits: devNo 300 would be stored as 44, and 200
            // as -56. buildingNo, floorNo and lockNum stay full ints.
            info.setDeviceType((byte) XmlUtil.getIntValue(root.element("devType")));
            info.setZoneNo((byte) XmlUtil.getIntValue(root.element("zoneNo")));
            info.setBuildingNo(XmlUtil.getIntValue(root.element("buildingNo")));
            info.setUnitNo((byte) XmlUtil.getIntValue(root.element("unitNo")));
            info.setFloorNo(XmlUtil.getIntValue(root.element("floorNo")));
            info.setDeviceNo((byte) XmlUtil.getIntValue(root.element("devNo")));
            info.setLockNum(XmlUtil.getIntValue(root.element("lockNum")));
            return info;
        } catch (DocumentException e) {
            VideoCallError.getInstance().getErrorPair(4);
            return null;
        }
    }

    /**
     * One ISAPI request over the device's transfer login. Returns the answer, or null with the
     * current error set.
     */
    private String requestOverSdk(Device target, String request, String body) {
        // With no device, an error is set and null is returned.
        if (target == null) {
            VideoCallError.getInstance().getErrorPair(1);
            return null;
        }
        int userId = target.getUserId();
        // A negative user id means there is no transfer login, so null comes back without any SDK
        // call.
        if (userId < 0) {
            return null;
        }
        NET_DVR_XML_CONFIG_INPUT input = new NET_DVR_XML_CONFIG_INPUT();
        // The request line plus CRLF: "GET /ISAPI/VideoIntercom/callStatus" is 35 bytes, 37 with
        // CRLF, and that count goes into dwRequestUrlLen. The line must fit in lpRequestUrl, or
        // arraycopy throws IndexOutOfBoundsException.
        byte[] url = (request + "\r\n").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(url, 0, input.lpRequestUrl, 0, url.length);
        input.dwRequestUrlLen = url.length;
        // GET requests pass no body, so the input buffer and its size stay unset.
        if (body != null) {
            byte[] in = body.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(in, 0, input.lpInBuffer, 0, in.length);
            input.dwInBufferSize = in.length;
        }
        NET_DVR_XML_CONFIG_OUTPUT output = new NET_DVR_XML_CONFIG_OUTPUT();
        // Tells the SDK the full capacity of both output buffers.
        output.dwOutBufferSize = output.lpOutBuffer.length;
        output.dwStatusSize = output.lpStatusBuffer.length;
        if (!HCNetSDK.getInstance().NET_DVR_STDXMLConfig(userId, input, output)) {
            // The SDK's last error code is turned into the current error before null is returned.
            HCNetSdkError.getInstance().getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return null;
        }
        // A call that went through can still carry a failure in the status buffer; that case also
        // yields null.
        if (!ResponseStatusChecker.checkStatus(output.lpStatusBuffer)) {
            return null;
        }
        // Decodes the answer bytes up to dwOutBufferSize.
        return StringUtil.decode(output.lpOutBuffer, output.dwOutBufferSize);
    }
}
