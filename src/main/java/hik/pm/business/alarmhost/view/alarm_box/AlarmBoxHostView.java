/*
 * Holds the views and gesture state for the pull-to-zoom header, resizing an image and its
 * enclosing layout in step with a pull distance and animating them back afterwards. The touch
 * listener in this package writes touchStartY, isPulling and pullDistance and calls scaleViews
 * while dragging, then restoreWithAnimation on release. imageWidth, imageHeight, zoomWidth and
 * zoomHeight are the unscaled baseline sizes that every resize is measured against, so they must
 * be captured before scaling begins.
 */
package hik.pm.business.alarmhost.view.alarm_box;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hik.pm.tool.utils.LogUtil;
import hik.pm.widget.pulltorefresh.PullToRefreshScrollView;

public class AlarmBoxHostView {
    PullToRefreshScrollView scrollView;
    RelativeLayout zoomLayout;
    ImageView imageView;
    RelativeLayout overlayView;
    //parameters
    float touchStartY;
    Boolean isPulling;
    /**
     * 放大倍率=放大后高度/原图高度
     */
    private float maxScale;
    /**
     * 每像素位移对应的动画时长
     */
    private float durationPerPixel;
    /**
     * 上拉下拉速率
     */
    float pullRatio;
    /**
     * 触发刷新的拉伸阈值
     */
    float refreshThreshold;
    /**
     * 操作ImageView的大小
     */
    int imageWidth;
    int imageHeight;
    int zoomWidth;
    int zoomHeight;
    /**
     * 拉动的距离
     */
    float pullDistance;

    /**
     * 恢复view的原始状态
     */
    public void restoreWithAnimation() {
        // Animates from the image's current extra width back to zero, with a duration proportional
        // to that width; for example, 120 px extra at durationPerPixel 2 lasts 240 ms.
        final float[] distances = new float[2];
        distances[0] = imageView.getMeasuredWidth() - imageWidth;
        distances[1] = 0f;

        ValueAnimator animator = ObjectAnimator.ofFloat(distances).setDuration((long)
                (distances[0] * durationPerPixel));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleViews((float) animation.getAnimatedValue());
            }
        });
        animator.start();

        // A second animator does the same from the layout's extra width. Both drive scaleViews,
        // which resizes image and layout together, so the two run in parallel over the same
        // frames.
        final float[] distances1 = new float[2];
        distances1[0] = zoomLayout.getMeasuredWidth() - zoomWidth;
        distances1[1] = 0f;

        ValueAnimator animator1 = ObjectAnimator.ofFloat(distances1).setDuration((long)
                (distances1[0] * durationPerPixel));
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleViews((float) animation.getAnimatedValue());
            }
        });
        animator1.start();
    }

    //动态调整图片和布局的大小
    final void scaleViews(float value) {
        //限制图片下拉最大距离：图片原始宽度的maxScale倍
        float scale = (float) ((imageWidth + value) / (imageWidth * 1.0));
        if (scale > maxScale) {
            return;
        }

        //先调整布局，再调整图片
        ViewGroup.LayoutParams param = zoomLayout.getLayoutParams();
        param.width = (int) (zoomWidth + value);
        // Height grows by the same factor as width to keep the aspect ratio, so a 400x300 layout
        // widened by 100 becomes 500x375.
        param.height = (int) (zoomHeight * ((zoomWidth + value) / zoomWidth));
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) param;
        // A negative left margin of half the added width keeps the enlarged layout centred, e.g.
        // -50 px for 100 px of growth. The cast requires the parent to supply margin-capable
        // layout params.
        p.setMargins(-(param.width - zoomWidth) / 2, 0, 0, 0);
        zoomLayout.setLayoutParams(param);

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = (int) (imageWidth + value);
        lp.height = (int) (imageHeight * ((imageWidth + value) / imageWidth));
        LogUtil.e("TEST", "scaleTime:" + scale + ", width:" + lp.width + ", height:" + lp
                .height);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        mlp.setMargins(-(lp.width - imageWidth) / 2, 0, 0, 0);
        imageView.setLayoutParams(lp);
    }

    public interface OnRefreshDataListener {
        void onRefresh();
    }

    /**
     * Called from the touch listener when a release passes the refresh threshold; it may stay
     * null, in which case nothing is notified.
     */
    OnRefreshDataListener refreshListener;
}
