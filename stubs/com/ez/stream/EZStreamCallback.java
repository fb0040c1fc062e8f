// Stand-in for the EZVIZ stream library (com.ez.stream), which can't be had: what a stream client
// reports (stream data, messages, statistics).
package com.ez.stream;

public interface EZStreamCallback {
    void onDataCallBack(int dataType, byte[] data, int size);

    void onMessageCallBack(int errorCode, int param);

    void onStatisticsCallBack(int type, String value);
}
