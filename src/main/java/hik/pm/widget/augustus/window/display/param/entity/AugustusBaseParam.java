/*
 * Describes one playback source for a display window: a resource id, a window index, an optional
 * URL and a free tag, plus selected and enabled flags that callers switch. Subclasses add
 * source-specific fields. clone gives a shallow field-by-field copy, so a subclass instance clones
 * as its own type with all of its fields.
 */
package hik.pm.widget.augustus.window.display.param.entity;

import android.text.TextUtils;

/**
 * Class map to param for base play
 */
public class AugustusBaseParam implements Cloneable {
    private int windowIndex = -1;
    private String tag = "";
    private String resourceId = "";
    /**
     * Set only by the constructor. setUrl leaves it unchanged, so it reflects the URL passed at
     * construction.
     */
    private boolean hasUrl = false;
    private String url = null;

    private boolean selected = false;
    private boolean enabled = false;

    public AugustusBaseParam(String resourceId, int windowIndex, String url) {
        this.resourceId = resourceId;
        this.windowIndex = windowIndex;
        // TextUtils.isEmpty treats null and "" alike. For example, url "" gives hasUrl false, but
        // "" is still stored as the URL.
        if (!TextUtils.isEmpty(url)) {
            hasUrl = true;
        }
        this.url = url;
    }

    public int getWindowIndex() {
        return windowIndex;
    }

    public boolean hasUrl() {
        return hasUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getResourceId() {
        return resourceId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            // The class implements Cloneable, so Object.clone does not throw here. If the fallback
            // ever ran, it would rebuild the object from resourceId, windowIndex and url only,
            // leaving tag, selected and enabled at their defaults.
            obj = super.clone();
        }catch (CloneNotSupportedException e) {
            e.printStackTrace();
            obj = new AugustusBaseParam(getResourceId(),getWindowIndex(),url);
        }
        return obj;
    }
}
