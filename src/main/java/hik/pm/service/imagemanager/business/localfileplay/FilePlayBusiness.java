/*
 * Drives playback of a local file through a play component, tracks a closed, playing or paused
 * state, and saves snapshots of the current frame. startPlay parses the file name into a prefix
 * and an index, builds a FilePCParam, gets a component from PlayComponentFactory and, once the
 * component starts, routes its end event to the registered listener. Every public method except
 * setEndListener is synchronized on this instance and forwards to the component, returning false
 * or 0 while no component is held. saveCapture writes a JPEG frame and a thumbnail through
 * CaptureBusiness, under a name built from the parsed prefix and index, and then registers the
 * picture with InnerManager.
 */
package hik.pm.service.imagemanager.business.localfileplay;

import android.content.Context;
import android.view.SurfaceHolder;

import hik.pm.service.imagemanager.business.createpicture.CaptureBusiness;
import hik.pm.service.imagemanager.business.param.FilePCParam;
import hik.pm.service.imagemanager.business.playcomponent.IPlayComponent;
import hik.pm.service.imagemanager.business.playcomponent.JpegData;
import hik.pm.service.imagemanager.business.playcomponent.PlayComponentFactory;
import hik.pm.service.imagemanager.entity.Image;
import hik.pm.service.imagemanager.manager.InnerManager;
import hik.pm.service.imagemanager.utils.LocalFileUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class FilePlayBusiness {

    // 回放状态：关闭
    private static final int PLAYING_STATE_CLOSED = 0;
    // 回放状态：正在播放
    private static final int PLAYING_STATE_PLAYING = 1;
    // 回放状态：暂停
    private static final int PLAYING_STATE_PAUSED = 2;
    // 播放器组件
    private IPlayComponent playComponent = null;
    // 回放状态
    private int playState = PLAYING_STATE_CLOSED;
    // 回放结束监听器
    private onFilePlayEndListener endListener = null;

    /**
     * Set by parseFileName from the playing file's name and used by saveCapture to name captures;
     * both keep their earlier values when a name does not parse.
     */
    private String filePrefix = null;
    private int fileIndex = 0;

    /**
     * Raised when the component reports that the file has finished playing.
     */
    public interface onFilePlayEndListener {
        void onPlayEnd();
    }

    public synchronized int getPlayState() {
        return playState;
    }

    public void setEndListener(onFilePlayEndListener listener) {
        this.endListener = listener;
    }

    /**
     * Returns false with no state change on a null holder. On a failed start the component still
     * gets stopPlay, so it can give back any port and surface callback it took, and is then
     * dropped.
     */
    public synchronized boolean startPlay(String path, SurfaceHolder surfaceHolder) {
        if (null == surfaceHolder) {
            return false;
        }

        parseFileName(path);

        FilePCParam param = new FilePCParam(surfaceHolder, path);
        playComponent = PlayComponentFactory.createComponent(param);
        if (!playComponent.startPlay()) {
            playComponent.stopPlay();
            playComponent = null;
            return false;
        }

        // The listener is attached only after a successful start. Going through notifyPlayEnd
        // means the listener is read when the event fires, so a later setEndListener still takes
        // effect.
        playComponent.setOnEndPlayListener(new IPlayComponent.OnEndPlayPCListener() {
            @Override
            public void onPlayEnd() {
                notifyPlayEnd();
            }
        });

        playState = PLAYING_STATE_PLAYING;

        return true;
    }

    /**
     * Does nothing when no component is held, so a second call returns at once.
     */
    public synchronized void stopPlay() {
        if (null == playComponent) {
            return;
        }
        playComponent.stopPlay();
        playComponent = null;
        playState = PLAYING_STATE_CLOSED;
    }

    public synchronized boolean pausePlay() {
        if (null == playComponent) {
            return false;
        }
        // playState changes only when the component accepts the pause, which keeps it in step with
        // the component's own status.
        if (!playComponent.pause2()) {
            return false;
        }

        playState = PLAYING_STATE_PAUSED;

        return true;
    }

    public synchronized boolean resumePlay() {
        if (null == playComponent) {
            return false;
        }
        // As with pause, the state moves back to playing only if the component accepts the resume.
        if (!playComponent.resume()) {
            return false;
        }

        playState = PLAYING_STATE_PLAYING;

        return true;
    }

    public synchronized boolean openSound() {
        if (null == playComponent) {
            return false;
        }

        return playComponent.playSound2();
    }

    public synchronized boolean closeSound() {
        if (null == playComponent) {
            return false;
        }

        return playComponent.stopSound2();
    }

    public synchronized boolean isSoundOn() {
        if (null == playComponent) {
            return false;
        }

        return playComponent.isSoundOn();
    }

    /**
     * Returns 0 with no component; FilePC itself returns -1 when it is not playing or the player
     * query fails.
     */
    public synchronized long getFileTime() {
        if (null == playComponent) {
            return 0;
        }

        return playComponent.getFileTime2();
    }

    public synchronized int getPlayedTime() {
        if (null == playComponent) {
            return 0;
        }

        return playComponent.getPlayedTime2();
    }

    /**
     * The component turns current/total into a frame number, so both values only need to share a
     * unit.
     */
    public synchronized boolean setProgress(long current, long total) {
        if (null == playComponent) {
            return false;
        }

        return playComponent.setProgress(current, total);
    }

    public synchronized boolean saveCapture(Context context) {
        if (null == playComponent) {
            return false;
        }

        JpegData data = playComponent.getJpegData();

        if (null == data) {
            return false;
        }

        // For a file "dir/cam_7_x.mp4", parseFileName leaves prefix "cam" and index 7, and that
        // pair is passed to buildFileName.
        String fileName = LocalFileUtil.buildFileName(filePrefix, fileIndex);
        String picPath = LocalFileUtil.getPicturePath(fileName, true, context);
        if (null == picPath) {
            return false;
        }
        String thumbnailPath = LocalFileUtil.getThumbnailPath(fileName, true, context);

        // The capture fails only if the JPEG itself cannot be written; the thumbnail result at the
        // next step is ignored.
        if (!CaptureBusiness.getInstance().saveJpegData(data, picPath)) {
            return false;
        }
        CaptureBusiness.getInstance().saveThumbnail(data, thumbnailPath);

        File file = new File(picPath);
        // If the picture is not on disk after the save, the method still returns true, but no
        // Image is registered.
        if (!file.exists()) {
            return true;
        }

        // "%tF" formats today's date as year-month-day; the timestamp is taken from the saved
        // file's last-modified time.
        Image image = new Image(Image.ImageType.PICTURE,
                fileName + ".jpg", picPath, thumbnailPath,
                String.format(Locale.getDefault(), "%tF", Calendar.getInstance()),
                file.lastModified());

        InnerManager.getInstance().addImage(image);

        return true;
    }

    /*
    通知回放结束
     */
    private void notifyPlayEnd() {
        // Copied to a local so that a concurrent setEndListener(null) cannot clear it between the
        // null check and the call.
        onFilePlayEndListener listener = endListener;
        if (null != listener) {
            listener.onPlayEnd();
        }
    }

    /*
    解析文件名
     */
    private void parseFileName(String path) {
        // Only the last two underscores in the name matter. The text before the second-to-last
        // underscore becomes the prefix, and the text between the last two underscores becomes the
        // index.
        int slashIndex = path.lastIndexOf(File.separator);
        if (-1 == slashIndex) {
            return;
        }

        String fileName = path.substring(slashIndex + 1);
        // Position of the last underscore; a name with no underscore, or with one only at its very
        // start, leaves both fields unchanged.
        int dotIndex = fileName.lastIndexOf("_");
        if (dotIndex < 1) {
            return;
        }

        String tmp = fileName.substring(0, dotIndex);
        int nextIndex = tmp.lastIndexOf("_");
        // With no earlier underscore, or one directly before the last (as in "a__b.mp4", where tmp
        // is "a_"), nothing is set.
        if (nextIndex < 0 || nextIndex == tmp.length() - 1) {
            // do nothing
        } else {
            filePrefix = tmp.substring(0, nextIndex);
            tmp = tmp.substring(nextIndex + 1);
            // filePrefix has already been updated here, so a non-numeric index keeps the old
            // fileIndex next to the new prefix.
            try {
                fileIndex = Integer.parseInt(tmp);
            } catch (NumberFormatException e) {
                // do nothing
            }
        }
    }
}
