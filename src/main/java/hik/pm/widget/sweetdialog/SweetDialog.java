/*
 * Shows a dialog with a title, details, an image, an optional custom view and up to two buttons.
 * Each setter stores its value, sets a flag and returns the dialog for chaining; if the views
 * already exist, it also writes the text or colour straight into them. onCreate finds the views,
 * calls the onContentReady hook, then runs updateViews, which shows only the parts whose flags are
 * set. Closing fades the window and plays a hide animation. When that animation ends, the real
 * Dialog cancel or dismiss runs.
 */
package hik.pm.widget.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnimRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import hik.pm.widget.sweettoast.OptAnimationLoader;

/*
 * A customizable dialog with a title, details, an image and up to two buttons.
 */

public class SweetDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for resolving strings, colours and drawables in the setters.
     */
    protected final Context context;

    /**
     * The default texts and image replace any null passed to the matching setter.
     */
    private String defaultTitle;

    private String defaultDetails;

    private String defaultLeftText;

    private String defaultRightText;

    private Drawable defaultImage;

    /**
     * The window's content view, null until onCreate. updateViews uses it as the sign that the
     * views exist, and onStart and startDismissAnimation need it set.
     */
    protected View contentView;

    /**
     * Added to nonButtonLayout by addCustomView and removed again when replaced through
     * setCustomView.
     */
    private View customView;

    private String leftText;

    private String rightText;

    private int leftTextColor;

    private int rightTextColor;

    private Button leftButton;

    private Button rightButton;

    private TextView titleText;

    private TextView detailsText;

    protected ImageView customImage;

    protected FrameLayout imageFrame;

    private LinearLayout nonButtonLayout;

    private LinearLayout backgroundLayout;

    private AnimationSet hideAnimation;

    private AnimationSet showAnimation;

    private LinearLayout buttonLayout;

    private View buttonDivider;

    private Animation alphaAnimation;

    /**
     * These flags decide visibility in updateViews: a part stays hidden until one of its setters
     * runs, and reset clears them all.
     */
    private boolean leftButtonSet = false;

    private boolean rightButtonSet = false;

    private boolean titleSet = false;

    private boolean detailsSet = false;

    private boolean imageSet = false;

    /**
     * Applied to the window only in onCreate, so later changes do not reach an already created
     * dialog.
     */
    private boolean cancelable = true;

    private boolean canceledOnTouchOutside = false;

    private boolean autoDismiss = true;

    /**
     * Chosen when the dismiss animation starts and read when the hide animation ends, to pick
     * cancel or dismiss.
     */
    private boolean dismissByCancel;

    private boolean cancelAnimated = true;

    /**
     * Read once in the constructor, so changing it afterwards has no effect.
     */
    private @AnimRes
    int showAnimRes = R.anim.widget_sd_dialog_in;

    /**
     * In dp and converted to pixels in initViews; a subclass must change it before onCreate for it
     * to apply.
     */
    protected float cornerRadius = 6;

    protected float contentPadding = 10;

    /**
     * Read only in initViews during onCreate.
     */
    private @ColorRes int backgroundColorRes = R.color.widget_sd_dialog_bg_color;

    private float dimAmount = 0.5f;

    private int normalTextColor;

    private int highlightTextColor;

    private OnSweetClickListener leftClickListener;

    private OnSweetClickListener rightClickListener;

    /* ***********
     *  Public. *
     * ***********
     */

    public interface OnSweetClickListener {
        /**
         * Receives the dialog so the listener can close it; while a listener is set, a click does
         * not dismiss the dialog on its own.
         */
        void onClick(SweetDialog sweetDialog);
    }

    public SweetDialog(Context context) {
        super(context, R.style.widget_sd_dialog_style);
        this.context = context;

        int showAnimId = showAnimRes;
        // The cast requires the animation resource to be a set.
        showAnimation = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), showAnimId);

        int hideAnimId = R.anim.widget_sd_dialog_out;
        hideAnimation = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), hideAnimId);

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentView.setVisibility(View.GONE);
                // Posting runs the real close on a later message of the view's thread, outside the
                // animation callback.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dismissByCancel) {
                            // Calling the superclass skips the overridden cancel, which would
                            // otherwise start the dismiss animation again.
                            SweetDialog.super.cancel();
                        } else {
                            SweetDialog.super.dismiss();
                        }

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        // Fades the whole window from alpha 1 to 0 over 120 ms, e.g. time 0.25 gives alpha 0.75.
        alphaAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(params);
            }
        };
        alphaAnimation.setDuration(120);

        normalTextColor = ContextCompat.getColor(context, R.color.widget_sd_button_text_normal);
        highlightTextColor =
                ContextCompat.getColor(context, R.color.widget_sd_button_text_hightlight);

        defaultTitle = context.getString(R.string.widget_sd_default_title_text);
        defaultDetails = context.getString(R.string.widget_sd_default_details_text);
        defaultLeftText = context.getString(R.string.widget_sd_default_left_button_text);
        defaultRightText = context.getString(R.string.widget_sd_default_right_button_text);
        defaultImage = ContextCompat.getDrawable(context, R.mipmap.widget_sd_default_image);

        // The stored values start as the defaults, but stay hidden until a setter marks them set.
        titleValue = defaultTitle;
        detailsValue = defaultDetails;
        leftText = defaultLeftText;
        rightText = defaultRightText;

        rightTextColor = leftTextColor = normalTextColor;
        imageValue = defaultImage;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the views below are looked up.
        setContentView(R.layout.widget_sd_dialog_layout);

        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        Window window = getWindow();
        // Assigned before updateViews runs, so that its null check passes from here on.
        contentView = window.getDecorView().findViewById(android.R.id.content);

        //make the background transparent
        window.setBackgroundDrawable(new ColorDrawable(0));
        //add dim amount to the dialog
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        // The order matters: the hook sees the views already found, and updateViews then applies
        // the stored values over them.
        initViews();
        onContentReady();
        updateViews(true);
    }

    private void initViews() {
        backgroundLayout = (LinearLayout) findViewById(R.id.background);

        // Converts dp to pixels, e.g. a corner radius of 6 at density 2 gives 12.
        final int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                cornerRadius, getContext().getResources().getDisplayMetrics());
        final int color = ContextCompat.getColor(getContext(), backgroundColorRes);
        applyBackground(color, radius);

        nonButtonLayout = (LinearLayout) findViewById(R.id.non_button_layout);
        final int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                contentPadding, getContext().getResources().getDisplayMetrics());
        nonButtonLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        titleText = (TextView) findViewById(R.id.title_text);
        detailsText = (TextView) findViewById(R.id.details_text);
        imageFrame = (FrameLayout) findViewById(R.id.image_frame);
        customImage = (ImageView) findViewById(R.id.custom_image);

        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
        buttonDivider = findViewById(R.id.button_top_divider);
        leftButton = (Button) findViewById(R.id.left_button);
        rightButton = (Button) findViewById(R.id.right_button);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void applyBackground(int color, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);

        // setBackground exists from API 16; older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            backgroundLayout.setBackground(gradientDrawable);
        } else {
            //noinspection deprecation
            backgroundLayout.setBackgroundDrawable(gradientDrawable);
        }
    }

    /* ***********************
     *  Public setter/getter  *
     * ***********************
     */

    public SweetDialog withCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public SweetDialog withCanceledOnTouchOutside(boolean canceled) {
        this.canceledOnTouchOutside = canceled;
        // Cancelling on an outside touch needs a cancelable dialog, so true forces cancelable on;
        // false leaves it unchanged.
        if (canceled) {
            this.cancelable = true;
        }
        return this;
    }

    /**
     * Does nothing until onCreate has set contentView. Before that, setters only store their
     * values. The views are written directly, so the flags stay as the setters left them.
     */
    protected void updateViews(boolean animated) {
        if (contentView != null) {
            setTitleVisible(titleSet);
            titleText.setText(titleValue);
            setDetailsVisible(detailsSet);
            detailsText.setText(detailsValue);
            setImageVisible(imageSet);
            customImage.setImageDrawable(imageValue);
            // Only adds the custom view when it is not already a child of nonButtonLayout, so
            // repeated updates do not add it twice.
            addCustomView();

            // Also shows or hides the button row and each button from their flags.
            applyButtonBackgrounds();
            leftButton.setText(leftText);
            rightButton.setText(rightText);

            applyLeftButtonColor();
            applyRightButtonColor();
        }
    }

    /**
     * Only clears the flags. Stored texts, image and listeners are kept, and the views change only
     * on the next updateViews.
     */
    public SweetDialog reset() {
        titleSet = false;
        detailsSet = false;
        leftButtonSet = false;
        rightButtonSet = false;
        imageSet = false;

        return this;
    }

    public void dismissQuietly() {
        // Reapplies the stored state to the views; nothing here closes the window.
        updateViews(false);
    }

    public SweetDialog setCustomView(View view) {
        // A custom view hides the title, details and image until their setters run again.
        titleSet = false;
        detailsSet = false;
        imageSet = false;

        if (nonButtonLayout != null) {
            // Any previous custom view is removed at once. The new one is attached only by the
            // next updateViews, and passing null just removes the old one.
            if (customView != null) nonButtonLayout.removeView(customView);
        }
        customView = view;

        return this;
    }

    private void addCustomView() {
        if (nonButtonLayout != null) {
            if (customView != null && customView.getParent() != nonButtonLayout) {
                nonButtonLayout.addView(customView);
            }
        }
    }

    /**
     * The setters replace null with the defaults, so these hold the texts and image that
     * updateViews writes.
     */
    private String titleValue;

    private String detailsValue;

    private Drawable imageValue;

    public SweetDialog setTitleTextRes(@StringRes int resId) {
        return setTitleText(context.getString(resId));
    }

    public SweetDialog setTitleText(String text) {
        // Only the text reaches an existing view here; visibility follows the flag on the next
        // updateViews.
        titleSet = true;
        titleValue = text == null ? defaultTitle : text;

        if (titleText != null) {
            titleText.setText(titleValue);
        }
        return this;
    }

    public SweetDialog setDetailsTextRes(@StringRes int resId) {
        return setDetailsText(context.getString(resId));
    }

    public SweetDialog setDetailsText(String text) {
        detailsSet = true;
        detailsValue = text == null ? defaultDetails : text;

        if (detailsText != null) {
            detailsText.setText(detailsValue);
        }
        return this;
    }

    public SweetDialog setCustomImage(Drawable imageDrawable) {
        imageSet = true;
        imageValue = imageDrawable == null ? defaultImage : imageDrawable;

        if (customImage != null) {
            customImage.setImageDrawable(imageValue);
        }
        return this;
    }

    public SweetDialog setCustomImageRes(@DrawableRes int resourceId) {
        return setCustomImage(ContextCompat.getDrawable(context, resourceId));
    }

    public SweetDialog setLeftButton(String text, boolean highlight,
                                     OnSweetClickListener clickListener) {
        this.leftButtonSet = true;
        leftText = text == null ? defaultLeftText : text;
        // highlight chooses between the two colours read in the constructor.
        leftTextColor = highlight ? highlightTextColor : normalTextColor;
        // A null listener makes a click fall back to dismissWithAnimation.
        leftClickListener = clickListener;

        if (leftButton != null) {
            leftButton.setText(leftText);
            leftButton.setTextColor(leftTextColor);
        }
        return this;
    }

    public SweetDialog setLeftButtonRes(@StringRes int textId, boolean highlight,
                                        OnSweetClickListener clickListener) {
        return setLeftButton(context.getString(textId), highlight, clickListener);
    }

    public SweetDialog setRightButton(String text, boolean highlight,
                                      OnSweetClickListener clickListener) {
        this.rightButtonSet = true;
        rightText = (text == null ? defaultRightText : text);
        rightTextColor = highlight ? highlightTextColor : normalTextColor;
        rightClickListener = clickListener;

        if (rightButton != null) {
            rightButton.setText(rightText);
            rightButton.setTextColor(rightTextColor);
        }
        return this;
    }

    public SweetDialog setRightButtonRes(@StringRes int textId, boolean highlight,
                                         OnSweetClickListener clickListener) {
        return setRightButton(context.getString(textId), highlight, clickListener);
    }

    public SweetDialog setLeftButtonText(String text) {
        leftButtonSet = true;
        leftText = text == null ? defaultLeftText : text;

        if (leftButton != null) {
            leftButton.setText(leftText);
        }
        return this;
    }

    @SuppressWarnings("unused")
    public SweetDialog setLeftButtonTextRes(@StringRes int resId) {
        return setLeftButtonText(context.getString(resId));
    }

    public SweetDialog setRightButtonText(String text) {
        this.rightButtonSet = true;
        rightText = (text == null ? defaultRightText : text);

        if (rightButton != null) {
            rightButton.setText(rightText);
        }
        return this;
    }

    @SuppressWarnings("unused")
    public SweetDialog setRightButtonTextRes(@StringRes int resId) {
        return setRightButtonText(context.getString(resId));
    }

    public SweetDialog setLeftButtonColor(@ColorRes int colorId) {
        // Setting a colour alone also marks the button set, so it appears with its default text.
        leftButtonSet = true;
        leftTextColor = ContextCompat.getColor(context, colorId);

        applyLeftButtonColor();
        return this;
    }

    public SweetDialog setRightButtonColor(@ColorRes int colorId) {
        rightButtonSet = true;
        rightTextColor = ContextCompat.getColor(context, colorId);

        applyRightButtonColor();
        return this;
    }

    private void applyLeftButtonColor() {
        if (leftButton != null) {
            leftButton.setTextColor(leftTextColor);
        }
    }

    private void applyRightButtonColor() {
        if (rightButton != null) {
            rightButton.setTextColor(rightTextColor);
        }
    }

    @SuppressWarnings("unused")
    private SweetDialog applyButtonBackgrounds() {
        // With no button set, the row and its divider are hidden and no backgrounds are changed.
        setButtonLayoutVisible(leftButtonSet || rightButtonSet);
        setLeftButtonVisible(leftButtonSet);
        setRightButtonVisible(rightButtonSet);

        // Two buttons get left and right shaped backgrounds; a single button gets the single one.
        if (leftButtonSet && rightButtonSet) {
            leftButton.setBackgroundResource(R.drawable.widget_sd_button_bg_left);
            rightButton.setBackgroundResource(R.drawable.widget_sd_button_bg_right);
        } else if (leftButtonSet) {
            leftButton.setBackgroundResource(R.drawable.widget_sd_button_bg_single);
        } else if (rightButtonSet) {
            rightButton.setBackgroundResource(R.drawable.widget_sd_button_bg_single);
        }

        return this;
    }

    private void setDividerVisible(boolean visible) {
        if (buttonDivider != null) {
            buttonDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @SuppressWarnings("unused")
    private void setButtonLayoutVisible(boolean visible) {
        if (buttonLayout != null) {
            buttonLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // The divider always follows the visibility of the button row.
        setDividerVisible(visible);
    }

    private SweetDialog setLeftButtonVisible(boolean visible) {
        if (leftButton != null) {
            leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    private SweetDialog setRightButtonVisible(boolean visible) {
        if (rightButton != null) {
            rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    private SweetDialog setTitleVisible(boolean visible) {
        if (titleText != null) {
            titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    private SweetDialog setDetailsVisible(boolean visible) {
        if (detailsText != null) {
            detailsText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    private SweetDialog setImageVisible(boolean visible) {
        if (imageFrame != null) {
            imageFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @SuppressWarnings("unused")
    public SweetDialog setRightClickListener(OnSweetClickListener clickListener) {
        // Does not mark the right button set, so it alone does not make the button appear.
        rightClickListener = clickListener;
        return this;
    }

    public SweetDialog setBackgroundColorRes(@ColorRes int colorResId) {
        // Only initViews reads this, so calling it after onCreate leaves the background unchanged.
        backgroundColorRes = colorResId;
        return this;
    }

    /* *******
     * Logic *
     * *******
     */

    @Override
    protected void onStart() {
        // A previous dismiss left the content gone and the window alpha at 0, so both are restored
        // before the show animation plays.
        contentView.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1;
        getWindow().setAttributes(params);
        contentView.startAnimation(showAnimation);
    }

    @Override
    public void cancel() {
        // The back key and outside touches also come through here, so the real cancel waits for
        // the hide animation.
        if (cancelAnimated) {
            startDismissAnimation(true);
        } else {
            super.cancel();
        }
    }

    public void dismissWithAnimation() {
        startDismissAnimation(false);
    }

    public void startDismissAnimation(boolean isCancel) {
        // Set before the animations start, because the hide animation's end listener reads it.
        dismissByCancel = isCancel;
        // The fade is run on the left button to drive its frames, and it changes the whole
        // window's alpha. Both this line and the next need onCreate to have run.
        leftButton.startAnimation(alphaAnimation);
        contentView.startAnimation(hideAnimation);
    }

    /* ********************
     * Interface Responses *
     * ********************
     */

    @Override
    public void onClick(View view) {
        // A listener replaces the default dismissal, so it must close the dialog itself if that is
        // wanted.
        if (view.getId() == R.id.left_button) {
            if (leftClickListener != null) {
                leftClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        } else if (view.getId() == R.id.right_button) {
            if (rightClickListener != null) {
                rightClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        }
    }

    /**
     * Runs after the views are found and before the stored values are applied; it does nothing by
     * default.
     */
    protected void onContentReady() {
    }

}
