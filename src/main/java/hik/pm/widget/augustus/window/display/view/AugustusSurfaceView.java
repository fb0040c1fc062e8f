/*
 * A SurfaceView that reports its player type as SURFACE and lets callers fire the surface-created
 * and surface-destroyed events by hand. Both events call the superclass's getSurfaceCallbacks
 * through reflection, then invoke each returned SurfaceHolder.Callback with this view's holder.
 * Destruction runs on a new thread. After the callbacks, that thread locks the holder's canvas and
 * clears it to transparent. Reflection and canvas failures are caught and only logged.
 */
package hik.pm.widget.augustus.window.display.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import hik.pm.widget.augustus.window.display.enums.WINDOW_PLAYER_TYPE;
import hik.pm.widget.augustus.window.display.inter.IPlayView;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

import java.lang.reflect.Method;

/**
 * The type Augustus surface view.
 */
public class AugustusSurfaceView extends SurfaceView implements IPlayView {

    /**
     * Instantiates a new Augustus surface view.
     *
     * @param context the context
     */
    public AugustusSurfaceView(Context context) {
        super(context);
        init();
    }

    /**
     * Instantiates a new Augustus surface view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public AugustusSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Instantiates a new Augustus surface view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public AugustusSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Instantiates a new Augustus surface view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     * @param defStyleRes  the def style res
     */
    public AugustusSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 通过反射通知所有Surface回调surface已创建。
     */
    public void notifyCreated() {
        // Runs on the calling thread, unlike destroySurfaceAsync.
        dispatchSurfaceCreated();
    }

    private void dispatchSurfaceCreated() {
        try {
            // The superclass comes from the runtime class, so the lookup reaches SurfaceView only
            // when this exact class is instantiated; for a subclass it searches that subclass's
            // parent and ends in the catch.
            Class<?> superCls = getClass().getSuperclass();
            if (superCls != null) {
                Method method = superCls.getDeclaredMethod("getSurfaceCallbacks");
                // setAccessible lets invoke reach the method even when it is not public.
                method.setAccessible(true);
                Object obj = method.invoke(this);

                // A null or differently typed result fails this check, and no callback fires.
                if (obj instanceof SurfaceHolder.Callback[]) {
                    SurfaceHolder.Callback[] callbacks = (SurfaceHolder.Callback[]) obj;
                    for (SurfaceHolder.Callback cb : callbacks) {
                        cb.surfaceCreated(getHolder());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends the remaining callbacks early and is logged at debug level without
            // a stack trace. This covers a missing method, refused access, or an exception thrown
            // inside a callback.
            AugustusLog.getInstance(this).debugWithoutTrace("AugustusSurfaceView reflect error...");
        }
    }

    /**
     * 异步方式释放Surface。
     */
    public synchronized void destroySurfaceAsync() {
        // The lock covers only creating and starting the thread; the callbacks and the canvas
        // clear run later on that thread, so several calls can overlap.
        Thread destroyThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Callbacks are told first, then the canvas is cleared.
                dispatchSurfaceDestroyed();
                clearCanvas();
            }
        });
        destroyThread.setName("Z_SURFACE_VIEW_TEST");
        destroyThread.start();
    }

    private void dispatchSurfaceDestroyed() {
        try {
            Class<?> superCls = getClass().getSuperclass();
            if (superCls != null) {
                Method method = superCls.getDeclaredMethod("getSurfaceCallbacks");
                method.setAccessible(true);
                Object obj = method.invoke(this);

                if (obj instanceof SurfaceHolder.Callback[]) {
                    SurfaceHolder.Callback[] callbacks = (SurfaceHolder.Callback[]) obj;
                    for (SurfaceHolder.Callback cb : callbacks) {
                        cb.surfaceDestroyed(getHolder());
                    }
                }
            }
        } catch (Exception e) {
            AugustusLog.getInstance(this).debugWithoutTrace("AugustusSurfaceView reflect error...");
        }
    }

    private void clearCanvas() {
        if (getHolder() != null) {
            Canvas canvas = null;
            SurfaceHolder surfaceHolder = getHolder();

            try {
                // lockCanvas returns null when the surface is not valid; drawColor then throws,
                // and the catch logs a warning.
                canvas = surfaceHolder.lockCanvas();
                // CLEAR mode sets every pixel to transparent, whatever was drawn before.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            } catch (Exception e) {
                AugustusLog.getInstance(this).warn("canvas is null, clearCanvas error!!!");
            } finally {
                // Only a canvas that was actually locked is unlocked and posted, so the error path
                // posts nothing.
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    private void init() {

    }

    @Override
    public WINDOW_PLAYER_TYPE getPlayViewType() {
        return WINDOW_PLAYER_TYPE.SURFACE;
    }

    @Override
    public Context getApplicationContext() {
        Context context = getContext();
        context = context.getApplicationContext();
        // Falls back to the view's own context when getApplicationContext yields null.
        return context != null ? context : getContext();
    }
}
