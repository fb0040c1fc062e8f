package hik.pm.widget.pulltorefresh;

import java.util.HashSet;

/**
 * Holds a set of Loading Layouts.
 */
public class LoadingLayoutProxy {

    /**
     * A set, so adding the same layout twice keeps one entry.
     */
    private final HashSet<LoadingLayout> layouts = new HashSet<>();

    LoadingLayoutProxy() {
    }

    /**
     * Adds a LoadingLayout to this proxy; null is ignored.
     */
    public void addLayout(LoadingLayout layout) {
        if (null != layout) {
            layouts.add(layout);
        }
    }

    /**
     * Returns the live set, so callers' changes affect this proxy.
     */
    public HashSet<LoadingLayout> getLayouts() {
        return layouts;
    }
}
