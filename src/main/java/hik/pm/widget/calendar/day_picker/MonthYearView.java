/*
 * Shows a month-and-year header: a centred title formatted from the current month, between two
 * image buttons whose clicks are passed to an OnButtonClickListener. A caller sets the range with
 * setDateRange and then the month with setCurrentDate, which redraws the title and disables a
 * button when the month equals the range end that button leads toward. The view keeps no
 * navigation state of its own; moving between months is left to the listener, which is expected to
 * call setCurrentDate again.
 */
package hik.pm.widget.calendar.day_picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import hik.pm.widget.calendar.day_picker.util.Calendars;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressLint("ViewConstructor")
class MonthYearView extends ViewGroup implements View.OnClickListener {
    /**
     * 上一月按钮
     */
    private ImageView prevButton;
    /**
     * 下一月按钮
     */
    private ImageView nextButton;
    /**
     * 月标题
     */
    private TextView titleView;

    private Drawable prevDrawable;
    private Drawable nextDrawable;

    /**
     * Month shown in the title; null until the first setCurrentDate, and while null updateTitle
     * does nothing.
     */
    private Calendar currentDate;

    /**
     * Pixel gap between each button and its side of the view, used only in onLayout.
     */
    private int edgeMargin;
    /**
     * SimpleDateFormat pattern for the title, chosen per locale in the constructor and replaceable
     * through setDatePattern.
     */
    private String datePattern;

    public MonthYearView(Context context, @StyleRes int textAppearance, Drawable next, Drawable prev) {
        super(context);
        // getBestDateTimePattern exists only from API 18, so older devices use a fixed pattern of
        // the stand-alone month name followed by the year.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            datePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "yMMMM");
        } else {
            datePattern = "LLLLyyyy";
        }

        // 40dp converted to pixels for the display density, e.g. 120px at density 3.0, used as
        // each button's minimum width and height.
        int buttonSize =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        prevDrawable = prev;
        nextDrawable = next;

        prevButton = new AppCompatImageView(context);
        titleView = new AppCompatTextView(context);
        nextButton = new AppCompatImageView(context);
        prevButton.setMinimumHeight(buttonSize);
        prevButton.setMinimumWidth(buttonSize);
        nextButton.setMinimumHeight(buttonSize);
        nextButton.setMinimumWidth(buttonSize);

        prevButton.setImageDrawable(prevDrawable);
        nextButton.setImageDrawable(nextDrawable);
        // CENTER draws the drawable unscaled in the middle of the button, so the 40dp minimum acts
        // as touch area around it.
        nextButton.setScaleType(ImageView.ScaleType.CENTER);
        prevButton.setScaleType(ImageView.ScaleType.CENTER);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // An 80dp minimum keeps the title width steady across short and long month names.
        titleView.setMinWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics()));
        titleView.setGravity(Gravity.CENTER);

        setTextAppearance(textAppearance);

        titleView.setIncludeFontPadding(false);

        addView(prevButton);
        addView(nextButton);
        addView(titleView);
    }

    public void setTextAppearance(@StyleRes int textAppearance) {
        TextViewCompat.setTextAppearance(titleView, textAppearance);
    }

    public void setEdgeMargin(int edgeMargin) {
        this.edgeMargin = edgeMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers, in every measure mode, and measures the children
        // against the same specs so they report their natural sizes.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);

        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Centres the title on both axes; in a 300px-wide, 60px-high view a 120x40 title spans
        // left 90 to 210 and top 10 to 50.
        int titleWidth = titleView.getMeasuredWidth();
        int titleHeight = titleView.getMeasuredHeight();
        int titleLeft = (r - l - titleWidth) / 2;
        int titleTop = (b - t - titleHeight) / 2;
        titleView.layout(titleLeft, titleTop, titleLeft + titleWidth, titleTop + titleHeight);

        // Both buttons are centred vertically the same way and placed edgeMargin in from opposite
        // sides.
        int nextHeight = nextButton.getMeasuredHeight();
        int nextLeft = edgeMargin;
        int nextRight = nextLeft + nextButton.getMeasuredWidth();
        int nextTop = (b - t - nextHeight) / 2;
        nextButton.layout(nextLeft, nextTop, nextRight, nextTop + nextHeight);

        int prevHeight = prevButton.getMeasuredHeight();
        int prevRight = getMeasuredWidth() - edgeMargin;
        int prevLeft = prevRight - prevButton.getMeasuredWidth();
        int prevTop = (b - t - prevHeight) / 2;

        prevButton.layout(prevLeft, prevTop, prevRight, prevTop + prevHeight);
    }

    /**
     * Range ends; either may be null, in which case isSameMonth returns false and the matching
     * button stays enabled.
     */
    private Calendar maxDate;
    private Calendar minDate;

    /**
     * 限制日历的范围
     *
     * @param maxDate 最大月份
     * @param minDate 最小月份
     */
    public void setDateRange(Calendar maxDate, Calendar minDate) {
        // Only stores the range; the buttons' enabled state is recomputed on the next
        // setCurrentDate that changes the month.
        this.maxDate = maxDate;
        this.minDate = minDate;
    }

    /**
     * 设置标题样式
     *
     * @param pattern SimpleDateFormat样式
     */
    public void setDatePattern(String pattern) {
        // Redraws at once; if no month has been set yet the title stays unchanged until
        // setCurrentDate.
        this.datePattern = pattern;
        updateTitle();
    }

    /**
     * 设置当前月份
     *
     * @param month 月份
     */
    public void setCurrentDate(Calendar month) {
        // Repeating the same year and month does nothing; the first call always passes because
        // isSameMonth is false while currentDate is null.
        if (Calendars.isSameMonth(month, currentDate)) {
            return;
        }

        // The caller's Calendar is kept by reference, not copied.
        currentDate = month;

        updateTitle();

        updateButtonsEnabled();
    }

    private void updateButtonsEnabled() {
        // A button is disabled exactly when the current month has the same year and month as its
        // range end, e.g. with maxDate in June 2024 and the current month June 2024 nextButton is
        // disabled.
        boolean sameNext = Calendars.isSameMonth(this.currentDate, maxDate);
        nextButton.setEnabled(!sameNext);

        boolean samePrev = Calendars.isSameMonth(this.currentDate, minDate);
        prevButton.setEnabled(!samePrev);
    }

    private void updateTitle() {
        if (currentDate == null) {
            return;
        }

        // A new formatter is built on each update so a changed datePattern or default locale takes
        // effect.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(datePattern, Locale.getDefault());
        titleView.setText(dateFormatter.format(currentDate.getTime()));

        // postInvalidate can be called from any thread and requests a redraw.
        postInvalidate();
    }

    /**
     * 左右按钮点击响应事件
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        // Identity comparison routes the click; clicks arriving with no listener set are dropped.
        if (v == nextButton) {
            if (buttonClickListener != null) {
                buttonClickListener.onNextClick(v);
            }
        } else if (v == prevButton) {
            if (buttonClickListener != null) {
                buttonClickListener.onPrevClick(v);
            }
        }
    }

    private OnButtonClickListener buttonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    /**
     * Callbacks for the two buttons, each receiving the clicked view.
     */
    interface OnButtonClickListener {
        void onNextClick(View view);

        void onPrevClick(View view);
    }
}
