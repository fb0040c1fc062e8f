/*
 * Lays out ViewPager pages as a card stack. Pages to the right of the current one are pulled back
 * over it, shrunk by depth and shifted in a chosen direction. The current page and pages leaving
 * to the left can rotate, slide and fade. A Build object collects the settings, and
 * build(viewPager) stores the pager and returns a transformer that keeps reading that same Build
 * on every transformPage call. Each call is routed by the page position: zero or negative goes to
 * the leave effects, positive goes to the stack branch, where the switch on viewType picks the
 * offset direction.
 */
package hik.pm.widget;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import hik.pm.widget.transformer.conf.OnPageTransformerListener;
import hik.pm.widget.transformer.conf.PageTransformerConfig;

import java.util.Set;
import java.util.TreeSet;

public class CardPageTransformer implements ViewPager.PageTransformer {

    /**
     * Shared with the Build that created it, not copied, so setter calls made on that Build after
     * build() still change how later frames are drawn.
     */
    private Build builder;

    private CardPageTransformer(Build builder) {
        this.builder = builder;
    }

    public static Build newBuilder() {
        return new Build();
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
        // Whatever startPosition holds, the page goes through applyPageEffect with the position
        // the pager supplied.
        if (builder.startPosition == -1) {
            applyPageEffect(view, position);
        } else {
            applyPageEffect(view, position);
        }
    }

    private void applyPageEffect(View view, float position) {
        // Covers the current page and pages swiped out to the left. Translation and scale are
        // reset first so a page leaving the stack loses its stack offset and size.
        if (position <= 0f) {
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
            // 99: no animation, 98: rotation, 97: alpha
            if (!builder.animationTypes.contains(99)) {
                if (builder.animationTypes.contains(98)) {
                    // Rotation grows with distance from centre, e.g. the default -45 at position
                    // -0.5 gives -22.5 degrees, and it is back to 0 at position 0.
                    view.setRotation(builder.rotation * Math.abs(position));
                    Log.i("平移", view.getWidth() + "===" + (view.getWidth() / 3f) * position);
                    // Slides the leaving card by a third of its width per page of travel, e.g.
                    // width 900 at position -0.5 gives -150 px.
                    view.setTranslationX((view.getWidth() / 3f) * position);
                }
                if (builder.animationTypes.contains(97)) {
                    // Fades linearly from the configured alpha, e.g. alpha 1 at position -0.5
                    // gives 0.5, and fully transparent at -1.
                    view.setAlpha(builder.alpha - builder.alpha * Math.abs(position));
                }
            }
            if (builder.pageTransformerListener != null) {
                builder.pageTransformerListener.onPageTransform(view, position);
            }
            // Only pages at or left of centre are made clickable; stacked pages are set
            // unclickable below, so taps reach the front card.
            view.setClickable(true);
        } else {//堆叠效果
            // A page can swipe back from the left branch into the stack, so the rotation and fade
            // set there are undone here.
            if (builder.animationTypes.contains(98)) {
                view.setRotation(0);
            }
            if (builder.animationTypes.contains(97)) {
                view.setAlpha(builder.alpha);
            }
            // offsetLimit is the pager's offscreen limit minus one after build(), e.g. a limit of
            // 3 stacks pages up to position 2; with no pager stored, every right-hand page is
            // stacked.
            if (position <= builder.offsetLimit || builder.viewPager == null) {
                applyStackTranslation(view, position);
                view.setClickable(false);
            } else if (position == -1) {
                builder.setViewType(4);
                applyStackTranslation(view, position);
            } else {
                // Pages past the stack depth get no translation and so sit at the pager's normal
                // off-screen place.
                view.setTranslationX(0);
                view.setTranslationY(0);
            }
        }
    }

    private void applyStackTranslation(View view, float position) {
        float translationX;
        float translationY;
        // Each page of depth shrinks the card by scaleDistance pixels of width, e.g. width 1000
        // and the default 40 give 0.96 at position 1 and 0.92 at position 2.
        final float scaleFactor = (view.getWidth() - builder.scaleDistance * position) / view.getWidth();
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);

