/*
 * Maps native SDK calls and C structures onto Java through JNA. Each Structure lists its fields in
 * native order, and each interface method binds to the native function of the same name. For
 * methods typed with a Structure, JNA copies the fields to native memory before the call and back
 * after it. Methods typed with Pointer take raw memory, such as a BYTE_ARRAY's or a structure's
 * own, which the caller must write before the call and read after it. Boolean results report
 * success, and NET_DVR_GetLastError gives the code of the last failure.
 */
package hik.pm.sdk.hcnetsdk;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;

/**
 * JNA binding of the device network SDK: the structures and calls that the alarm-host, smart-lock,
 * video-call and EZVIZ-user code hands to the native library. {@link HCNetSDKJNAInstance} loads it.
 */
public interface HCNetSDKByJNA extends Library {

    /** A native byte buffer of a given length, used for request, body, output and status texts. */
    @Structure.FieldOrder({"byValue"})
    class BYTE_ARRAY extends Structure {
        // The constructor sets the size, and JNA lays out exactly that many bytes. For example,
        // BYTE_ARRAY(1024) backs a 1 KB buffer whose pointer can go into lpRequestUrl or
        // lpOutBuffer.
        public byte[] byValue;

        public BYTE_ARRAY(int length) {
            byValue = new byte[length];
        }
    }

    /**
     * The field order here sets the native layout, and the names must match the public fields.
     * Reordering or renaming breaks the mapping.
     */
    @Structure.FieldOrder({"dwSize", "lpRequestUrl", "dwRequestUrlLen", "lpInBuffer", "dwInBufferSize",
            "dwRecvTimeOut"})
    class NET_DVR_XML_CONFIG_INPUT extends Structure {
        public int dwSize;
        // These point to buffers the caller holds. The length beside each must give the bytes used
        // or available in it.
        public Pointer lpRequestUrl;
        public int dwRequestUrlLen;
        public Pointer lpInBuffer;
        public int dwInBufferSize;
        public int dwRecvTimeOut;
    }

    @Structure.FieldOrder({"dwSize", "lpOutBuffer", "dwOutBufferSize", "dwReturnedXMLSize", "lpStatusBuffer",
            "dwStatusSize"})
    class NET_DVR_XML_CONFIG_OUTPUT extends Structure {
        public int dwSize;
        public Pointer lpOutBuffer;
        public int dwOutBufferSize;
        public int dwReturnedXMLSize;
        public Pointer lpStatusBuffer;
        public int dwStatusSize;
    }

    /** Condition, input and output buffers of a list config (NET_DVR_GetSTDConfig). */
    @Structure.FieldOrder({"lpCondBuffer", "dwCondSize", "lpInBuffer", "dwInSize", "lpOutBuffer", "dwOutSize"})
    class NET_DVR_STD_CONFIG extends Structure {
        public Pointer lpCondBuffer;
        public int dwCondSize;
        public Pointer lpInBuffer;
        public int dwInSize;
        public Pointer lpOutBuffer;
        public int dwOutSize;

        public NET_DVR_STD_CONFIG() {
        }

        // Pointer constructors map the structure over existing native memory; read() is needed
        // before the fields show its contents.
        public NET_DVR_STD_CONFIG(Pointer pointer) {
            super(pointer);
        }
    }

    /** Zone numbers to read; an unused slot holds -1. */
    @Structure.FieldOrder({"dwSize", "iZoneNo"})
    class NET_DVR_MULTI_ALARMIN_COND extends Structure {
        public int dwSize;
        // 512 ints, 2048 bytes. The array must be allocated here because JNA sizes the structure
        // from it.
        public int[] iZoneNo = new int[MAX_ZONES];

        public NET_DVR_MULTI_ALARMIN_COND() {
        }

        public NET_DVR_MULTI_ALARMIN_COND(Pointer pointer) {
            super(pointer);
        }
    }

