package hik.pm.widget.sweettoast;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * Helpers for the icon animations of the preset toasts.
 */
public final class AnimationUtil {

    private AnimationUtil() {
    }

    /**
     * Rewinds a loaded set and each of its children, so that it plays from its start each time it
     * is started again on an icon.
     */
    public static void prepareAnimationSet(AnimationSet set) {
        if (set == null) {
            return;
        }
        set.reset();
        for (Animation child : set.getAnimations()) {
            child.reset();
        }
    }
}