        // Every case starts from -width*position, which cancels the pager's own horizontal offset
        // so the card lies over the current one, then adds translationDistance*1.5 per page of
        // depth along the chosen direction; unknown types keep only the scaling.
        switch (builder.viewType) {
            case 1:
                translationX = -view.getWidth() * position;
                // With the default 40, each deeper card drops 60 px, e.g. 120 px at position 2.
                translationY = builder.translationDistance * 1.5f * position;
                view.setTranslationX(translationX);
                view.setTranslationY(translationY);
                break;
            case 3:
                translationX = -view.getWidth() * position + builder.translationDistance * 1.5f * position;
                translationY = 0;
                view.setTranslationX(translationX);
                view.setTranslationY(translationY);
                break;
            case 12:
                translationX = -view.getWidth() * position - builder.translationDistance * 1.5f * position;
                translationY = builder.translationDistance * 1.5f * position;
                view.setTranslationX(translationX);
                view.setTranslationY(translationY);
                break;
            case 21:
                translationX = -view.getWidth() * position + builder.translationDistance * 1.5f * position;
                translationY = builder.translationDistance * 1.5f * position;


                view.setTranslationX(translationX);
                view.setTranslationY(-translationY);
                break;
            case 4:
                translationX = -view.getWidth() * position - builder.translationDistance * 1.5f * position;
                translationY = 0;
                view.setTranslationX(translationX);
                view.setTranslationY(translationY);
                break;
            case 22:
                translationX = -view.getWidth() * position - builder.translationDistance * 1.5f * position;
                translationY = -builder.translationDistance * 1.5f * position;
                view.setTranslationX(translationX);
                view.setTranslationY(translationY);
                break;
            case 2:
                translationX = -view.getWidth() * position;
                translationY = -(builder.translationDistance * 1.5f * position);
                view.setTranslationX(translationX);
                view.setTranslationY(translationY);
                break;
            case 11:
                translationX = -view.getWidth() * position + builder.translationDistance * 1.5f * position;
                translationY = builder.translationDistance * 1.5f * position;
                view.setTranslationX(translationX);
                view.setTranslationY(translationY);
                break;
            default:

                break;
        }
    }

    /**
     * Fluent settings holder; every setter returns the same instance and build(viewPager) must be
     * called last to get a transformer.
     */
    public static class Build {
        //参数
        //缩放距离
        private int scaleDistance = 40;
        //移动距离
        private int translationDistance = 40;
        //旋转度数
        private int rotation = -45;
        //透明度
        private float alpha = 1f;
        //viewpager滑动的方向
        private int viewType = 1;
        //透明或者旋转
        private Set<Integer> animationTypes = new TreeSet<>();
        //选择指定位置的转换
        private int startPosition = -1;
        private ViewPager viewPager;
        private int offsetLimit = 5;
        //监听
        private OnPageTransformerListener pageTransformerListener;

        public Build() {

        }

        /**
         * 缩放间距
         *
         * @param scaleDistance 距离单位是像素
         */
        public Build setScaleDistance(int scaleDistance) {
            this.scaleDistance = scaleDistance;
            return this;
        }

        /**
         * 设置移动偏移距离
         */
        public Build setTranslationDistance(int translationDistance) {
            this.translationDistance = translationDistance;
            return this;
        }


        /**
         * 设置ViewPager切换的方式
         */
        public Build setViewType(@PageTransformerConfig.ViewType int viewType) {
            // Handled values are 1, 2, 3, 4, 11, 12, 21 and 22; any other value still scales
            // stacked cards but does not move them.
            this.viewType = viewType;
            return this;
        }


        /**
         * 设置动画播放方式
         */
        public Build setAnimationTypes(@PageTransformerConfig.AnimationType int... animationTypes) {
            // Types are added to a set, so repeats collapse, and calls accumulate because the set
            // is never cleared.
            for (int type : animationTypes) {
                this.animationTypes.add(type);
            }
            return this;
        }

        /**
         * How many right-hand pages are stacked; build() replaces it by the pager's offscreen
         * limit minus one.
         */
        public Build setMaxShowPage(int maxShowPage) {
            this.offsetLimit = maxShowPage;
            return this;
        }

        public ViewPager.PageTransformer build(ViewPager viewPager) {
            this.viewPager = viewPager;
            // Overrides any value given through setMaxShowPage, so the stack depth follows the
            // pager's offscreen page limit.
            offsetLimit = viewPager.getOffscreenPageLimit() - 1;
            return new CardPageTransformer(this);
        }

        /**
         * 设置每一个ViewPager移动的时候旋转的角度
         */
        public Build setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        /**
         * 设置监听
         *
         * @param pageTransformerListener 监听
         */
        public Build setPageTransformerListener(@NonNull OnPageTransformerListener pageTransformerListener) {
            this.pageTransformerListener = pageTransformerListener;
            return this;
        }
    }
}
