/*
 * A title bar view that inflates a layout with left and right clickable areas (icon plus text
 * each), a title, an optional live-view icon and a status bar placeholder. The constructor reads
 * two styled attributes, then inflates the layout and looks up the child views. Most setters
 * return this so calls can be chained, and each checks its target view for null first. Background
 * changes also restyle the hosting activity's status bar: an opaque color is painted into the
 * window's status bar, while a color value of 0 makes the status bar translucent and sizes the
 * placeholder to the status bar height. The default background resource is static and shared by
 * every instance.
 */
package hik.pm.widget.titlebar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;

/**
 * Title bar.
 */
public class TitleBar extends LinearLayout {
    //状态栏占位
    private View statusBarView;
    //全部内容放入背景图中
    private RelativeLayout backgroundLayout;
    //左侧按钮
    private LinearLayout leftLayout;
    private ImageView leftIcon;
    //右侧按钮
    private LinearLayout rightLayout;
    private ImageView rightIcon;
    //右侧实时预览按钮
    private ImageView rightLiveViewIcon;
    //标题
    private FrameLayout titleLayout;
    private TextView titleText;
    private View titleDivider;
    private TextView leftText;
    private TextView rightText;
    /**
     * Resolved color last applied by setTitleBarBackground; only the int value 0 selects the
     * translucent status bar path.
     */
    @ColorInt
    private int bgColor;

    /**
     * 默认是否透明背景
     */
    private boolean transparentStyle;

    /**
     * 是否支持显示实时预览按钮
     */
    private boolean supportRealPlay;

    /**
     * Read once in initViews, so a change through setDefaultBGColor only affects title bars
     * constructed afterwards.
     */
    @ColorRes
    public static int defaultBackgroundColor = R.color.widget_tb_titlebar_background_color;

    public TitleBar(Context context) {
        this(context, null);
    }

    /**
     * initAttributes must run before initViews, because initViews reads transparentStyle and
     * supportRealPlay to choose the background, icons and live-view visibility.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initViews();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.title_bar);
        // bar_style is read as an int, and any nonzero value turns on the transparent style.
        transparentStyle = typedArray.getInt(R.styleable.title_bar_bar_style, 0) != 0;
        supportRealPlay = typedArray.getBoolean(R.styleable.title_bar_support_real_play, false);
        // Both values are copied into fields before the TypedArray is returned to its pool.
        typedArray.recycle();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's views here, so the findViewById
        // calls below can find them.
        inflate(getContext(), R.layout.widget_tb_titlebar_layout, this);

        statusBarView = findViewById(R.id.status_bar_over);
        backgroundLayout = (RelativeLayout) findViewById(R.id.tb_background_layout);
        // Runs after backgroundLayout and statusBarView are looked up: setTitleBarBackground
        // returns early without backgroundLayout and skips the status bar step without
        // statusBarView.
        setTitleBarBackground(transparentStyle ? android.R.color.transparent : defaultBackgroundColor);
        leftIcon = (ImageView) findViewById(R.id.tb_title_bar_left_iv);
        rightIcon = (ImageView) findViewById(R.id.tb_title_bar_right_iv);
        rightLiveViewIcon = (ImageView) findViewById(R.id.tb_right_liveview_iv);
        leftLayout = (LinearLayout) findViewById(R.id.tb_title_bar_left);
        rightLayout = (LinearLayout) findViewById(R.id.tb_title_bar_right);
        titleLayout = (FrameLayout) findViewById(R.id.tb_title_bar_title_layout);
        titleText = (TextView) findViewById(R.id.tb_title_bar_title_tv);
        leftText = (TextView) findViewById(R.id.tb_title_bar_left_tv);
        rightText = (TextView) findViewById(R.id.tb_title_bar_right_tv);
        if (transparentStyle) {
            // The transparent style swaps in the light variants of the back and settings icons.
            leftIcon.setImageResource(R.mipmap.widget_tb_back_icon_light);
            rightIcon.setImageResource(R.mipmap.widget_tb_set_icon_light);
        }
        rightLiveViewIcon.setVisibility(supportRealPlay ? VISIBLE : GONE);

        // Placeholder listeners that only show a toast; setLeftClickListener and
        // setRightClickListener replace them.
        leftLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Toast.makeText(TitleBar.this.getContext(), "点击了左侧按钮", Toast.LENGTH_SHORT).show();
            }
        });
        rightLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Toast.makeText(TitleBar.this.getContext(), "点击了右侧按钮", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void setDefaultBGColor(@ColorRes final int colorId) {
        defaultBackgroundColor = colorId;
    }

    public @ColorInt int getBGColor() {
        return bgColor;
    }

    /**
     * 设置左边图标
     */
    public TitleBar setLeftIcon(@DrawableRes final int resId) {
        if (leftIcon != null) {
            leftIcon.setImageResource(resId);
        }
        return this;
    }

