/*
 * Draws a small badge: one bold, white, single-line TextView centred in a RelativeLayout that gets
 * a rounded orange background. setNum stores the count, repaints the background and picks the text
 * shown, and getNum returns the stored value unchanged.
 */
package hik.pm.business.augustus.video.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 数字角标框<br>
 */
public class NumberIndicatorsView extends RelativeLayout {
    private TextView numberView;
    private int num;//数字，0值不显示, 0< num<100 显示数字  num>=100显示99+

    public NumberIndicatorsView(Context context){
        this(context,null);
    }

    public NumberIndicatorsView(Context context,AttributeSet attr){
        super(context,attr);
        // The minimum width, paddings and corner radius are raw pixel values, not density-scaled.
        setMinimumWidth(48);
        num = 0;
        numberView = new TextView(context);
        numberView.setSingleLine(true);
        numberView.setPadding(8, 0, 8, 0);
        numberView.setText("");
        numberView.setTextSize(8);
        numberView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        numberView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(numberView, params);
    }

    /**
     * 设置数字和显示样式<br>
     * @param num 要显示的数字
     */
    public void setNum(int num) {
        // The constructor sets no background, so the badge has no orange fill until setNum is
        // first called.
        applyCircleBackground();
        this.num = num;
        if (num > 0 && num < 100) {
            numberView.setText(String.valueOf(num));
        } else if (num >= 100) {
            numberView.setText("99+");
        } else {
            numberView.setText("");
        }
    }

    //圆角
    private void applyCircleBackground() {
        int fillColor = Color.parseColor("#FC5610");
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        // The view has no fixed size, so a 20 px radius gives a circle or a pill depending on the
        // text width, for example "99+" versus "7".
        gd.setCornerRadius(20);
        this.setBackgroundDrawable(gd);
    }

    public int getNum() {
        return this.num;
    }



}
