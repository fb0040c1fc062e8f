/*
 * EditText that paints its own passcode box instead of the normal text: a rounded frame,
 * passwordLength equal cells split by thin lines, and one character centred in each cell. Defaults
 * are converted from sp and then replaced by any XML attributes, and each setter updates its field
 * and paint and then invalidates. onDraw shows the text given to setPasswordText when set,
 * otherwise the edit text, and never calls the base onDraw, so the EditText's own text and cursor
 * are not drawn.
 */
package hik.pm.widget.keyboardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.annotation.Nullable;


public class PasswordInputView extends EditText {
    /**
     * 边框颜色
     */
    private int borderColor = 0xFFCCCCCC;
    /**
     * 边框线宽
     */
    private float borderWidth = 1;
    /**
     * 边框圆角半径
     */
    private float borderRadius = 3;
    /**
     * 密码输入长度
     */
    private int passwordLength=6;
    /**
     * 密码颜色
     */
    private int passwordColor = 0xFFCCCCCC;
    /**
     * 密码宽度
     */
    private float passwordWidth = 8;
    /**
     * 密码点半径
     */
    private float passwordRadius = 3;
    /**
     * 画密码笔
     */
    private Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 画边框笔
     */
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 当前输入密码
     */
    private String passwordText;

    /**
     * 完整构造方法，其余构造方法均链式调用此方法，设置默认值并读取自定义属性
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public PasswordInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化默认值
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The default sizes are treated as sp, converted to pixels and truncated. Attributes set in XML
        // replace them below.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, borderWidth, dm);
        // For example, at a scaled density of 1.5 the 3 sp radius gives 4.5 and is stored as 4 px.
        borderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, borderRadius, dm);
        passwordWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, passwordWidth, dm);
        passwordRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, passwordRadius, dm);
        //获得自定义属性
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.business_sl_PasswordInputView, 0, 0);
        // Each attribute missing from XML falls back to the converted default above.
        borderColor = ta.getColor(R.styleable.business_sl_PasswordInputView_pivBorderColor, borderColor);
        borderWidth = ta.getDimension(R.styleable.business_sl_PasswordInputView_pivBorderWidth, borderWidth);
        borderRadius = ta.getDimension(R.styleable.business_sl_PasswordInputView_pivBorderRadius, borderRadius);
        passwordLength = ta.getInt(R.styleable.business_sl_PasswordInputView_pivPasswordLength, passwordLength);
        passwordColor = ta.getColor(R.styleable.business_sl_PasswordInputView_pivPasswordColor, passwordColor);
        passwordWidth = ta.getDimension(R.styleable.business_sl_PasswordInputView_pivPasswordWidth, passwordWidth);
        passwordRadius = ta.getDimension(R.styleable.business_sl_PasswordInputView_pivPasswordRadius, passwordRadius);
        ta.recycle();
        //根据获取到的自定义属性重新赋值
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        passwordPaint.setStrokeWidth(passwordWidth);
        passwordPaint.setStyle(Paint.Style.FILL);
        passwordPaint.setColor(passwordColor);

    }

    /**
     *用于在java代码中创建自定义View
     * @param context
     */
    public PasswordInputView(Context context) {
        this(context, null);
    }

    /**
     * 用于在xml中使用自定义View，默认属性
     * @param context
     * @param attrs
     */
    public PasswordInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 子类重写此方法绘制自定义View
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //获取到控件的宽和高
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        //绘制边框
        RectF rectF = new RectF(0, 0, viewWidth, viewHeight);
        borderPaint.setColor(borderColor);
        // borderPaint keeps the default FILL style, so this fills the whole view with borderColor.
        // The white box inset 2 px on each side then leaves a 2 px frame.
        canvas.drawRoundRect(rectF, borderRadius, borderRadius, borderPaint);
        //重绘内层矩形框
        rectF = new RectF(rectF.left+2, rectF.top+2, rectF.right-2, rectF.bottom-2);
        borderPaint.setColor(0xFFFFFFFF);
        canvas.drawRoundRect(rectF, borderRadius, borderRadius, borderPaint);
        //绘制分割线
        borderPaint.setColor(borderColor);
        // Dividers are 2 px wide, and the paint keeps that width after this frame.
        borderPaint.setStrokeWidth(2);
        //绘制密码框之间的分隔线
        for (int i = 1; i < passwordLength; i++) {
            // Lines fall at each cell boundary: width 600 with six cells gives x = 100, 200, 300,
            // 400 and 500.
            canvas.drawLine((float) viewWidth * i / passwordLength, 0, (float) viewWidth * i / passwordLength, viewHeight, borderPaint);
        }
        //绘制密码
        float spaceX = viewHeight / 2.0f;
        float spaceY = viewWidth / passwordLength / 2;
        // The passcode set to show, else what was typed on the keyboard (the keyboard dialog sets
        // none), up to passwordLength characters.
        char[] chars = (passwordText != null ? passwordText : getText().toString()).toCharArray();
        if (chars.length == 0) {
            return;
        }
        //设置密码文字大小
        passwordPaint.setTextSize(dpToPx(24));
        // The first character's width stands in for every character's width and height when
        // centring.
        float drawTextSize = passwordPaint.measureText(chars, 0, 1);
        // Characters beyond passwordLength are left out.
        for (int i = 0; i < passwordLength && i < chars.length; i++) {
            // Cell start plus half a cell, again in integer arithmetic: width 600, six cells and i
            // = 2 give 200 + 50 = 250.
            float x = viewWidth * i / passwordLength + spaceY;
            String drawStr = "" + chars[i];
            // The left edge sits half a width before x, and the baseline half a width below the
            // middle.
            canvas.drawText(drawStr, x - drawTextSize / 2 , spaceX + drawTextSize / 2, passwordPaint);
        }
    }

    /**
     *  设置要显示的密码
     */
    public void setPasswordText(String text){
        // Null goes back to showing the typed text.
        passwordText = text;
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    /**
     * Changes the number of cells and dividers at the next draw; characters past the new count are
     * hidden.
     */
    public void setPasswordLength(int passwordLenght) {
        this.passwordLength = passwordLenght;
        invalidate();
    }

    public int getPasswordColor() {
        return passwordColor;
    }

    public void setPasswordColor(int passwordColor) {
        this.passwordColor = passwordColor;
        passwordPaint.setColor(passwordColor);
        invalidate();
    }

    public float getPasswordWidth() {
        return passwordWidth;
    }

    public void setPasswordWidth(float passwordWidth) {
        this.passwordWidth = passwordWidth;
        passwordPaint.setStrokeWidth(passwordWidth);
        invalidate();
    }

    public float getPasswordRadius() {
        return passwordRadius;
    }

    public void setPasswordRadius(float passwordRadius) {
        this.passwordRadius = passwordRadius;
        invalidate();
    }

    public int dpToPx(int value){
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // giving 5.
        return (int)(value * scale + 0.5f);
    }
}