    /**
     * 设置右边图标
     */
    public TitleBar setRightIcon(@DrawableRes final int resId) {
        if (rightIcon != null) {
            rightIcon.setImageResource(resId);
        }
        return this;
    }

    public TitleBar setRightIconTinted(boolean enable) {
        if (rightIcon == null) {
            return this;
        }
        if (enable) {
            rightIcon.clearColorFilter();
        } else {
            // DST_OUT with source alpha 0x99 (153/255, about 0.6) removes about 60% of the icon's
            // alpha, leaving it about 40% opaque; passing true clears the filter instead.
            rightIcon.setColorFilter(0x99FFFFFF, PorterDuff.Mode.DST_OUT);
        }
        return this;
    }

    /**
     * 设置左边文字
     */
    public TitleBar setLeftTextRes(@StringRes final int textResId) {
        if (leftText != null) {
            leftText.setText(textResId);
        }
        return this;
    }

    public TitleBar setLeftTextColor(@ColorRes final int colorId) {
        if (leftText != null) {
            leftText.setTextColor(ContextCompat.getColor(getContext(), colorId));
        }
        return this;
    }

    public String getLeftName() {
        return leftText != null ? leftText.getText().toString() : "";
    }

    /**
     * 设置右边文字
     */
    public TitleBar setRightTextRes(@StringRes final int textResId) {
        if (rightText != null) {
            rightText.setText(textResId);
        }
        return this;
    }

    public TitleBar setRightTextColor(@ColorRes final int colorId) {
        if (rightText != null) {
            rightText.setTextColor(ContextCompat.getColor(getContext(), colorId));
        }
        return this;
    }

    public TitleBar setLeftText(String text) {
        if (leftText != null) {
            leftText.setText(text);
        }
        return this;
    }

    public TitleBar setRightText(String text) {
        if (rightText != null) {
            rightText.setText(text);
        }
        return this;
    }

    /**
     * State 0 shows only the icon, 1 only the text, 2 both; any other value leaves visibility
     * unchanged. Nothing changes unless both text and icon views exist.
     */
    public TitleBar setLeftState(int state) {
        if (leftText == null || leftIcon == null) {
            return this;
        }
        switch (state) {
            case 0:
                leftIcon.setVisibility(VISIBLE);
                leftText.setVisibility(GONE);
                break;
            case 1:
                leftIcon.setVisibility(GONE);
                leftText.setVisibility(VISIBLE);
                break;
            case 2:
                leftIcon.setVisibility(VISIBLE);
                leftText.setVisibility(VISIBLE);
                break;
        }
        return this;
    }

    public TitleBar setRightState(int state) {
        if (rightText == null || rightIcon == null) {
            return this;
        }
        switch (state) {
            case 0:
                rightIcon.setVisibility(VISIBLE);
                rightText.setVisibility(GONE);
                break;
            case 1:
                rightIcon.setVisibility(GONE);
                rightText.setVisibility(VISIBLE);
                break;
            case 2:
                rightIcon.setVisibility(VISIBLE);
                rightText.setVisibility(VISIBLE);
                break;
        }
        return this;
    }

