package hik.pm.widget.refresh_layout;

import android.view.View;

/**
 * The usual refresh rule: the content may be pulled down only when it is scrolled to its top.
 */
public final class PtrDefaultHandler {

    private PtrDefaultHandler() {
    }

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
