// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: the constants the project
// passes to the SDK.
package com.videogo.openapi;

public class EZConstants {
    public enum EZMessageType {
        EZMessageTypeAlarm, EZMessageTypeLeave
    }

    public enum EZMessageStatus {
        EZMessageStatusUnRead, EZMessageStatusRead
    }

    public enum EZAlarmStatus {
        EZAlarmStatusUnRead, EZAlarmStatusRead
    }

    public enum EZPTZCommand {
        EZPTZCommandLeft, EZPTZCommandRight, EZPTZCommandUp, EZPTZCommandDown,
        EZPTZCommandZoomIn, EZPTZCommandZoomOut
    }

    public enum EZPTZAction {
        EZPTZActionSTART, EZPTZActionSTOP
    }
}