    public TitleBar setLeftVisible(boolean visible) {
        if (leftLayout != null) {
            // INVISIBLE hides the area but keeps its space in the layout, unlike GONE.
            leftLayout.setVisibility(visible ? VISIBLE : View.INVISIBLE);
        }
        return this;
    }

    public TitleBar setRightVisible(boolean visible) {
        if (rightLayout != null) {
            rightLayout.setVisibility(visible ? VISIBLE : View.INVISIBLE);
        }
        return this;
    }

    public TitleBar setLeftClickListener(OnClickListener listener) {
        // A null listener is ignored, so this cannot remove a listener already set.
        if (leftLayout != null && listener != null) {
            leftLayout.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBar setRightClickListener(OnClickListener listener) {
        if (rightLayout != null && listener != null) {
            rightLayout.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBar setDividerVisible(boolean visible) {
        if (titleDivider != null) {
            titleDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public TitleBar setTitle(String title) {
        if (titleText != null) {
            // Setting a title also makes the title view visible, in case the layout starts it
            // hidden.
            titleText.setText(title);
            titleText.setVisibility(VISIBLE);
            if (titleDivider != null) {
                titleDivider.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public TitleBar setTitleRes(@StringRes int titleResId) {
        // getText returns a CharSequence, and toString drops any styling spans in the resource.
        return setTitle(getContext().getText(titleResId).toString());
    }

    public TitleBar setTitleBarBackground(@ColorRes int colorId) {
        if (backgroundLayout == null) {
            return this;
        }
        // For example android.R.color.transparent resolves to 0, which sends the code below into
        // the translucent branch.
        bgColor = ContextCompat.getColor(getContext(), colorId);
        backgroundLayout.setBackgroundColor(bgColor);
        // Status bar coloring needs API 21 for Window.setStatusBarColor; on older versions only
        // the bar's own background changes.
        if (Build.VERSION.SDK_INT >= 21 && statusBarView != null) {

            if (bgColor != 0) {
                setUnTransparentStatusBar(bgColor);
                statusBarView.setVisibility(GONE);
            } else {
                // With a transparent bar the content draws under the status bar, so the
                // placeholder is shown at the status bar height to push the title content below
                // it.
                setTransparentStatusBar();
                statusBarView.setVisibility(VISIBLE);

                // If the reflective lookup fails the height is 0 and the placeholder takes no
                // space.
                int statusBarHeight = getStatusBarHeight(getContext());
                LinearLayout.LayoutParams statusBarViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        statusBarHeight);
                statusBarView.setLayoutParams(statusBarViewParams);
            }
        }
        return this;
    }

    public TitleBar setTitleTextColor(@ColorRes int colorId) {
        if (titleText != null) {
            titleText.setTextColor(ContextCompat.getColor(getContext(), colorId));
        }
        return this;
    }

    public LinearLayout getLeftLayout() {
        return leftLayout;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    @TargetApi(21)
    private void setUnTransparentStatusBar(@ColorInt int statusColor) {
        // When no activity is found the window is left unchanged.
        Activity activity = ActivityUtil.getActivity(this);
        if (activity != null) {
            Window window = activity.getWindow();
            // The translucent flag is cleared and the system-bar-backgrounds flag set so that the
            // color passed to setStatusBarColor is actually drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
            ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                // fitsSystemWindows on the first content child makes it inset its content below
                // the colored status bar.
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }

    @TargetApi(21)
    private void setTransparentStatusBar() {
        Activity activity = ActivityUtil.getActivity(this);
        if (activity != null) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                // Turned off so the content extends under the translucent status bar, where the
                // placeholder view fills the gap.
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
        }
    }

    /**
     * Looks up the platform's internal status bar height resource by reflection and converts it to
     * pixels; any exception is logged and 0 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        int x;
        int statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The static field holds the int resource id, read through the instance and parsed
            // back from its string form.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

}
