/* Stand-in for the PlayM4 player (org.MediaPlayer.PlayM4), whose native library cannot be had.
 * It hands out ports and keeps each port's state (stream or file open, playing, paused, speed,
 * callbacks), so open/play/pause/stop succeed in the right order; it decodes nothing: a playing
 * port's picture is a plain grey one of the stream's size (PICTURE_WIDTH x PICTURE_HEIGHT), which
 * capture hands out as JPEG or BMP. getLastError reports why a call failed. */
package org.MediaPlayer.PlayM4;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A single shared Player guards a map of up to MAX_PORT Port records with its own lock, so every
 * public call runs under that lock. Calls record success or failure in the port's lastError
 * through ok and fail, and getLastError reads it back, giving ERROR_PARAM for an unknown port.
 * Many setters go through check, which ignores their arguments apart from a few null or range
 * tests and needs only the port to exist. For an unknown port, check returns false without
 * recording any error.
 */
public class Player {

    public static final int MAX_PORT = 32;
    public static final int ERROR_NONE = 0;
    public static final int ERROR_PARAM = 2;
    public static final int ERROR_ORDER = 3;
    public static final int ERROR_NO_PICTURE = 8;
    /** The size of every stream's picture (what the display callback reports too). */
    public static final int PICTURE_WIDTH = 1280;
    public static final int PICTURE_HEIGHT = 720;

    public static class MPInteger {
        public int value;
    }

    public static class MPFloat {
        public float fValue;
    }

