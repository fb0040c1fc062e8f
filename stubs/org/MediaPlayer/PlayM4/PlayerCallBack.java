/* Stand-in for the PlayM4 player (org.MediaPlayer.PlayM4), whose native library cannot be had: its callbacks.
 * The stand-in decodes nothing; it reports a frame shown (PlayerDisplayCB) for each block a playing stream is given. */
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {
    public interface PlayerDisplayCB {
        void onDisplay(int port, byte[] data, int length, int width, int height, int stamp, int type, int reserved);
    }

    public interface PlayerFileRefCB {
        void onFileRefDone(int port);
    }

    public interface PlayerIVSDrawFunCB {
        void onIVSDrawFun(int port, int width, int height, int x, int y, int color, int subAreaNum, int relAlarmType,
                          int absAlarmType, byte[] fireRect);
    }

    public interface PlayerPlayEndCB {
        void onPlayEnd(int port);
    }

    public interface PlayerPreRecordCB {
        void onPreRecord(int streamType, byte[] data, int length);
    }
}