    @Structure.FieldOrder({"byName", "wDetectorType", "byType", "wInDelay", "wOutDelay", "wTimeOut",
            "byTimeOutMethod", "bySilentModeEnabled", "byAssociateFlashLamp", "byStayAwayEnabled",
            "byAssociateAlarmOut", "byAssociateSirenOut"})
    class NET_DVR_ALARMIN_PARAM_V50 extends Structure {
        // With default alignment, a short after a byte starts at an even offset. Here byName takes
        // bytes 0-31, wDetectorType 32-33, byType 34, a pad byte 35, and wInDelay 36-37.
        public byte[] byName = new byte[NAME_LEN];
        public short wDetectorType;
        public byte byType;
        public short wInDelay;
        public short wOutDelay;
        public short wTimeOut;
        public byte byTimeOutMethod;
        public byte bySilentModeEnabled;
        public byte byAssociateFlashLamp;
        public byte byStayAwayEnabled;
        public byte[] byAssociateAlarmOut = new byte[MAX_ALARM_OUT];
        public byte[] byAssociateSirenOut = new byte[MAX_SIREN_OUT];
    }

    /** One zone of a zone list, indexed by its zone number. */
    @Structure.FieldOrder({"wZoneNo", "byName", "wDetectorType", "byType", "byAlarmType", "byJointSubSystem",
            "wInDelay", "wOutDelay", "byZoneSignalType", "wTimeOut", "byTimeOutRange", "byTimeOutMethod",
            "bySilentModeEnabled", "byAssociateFlashLamp", "byStayAwayEnabled", "byAssociateAlarmOut",
            "byDetectorSerialNo", "byDisableDetectorTypeCfg", "byDetectorSignalIntensity"})
    class NET_DVR_SINGLE_ALARMIN_PARAM_V50 extends Structure {
        public short wZoneNo;
        public byte[] byName = new byte[NAME_LEN];
        public short wDetectorType;
        public byte byType;
        public byte byAlarmType;
        public byte byJointSubSystem;
        public short wInDelay;
        public short wOutDelay;
        public byte byZoneSignalType;
        public short wTimeOut;
        public byte byTimeOutRange;
        public byte byTimeOutMethod;
        public byte bySilentModeEnabled;
        public byte byAssociateFlashLamp;
        public byte byStayAwayEnabled;
        public byte[] byAssociateAlarmOut = new byte[MAX_ALARM_OUT];
        public byte[] byDetectorSerialNo = new byte[SERIAL_LEN];
        public byte byDisableDetectorTypeCfg;
        public byte byDetectorSignalIntensity;
    }

    @Structure.FieldOrder({"dwSize", "struSingleAlarmInParam"})
    class NET_DVR_ALARMIN_PARAM_LIST_V50 extends Structure {
        public int dwSize;
        // toArray(MAX_ZONES) lays out 512 contiguous structures in one native block. The cast
        // holds because JNA builds the array with the calling structure's class.
        public NET_DVR_SINGLE_ALARMIN_PARAM_V50[] struSingleAlarmInParam =
                (NET_DVR_SINGLE_ALARMIN_PARAM_V50[]) new NET_DVR_SINGLE_ALARMIN_PARAM_V50().toArray(MAX_ZONES);

        public NET_DVR_ALARMIN_PARAM_LIST_V50() {
        }

        public NET_DVR_ALARMIN_PARAM_LIST_V50(Pointer pointer) {
            super(pointer);
        }
    }

    @Structure.FieldOrder({"wEnterDelay", "wExitDelay", "wDelayTime", "bySingleZoneSetupAlarmEnable"})
    class NET_DVR_ALARMSUBSYSTEMPARAM extends Structure {
        public short wEnterDelay;
        public short wExitDelay;
        public short wDelayTime;
        public byte bySingleZoneSetupAlarmEnable;
    }

    /** Detector link and power per zone; repeater and output-module tamper as one bit each. */
    @Structure.FieldOrder({"byDetetorConnection", "byDetetorPower", "byRepeaterTamperStatus",
            "byOutputModuleTamperStatus"})
    class NET_DVR_ALARMHOST_OTHER_STATUS_V51 extends Structure {
        public byte[] byDetetorConnection = new byte[MAX_ZONES];
        public byte[] byDetetorPower = new byte[MAX_ZONES];
        // 256 / 8 = 32 bytes, one bit per module.
        public byte[] byRepeaterTamperStatus = new byte[MAX_MODULES / 8];
        public byte[] byOutputModuleTamperStatus = new byte[MAX_MODULES / 8];
    }

