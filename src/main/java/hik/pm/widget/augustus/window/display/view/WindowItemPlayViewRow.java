/*
 * Hosts a surface view and a texture view child, shows one of them according to the player type,
 * and measures the children to a fixed or video-derived width/height ratio. initViews finds both
 * children in the inflated layout, then applies the surface type and the default ratio.
 * setWindowScale and setAspectRatio both write the shared windowScale and post a requestLayout, so
 * the next onMeasure uses the new ratio. setPlayerWindowType posts the switch of child visibility.
 * setAspectRatio changes the ratio only while the AUTO_CHANGE_SIZE preference reads true.
 */
package hik.pm.widget.augustus.window.display.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsabex.cmp.function.augustus.window.display.R;

import hik.pm.tool.utils.SharedPreferenceUtil;
import hik.pm.widget.augustus.window.display.base.BaseViewGroup;
import hik.pm.widget.augustus.window.display.enums.WINDOW_PLAYER_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_SCALE_TYPE;
import hik.pm.widget.augustus.window.display.inter.IPlayView;

/**
 * 播放窗口 显示surface/texture 行布局
 */
public class WindowItemPlayViewRow extends BaseViewGroup {
    /**
     * Stays null until initViews calls setPlayerWindowType, and setVisibility switches on it, so
     * that call must come first.
     */
    private volatile WINDOW_PLAYER_TYPE playerType;
    private AugustusSurfaceView surfaceView;
    private AugustusTextureView textureView;
    /**
     * Width divided by height; at 0 or below, onMeasure leaves the parent size as given.
     */
    private volatile float windowScale = 0.0f; // 窗口宽高比

    public WindowItemPlayViewRow(Context context) {
        super(context);
    }

    public WindowItemPlayViewRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowItemPlayViewRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WindowItemPlayViewRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.widget_augustus_window_display_item_row;
    }

    /**
     * 初始化视图相关
     */
    @Override
    protected void initViews(Context context) {
        surfaceView = (AugustusSurfaceView) findViewById(R.id.surface);
        textureView = (AugustusTextureView) findViewById(R.id.texture);
        setBackgroundResource(R.color.window_bg_new);//窗口默认背景色
        // The field starts null, so this first call never returns early and always posts the
        // visibility switch.
        setPlayerWindowType(WINDOW_PLAYER_TYPE.SURFACE); //默认使用SurfaceView
        setWindowScale(WINDOW_SCALE_TYPE.DEFAULT); //设置默认窗口比例
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        // 按比例调整子布局默认显示
        if (windowScale > 0) {
            // Shrinks whichever side is too long for the ratio, rounding up: for 1080x1080 with
            // 16/9, 1.0 < 1.78, so the height becomes ceil(1080 / 1.78) = 608. For 1920x1080 with
            // 4/3, the width becomes ceil(1080 * 1.33) = 1440.
            if (parentWidth / (parentHeight * 1.0f) < windowScale) {
                parentHeight = (int) Math.ceil(parentWidth / windowScale);
            } else {
                parentWidth = (int) Math.ceil(parentHeight * windowScale);
            }
        }

        // Only the children get the ratio-fitted size, with the parent's original measure modes.
        measureChildren(
                MeasureSpec.makeMeasureSpec(parentWidth, wMode),
                MeasureSpec.makeMeasureSpec(parentHeight, hMode));
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置固定窗口比例
     *
     * @param windowScale 窗口比例
     */
    public void setWindowScale(WINDOW_SCALE_TYPE windowScale) {
        if (null == windowScale) {
            throw new RuntimeException("windowScale is null...");
        }

        // Exact float comparison; an unchanged ratio skips the posted layout pass.
        float ratil = windowScale.getRatio();
        if (ratil == this.windowScale) {
            return;
        }

        this.windowScale = ratil;
        // requestLayout is queued on the view's message queue rather than run inline.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    private static String autoChangeSizeKey = "AUTO_CHANGE_SIZE";
    private float lastAspectRatio = 0.0f;

    /**
     * 设置自适应窗口比例,宽高比ratio
     * <br/>
     * 仅在开启自动调整尺寸时生效
     *
     * @param width  视频宽
     * @param height 视频高
     */
    public void setAspectRatio(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }

        // For example, 1920x1080 gives 1.78. lastAspectRatio is stored before the preference
        // check, so it is recorded even when automatic resizing is off.
        final float ratio = width / (height * 1.0f);
        lastAspectRatio = ratio;
        // true is passed as the fallback, so a missing key leaves automatic resizing on.
        if (!SharedPreferenceUtil.get(autoChangeSizeKey, true)) {
            return;
        }

        if (ratio == this.windowScale) {
            //如果和当前比例相同,不重写布局
            return;
        }

        this.windowScale = ratio;
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * 设置播放显示playerType
     */
    public void setPlayerWindowType(WINDOW_PLAYER_TYPE playerType) {
        if (null == playerType) {
            throw new RuntimeException("playerType is null...");
        }

        if (playerType == this.playerType) {
            return;
        }

        this.playerType = playerType;
        post(new Runnable() {
            @Override
            public void run() {
                // Both children are hidden and then only the selected one is shown. The field is
                // read when the task runs, so if the type changes twice before then, the later
                // value wins.
                surfaceView.setVisibility(GONE);
                textureView.setVisibility(GONE);
                switch (WindowItemPlayViewRow.this.playerType) {
                    case SURFACE:
                        surfaceView.setVisibility(VISIBLE);
                        break;
                    case TEXTURE:
                        textureView.setVisibility(VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 设置显隐
     */
    @Override
    public void setVisibility(int visibility) {
        // Only the child matching the current type receives the new visibility; the other keeps
        // the GONE state from setPlayerWindowType.
        switch (playerType) {
            case SURFACE:
                surfaceView.setVisibility(visibility);
                break;
            case TEXTURE:
                textureView.setVisibility(visibility);
                break;
        }
        super.setVisibility(visibility);
    }

    /**
     * 获取 SurfaceView
     */
    public IPlayView getSurfaceView() {
        // Returned through IPlayView, which AugustusSurfaceView therefore implements.
        return surfaceView;
    }

    /**
     * 获取 TextureView
     */
    public IPlayView getTextureView() {
        return textureView;
    }

    /**
     * 获取当前显示playerType
     */
    public WINDOW_PLAYER_TYPE getCurrPlayerType() {
        return playerType;
    }
}
