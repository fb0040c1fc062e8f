/*
 * Each call works on the device given at construction. getSignalMap sends one ISAPI query and
 * parses the answer into a Door. getRemoteControls passes the work on and only re-labels one SDK
 * error. unlock, lock and deadLock share one private path through the SDK's gateway control. A
 * failure comes back as an unsuccessful response and is never thrown.
 */
package hik.pm.service.request.accesscontrol.door;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.data.accesscontrol.entity.device.Door;
import hik.pm.service.request.accesscontrol.common.base.AccessControlHCNetBaseRequest;
import hik.pm.service.request.accesscontrol.common.constant.AccessControlRequestConstant.ACCESS_CONTROL_CMD;
import hik.pm.service.request.accesscontrol.common.error.AccessControlError;
import hik.pm.service.request.accesscontrol.common.util.XmlUtil;
import hik.pm.service.request.accesscontrol.config.EzvizFlowConfigRequest;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Door state and door control of access-control door 1: the state is read as the ISAPI work
 * status, the commands go out as gateway control with the codes of ACCESS_CONTROL_CMD.
 */
public class DoorRequest extends AccessControlHCNetBaseRequest implements IDoorRequest {
    /**
     * Every control command goes to gateway number 1; no other door of the device can be addressed
     * here.
     */
    private static final int DOOR_NO = 1;

    public DoorRequest(AccessControlDevice device) {
        super(device);
    }

    @Override
    public SCRResponse<Door> getSignalMap() {
        SCRResponse<String> response = queryXml("GET /ISAPI/AccessControl/AcsWorkStatus\r\n");
        if (!response.isSuccess()) {
            // A failed query gives an empty response without any parsing.
            return toResponse(null);
        }
        try {
            Element root = DocumentHelper.parseText(response.getData()).getRootElement();
            Door door = new Door();
            door.setDeviceSerial(device.getEzvizDevice().getSerialNo());
            // Both values are read as integers from direct children of the root; the serial comes
            // from the device's EZVIZ record, not from the answer.
            door.setMagneticStatus(XmlUtil.getIntValue(root.element("magneticStatus")));
            door.setDoorStatus(XmlUtil.getIntValue(root.element("doorLockStatus")));
            return toResponse(door);
        } catch (DocumentException e) {
            // Unreadable XML is told as AccessControlError code 4 and gives an empty response.
            AccessControlError.getInstance().getErrorPair(4);
            return toResponse(null);
        }
    }

    /**
     * The code typed is sent as the app key; the device refuses one that is not the door's password
     * (HCNetSDK 0x7A3), which is told as a wrong password (AccessControlError 5).
     */
    @Override
    public SCRResponse<Void> getRemoteControls(String controls) {
        SCRResponse<Void> response = new EzvizFlowConfigRequest(device).getRemoteControls(controls);
        ErrorPair error = GaiaError.getCurrentError();
        // Both the code and the error type must match, so 0x7A3 from any other error table is
        // returned unchanged.
        if (!response.isSuccess() && error.getErrorCode() == 0x7A3
                && HCNetSdkError.getInstance().getErrorType().equals(error.getErrorType())) {
            AccessControlError.getInstance().getErrorPair(5);
        }
        return response;
    }

    @Override
    public SCRResponse<Void> unlock() {
        return control(ACCESS_CONTROL_CMD.UNLOCK);
    }

    @Override
    public SCRResponse<Void> lock() {
        return control(ACCESS_CONTROL_CMD.LOCK);
    }

    @Override
    public SCRResponse<Void> deadLock() {
        return control(ACCESS_CONTROL_CMD.DEADLOCK);
    }

    private SCRResponse<Void> control(ACCESS_CONTROL_CMD cmd) {
        SCRResponse<Void> response = new SCRResponse<>();
        // ensureUserId runs first and short-circuits: when it fails, the SDK control call is never
        // made.
        boolean success = ensureUserId()
                && HCNetSDKJNAInstance.getInstance().NET_DVR_ControlGateway(userId, DOOR_NO, cmd.getCode());
        // The SDK's last error is read only when a user id exists; with a negative id this step is
        // skipped.
        if (!success && userId >= 0) {
            handleLastErrorJna();
        }
        response.setSuccess(success);
        return response;
    }
}
