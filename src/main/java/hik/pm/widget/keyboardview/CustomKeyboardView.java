/*
 * Draws a keyboard the usual KeyboardView way, then paints custom backgrounds, icons and labels
 * over selected keys. Which keys are overdrawn depends on which of CustomKeyboard's static
 * keyboards is current, so CustomKeyboard.setKeyboard must run before the first draw. On the
 * letter and symbol layouts the overlays are shifted down by a 5 dp offset, while numeric keys are
 * covered over the full key area. Each draw helper applies the key's pressed state from
 * getCurrentDrawableState, except for keys whose first code is 0.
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

import java.util.List;

public class CustomKeyboardView extends KeyboardView {
    private Context context;

    /**
     * A static copy of CustomKeyboard's current keyboard, refreshed at the start of each onDraw
     * and read by drawLabel to choose colors and offsets.
     */
    private static Keyboard currentKeyboard;


    /**
     * 5 dp, converted to pixels once at construction.
     */
    private int verticalOffset;

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initOffset();
    }


    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initOffset();
    }
    private void initOffset(){
        verticalOffset = DensityUtil.dpToPx(context,5);
    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The current keyboard is compared with equals against CustomKeyboard's three statics. A
        // keyboard that matches none of them gets no overlay.
        currentKeyboard = CustomKeyboard.getCurrentKeyboard();
        List<Keyboard.Key> keyList = currentKeyboard.getKeys();
        for (Keyboard.Key key : keyList) {
            if (currentKeyboard.equals(CustomKeyboard.numKeyboard)){
                drawNumKeys(key,canvas);
            }else  if (currentKeyboard.equals(CustomKeyboard.abcKeyboard)){

                drawAbcKeys(key,canvas);
            }else if (currentKeyboard.equals(CustomKeyboard.symbolKeyboard)){
                drawSymbolKeys(key,canvas);
            }
        }
    }

    private void drawNumKeys(Keyboard.Key key,Canvas canvas){

        // Numeric layout: delete (-5) gets a full-key background and a centered small icon. 741741
        // and '.' (46) get the background with their label redrawn. All other keys keep the
        // default drawing.
        if (key.codes[0] == -5) {
            drawFullBackground(R.drawable.widget_keyboard_num_key_backgroud, canvas, key);
            drawSmallIcon(R.mipmap.widget_keyboard_abc_delete, canvas, key);
        } else if (key.codes[0] == 741741||key.codes[0] == 46){
            drawFullBackground(R.drawable.widget_keyboard_num_key_backgroud, canvas, key);
            drawLabel(canvas,key);
        }

    }
    private void drawAbcKeys(Keyboard.Key key,Canvas canvas){
        // Letter layout: delete (-5) and shift (-1) get an offset background and icon, and layout
        // keys 123123 and 789789 get their label redrawn. Space (32) gets a wide icon.
        if (key.codes[0] == -5) {
            drawKeyBackground(R.drawable.widget_keyboard_abc_key_backgroud, canvas, key);
            drawOffsetIcon(R.mipmap.widget_keyboard_abc_delete, canvas, key);
        } else if (key.codes[0] == -1){
            drawKeyBackground(R.drawable.widget_keyboard_abc_key_backgroud, canvas, key);
            drawOffsetIcon(R.mipmap.widget_keyboard_abc_shift, canvas, key);
        } else if (key.codes[0] == 123123||key.codes[0] == 789789){
            drawKeyBackground(R.drawable.widget_keyboard_abc_key_backgroud, canvas, key);
            drawLabel(canvas,key);
        }else if (key.codes[0] == 32){
            drawKeyBackground(R.drawable.widget_keyboard_space_key_backgroud, canvas, key);
            drawLargeIcon(R.mipmap.widget_keyboard_space,canvas,key);
        }
    }
    private void drawSymbolKeys(Keyboard.Key key,Canvas canvas){
        // Symbol layout: layout keys 123123 and 456456 and delete (-5) get the key-change
        // background. The two layout keys also have their label redrawn.
        if (key.codes[0] == 123123||key.codes[0] == 456456){
            // 重绘123返回
            drawKeyBackground(R.drawable.widget_keyboard_btn_keyboard_key_change, canvas, key);
            drawLabel(canvas,key);
        }else if (key.codes[0] == -5){
            //重绘delete
            drawKeyBackground(R.drawable.widget_keyboard_btn_keyboard_key_change, canvas, key);
            drawOffsetIcon(R.mipmap.widget_keyboard_abc_delete,canvas,key);
        }
    }

    private void drawKeyBackground(int id, Canvas canvas,Keyboard.Key key){
        Drawable dr = context.getResources().getDrawable(id);
        int[] drawableState = key.getCurrentDrawableState();
        // Keys with code 0 keep the drawable's default state, so they are drawn without the key's
        // pressed state.
        if (key.codes[0] != 0) {
            dr.setState(drawableState);
        }
        // Both the top and bottom edges move by verticalOffset, so the background shifts down
        // without changing height.
        dr.setBounds(key.x,key.y+verticalOffset,key.x + key.width,key.y+verticalOffset + key.height);
        dr.draw(canvas);
    }


    private void drawLargeIcon(int rec, Canvas canvas, Keyboard.Key phoneKey) {
        Drawable dr = context.getResources().getDrawable(rec);
        int[] drawableState = phoneKey.getCurrentDrawableState();
        if (phoneKey.codes[0] != 0) {
            dr.setState(drawableState);
        }
        // Spans the middle 60% of the width and the middle third of the height, moved 10 px down.
        // For example, a key at 0,0 sized 100 by 90 gets bounds 20,40 to 80,70.
        dr.setBounds(phoneKey.x + phoneKey.width * 2 / 10, 10 + phoneKey.y + phoneKey.height / 3,
                phoneKey.x + phoneKey.width *8 /10,10 + phoneKey.y + phoneKey.height*2/3);
        dr.draw(canvas);
    }
    private void drawOffsetIcon(int rec, Canvas canvas, Keyboard.Key phoneKey) {
        Drawable dr = context.getResources().getDrawable(rec);
        int[] drawableState = phoneKey.getCurrentDrawableState();
        if (phoneKey.codes[0] != 0) {
            dr.setState(drawableState);
        }
        // Occupies the middle third in both directions, moved down by verticalOffset. With a 90 by
        // 90 key at 0,0 and an offset of 5, the bounds are 30,35 to 60,65.
        dr.setBounds(phoneKey.x + phoneKey.width / 3, verticalOffset + phoneKey.y + phoneKey.height / 3,
                phoneKey.x + phoneKey.width * 2 / 3,verticalOffset + phoneKey.y + phoneKey.height * 2 / 3);
        dr.draw(canvas);
    }
    private void drawFullBackground(int rec, Canvas canvas, Keyboard.Key phoneKey) {
        // 设置抬起与按下时的背景效果
        Drawable dr = context.getResources().getDrawable(rec);
        int[] drawableState = phoneKey.getCurrentDrawableState();

        if (phoneKey.codes[0] != 0) {
            dr.setState(drawableState);
        }
        // 绘制图片的位置
        dr.setBounds(phoneKey.x, phoneKey.y, phoneKey.x + phoneKey.width,
                phoneKey.y + phoneKey.height);
        dr.draw(canvas);
    }
    private void drawSmallIcon(int rec, Canvas canvas, Keyboard.Key phoneKey) {



        Drawable  dr = context.getResources().getDrawable(rec);
        int[] drawableState = phoneKey.getCurrentDrawableState();
        if (phoneKey.codes[0] != 0) {
            dr.setState(drawableState);
        }
        // Covers width 3/8 to 5/8 and height 1/3 to 2/3 with no offset. For example, a key at 0,0
        // sized 80 by 90 gets 30,30 to 50,60.
        dr.setBounds(phoneKey.x + phoneKey.width * 3 / 8, phoneKey.y + phoneKey.height / 3,
                phoneKey.x + phoneKey.width * 5 / 8, phoneKey.y + phoneKey.height*2/3);
        dr.draw(canvas);


    }

    private void drawLabel(Canvas canvas, Keyboard.Key key) {
        // 设置键盘文字
        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);


        // The '.' label (46) is drawn at size 70 and every other label at 40, both in raw pixels.
        if (key.codes[0] == 46) {
            paint.setTextSize(70);
        } else {
            paint.setTextSize(40);
        }
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        if (currentKeyboard.equals(CustomKeyboard.numKeyboard)){
            if (key.label != null) {
                // drawText takes a baseline, so adding half the text height to the key's center
                // roughly centers the glyphs. For example, a key at y 0 with height 90 and text 28
                // high draws at baseline 59.
                paint.getTextBounds(key.label.toString(), 0, key.label.toString()
                        .length(), bounds);
                canvas.drawText(key.label.toString(),
                        key.x + key.width / 2, key.y + key.height / 2
                                + bounds.height() / 2, paint);
            }
        }else if (currentKeyboard.equals(CustomKeyboard.abcKeyboard)){
            if (key.label != null) {
                // Letter labels use the shared text color and sit verticalOffset lower, matching
                // the shifted backgrounds.
                paint.setColor(context.getResources().getColor(R.color.widget_keyboard_color_3c3c3c));
                paint.getTextBounds(key.label.toString(), 0, key.label.toString()
                        .length(), bounds);
                canvas.drawText(key.label.toString(),
                        key.x + key.width / 2, verticalOffset + key.y + key.height / 2
                                + bounds.height() / 2, paint);
            }
        }else if (currentKeyboard.equals(CustomKeyboard.symbolKeyboard)){
            // This is the same 5 dp as verticalOffset, computed again here, so symbol labels line
            // up with their shifted backgrounds.
            int offset = DensityUtil.dpToPx(getContext(),5);
            paint.setColor(context.getResources().getColor(R.color.widget_keyboard_color_3c3c3c));
            paint.getTextBounds(key.label.toString(), 0, key.label.toString()
                    .length(), bounds);
            canvas.drawText(key.label.toString(),
                    key.x + key.width / 2, offset + key.y + key.height / 2
                            + bounds.height() / 2, paint);

        }
    }

}
