/*
 * FrameLayout that inflates a layout holding a TextureView and, when a positive aspect ratio is
 * set, measures its children to the largest size of that ratio that fits the given width and
 * height. The ratio is kept in a volatile field, and each change requests a layout through post,
 * which runs at once on the main thread and is queued otherwise, so the setters may be called from
 * any thread. A ratio of 0 or below, which covers both the start value and the reset value,
 * measures children at the full size.
 */
package hik.pm.business.augustus.video.main.list;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hik.pm.business.augustus.video.R;

/**
 * 根据比例自适应宽高的TextureView
 */
public class PlayTextureView extends FrameLayout {
    private TextureView textureView;
    private volatile float aspectRatio = 0.0f;//不大于0时，不按比例调整子控件宽高

    public PlayTextureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PlayTextureView(@NonNull Context context) {
        // Chains through to the three-argument constructor, so initView runs exactly once.
        this(context, null);
    }

    public PlayTextureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        inflate(context, R.layout.business_av_play_texture_view, this);
        textureView = findViewById(R.id.texture_view);
    }

    public TextureView getTextureView() {
        return textureView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (aspectRatio > 0.0f) {
            // For example, 1080 by 1000 with a ratio of 16:9 gives 1.08, which is below 1.78, so
            // the height becomes ceil(1080 / 1.78), which is 608.
            if ((float) width / (float) height < aspectRatio) {
                height = (int) Math.ceil((float) width / aspectRatio);
            } else {
                width = (int) Math.ceil((float) height * aspectRatio);
            }
        }
        // Children keep the parent's measure modes, but with the adjusted sizes.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, widthMode);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, heightMode);
        measureChildren(childWidthSpec, childHeightSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean post(Runnable action) {
        if (action == null) {
            return false;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // main thread
            action.run();
            return true;
        }

        return super.post(action);
    }


    /**
     * 设置宽高比例
     *
     * @param width  比例宽
     * @param height 比例高
     */
    public void setAspectRatio(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        float ratio = (float) width / (float) height;
        // An equal ratio, such as 32x18 after 16x9, skips the relayout.
        if (ratio == aspectRatio) {
            return;
        }
        aspectRatio = ratio;
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * 比例重置
     */
    public void resetAspectRatio() {
        // Skips a repeat layout request when the ratio is already reset.
        if (-1.0f == aspectRatio) {
            return;
        }
        aspectRatio = -1.0f;
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

}
