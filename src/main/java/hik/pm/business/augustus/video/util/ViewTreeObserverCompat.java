/*
 * Removes a global layout listener through one of two strategies chosen once, when the class is
 * loaded. On API 16 and later it calls removeOnGlobalLayoutListener; on older releases it calls
 * removeGlobalOnLayoutListener. The public static method only delegates to the chosen impl, so
 * callers never branch on the SDK level themselves.
 */
package hik.pm.business.augustus.video.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * Helper for removing global layout listeners from a {@link android.view.ViewTreeObserver}
 * in a backwards compatible fashion.
 */
public final class ViewTreeObserverCompat {

    static class ViewTreeObserverCompatBaseImpl {
        public void removeOnGlobalLayoutListener(ViewTreeObserver viewTreeObserver,
                                                 ViewTreeObserver.OnGlobalLayoutListener listener) {
            viewTreeObserver.removeGlobalOnLayoutListener(listener);
        }
    }

    @TargetApi(16)
    static class ViewTreeObserverCompatApi16Impl extends ViewTreeObserverCompatBaseImpl {
        @Override
        public void removeOnGlobalLayoutListener(ViewTreeObserver viewTreeObserver,
                                                 ViewTreeObserver.OnGlobalLayoutListener listener) {
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        }
    }

    static ViewTreeObserverCompatBaseImpl impl;

    static {
        // Checked against the running device's SDK level, so one build works on both sides of API
        // 16.
        if (Build.VERSION.SDK_INT >= 16) {
            impl = new ViewTreeObserverCompatApi16Impl();
        } else {
            impl = new ViewTreeObserverCompatBaseImpl();
        }
    }

    /**
     * The private constructor leaves only static use.
     */
    private ViewTreeObserverCompat() {
    }

    public static void removeOnGlobalLayoutListener(final ViewTreeObserver viewTreeObserver,
                                                    ViewTreeObserver.OnGlobalLayoutListener listener) {
        impl.removeOnGlobalLayoutListener(viewTreeObserver, listener);
    }
}