    public static class MPRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static class MPSystemTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
        public int ms;
    }

    public static class PTZ_PARAM {
        public float ptzPositionX;
        public float ptzPositionY;
    }

    public static class CYCLE_PARAM {
        public float radiusLeft;
        public float radiusRight;
        public float radiusTop;
        public float radiusBottom;
    }

    public static class FISHEYE_PARAM {
        public int nUpDateType;
        public int nPlaceAndCorrect;
        public PTZ_PARAM ptzParam;
        public CYCLE_PARAM cycleParam;
        public float zoom;
        public float wideScanOffset;
    }

    public static class MPVR_FISH_PARAM {
        public float xLeft;
        public float xRight;
        public float yTop;
        public float yBottom;
        public float angle;
        public float zoom;
        public float PTZX;
        public float PTZY;
    }

    private static class Port {
        boolean stream;
        boolean file;
        boolean playing;
        boolean paused;
        boolean sound;
        int speed;
        int lastError;
        int nextFecPort = 1;
        /** When the shown picture was recorded (ms), as the stream's source tells it; 0 unknown. */
        long time;
        PlayerCallBack.PlayerDisplayCB displayCB;
    }

    private static final Player INSTANCE = new Player();

    public static Player getInstance() {
        return INSTANCE;
    }

    private final Map<Integer, Port> ports = new HashMap<>();

    public synchronized int getPort() {
        for (int i = 0; i < MAX_PORT; i++) {
            if (!ports.containsKey(i)) {
                ports.put(i, new Port());
                return i;
            }
        }
        return -1;
    }

    public synchronized boolean freePort(int port) {
        return ports.remove(port) != null;
    }

    public synchronized int getLastError(int port) {
        Port p = ports.get(port);
        return p == null ? ERROR_PARAM : p.lastError;
    }

    /**
     * A fixed value here, whereas the native library reports the version of its own build.
     */
    public int getSdkVersion() {
        return 0x07000000;
    }

    // ---- opening ----

    public synchronized boolean setStreamOpenMode(int port, int mode) {
        return check(port, true);
    }

    public synchronized boolean openStream(int port, byte[] header, int headerSize, int bufferSize) {
        Port p = ports.get(port);
        if (p == null || p.stream || p.file) {
            return fail(p, ERROR_ORDER);
        }
        p.stream = true;
        return ok(p);
    }

    public synchronized boolean closeStream(int port) {
        Port p = ports.get(port);
        if (p == null || !p.stream) {
            return fail(p, ERROR_ORDER);
        }
        p.stream = false;
        return ok(p);
    }

    public synchronized boolean openFile(int port, String path) {
        Port p = ports.get(port);
        if (p == null || p.stream || p.file || path == null || !new java.io.File(path).isFile()) {
            return fail(p, p == null || p.stream || p.file ? ERROR_ORDER : ERROR_PARAM);
        }
        p.file = true;
        return ok(p);
    }

    public synchronized boolean closeFile(int port) {
        Port p = ports.get(port);
        if (p == null || !p.file) {
            return fail(p, ERROR_ORDER);
        }
        p.file = false;
        return ok(p);
    }

    /** Stream data is accepted while a stream is open and dropped: nothing is decoded. */
    public synchronized boolean inputData(int port, byte[] data, int length) {
        Port p = ports.get(port);
        if (p == null || !p.stream) {
            return fail(p, ERROR_ORDER);
        }
        if (data == null || length < 0 || length > data.length) {
            return fail(p, ERROR_PARAM);
        }
        // The callback gets the raw input block itself, with stamp and type 0, not the decoded
        // picture that the native player's display callback delivers.
        if (p.playing && p.displayCB != null) {
            p.displayCB.onDisplay(port, data, length, PICTURE_WIDTH, PICTURE_HEIGHT, 0, 0, 0);
        }
        return ok(p);
    }

    public synchronized int getSourceBufferRemain(int port) {
        // Always 0 here, however much data was passed in; the native player reports the amount
        // still waiting in its source buffer.
        return 0;
    }

    // ---- playing ----

    public synchronized boolean play(int port, SurfaceHolder holder) {
        Port p = ports.get(port);
        if (p == null || !(p.stream || p.file)) {
            return fail(p, ERROR_ORDER);
        }
        // The holder is ignored and nothing is drawn; playing only sets flags, which
        // getPictureSize, picture capture and the display callback test.
        p.playing = true;
        p.paused = false;
        return ok(p);
    }

    public synchronized boolean stop(int port) {
        Port p = ports.get(port);
        if (p == null) {
            return false;
        }
        p.playing = false;
        p.paused = false;
        return ok(p);
    }

    public synchronized boolean pause(int port, int pause) {
        Port p = ports.get(port);
        if (p == null || !p.playing) {
            return fail(p, ERROR_ORDER);
        }
        p.paused = pause != 0;
        return ok(p);
    }

    public synchronized boolean fast(int port) {
        Port p = ports.get(port);
        if (p == null || !p.playing) {
            return fail(p, ERROR_ORDER);
        }
        p.speed++;
        return ok(p);
    }

    public synchronized boolean slow(int port) {
        Port p = ports.get(port);
        if (p == null || !p.playing) {
            return fail(p, ERROR_ORDER);
        }
        p.speed--;
        return ok(p);
    }

    public synchronized boolean playSound(int port) {
        Port p = ports.get(port);
        if (p == null) {
            return false;
        }
        for (Port other : ports.values()) {
            other.sound = false;
        }
        p.sound = true;
        return ok(p);
    }

    public synchronized boolean stopSound() {
        for (Port p : ports.values()) {
            p.sound = false;
        }
        return true;
    }

    public synchronized boolean syncToAudio(int port, int sync) {
        return check(port, true);
    }

    // ---- display (nothing is shown) ----

    public synchronized boolean setVideoWindow(int port, int region, SurfaceHolder holder) {
        return check(port, true);
    }

    public synchronized boolean setVideoWindowEx(int port, int region, SurfaceTexture texture) {
        return check(port, true);
    }

    public synchronized boolean setWnd(int port, int region, SurfaceHolder holder) {
        return check(port, true);
    }

    public synchronized boolean setWndEx(int port, int region, SurfaceTexture texture) {
        return check(port, true);
    }

    public synchronized boolean setDisplayRegion(int port, int region, MPRect rect, SurfaceHolder holder, int enable) {
        return check(port, true);
    }

    public synchronized boolean setDisplayBuf(int port, int frames) {
        return check(port, frames >= 0);
    }

    public synchronized boolean setAnimation(int port, int region, int type, int x, int y) {
        return check(port, true);
    }

    public synchronized boolean setHardDecode(int port, int hard) {
        return check(port, true);
    }

    public synchronized int getDecoderType(int port) {
        return 0;
    }

    public synchronized boolean setDecodeFrameType(int port, int type) {
        return check(port, true);
    }

    public synchronized boolean setSecretKey(int port, int type, byte[] key, int keyLength) {
        return check(port, key != null && keyLength >= 0 && keyLength <= key.length * 8);
    }

    public synchronized boolean renderPrivateData(int port, int type, int enable) {
        return check(port, true);
    }

    public synchronized boolean renderPrivateDataEx(int port, int type, int subType, int enable) {
        return check(port, true);
    }

    // ---- callbacks: kept, never called ----

    public synchronized boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB callBack) {
        Port p = ports.get(port);
        if (p != null) {
            p.displayCB = callBack;
        }
        return check(port, true);
    }

    public synchronized boolean setFileEndCB(int port, PlayerCallBack.PlayerPlayEndCB callBack) {
        return check(port, true);
    }

    public synchronized boolean setFileRefCB(int port, PlayerCallBack.PlayerFileRefCB callBack) {
        return check(port, true);
    }

    public synchronized boolean setIVSDrawFunCallback(int port, PlayerCallBack.PlayerIVSDrawFunCB callBack) {
        return check(port, true);
    }

    // ---- pictures (a plain one while playing) and positions (none decoded) ----

    public synchronized boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        Port p = ports.get(port);
        if (p == null || !p.playing) {
            return fail(p, ERROR_NO_PICTURE);
        }
        width.value = PICTURE_WIDTH;
        height.value = PICTURE_HEIGHT;
        return ok(p);
    }

    /** A null buffer asks for the size only. */
    public synchronized boolean getBMP(int port, byte[] buffer, int size, MPInteger pictureSize) {
        return picture(port, "bmp", buffer, size, pictureSize);
    }

    public synchronized boolean getJPEG(int port, byte[] buffer, int size, MPInteger pictureSize) {
        return picture(port, "jpg", buffer, size, pictureSize);
    }

    private boolean picture(int port, String format, byte[] buffer, int size, MPInteger pictureSize) {
        Port p = ports.get(port);
        if (p == null || !p.playing) {
            return fail(p, ERROR_NO_PICTURE);
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(PICTURE_WIDTH, PICTURE_HEIGHT,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(java.awt.Color.GRAY);
        graphics.fillRect(0, 0, PICTURE_WIDTH, PICTURE_HEIGHT);
        graphics.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, format, out);
        } catch (java.io.IOException e) {
            return fail(p, ERROR_NO_PICTURE);
        }
        pictureSize.value = out.size();
        if (buffer == null) {
            return ok(p);
        }
        if (size < out.size() || buffer.length < out.size()) {
            return fail(p, ERROR_PARAM);
        }
        System.arraycopy(out.toByteArray(), 0, buffer, 0, out.size());
        return ok(p);
    }

    /** The source of a port's stream (the EZVIZ player) tells when its picture was recorded. */
    public synchronized boolean setStreamTime(int port, long millis) {
        Port p = ports.get(port);
        if (p == null || !p.stream) {
            return fail(p, ERROR_ORDER);
        }
        p.time = millis;
        return ok(p);
    }

    /** The shown picture's recording time, once the stream's source has told it. */
    public synchronized boolean getSystemTime(int port, MPSystemTime time) {
        Port p = ports.get(port);
        if (p == null || !p.playing || p.time == 0 || time == null) {
            return fail(p, ERROR_NO_PICTURE);
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(p.time);
        time.year = c.get(Calendar.YEAR);
        time.month = c.get(Calendar.MONTH) + 1;
        time.day = c.get(Calendar.DATE);
        time.hour = c.get(Calendar.HOUR_OF_DAY);
        time.min = c.get(Calendar.MINUTE);
        time.sec = c.get(Calendar.SECOND);
        time.ms = c.get(Calendar.MILLISECOND);
        return ok(p);
    }

    public synchronized long getFileTime(int port) {
        // This method and the four after it always return 0 here, even for an open, playing file,
        // while the native player reports the file's real length, frame counts, played time and
        // frame rate.
        return 0;
    }

    public synchronized int getFileTotalFrames(int port) {
        return 0;
    }

    public synchronized int getPlayedTime(int port) {
        return 0;
    }

    public synchronized int getCurrentFrameNum(int port) {
        return 0;
    }

    public synchronized int getCurrentFrameRate(int port) {
        return 0;
    }

    public synchronized boolean setCurrentFrameNum(int port, int frame) {
        Port p = ports.get(port);
        // Only frame 0 of an open file is accepted here, and nothing moves; the native player
        // seeks to the frame asked for.
        return p != null && p.file && frame == 0 ? ok(p) : fail(p, ERROR_PARAM);
    }

    // ---- fisheye correction: sub-ports and parameters kept ----

    public synchronized boolean enableFEC(int port) {
        return check(port, true);
    }

    public synchronized boolean disableFEC(int port) {
        return check(port, true);
    }

    public synchronized int getPortFEC(int port, int placeType, int correctType) {
        Port p = ports.get(port);
        if (p == null) {
            return -1;
        }
        ok(p);
        return p.nextFecPort++;
    }

    public synchronized boolean delPortFEC(int port, int fecPort) {
        return check(port, true);
    }

    public synchronized boolean setParamFEC(int port, int fecPort, FISHEYE_PARAM param) {
        return check(port, param != null);
    }

    public synchronized boolean getParamFEC(int port, int fecPort, FISHEYE_PARAM param) {
        return check(port, param != null);
    }

    public synchronized boolean setFECDisplayEffect(int port, int fecPort, int effect) {
        return check(port, true);
    }

    public synchronized boolean setFECDisplayParam(int port, int fecPort, MPVR_FISH_PARAM param) {
        return check(port, param != null);
    }

    public synchronized boolean setPTZ2Window(int port, int fecPort, PTZ_PARAM param, PTZ_PARAM start, PTZ_PARAM end,
                                              MPFloat x, MPFloat y) {
        return check(port, true);
    }

    private boolean check(int port, boolean valid) {
        Port p = ports.get(port);
        if (p == null) {
            return false;
        }
        return valid ? ok(p) : fail(p, ERROR_PARAM);
    }

    private static boolean ok(Port p) {
        p.lastError = ERROR_NONE;
        return true;
    }

    private static boolean fail(Port p, int error) {
        if (p != null) {
            p.lastError = error;
        }
        return false;
    }
}
