/*
 * Hosts an on-screen keyboard for an EditText that must be a PasswordInputView. It inflates a
 * layout into the caller's container and binds either its keyboard_view or its
 * keyboard_view_abc_sym child as a CustomKeyboardView. setKeyboardType rebuilds the matching
 * Keyboard from XML, binds the view for it and records the result in static fields, which
 * CustomKeyboardView reads while drawing. The action listener turns key codes into edits at the
 * cursor, case toggles or layout switches. It fires the input-finish listener once the text
 * reaches the password length. editText must be set through disableSoftInput or setEditText before
 * any key is pressed, since onKey uses it directly.
 */
package hik.pm.widget.keyboardview;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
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

/**
 * 自定义键盘
 * 1.初始化相关控件
 * 2.提供字母、标点、数字三种键盘
 * 3.提供小写、大写的切换实现
 */
public class CustomKeyboard {

    public static String TAG = "CustomKeyboard";
    private CustomKeyboardView keyboardView;
    private View keyboardLayout;
    /**
     * Static, so every CustomKeyboard instance shares these, and CustomKeyboardView.onDraw reads
     * them to decide which keys to overdraw. Each one is replaced by a fresh Keyboard whenever its
     * layout is selected.
     */
    public static Keyboard abcKeyboard,symbolKeyboard,numKeyboard;

    /**
     * This initializer runs when the class loads, while numKeyboard is still null, so the value
     * stays null until setKeyboard first runs.
     */
    public static Keyboard currentKeyboard = numKeyboard;

    private EditText editText;

    /**
     * Also static, so setting the type on one instance changes what getKeyboardType returns on
     * every other.
     */
    public static KeyboardType keyboardType;

    private Context context;
    //判断键盘是否在显示
    public boolean shown = false;

    /**
     * Tracks whether abcKeyboard's letter keys currently carry upper-case labels and codes.
     * toggleCase flips it, and every layout change resets it to false.
     */
    public boolean isUpperCase = false ;

    /**
     * The inflated keyboard is added to keyBoardLayout right away, but no keyboard view is bound
     * until setKeyboardType runs.
     */
    public CustomKeyboard(Context context, LinearLayout keyBoardLayout) {
        this.context = context;
        inflateKeyboardLayout(keyBoardLayout);
    }

