/*
 * Holds a copy of the given picture paths, with null becoming an empty list, so later edits to the
 * caller's list never reach receivers.
 */
package hik.pm.business.sinstaller.ui.user.utils.takephoto.event;

import java.util.ArrayList;
import java.util.List;

/** The pictures the picker hands back (EventBus). */
public class ImagePathEvent {
    private final List<String> paths;

    public ImagePathEvent(List<String> paths) {
        this.paths = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
    }

    public List<String> getPaths() {
        return paths;
    }
}
