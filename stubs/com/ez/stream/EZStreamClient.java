// Stand-in for the EZVIZ stream library (com.ez.stream), which can't be had: one stream client
// (preview, playback or voice talk). No device streams here: a start spends a stream token (none
// left: error 8, "get new tokens") and then delivers only the stream header (data type 1) to the
// callback, shortly after the start returns; no frames follow.
package com.ez.stream;

public class EZStreamClient {
    static final int ERROR_NEED_TOKEN = 8;
    static final int DATA_HEADER = 1;
    private final EZStreamClientManager manager;
    private final InitParam param;
    private volatile EZStreamCallback callback;
    private volatile boolean running;

    EZStreamClient(EZStreamClientManager manager, InitParam param) {
        this.manager = manager;
        this.param = param;
    }

    public void setCallback(EZStreamCallback callback) {
        this.callback = callback;
    }

    public int startPreview() {
        return start();
    }

    public int stopPreview() {
        return stop();
    }

    public int startPlayback(String startTime, String stopTime, String fileInfo) {
        return start();
    }

    public int stopPlayback() {
        return stop();
    }

    /** Voice talk reports its errors negated. */
    public int startVoiceTalk() {
        return -start();
    }

    public int stopVoiceTalk() {
        return stop();
    }

    private int start() {
        if (manager.takeToken() == null) {
            return ERROR_NEED_TOKEN;
        }
        running = true;
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            EZStreamCallback cb = callback;
            if (running && cb != null) {
                byte[] header = header();
                cb.onDataCallBack(DATA_HEADER, header, header.length);
            }
        }, "EZStreamClient");
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    private byte[] header() {
        String serial = param != null && param.szDevSerial != null ? param.szDevSerial : "";
        return ("EZSTREAM" + serial).getBytes();
    }

    private int stop() {
        running = false;
        return 0;
    }
}
