package hik.pm.widget.transformer.conf;

import android.view.View;

/**
 * Told of each page's position after CardPageTransformer has applied its effect.
 */
public interface OnPageTransformerListener {

    void onPageTransform(View page, float position);
}
