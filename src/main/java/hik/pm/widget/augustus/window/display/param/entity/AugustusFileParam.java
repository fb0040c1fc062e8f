/*
 * Describes a recorded file source whose resource id and window index are parsed from the file's
 * path. A caller-controlled ready flag is kept alongside. The constructor passes a null URL, so
 * hasUrl is false.
 */
package hik.pm.widget.augustus.window.display.param.entity;

import java.io.File;

/**
 * Class extends {@link AugustusBaseParam} to param for File.
 */
public class AugustusFileParam extends AugustusBaseParam {
    private final String filePath;
    private boolean ready;

    public AugustusFileParam(String filePath) {
        super(parseName(filePath), parseIndex(filePath), null);
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Trace for "/a/cam_3_x.mp4": extractFileStem gives "cam_3", the last "_" splits off "3", and
     * the index is 3. parseName returns "cam" from the same stem.
     */
    private static int parseIndex(String filePath) {
        String path = extractFileStem(filePath);
        if (null == path)
            return -1;

        int end = path.lastIndexOf("_");

        // A stem with no "_" or ending in "_" (for example "cam_") has no index part and yields
        // -1.
        if (end < 0 || end == path.length() - 1)
            return -1;

        String str = path.substring(end + 1);

        try {
            return Integer.parseInt(str);

        } catch (NumberFormatException e) {
            // A non-numeric suffix such as "cam_ab" yields -1.
            return -1;
        }
    }

    private static String parseName(String filePath) {
        String path = extractFileStem(filePath);
        if (null == path)
            return null;

        int end = path.lastIndexOf("_");
        if (end < 0 || end == path.length() - 1)
            return null;

        return path.substring(0, end);
    }

    private static String extractFileStem(String filePath) {
        // A path with no separator gives null, so the index becomes -1 and the name null. A null
        // filePath throws NullPointerException here.
        int start = filePath.lastIndexOf(File.separator);
        if (-1 == start)
            return null;

        String path = filePath.substring(start + 1);

        int end = path.lastIndexOf("_");

        // Needs an underscore after at least one character. For example, "_x.mp4" has end 0 and
        // gives null.
        if (end < 1)
            return null;

        return path.substring(0, end);
    }
}