    private void inflateKeyboardLayout(LinearLayout keyBoardLayout){

        keyboardLayout = LayoutInflater.from(context).inflate(R.layout.widget_keyboard_input,null);
        keyboardLayout.setBackgroundColor(context.getResources().getColor(R.color.widget_keyboard_color_bg_keyboard));
        keyBoardLayout.addView(keyboardLayout);
    }
    //设置键盘类型
    public void setKeyboardType(KeyboardType type){
        // Order matters: the type is stored before updateKeyboard reads it. The case flag is
        // cleared afterwards, matching the freshly loaded lower-case layout.
        keyboardType = type;
        updateKeyboard();
        isUpperCase = false;
    }
    //获得当前键盘类型
    public KeyboardType getKeyboardType(){
        return keyboardType;
    }
    //显示键盘
    public void showKeyboard() {
        // Setting GONE before VISIBLE puts the view through a visibility change even if it was
        // already visible. Before any type is set, keyboardView is null and only an error is
        // logged.
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
            shown = true;
            keyboardView.setVisibility(View.VISIBLE);
        } else {
            Log.e(TAG, "mKeyboardView can not be null");
        }
    }
    //根据键盘类型切换键盘布局
    private void updateKeyboard() {
        // The previous view is hidden first because the numeric types and the letter/symbol types
        // use different views in the same layout. showKeyboard later makes the new one visible.
        if (keyboardView!=null){
            keyboardView.setVisibility(View.GONE);
        }
        // Each branch builds a new Keyboard from XML, which discards any earlier case toggle.
        // Numeric layouts bind keyboard_view with key preview off; letter and symbol layouts bind
        // keyboard_view_abc_sym with preview on. A type matching no branch leaves the old view
        // bound but hidden.
        if (keyboardType == KeyboardType.INPUTTYPE_NUM_POINT) {
            bindKeyboardView(R.id.keyboard_view);
            keyboardView.setPreviewEnabled(false);
            numKeyboard = new Keyboard(context, R.xml.widget_keyboard_symbols_point);
            setKeyboard(numKeyboard);
        } else if (keyboardType == KeyboardType.INPUTTYPE_NUM_ABC) {
            bindKeyboardView(R.id.keyboard_view);
            keyboardView.setPreviewEnabled(false);
            numKeyboard = new Keyboard(context, R.xml.widget_keyboard_symbols_num_abc);
            setKeyboard(numKeyboard);
        } else if (keyboardType == KeyboardType.INPUTTYPE_ABC) {
            bindKeyboardView(R.id.keyboard_view_abc_sym);
            keyboardView.setPreviewEnabled(true);
            abcKeyboard = new Keyboard(context, R.xml.widget_keyboard_symbols_abc);
            setKeyboard(abcKeyboard);
        } else if (keyboardType == KeyboardType.INPUTTYPE_SYMBOL) {
            bindKeyboardView(R.id.keyboard_view_abc_sym);
            keyboardView.setPreviewEnabled(true);
            symbolKeyboard = new Keyboard(context, R.xml.widget_keyboard_symbols_symbol);
            setKeyboard(symbolKeyboard);
        }
    }

    private void bindKeyboardView(int viewId){
        if (keyboardLayout != null) {

            // Each rebinding attaches the listeners below again, so whichever view is current
            // routes its keys to keyboardActionListener.
            keyboardView = (CustomKeyboardView) keyboardLayout.findViewById(viewId);
            if (keyboardView == null) {
                Log.e(TAG, "mKeyboardView can not be null");
                throw  new NullPointerException();
            }
            keyboardView.setEnabled(true);
            //设置自定义的监听
            keyboardView.setOnKeyboardActionListener(keyboardActionListener);
            // Consuming ACTION_MOVE keeps drag events from reaching the KeyboardView. Down and up
            // events return false and pass through, so taps still reach it.
            keyboardView.setOnTouchListener(new View.OnTouchListener(){

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_MOVE){
                        return true;
                    }
                    return false;
                }
            });


        } else {
            Log.e(TAG, "mKeyBoarLayout can not be null");
        }
    }

    private void setKeyboard(Keyboard keyboard) {
        // The keyboard is recorded before the view receives it, so CustomKeyboardView.onDraw,
        // which reads this static, matches what is displayed.
        currentKeyboard = keyboard;
        keyboardView.setKeyboard(keyboard);
    }

    public static Keyboard getCurrentKeyboard(){
        return currentKeyboard;
    }


    public interface InputFinishListener{
        void onInputFinish(EditText editText);
    }
    private InputFinishListener inputFinishListener;

    // 切换大小写
    private void toggleCase() {
        // Edits abcKeyboard's keys in place and then sets it on the view again so it redraws.
        // Letter codes shift by 32, the gap between ASCII cases: 'a' (97) becomes 'A' (65), and
        // back again.
        List<Keyboard.Key> keyList = abcKeyboard.getKeys();
        if (isUpperCase) { // 大写切换小写
            isUpperCase = false;
            for (Keyboard.Key key: keyList) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] = key.codes[0] + 32;
                }
            }
        } else { // 小写切换大写
            isUpperCase = true;
            for (Keyboard.Key key: keyList) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] = key.codes[0] - 32;
                }
            }
        }
        keyboardView.setKeyboard(abcKeyboard);
    }

    //判断是否字母，在大小写转换的时候需要先判断
    private boolean isLetter(String str) {
        // Uses a substring search on the lower-cased label. For example, "Q" becomes "q", found at
        // index 16, so it counts; digits and punctuation give -1.
        String wordStr = "abcdefghijklmnopqrstuvwxyz";
        if (wordStr.indexOf(str.toLowerCase()) > -1) {
            return true;
        }
        return false;
    }

    //keyboard的总监听
    private KeyboardView.OnKeyboardActionListener keyboardActionListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // The edit is applied at the selection start only; the end of any selected range is
            // ignored.
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                // 取消键不处理
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Removes the one character before the cursor. At position 0, or when the text is
                // empty, nothing happens.
                if (editable != null && editable.length() > 0 && start > 0) {
                    editable.delete(start - 1, start);
                }
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {    // 大小写切换
                toggleCase();
            } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                // 完成键不处理
            } else if (primaryCode == 0) {
            } else if (primaryCode==456456) {
                // The four layout-switch codes each reset the case flag, load the target layout
                // and show it. 456456 and 741741 lead to letters, 123123 to the number-and-letter
                // pad, and 789789 to symbols.
                isUpperCase = false;
                setKeyboardType(KeyboardType.INPUTTYPE_ABC);
                showKeyboard();
            }else if (primaryCode == 741741) {
                isUpperCase = false;
                setKeyboardType(KeyboardType.INPUTTYPE_ABC);
                showKeyboard();
            }else if (primaryCode == 123123) {
                isUpperCase = false;
                setKeyboardType(KeyboardType.INPUTTYPE_NUM_ABC);
                showKeyboard();
            }else if (primaryCode == 789789){
                isUpperCase = false;
                setKeyboardType(KeyboardType.INPUTTYPE_SYMBOL);
                showKeyboard();
            }else { // 输入键盘值
                // Any other code is treated as a character value; for example, 32 inserts a space
                // at the cursor.
                editable.insert(start, Character.toString((char) primaryCode));


                // The cast requires editText to be a PasswordInputView. When the new length equals
                // its password length, the finish listener receives the field: with a length of 6,
                // the sixth inserted character triggers it.
                if(editable.toString().length() == ((PasswordInputView)editText).getPasswordLength()){
                    if(inputFinishListener!=null){
                        inputFinishListener.onInputFinish(editText);
                    }
                    return;
                }
            }
        }

        @Override
        public void onPress(int primaryCode) {
            // No key preview is shown for shift (-1), delete (-5), layout switches or space (32).
            // Every other key shows one, except on the numeric layouts, where preview stays off.
            if ( primaryCode==-1 || primaryCode == -5 ||
                     primaryCode == 123123 ||
                    primaryCode == 456456 ||
                    primaryCode == 789789 || primaryCode == 32 ||
                     primaryCode == 741741){
                keyboardView.setPreviewEnabled(false);
            }else {
                keyboardView.setPreviewEnabled(keyboardView.getId() == R.id.keyboard_view_abc_sym);
            }
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
            if (editText == null) {
                return;
            }
            // 获取当前光标所在位置
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            // Rebuilds the whole text with text spliced in at the cursor and replaces the field
            // content with it. For example, "12" + cursor + "34" with "5" gives "12534".
            String editStr = editable.subSequence(0,start)+text.toString()+editable.subSequence(start,editable.length());
            editText.setText(editStr);
            Editable editable1 = editText.getText();
            // The check reads editable, which was fetched before setText, and compares it against
            // one less than the password length. On a match the listener fires and the method
            // returns.
            if(editable.toString().length()==((PasswordInputView)editText).getPasswordLength()-1){
                if (inputFinishListener!=null){
                inputFinishListener.onInputFinish(editText);
                }
                return;
            }
            // Places the cursor after the inserted text. This step is skipped when input finishes.
            Selection.setSelection(editable1,start+text.length());
        }

        @Override
        public void swipeLeft() {
            // 向左滑动
        }

        @Override
        public void swipeRight() {
            // 向右滑动
        }

        @Override
        public void swipeDown() {
            // 向下滑动
        }

        @Override
        public void swipeUp() {
            // 向上滑动
        }
    };

    //隐藏系统键盘
    public boolean disableSoftInput(EditText edit) {
        // Stores edit as the target of every later key press, then asks the system input method to
        // hide. flag is true only if the input method was active and the hide call reported
        // success.
        editText = edit;
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        boolean flag = false;
        String methodName = null;
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //检测系统键盘是否可用
        flag = imm.isActive() && imm.hideSoftInputFromWindow(
                edit.getWindowToken(), 0);
        // API 16 and up provide setShowSoftInputOnFocus and API 14–15 provide
        // setSoftInputShownOnFocus. Older versions fall back to the TYPE_NULL input type.
        if (currentVersion >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            edit.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // The method is looked up by reflection with a boolean parameter and invoked with
                // false, so focusing the field does not open the system keyboard. If the method is
                // absent, the TYPE_NULL fallback applies; any other failure is only printed.
                setShowSoftInputOnFocus = cls.getMethod(methodName,
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(edit, false);
            } catch (NoSuchMethodException e) {
                edit.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // The result reports only the hide attempt, not whether suppression on focus succeeded.
        return flag;
    }
    public void setEditText(EditText editText){
        this.editText = editText;
    }
    public void setInputFinishListener(InputFinishListener listener){
        inputFinishListener = listener;
    }
}
