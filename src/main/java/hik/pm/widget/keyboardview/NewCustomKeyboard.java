/*
 * Runs an in-app keyboard built on the platform KeyboardView and turns key presses into edits of
 * one attached EditText. It inflates a layout containing two views, keyboard_view and
 * keyboard_view_abc_sym, picks one according to KeyboardType and loads the matching key XML into
 * it. setKeyboardType must run before showKeyboard, because it is the step that finds
 * keyboardView. The loaded keyboards, the current type and the current keyboard are static fields,
 * and NewCustomKeyboardView reads them in onDraw to decide how to paint each key. Special key
 * codes switch layouts from inside the action listener, and the shift code toggles letter case in
 * place on the abc keyboard.
 */
package hik.pm.widget.keyboardview;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NewCustomKeyboard {
    private Context context;

    public static String TAG = "CustomKeyboard";

    private NewCustomKeyboardView keyboardView;

    /* 数字键盘 */
    public static Keyboard numKeyboard;

    /* 字母键盘 */
    public static Keyboard abcKeyboard;

    /* 符号键盘 */
    public static Keyboard symbolKeyboard;


    /* 当前键盘类型 */
    public static KeyboardType keyboardType;

    /* 当前键盘 */
    public static Keyboard currentKeyboard = numKeyboard;

    /**
     * Inflated once in initLayout; findKeyboardView searches it for the view that matches the
     * current type.
     */
    private View keyboardLayout;



    /**
     * Target of every edit, set by setEditText or disableSystemInput; onKey reads it directly, so
     * it must be set before any key is pressed.
     */
    private EditText editText;

    private InputFinishListener inputFinishListener;

    /**
     * Set true by showKeyboard once a keyboard view exists.
     */
    public boolean shown = false;

    /* 字母大小写 */
    public boolean upperCase = false;

    public NewCustomKeyboard(Context context,LinearLayout parentLayout) {
        this.context = context;
        initLayout(parentLayout);
    }

    /**
     * 初始化父布局
     *
     * @param parentLayout
     */
    private void initLayout(LinearLayout parentLayout){
        // Inflated without a parent and then added to parentLayout, so it lives inside the
        // caller's container.
        keyboardLayout = LayoutInflater.from(context).inflate(R.layout.widget_keyboard_input2,null);
        keyboardLayout.setBackgroundColor(context.getResources().getColor(R.color.widget_keyboard_color_bg_keyboard));
        parentLayout.addView(keyboardLayout);

    }

    /**
     * 设置键盘类型
     * @param keyboardType
     */
    public void setKeyboardType(KeyboardType keyboardType){
        // keyboardType is static, so this changes the type seen by every instance and by
        // NewCustomKeyboardView.
        this.keyboardType = keyboardType;
        updateKeyboard();
        // updateKeyboard builds a new Keyboard from XML, which drops any case changes made on the
        // old Key objects, so the case flag starts over.
        upperCase = false;

    }

    public KeyboardType getKeyboardType(){
        return this.keyboardType;
    }

    /**
     * 展示键盘
     */
    public void showKeyboard(){

        if (keyboardView != null){

            // Hiding and then showing leaves the view VISIBLE whatever its state was; with no type
            // set yet there is no view and only an error is logged.
            keyboardView.setVisibility(View.GONE);
            shown = true;
            keyboardView.setVisibility(View.VISIBLE);

        }else {
            Log.e(TAG,"mKeyboardView can not be null");
        }


    }





    /**
     * 更新键盘
     */
    private void updateKeyboard() {

        if (keyboardView!= null){
            // The number types use keyboard_view and the abc and symbol types use
            // keyboard_view_abc_sym, so the old view is hidden first to keep it from staying on
            // screen after a switch.
            keyboardView.setVisibility(View.GONE);
        }

        // Each branch builds a new Keyboard and stores it in the static field that onDraw compares
        // against; both number types share numKeyboard. A null type matches no branch and leaves
        // the old view hidden.
        if (this.keyboardType == KeyboardType.INPUTTYPE_NUM_POINT) {

            findKeyboardView(R.id.keyboard_view);
            keyboardView.setPreviewEnabled(false);
            numKeyboard = new Keyboard(this.context, R.xml.widget_keyboard_symbols_point);
            setKeyboard(numKeyboard);

        }else if (this.keyboardType == KeyboardType.INPUTTYPE_NUM_ABC){


            findKeyboardView(R.id.keyboard_view);
            keyboardView.setPreviewEnabled(false);
            numKeyboard = new Keyboard(context,R.xml.widget_keyboard_symbols_num_abc);
           setKeyboard(numKeyboard);
        }else if (this.keyboardType == KeyboardType.INPUTTYPE_ABC){
            findKeyboardView(R.id.keyboard_view_abc_sym);
            keyboardView.setPreviewEnabled(true);
            abcKeyboard = new Keyboard(context, R.xml.widget_keyboard_symbols_abc);

           setKeyboard(abcKeyboard);
        }else if (this.keyboardType == KeyboardType.INPUTTYPE_SYMBOL){

            findKeyboardView(R.id.keyboard_view_abc_sym);
            keyboardView.setPreviewEnabled(true);
            symbolKeyboard = new Keyboard(context, R.xml.widget_keyboard_symbols_symbol);
            setKeyboard(symbolKeyboard);

        }

    }



    private void findKeyboardView(int vId){
        if (keyboardLayout != null){
            // Throws when the layout lacks the id, because every later call on keyboardView
            // assumes it exists.
            keyboardView = (NewCustomKeyboardView) keyboardLayout.findViewById(vId);
            if (keyboardView == null){
                Log.e(TAG, "mKeyboardView can not be null");
                throw new NullPointerException() ;
            }
            keyboardView.setEnabled(true);
            // The same listener is attached to whichever view is found, so both views feed the one
            // editText.
            keyboardView.setOnKeyboardActionListener(keyboardActionListener);
            keyboardView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // MOVE events are consumed before KeyboardView gets them, so only down and up
                    // events reach its own touch handling.
                    if (event.getAction() == MotionEvent.ACTION_MOVE){
                        return true;
                    }
                    return false;
                }
            });
        }else {
            Log.e(TAG,"mKeyBoarLayout can not be null");
        }
    }

    /**
     * 设置键盘
     * @param keyboard
     */
    private void setKeyboard(Keyboard keyboard){
        // onDraw in NewCustomKeyboardView reads this static field, so it has to change together
        // with the view's keyboard.
        currentKeyboard = keyboard;
        keyboardView.setKeyboard(keyboard);
    }


    /**
     * 获取当前键盘
     * @return
     */
    public static Keyboard getCurrentKeyboard(){
        return currentKeyboard;
    }


    private KeyboardView.OnKeyboardActionListener keyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {

            // The selection start is used as the cursor; for example, with the cursor between "12"
            // and "3", start is 2.
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            if(primaryCode == Keyboard.KEYCODE_CANCEL){


            }else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
                // Removes the character before the cursor; at position 0 or on empty text nothing
                // changes. For example, "abc" with start 3 becomes "ab".
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                toggleCase();

            }else if( primaryCode == 0){


            }else if (primaryCode == Keyboard.KEYCODE_DONE){


            } else if (primaryCode == 123123){
                // 切换到数字字母键盘
                upperCase = false;
                // Each switch code resets the case, loads the new layout and shows it; 456456 and
                // 741741 both lead to the abc layout.
                setKeyboardType(KeyboardType.INPUTTYPE_NUM_ABC);
                showKeyboard();


            }else if (primaryCode == 456456){
                // 切换到字母键盘
                upperCase = false;
                setKeyboardType(KeyboardType.INPUTTYPE_ABC);
                showKeyboard();

            } else if (primaryCode == 789789){
                // 切换到符号键盘
                upperCase = false;
                setKeyboardType(KeyboardType.INPUTTYPE_SYMBOL);
                showKeyboard();
            }else if (primaryCode == 741741){
                // 切换到字母键盘
                upperCase = false;
                setKeyboardType(KeyboardType.INPUTTYPE_ABC);
                showKeyboard();
            }else {
                // Any other code is inserted as its char at the cursor; for example, 97 inserts
                // 'a'.
                editable.insert(start, Character.toString((char) primaryCode));

                // When maxLength is positive, the insert that makes the text exactly that long
                // reports completion. For example, with maxLength 6 it fires on the sixth
                // character.
                if (maxLength > 0){
                    if (editable.toString().length() == maxLength){
                        if (inputFinishListener != null){
                            inputFinishListener.onInputFinish(editText);
                        }
                        return;
                    }
                }

            }
        }

        @Override
        public void onPress(int primaryCode) {
            // 功能键不显示按键预览
            if (primaryCode == Keyboard.KEYCODE_SHIFT || primaryCode == -5 ||
                    primaryCode == 123123 ||
                    primaryCode == 456456 || primaryCode == 789789 ||
                    primaryCode == 32 || primaryCode == 741741){

                // Function keys, delete (-5) and space (32) get no preview bubble. All other keys
                // follow the per-type setting made in updateKeyboard.
                keyboardView.setPreviewEnabled(false);

            }else {

                // Preview is set again on each press, because an earlier function-key press may
                // have turned it off on this shared view.
                keyboardView.setPreviewEnabled(keyboardType == KeyboardType.INPUTTYPE_ABC
                        || keyboardType == KeyboardType.INPUTTYPE_SYMBOL);

            }

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onText(CharSequence text) {

            if (editText == null){
                return;
            }

            Editable editable = editText.getText();

            int start = editText.getSelectionStart();
            // Rebuilds the whole text with the new sequence at the cursor; for example, "ab" with
            // "xy" inserted at start 1 gives "axyb".
            String string = (editable.subSequence(0, start) + text.toString() + editable.subSequence(start,editable.length()));

            editText.setText(string);

            // setText replaces the content, so the cursor is later set on this new Editable.
            Editable newEditable = editText.getText();

            if (maxLength > 0){

                // When maxLength is positive, this length check reports completion and returns
                // before the cursor is moved.
                if (editable.toString().length() == (maxLength - 1)){
                    if (inputFinishListener != null){

                        inputFinishListener.onInputFinish(editText);
                    }
                    return ;
                }
            }

            // The cursor moves past the inserted text. For example, start 2 with two characters becomes 4.
            start += text.length();

            Selection.setSelection(newEditable, start);
        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    };




    /**
     * Zero turns off the completion checks in onKey and onText.
     */
    private int maxLength = 0;



    /**
     * Flips each letter key on abcKeyboard in place, changing the label case and moving the
     * primary code by 32, which is the gap between ASCII lowercase and uppercase: 'a' 97 becomes
     * 'A' 65. It always edits abcKeyboard, whatever layout is showing.
     */
    private void toggleCase() {

        List<Keyboard.Key> keys = abcKeyboard.getKeys();
        if (upperCase){
            upperCase = false;
            for (Keyboard.Key key : keys){
                // Digit and symbol labels fail isLetter, so their codes stay unchanged.
                if (key.label != null && isLetter(key.label.toString())){
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] = key.codes[0] + 32;
                }
            }
        }else {
            upperCase = true;
            for (Keyboard.Key key: keys){
                if (key.label != null && isLetter(key.label.toString())){
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] = key.codes[0] - 32;
                }
            }
        }

        // Setting the same keyboard again makes the view redraw with the changed labels.
        keyboardView.setKeyboard(abcKeyboard);
    }

    private boolean isLetter(String string){
        String letters = "abcdefghijklmnopqrstuvwxyz";
        // Uses substring search on the alphabet, so any single letter passes, a run such as "ab"
        // also passes, and an empty label passes because indexOf("") returns 0.
        if (letters.indexOf(string.toLowerCase()) > -1){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 禁用系统键盘
     * @param editText
     * @return
     */

    public boolean disableSystemInput(EditText editText){

        // Key presses edit this view from now on.
        this.editText = editText;

        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the system input method if one is active; the return value reports whether that
        // hide took place.
        boolean isHide = imm.isActive()?imm.hideSoftInputFromWindow(editText.getWindowToken(),0):false;

        // hide the system keyboard on focus via reflection where supported
        if (android.os.Build.VERSION.SDK_INT < 14){

            // Below API 14 the fallback is TYPE_NULL, which stops the system keyboard from
            // handling the field.
            editText.setInputType(InputType.TYPE_NULL);
        }else {
            String method;
            // API 16 and above use setShowSoftInputOnFocus and API 14 to 15 use
            // setSoftInputShownOnFocus; calling it with false keeps the system keyboard from
            // opening on focus.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                method = "setShowSoftInputOnFocus";
            }else{//4.0
                method ="setSoftInputShownOnFocus";
            }
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus ;
            try{
                setShowSoftInputOnFocus = cls.getMethod(method,boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText,false);
            }catch (NoSuchMethodException e){
                // A missing method falls back to TYPE_NULL; the other reflection errors are only
                // printed and leave the view as it was.
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            }catch (IllegalAccessException e){
                e.printStackTrace();
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();

            }

        }

        return isHide;
    }


    /**
     * 设置输入框
     * @param editText
     */
    public void setEditText(EditText editText){
        this.editText = editText;
    }

    /**
     * 输入完毕监听回调
     */
    public interface InputFinishListener {
        /**
         * Called with the EditText when the configured length is reached.
         */
        void onInputFinish(EditText editText);
    }


    public void setInputFinishListener(InputFinishListener inputFinishListener) {
        this.inputFinishListener = inputFinishListener;
    }
}
