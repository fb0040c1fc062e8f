/*
 * Wraps a window's render target. It accepts only the two custom view types and keeps a typed
 * reference to the one given, so exactly one of getSurfaceView and getTextureView returns
 * non-null. The view's type and application context are captured once at construction.
 */
package hik.pm.widget.augustus.window.display.param.entity;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

import hik.pm.widget.augustus.window.display.enums.WINDOW_PLAYER_TYPE;
import hik.pm.widget.augustus.window.display.inter.IPlayView;
import hik.pm.widget.augustus.window.display.view.AugustusSurfaceView;
import hik.pm.widget.augustus.window.display.view.AugustusTextureView;

import java.lang.ref.WeakReference;

/**
 * Class internal used to map on target for (SurfaceView/TextureView)
 */
public class AugustusPlayView {
    private final WeakReference<Context> context;

    private WINDOW_PLAYER_TYPE playViewType = null;

    private AugustusSurfaceView surfaceView = null;
    private AugustusTextureView textureView = null;
    private boolean ready = false;

    public AugustusPlayView(IPlayView playView) {
        // The texture type is checked first. Any other IPlayView implementation fails at
        // construction.
        if (playView instanceof AugustusTextureView) {
            textureView = (AugustusTextureView) playView;
        }else if (playView instanceof AugustusSurfaceView) {
            surfaceView = (AugustusSurfaceView) playView;
        }else {
            throw new RuntimeException("playView is error...");
        }
        playViewType = playView.getPlayViewType();
        // Held weakly so this wrapper does not keep the context alive. getContext can return null
        // once the context has been collected.
        this.context = new WeakReference<Context>(playView.getApplicationContext());
    }

    public Context getContext() {
        return this.context.get();
    }

    public WINDOW_PLAYER_TYPE getPlayViewType() {
        return playViewType;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public boolean isReady() {
        return ready;
    }
}
