/*
 * Edit text that shows a clear icon as its right compound drawable. Focus changes, text edits and
 * enable changes each work out again whether the icon is shown. A touch released over the icon's
 * horizontal strip empties the text. A separate listener is told, with the current text, when the
 * Back key is released before the input method handles it.
 */
package hik.pm.widget.text.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import hik.pm.widget.text.R;

/**
 * 控件的可用属性：
 * 1. 控件使用可以直接引用AndroidX 提供的属性。
 * 2. 增加清除图标属性：
 *    方式一：在styles中设置 drawableRight 属性；
 *    方式二：在 xml 布局控件标签中设置 drawableRight 属性。
 */
public class ResetEditText extends AppCompatEditText
        implements TextWatcher, View.OnFocusChangeListener {
    // 注: EditText 在有焦点情况下才显示清除按钮。

    private Drawable           clearDrawable;
    private OnEditTextBackspaceListener backspaceListener = null;

    public ResetEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public ResetEditText(Context context) {
        this(context, null);
    }

    public ResetEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private void initView(Context context) {
        // Index 2 of getCompoundDrawables is the right drawable, so a drawableRight set in XML or
        // a style becomes the clear icon; otherwise a bundled mipmap is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context,
                    R.mipmap.widget_tv_list_input_empty_btn);
        }

        // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws each drawable with its own bounds.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());

        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // The icon starts hidden and appears only after a later focus, text or enabled change.
        setClearButtonVisible(false);
    }

    public void setOnEditTextBackspaceListener(OnEditTextBackspaceListener backspaceListener) {
        this.backspaceListener = backspaceListener;
    }

    private void setClearButtonVisible(boolean isVisible) {
        Drawable right = isVisible ? clearDrawable : null;
        // The left, top and bottom drawables are read again and passed back, so only the right
        // slot changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right, getCompoundDrawables()[3]);
    }

    /**
     * Only X is checked. For example, a width of 400, right padding of 20 and a 48 px icon accept
     * 332 < x < 380 at any height.
     */
    private boolean isClearTouched(MotionEvent event) {
        // 控制点击清除按钮的范围
        return ((event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth())) &&
                (event.getX() < (getWidth() - getPaddingRight())));
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            // When enabled, the icon follows the text length without checking focus.
            setClearButtonVisible(getText().length() > 0);
        } else {
            setClearButtonVisible(false);
        }
        super.setEnabled(enabled);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Fires when the Back key is released, and only if a listener is set.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            if (backspaceListener != null) {
                backspaceListener.onBackspace(this, getText().toString());
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the right drawable first means taps do nothing while the icon is hidden.
        // Clearing the text then runs afterTextChanged, which hides the icon.
        if ((getCompoundDrawables()[2] != null) &&
                (event.getAction() == MotionEvent.ACTION_UP)) {
            if (isClearTouched(event)) {
                this.setText("");
            }
        }
        // The event still reaches the base class, so normal touch handling still runs after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 焦点改变时，动态改变清除按钮显示
        setClearButtonVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 当有输入且处于editable状态时始终显示清除按钮
        if (isEnabled() && isFocusable()) {
            // Focus is not checked here, so text set while the field lacks focus can still show
            // the icon.
            setClearButtonVisible(s.length() > 0);
        }
    }

    public interface OnEditTextBackspaceListener {
        /**
         * 监听EditText的back按钮
         * @param editText  当前view(editText)的引用
         * @param editTextContent editText中的文本内容
         */
        void onBackspace(ResetEditText editText, String editTextContent);
    }

}
