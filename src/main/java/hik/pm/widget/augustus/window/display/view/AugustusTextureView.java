package hik.pm.widget.augustus.window.display.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import hik.pm.widget.augustus.window.display.enums.WINDOW_PLAYER_TYPE;
import hik.pm.widget.augustus.window.display.inter.IPlayView;

/**
 * The type Augustus texture view.
 */
public class AugustusTextureView extends TextureView implements IPlayView {

    /**
     * Instantiates a new Augustus texture view.
     *
     * @param context the context
     */
    public AugustusTextureView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Augustus texture view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public AugustusTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Augustus texture view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public AugustusTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Instantiates a new Augustus texture view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     * @param defStyleRes  the def style res
     */
    public AugustusTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public WINDOW_PLAYER_TYPE getPlayViewType() {
        // Lets callers tell this view from the SURFACE variant through IPlayView.
        return WINDOW_PLAYER_TYPE.TEXTURE;
    }

    @Override
    public Context getApplicationContext() {
        // Returns the view's own context when getApplicationContext yields null.
        Context context = getContext();
        context = context.getApplicationContext();
        return context != null ? context : getContext();
    }
}
