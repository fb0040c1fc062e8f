/*
 * A Dialog whose window placement, size, background, dim and animation all depend on one gravity
 * value. The setters only store fields, and nothing is applied until onCreate. onCreate sets the
 * content view, then configures the window, then applies the outside-touch and back-key cancel
 * flags. Because a Dialog's onCreate runs when it is first shown, the setters must be called
 * before the first show().
 */
package hik.pm.widget.popuplayout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class PopupDialog extends Dialog {
    /**
     * Used when neither a content view nor a positive custom layout is set.
     */
    private static final int defaultLayout = R.layout.layout_dialog_default;

    private View contentView;
    /**
     * Zero or below selects defaultLayout.
     */
    private int customLayout = -1;

    private int gravity = Gravity.BOTTOM;
    private boolean useBackground = true;
    private boolean dimBackground = true;
    private boolean closeOnTouchOutside = true;
    private boolean cancelable = true;
    // -1 uses the gravity-based default dimension
    private int width = -1;
    private int height = -1;

    public PopupDialog(@NonNull Context context) {
        super(context, R.style.PopDialog);
    }

    private int getLayoutRes() {
        return customLayout <= 0 ? defaultLayout : customLayout;
    }

    protected void setContent(View view) {
        contentView = view;
    }

    protected void setGravity(int gravity) {
        this.gravity = gravity;
    }

    protected void setUseBackground(boolean useBackground) {
        this.useBackground = useBackground;
    }

    public void setCloseOnTouchOutside(boolean close) {
        this.closeOnTouchOutside = close;
    }

    public void setBackCancelable(boolean cancel) {
        this.cancelable = cancel;
    }

    /**
     * Pixels; any negative value falls back to the gravity-based default.
     */
    protected void setHeight(int dimension) {
        this.height = dimension;
    }

    private void applyWindowConfig() {
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            //设置软键盘弹出方式
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            params.gravity = gravity;

            // Background and dim come first; setWindowSize then writes the params back through
            // setAttributes, and the animation is set last.
            setWindowBackground(window);
            setWindowSize(window, params);
            setWindowAnimation(window);
        }
    }

    private void setWindowSize(Window window, WindowManager.LayoutParams params) {
        params.gravity = gravity;

        // Matches exact values only, so combined gravities such as BOTTOM|CENTER_HORIZONTAL take
        // the default branch. Example: BOTTOM with height 600 px gives a MATCH_PARENT width and a
        // 600 px height.
        switch (gravity) {
            case Gravity.BOTTOM:
            case Gravity.TOP:
                params.width = resolveWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                params.height = resolveHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                break;

            case Gravity.RIGHT:
            case Gravity.LEFT:
                params.width = resolveWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = resolveHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                break;

            default:
                params.width = resolveWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = resolveHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        window.setAttributes(params);
    }

    private int resolveWidth(int defaultDimension) {
        // Zero is kept as an explicit size. Only negative values fall back, so MATCH_PARENT (-1)
        // and WRAP_CONTENT (-2) cannot be forced through the setters.
        return width >= 0 ? width : defaultDimension;
    }

    private int resolveHeight(int defaultDimension) {
        return height >= 0 ? height : defaultDimension;
    }

    private void setWindowAnimation(Window window) {
        // BOTTOM, and any value not listed, uses the bottom animation.
        switch (gravity) {
            case Gravity.CENTER:
                //居中时不设置动画
                break;
            case Gravity.LEFT:
                window.setWindowAnimations(R.style.LeftDialogAnimation);
                break;
            case Gravity.RIGHT:
                window.setWindowAnimations(R.style.RightDialogAnimation);
                break;
            case Gravity.TOP:
                window.setWindowAnimations(R.style.TopDialogAnimation);
                break;
            default:
                window.setWindowAnimations(R.style.BottomDialogAnimation);
                break;
        }

    }

    private void setWindowBackground(Window window) {
        if (dimBackground) {
            // Half dim behind the dialog; no setter here changes dimBackground, so this branch is
            // the one taken.
            window.setDimAmount(0.5f);
        } else {
            window.setDimAmount(0f);
        }
        if (!useBackground) {
            // Without a background, one plain drawable is used for every gravity.
            window.setBackgroundDrawableResource(R.drawable.background_normal);
            return;
        }
        switch (gravity) {
            case Gravity.CENTER:
                window.setBackgroundDrawableResource(R.drawable.background_center);
                break;
            case Gravity.LEFT:
                window.setBackgroundDrawableResource(R.drawable.background_left);
                break;
            case Gravity.RIGHT:
                window.setBackgroundDrawableResource(R.drawable.background_right);
                break;
            case Gravity.TOP:
                window.setBackgroundDrawableResource(R.drawable.background_top);
                break;

            case Gravity.BOTTOM:
            default:
                window.setBackgroundDrawableResource(R.drawable.background_bottom);
                break;
        }
    }

    private void setupContent() {
        // A view given through setContent takes precedence over the layout resource.
        if (null != contentView) {
            setContentView(contentView);
            return;
        }
        setContentView(getLayoutRes());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent();
        applyWindowConfig();
        // Applies the values stored by the setters; a later setter call does not reach this.
        setCanceledOnTouchOutside(closeOnTouchOutside);
        setCancelable(cancelable);
    }
}
