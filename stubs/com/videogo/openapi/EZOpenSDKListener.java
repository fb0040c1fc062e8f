// Stand-in for the EZVIZ open SDK (com.videogo), which can't be had: its callbacks.
package com.videogo.openapi;

import com.videogo.errorlayer.ErrorInfo;

public class EZOpenSDKListener {
    public interface EZPushServerListener {
        void onStartPushServerSuccess(boolean success, ErrorInfo errorInfo);
    }

    public interface EZLeaveMessageFlowCallback {
        void onLeaveMessageFlowCallback(int resultCode, byte[] bytes, int dataSize, String filePath);
    }
}
