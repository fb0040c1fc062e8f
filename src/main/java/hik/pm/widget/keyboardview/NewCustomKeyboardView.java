/*
 * A KeyboardView subclass that paints extra art over some keys after the default drawing is done.
 * On each onDraw it reads NewCustomKeyboard's static current keyboard and compares it with the
 * static number, abc and symbol keyboards to choose a drawing routine for that layout. Only keys
 * whose code matches a branch in these routines get a custom background, icon or label; all other
 * keys keep the default look. Several helpers shift their output down by previewOffset, a 5dp
 * value computed at construction.
 */
package hik.pm.widget.keyboardview;

import hik.pm.widget.sweettoast.DensityUtil;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class NewCustomKeyboardView extends KeyboardView {

    private Context context;

    /**
     * Pixel value that DensityUtil.dpToPx returns for 5dp.
     */
    private int previewOffset;

    /**
     * Refreshed from NewCustomKeyboard on every onDraw; drawLabel also reads it.
     */
    private static Keyboard currentKeyboard;

    public NewCustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initOffset();
    }

    public NewCustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        this.context = context;
        initOffset();
    }

    private void initOffset(){

        previewOffset = DensityUtil.dpToPx(context,5.0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        currentKeyboard = NewCustomKeyboard.getCurrentKeyboard();

        for (Keyboard.Key key : currentKeyboard.getKeys()){

            // Keyboard does not override equals, so this is an identity check. It matches only
            // because NewCustomKeyboard stores the same instance in currentKeyboard and in the
            // field for that layout; a keyboard that matches none of the three gets nothing extra
            // drawn.
            if (currentKeyboard.equals(NewCustomKeyboard.numKeyboard)){
                drawNumKey(key,canvas);

            }else if (currentKeyboard.equals(NewCustomKeyboard.abcKeyboard)){

                drawAbcKey(key,canvas);

            }else if (currentKeyboard.equals(NewCustomKeyboard.symbolKeyboard)){

                drawSymbolKey(key,canvas);
            }

        }
    }

    /**
     * 数字键盘绘制
     *
     * @param key
     * @param canvas
     */
    private void drawNumKey(Keyboard.Key key,Canvas canvas){

        // On the number layout only delete, 741741 and the decimal point (46) are repainted, and
        // their fill covers the whole key with no offset.
        if (key.codes[0] == Keyboard.KEYCODE_DELETE){
            drawKeyFill(R.drawable.widget_keyboard_num_key_backgroud, canvas, key);
            drawSmallIcon(R.mipmap.widget_keyboard_abc_delete,canvas,key);
        }else if (key.codes[0] == 741741 || key.codes[0] == 46){
            drawKeyFill(R.drawable.widget_keyboard_num_key_backgroud, canvas, key);
            drawLabel(canvas,key);
        }

    }

    /**
     * 字母键盘绘制
     *
     * @param key
     * @param canvas
     */
    private void drawAbcKey(Keyboard.Key key,Canvas canvas){

        // On the abc layout, backgrounds and icons are shifted down by previewOffset; switch keys
        // get a label and the space key gets a centered icon.
        if (key.codes[0] == Keyboard.KEYCODE_DELETE){
            drawBackground(R.drawable.widget_keyboard_abc_key_backgroud,canvas,key);
            drawOffsetIcon(R.mipmap.widget_keyboard_abc_delete,canvas,key);

        }else if (key.codes[0] == Keyboard.KEYCODE_SHIFT){

            drawBackground(R.drawable.widget_keyboard_abc_key_backgroud,canvas,key);
            drawOffsetIcon(R.mipmap.widget_keyboard_abc_shift,canvas,key);

        } else if (key.codes[0] == 123123 || key.codes[0] == 789789){

            drawBackground(R.drawable.widget_keyboard_abc_key_backgroud,canvas,key);
            drawLabel(canvas,key);

        }else if (key.codes[0] == 32){

            drawBackground(R.drawable.widget_keyboard_space_key_backgroud,canvas,key);
            drawCenteredIcon(R.mipmap.widget_keyboard_space,canvas,key);

        }
    }

    /**
     * 符号键盘
     *
     * @param key
     * @param canvas
     */
    private void drawSymbolKey(Keyboard.Key key,Canvas canvas){

        // On the symbol layout only the two switch keys and delete are repainted, using the
        // key-change background.
        if (key.codes[0] == 123123 || key.codes[0] == 456456){
            drawBackground(R.drawable.widget_keyboard_btn_keyboard_key_change,canvas,key);
            drawLabel(canvas,key);

        }else if (key.codes[0] == Keyboard.KEYCODE_DELETE){
            drawBackground(R.drawable.widget_keyboard_btn_keyboard_key_change,canvas,key);
            drawOffsetIcon(R.mipmap.widget_keyboard_abc_delete,canvas,key);
        }
    }

    /**
     * 绘制背景颜色
     *
     * @param resourceId
     * @param canvas
     * @param key
     */
    private void drawBackground(int resourceId,Canvas canvas,Keyboard.Key key){

        Drawable drawable = context.getResources().getDrawable(resourceId);
        // The key's current state, such as pressed, is copied to the drawable so it shows the
        // matching variant; keys with code 0 keep the default state.
        int [] drawableState = key.getCurrentDrawableState();

        if (key.codes[0] != 0){
            drawable.setState(drawableState);
        }

        // This is the key rectangle moved down by previewOffset. For example, y 100, height 80 and
        // offset 15 span 115 to 195.
        drawable.setBounds(key.x,key.y+previewOffset,key.x + key.width ,key.y+previewOffset+key.height);
        drawable.draw(canvas);
    }


    private void drawCenteredIcon(int resourceId,Canvas canvas,Keyboard.Key key){
        Drawable drawable = context.getResources().getDrawable(resourceId);

        int [] drawableState = key.getCurrentDrawableState();

        if (key.codes[0] != 0){

            drawable.setState(drawableState);
        }

        // Covers the middle 60% of the width and the middle third of the height, 10px lower. For
        // example, a 200x90 key at (0,0) gives left 40, top 40, right 160, bottom 70.
        drawable.setBounds(key.x + key.width * 2 / 10,key.y + 10 + key.height / 3,key.x +key.width * 8 / 10,key.y +10 + key.height * 2 /3);

        drawable.draw(canvas);
    }

    private void drawOffsetIcon(int resourceId,Canvas canvas,Keyboard.Key key){
        Drawable drawable = context.getResources().getDrawable(resourceId);

        int[] drawableState = key.getCurrentDrawableState();
        if (key.codes[0] != 0){
            drawable.setState(drawableState);

        }

        // Covers the middle third on both axes, moved down by previewOffset. For example, a 90x90
        // key at (0,0) with offset 15 gives 30, 45, 60, 75.
        drawable.setBounds(key.x +key.width / 3, key.y +previewOffset+ key.height / 3,key.x +key.width * 2/ 3,key.y + previewOffset + key.height * 2 / 3);

        drawable.draw(canvas);
    }

    private void drawKeyFill(int resourceId,Canvas canvas,Keyboard.Key key){
        Drawable drawable = context.getResources().getDrawable(resourceId);
        int [] drawableState = key.getCurrentDrawableState();
        if(key.codes[0]!=0){
            drawable.setState(drawableState);
        }
        // Fills the exact key rectangle with no offset, unlike drawBackground.
        drawable.setBounds(key.x, key.y,key.x + key.width, key.y + key.height);
        drawable.draw(canvas);
    }

    private void drawSmallIcon(int resourceId,Canvas canvas,Keyboard.Key key){
        Drawable drawable = context.getResources().getDrawable(resourceId);
        int[] drawableState = key.getCurrentDrawableState();
        if (key.codes[0] != 0){
            drawable.setState(drawableState);
        }
        // Covers 3/8 to 5/8 of the width and the middle third of the height. For example, width
        // 160 spans x 60 to 100.
        drawable.setBounds(key.x + key.width * 3 / 8, key.y + key.height / 3, key.x + key.width * 5 / 8, key.y + key.height * 2/ 3);
        drawable.draw(canvas);
    }

    private void drawLabel(Canvas canvas,Keyboard.Key key){
        Rect rect = new Rect();
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        // 小数点键使用更大的字号
        if (key.codes[0] == 46){
            // Text sizes are fixed pixel values, not scaled by density.
            paint.setTextSize(70.0f);
        }else {
            paint.setTextSize(40.0f);
        }
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);

        if (currentKeyboard.equals(NewCustomKeyboard.numKeyboard)){
            if (key.label != null){
                paint.getTextBounds(key.label.toString(),0,key.label.toString().length(),rect);

                // The baseline sits at the key's center plus half the text height, which roughly
                // centers the glyphs vertically. For example, y 0, height 100 and text height 30
                // give a baseline at 65.
                canvas.drawText(key.label.toString(),key.x + key.width / 2,key.y + key.height / 2 + rect.height() / 2,paint);
            }

        }else if (currentKeyboard.equals(NewCustomKeyboard.abcKeyboard)){

            if (key.label != null){
                paint.setColor(context.getResources().getColor(R.color.widget_keyboard_color_3c3c3c));
                paint.getTextBounds(key.label.toString(),0,key.label.toString().length(),rect);

                // The same centering as the number layout, moved down by previewOffset and drawn
                // in the layout's grey color.
                canvas.drawText(key.label.toString(),key.x + key.width / 2,key.y+key.height/2 + previewOffset+rect.height()/2,paint);

            }

        }else if (currentKeyboard.equals(NewCustomKeyboard.symbolKeyboard)){
            // The symbol layout computes the 5dp offset again through getContext instead of
            // reading previewOffset.
            int point = DensityUtil.dpToPx(getContext(), 5.0f);
            paint.setColor(context.getResources().getColor(R.color.widget_keyboard_color_3c3c3c));
            paint.getTextBounds(key.label.toString(),0,key.label.toString().length(),rect);

            canvas.drawText(key.label.toString(),key.x + key.width / 2,key.y + key.height / 2 + point + rect.height()/2 ,paint);
        }



    }
}