    @Structure.FieldOrder({"byEnableHandleMotion", "dwHandleType"})
    class NET_DVR_MOTION_V40 extends Structure {
        public byte byEnableHandleMotion;
        public int dwHandleType;
    }

    @Structure.FieldOrder({"dwEnableHideAlarm", "dwHandleType"})
    class NET_DVR_HIDEALARM_V40 extends Structure {
        public int dwEnableHideAlarm;
        public int dwHandleType;
    }

    @Structure.FieldOrder({"struMotion", "struHideAlarm"})
    class NET_DVR_PICCFG_V40 extends Structure {
        // Nested structures are laid out inline, not as pointers, so they must be created here.
        public NET_DVR_MOTION_V40 struMotion = new NET_DVR_MOTION_V40();
        public NET_DVR_HIDEALARM_V40 struHideAlarm = new NET_DVR_HIDEALARM_V40();
    }

    /** What an EZVIZ-relayed login needs: device serial, token, client and server of the relay. */
    @Structure.FieldOrder({"sEzvizServerAddress", "wPort", "sUrl", "sAccessToken", "sDeviceID", "sClientType",
            "sFeatureCode", "sOsVersion", "sNetType", "sSdkVersion", "sAppID"})
    class NET_DVR_OPEN_EZVIZ_USER_LOGIN_INFO extends Structure {
        // Fixed-size text fields: any text copied in must fit its array, for example at most 128
        // bytes for the token.
        public byte[] sEzvizServerAddress = new byte[129];
        public short wPort;
        public byte[] sUrl = new byte[256];
        public byte[] sAccessToken = new byte[128];
        public byte[] sDeviceID = new byte[SERIAL_LEN];
        public byte[] sClientType = new byte[16];
        public byte[] sFeatureCode = new byte[64];
        public byte[] sOsVersion = new byte[64];
        public byte[] sNetType = new byte[32];
        public byte[] sSdkVersion = new byte[32];
        public byte[] sAppID = new byte[64];
    }

    @Structure.FieldOrder({"byCharEncodeType"})
    class NET_DVR_DEVICEINFO_V40 extends Structure {
        public byte byCharEncodeType;
    }

    /**
     * Interface fields are implicitly public static final. These sizes fix the array lengths above
     * and therefore the native layout.
     */
    int NAME_LEN = 32;
    int SERIAL_LEN = 48;
    int MAX_ZONES = 512;
    int MAX_ALARM_OUT = 128;
    int MAX_SIREN_OUT = 8;
    int MAX_MODULES = 256;

    /**
     * Gives the code of the most recent failing call; read it right after a false result.
     */
    int NET_DVR_GetLastError();

    boolean NET_DVR_STDXMLConfig(int lUserID, NET_DVR_XML_CONFIG_INPUT lpInputParam,
                                 NET_DVR_XML_CONFIG_OUTPUT lpOutputParam);

    /**
     * dwOutBufferSize gives the space available at lpOutBuffer, for example the size() of the
     * structure backing it.
     */
    boolean NET_DVR_GetDVRConfig(int lUserID, int dwCommand, int lChannel, Pointer lpOutBuffer, int dwOutBufferSize,
                                 IntByReference lpBytesReturned);

    boolean NET_DVR_SetDVRConfig(int lUserID, int dwCommand, int lChannel, Pointer lpInBuffer, int dwInBufferSize);

    /**
     * Takes the address of a NET_DVR_STD_CONFIG, which in turn points at the condition, input and
     * output buffers. Each of those must be written before the call, and the output read after it.
     */
    boolean NET_DVR_GetSTDConfig(int lUserID, int dwCommand, Pointer lpConfigParam);

    boolean NET_DVR_SetAlarmHostOut(int lUserID, int lAlarmOutPort, int lAlarmOutStatic);

    boolean NET_DVR_ControlGateway(int lUserID, int lGatewayIndex, int dwStaic);

    /**
     * Takes the login info's pointer rather than the structure, so write() the structure before
     * calling.
     */
    int NET_DVR_CreateOpenEzvizUser(Pointer pLoginInfo, Pointer pDeviceInfo);

    boolean NET_DVR_DeleteOpenEzvizUser(int iUserID);
}
