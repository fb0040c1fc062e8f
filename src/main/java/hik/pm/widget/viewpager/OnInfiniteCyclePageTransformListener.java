/*
 * Callback pair that receives a page view together with its float position.
 */
package hik.pm.widget.viewpager;

import android.view.View;

public interface OnInfiniteCyclePageTransformListener {

    void onPageTransform(View view, float position);

    void onPageTransformEdge(View view, float position);
}
