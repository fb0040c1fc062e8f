/*
 * Process-wide registry of video windows, kept as a main list and a sub list of entries that tie a
 * window proxy to a camera and to several on/off flags. Every method walks one list, matching the
 * proxy by reference while holding that list's own lock. Setters change every matching entry and
 * do nothing when none matches. Getters return the first match, or null or false when the proxy is
 * null or not registered. Three separate sets record per-window talk states and are not touched by
 * clearAll.
 */
package hik.pm.business.augustus.video.manager;

import hik.pm.business.augustus.video.entity.AugustusWindowInfo;
import hik.pm.business.augustus.video.entity.CameraInfo;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AugustusWindowManager {
    /**
     * volatile lets threads that read the field without locking see the instance fully
     * constructed.
     */
    private static volatile AugustusWindowManager instance = null;

    /**
     * Both lists are created once in the constructor and serve as their own lock objects, so
     * replacing either would split the locking.
     */
    private ArrayList<AugustusWindowInfo> mainWindows = null;
    private ArrayList<AugustusWindowInfo> subWindows = null;

    private AugustusWindowManager() {
        mainWindows = new ArrayList<AugustusWindowInfo>();
        subWindows = new ArrayList<AugustusWindowInfo>();
    }

    public static AugustusWindowManager getInstance() {
        // Double-checked locking: the outer test skips the lock after the first call, and the
        // inner test stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (AugustusWindowManager.class) {
                if (instance == null) {
                    instance = new AugustusWindowManager();
                }
            }
        }
        return instance;
    }

    //MAIN

    /**
     * 清除主窗口列表
     */
    public void clearMainWindows() {
        synchronized (mainWindows) {
            mainWindows.clear();
        }
    }

    /**
     *
     * @param windowInfos  添加主窗口列表
     */
    public void addMainWindows(ArrayList<AugustusWindowInfo> windowInfos) {
        synchronized (mainWindows) {
            // Entries are appended as given, with no check for a proxy already present; with a
            // duplicate, setters update both entries while getters read only the first.
            mainWindows.addAll(windowInfos);
        }
    }

    /**
     *
     * @param mainWindow 更新主窗口
     */
    public void setMainCameraInfo(IAugustusWindowProxy mainWindow, CameraInfo cameraInfo) {
        synchronized (mainWindows) {
            for (AugustusWindowInfo augustusWindowInfo : mainWindows) {
                if (mainWindow == augustusWindowInfo.getWindowProxy()) {
                    augustusWindowInfo.setCameraInfo(cameraInfo);
                }
            }
        }
    }

    /**
     *
     * @param mainWindow 获取主窗口关联的摄像机
     * @return 摄像机信息
     */
    public CameraInfo getMainCameraInfo(IAugustusWindowProxy mainWindow) {
        // A null proxy returns null at once, so an entry whose proxy is null is never matched
        // here.
        if (mainWindow == null) {
            return null;
        }

        synchronized (mainWindows) {
            for (AugustusWindowInfo augustusWindowInfo : mainWindows) {
                if (mainWindow == augustusWindowInfo.getWindowProxy()) {
                    return augustusWindowInfo.getCameraInfo();
                }
            }
        }

        return null;
    }

    //SUB

    /**
     * 清除子窗口列表
     */
    public void clearSubWindows() {
        synchronized (subWindows) {
            subWindows.clear();
        }
    }

    /**
     *
     * @param windowInfos 添加子窗口信息
     */
    public void addSubWindows(ArrayList<AugustusWindowInfo> windowInfos) {
        synchronized (subWindows) {
            subWindows.addAll(windowInfos);
        }
    }

    public void setSubCameraInfo(IAugustusWindowProxy subWindow, CameraInfo cameraInfo) {
        synchronized (subWindows) {
            for (AugustusWindowInfo augustusWindowInfo : subWindows) {
                if (subWindow == augustusWindowInfo.getWindowProxy()) {
                    augustusWindowInfo.setCameraInfo(cameraInfo);
                }
            }
        }
    }

    /**
     * A sub window's playing state is held in the entry's selected field, which isSubWindowPlaying
     * returns.
     */
    public void setSubWindowPlaying(IAugustusWindowProxy subWindow, boolean isSelected) {
        synchronized (subWindows) {
            for (AugustusWindowInfo augustusWindowInfo : subWindows) {
                if (subWindow == augustusWindowInfo.getWindowProxy()) {
                    augustusWindowInfo.setSelected(isSelected);
                }
            }
        }
    }

    /**
     * The sound flag is stored in the entry's recording field, and isMainWindowSound reads that
     * same field.
     */
    public void setMainWindowSound(IAugustusWindowProxy mainWindow, boolean isSoundShow) {
        synchronized (mainWindows) {
            for (AugustusWindowInfo augustusWindowInfo : mainWindows) {
                if (mainWindow == augustusWindowInfo.getWindowProxy()) {
                    augustusWindowInfo.setRecording(isSoundShow);
                }
            }
        }
    }

    /**
     * Talk is kept in the previewing field and read back by isMainWindowTalk.
     */
    public void setMainWindowTalk(IAugustusWindowProxy mainWindow, boolean isTalkShow) {
        synchronized (mainWindows) {
            for (AugustusWindowInfo augustusWindowInfo : mainWindows) {
                if (mainWindow == augustusWindowInfo.getWindowProxy()) {
                    augustusWindowInfo.setPreviewing(isTalkShow);
                }
            }
        }
    }

    /**
     * Record is kept in the playing field and read back by isMainWindowRecord.
     */
    public void setMainWindowRecord(IAugustusWindowProxy mainWindow, boolean isRecordShow) {
        synchronized (mainWindows) {
            for (AugustusWindowInfo augustusWindowInfo : mainWindows) {
                if (mainWindow == augustusWindowInfo.getWindowProxy()) {
                    augustusWindowInfo.setPlaying(isRecordShow);
                }
            }
        }
    }

    /**
     * Capture is kept in the talking field and read back by isMainWindowCapture.
     */
    public void setMainWindowCapture(IAugustusWindowProxy mainWindow, boolean isCaptureShow) {
        synchronized (mainWindows) {
            for (AugustusWindowInfo augustusWindowInfo : mainWindows) {
                if (mainWindow == augustusWindowInfo.getWindowProxy()) {
                    augustusWindowInfo.setTalking(isCaptureShow);
                }
            }
        }
    }

    public CameraInfo getSubCameraInfo(IAugustusWindowProxy subWindow) {
        if (subWindow == null) {
            return null;
        }

        synchronized (subWindows) {
            for (AugustusWindowInfo augustusWindowInfo : subWindows) {
                if (subWindow == augustusWindowInfo.getWindowProxy()) {
                    return augustusWindowInfo.getCameraInfo();
                }
            }
        }

        return null;
    }

    public boolean isSubWindowPlaying(IAugustusWindowProxy subWindow) {
        if (subWindow == null) {
            return false;
        }

        synchronized (subWindows) {
            for (AugustusWindowInfo augustusWindowInfo : subWindows) {
                if (subWindow == augustusWindowInfo.getWindowProxy()) {
                    return augustusWindowInfo.isSelected();
                }
            }
        }
        return false;
    }

    public boolean isMainWindowSound(IAugustusWindowProxy mainWindow) {
        if (mainWindow == null) {
            return false;
        }

        synchronized (mainWindows) {
            for (AugustusWindowInfo augustusWindowInfo : mainWindows) {
                if (mainWindow == augustusWindowInfo.getWindowProxy()) {
                    return augustusWindowInfo.isRecording();
                }
            }
        }
        return false;
    }

    public boolean isMainWindowTalk(IAugustusWindowProxy mainWindow) {
        if (mainWindow == null) {
            return false;
        }

        synchronized (mainWindows) {
            for (AugustusWindowInfo augustusWindowInfo : mainWindows) {
                if (mainWindow == augustusWindowInfo.getWindowProxy()) {
                    return augustusWindowInfo.isPreviewing();
                }
            }
        }
        return false;
    }

    public boolean isMainWindowRecord(IAugustusWindowProxy mainWindow) {
        if (mainWindow == null) {
            return false;
        }

        synchronized (mainWindows) {
            for (AugustusWindowInfo augustusWindowInfo : mainWindows) {
                if (mainWindow == augustusWindowInfo.getWindowProxy()) {
                    return augustusWindowInfo.isPlaying();
                }
            }
        }
        return false;
    }

    public boolean isMainWindowCapture(IAugustusWindowProxy mainWindow) {
        if (mainWindow == null) {
            return false;
        }

        synchronized (mainWindows) {
            for (AugustusWindowInfo augustusWindowInfo : mainWindows) {
                if (mainWindow == augustusWindowInfo.getWindowProxy()) {
                    return augustusWindowInfo.isTalking();
                }
            }
        }
        return false;
    }

    /**
     * Empties the two lists one after the other under their separate locks; the three talk sets
     * keep their contents.
     */
    public void clearAll() {
        clearMainWindows();
        clearSubWindows();
    }

    // 对讲过程的窗口状态：正在开启、正在关闭、开启前声音是否打开
    private final Set<IAugustusWindowProxy> startingTalk = new HashSet<>();
    /**
     * These sets find a window through HashSet, using the proxy's equals and hashCode, whereas the
     * window lists compare proxies by reference.
     */
    private final Set<IAugustusWindowProxy> stoppingTalk = new HashSet<>();
    private final Set<IAugustusWindowProxy> soundOnBeforeTalk = new HashSet<>();

    /**
     * Adds the window when on is true and removes it otherwise; adding twice or removing an absent
     * window leaves the set unchanged.
     */
    private static void mark(Set<IAugustusWindowProxy> set, IAugustusWindowProxy window, boolean on) {
        synchronized (set) {
            if (on) {
                set.add(window);
            } else {
                set.remove(window);
            }
        }
    }

    /**
     * Reads membership under the same set lock that mark uses, so it sees the latest mark.
     */
    private static boolean marked(Set<IAugustusWindowProxy> set, IAugustusWindowProxy window) {
        synchronized (set) {
            return set.contains(window);
        }
    }

    public void setStartingTalk(IAugustusWindowProxy window, boolean starting) {
        mark(startingTalk, window, starting);
    }

    public boolean isStartingTalk(IAugustusWindowProxy window) {
        return marked(startingTalk, window);
    }

    public void setStoppingTalk(IAugustusWindowProxy window, boolean stopping) {
        mark(stoppingTalk, window, stopping);
    }

    public boolean isStoppingTalk(IAugustusWindowProxy window) {
        return marked(stoppingTalk, window);
    }

    /**
     * The caller records whether sound was on before talking began; any window never marked reads
     * back as false.
     */
    public void setSoundOnBeforeTalk(IAugustusWindowProxy window, boolean soundOn) {
        mark(soundOnBeforeTalk, window, soundOn);
    }

    public boolean isSoundOnBeforeTalk(IAugustusWindowProxy window) {
        return marked(soundOnBeforeTalk, window);
    }
}
