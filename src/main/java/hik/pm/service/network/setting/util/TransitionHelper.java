/*
 * Pairs come out in a fixed order: first the status bar, when it is asked for and the activity has
 * that view, then the given pairs in their order, with any pair whose view is null dropped. The
 * status bar pair uses the view's own transition name.
 */
package hik.pm.service.network.setting.util;

import android.app.Activity;
import android.view.View;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** The shared-element pairs of an activity transition; the status bar joins them when asked. */
public class TransitionHelper {

    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static Pair<View, String>[] buildTransitionPairs(Activity activity, boolean includeStatusBar,
                                                            Pair<View, String>... others) {
        List<Pair<View, String>> pairs = new ArrayList<>();
        if (includeStatusBar) {
            View statusBar = activity.findViewById(android.R.id.statusBarBackground);
            if (statusBar != null) {
                pairs.add(new Pair<>(statusBar, statusBar.getTransitionName()));
            }
        }
        for (Pair<View, String> pair : others) {
            if (pair.first != null) {
                pairs.add(pair);
            }
        }
        return pairs.toArray(new Pair[0]);
    }
}
