/*
 * The contract between FilePlayBusiness and a play component: start and stop, pause and resume,
 * seeking by a current/total ratio, sound control, JPEG capture, file and played-time queries, and
 * an end-of-file listener. Boolean methods report success. Three of the nested listener interfaces
 * declare no methods.
 */
package hik.pm.service.imagemanager.business.playcomponent;

abstract public interface IPlayComponent {

    public abstract interface PlayBackExceptionPCListener {
    }

    public abstract interface OnHeatDataPCListener {
    }

    public abstract interface OnOSDTimePCListener {
    }

    /**
     * The only nested listener with a method; BasePC calls it from the player's end-of-file
     * callback.
     */
    public abstract interface OnEndPlayPCListener {
        void onPlayEnd();
    }

    public abstract boolean startPlay();

    public abstract void stopPlay();

    public abstract boolean setProgress(long current, long total);

    public abstract boolean playSound2();

    public abstract boolean isSoundOn();

    public abstract boolean stopSound2();

    public abstract JpegData getJpegData();

    public abstract boolean pause2();

    public abstract boolean resume();

    public abstract long getFileTime2();

    public abstract int getPlayedTime2();

    public abstract void setOnEndPlayListener(OnEndPlayPCListener listener);
}
