// Stand-in for MaterialEditText (com.rengwuxian.materialedittext): the served AAR extends the
// pre-AndroidX support library (android.support.v7.widget.AppCompatEditText), which this AndroidX
// build does not carry. A plain AppCompatEditText: the text field the code reads and writes, no
// floating label or underline drawing.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
