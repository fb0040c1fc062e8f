package hik.pm.widget.transformer.conf;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The values CardPageTransformer accepts: the stack directions of its view types and its extra
 * animation types.
 */
public final class PageTransformerConfig {

    public static final int NONE = 99;
    public static final int ROTATION = 98;
    public static final int ALPHA = 97;

    private PageTransformerConfig() {
    }

    @IntDef({1, 2, 3, 4, 11, 12, 21, 22})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    @IntDef({NONE, ROTATION, ALPHA})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnimationType {
    }
}
