/*
 * Shows password strength as a row of four segments plus a label. setLevel fills the first level+1
 * segments with blue and the rest with grey, and picks the matching label. Any value outside 0 to
 * 3 greys every segment and clears the label. The level is supplied by the caller; this view does
 * no scoring of its own.
 */
package hik.pm.service.network.setting.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.pm.service.network.setting.R;

/**
 * 密码强度
 */
public class PasswordStrengthView extends LinearLayout {


    /**
     * Kept only to look up colours in setLevel.
     */
    private Context context;

    // 弱,中,强 显示框
    private View weakLevelView, normalLevelView, strongLevelView, veryStrongLevelView;

    // 强弱度文字
    private TextView levelText;

    public PasswordStrengthView(Context context) {
        this(context, null);
    }

    public PasswordStrengthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the layout is inflated once whichever one is
     * used.
     */
    public PasswordStrengthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }


    private void initView(Context context) {
        // Passing this as root attaches the layout's children to this LinearLayout. The returned
        // view is therefore this view, and the lookups below search its new children.
        View view = View.inflate(context, R.layout.service_nc_password_strength_view, this);
        weakLevelView = view.findViewById(R.id.weak_level);
        normalLevelView = view.findViewById(R.id.normal_level);
        strongLevelView = view.findViewById(R.id.strong_level);
        veryStrongLevelView = view.findViewById(R.id.veryStrong_level);
        levelText = view.findViewById(R.id.level_tv);
    }

    /**
     * For example, level 2 paints the weak, normal and strong segments blue and leaves the
     * very-strong segment grey; level 3 fills all four.
     */
    public void setLevel(int level) {
        // 0 : 极其危险
        // 1 : 弱
        // 2 : 中
        // 3 : 强
        // 其他 : 不显示
        if (0 == level) {
            weakLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_blue));
            normalLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_d8d8d8));
            strongLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_d8d8d8));
            veryStrongLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_d8d8d8));
            // Level 0 still lights one segment but pairs it with the danger label rather than the
            // weak one.
            levelText.setText(R.string.service_nc_kDangerPassword);
        } else if (1 == level) {
            weakLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_blue));
            normalLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_blue));
            strongLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_d8d8d8));
            veryStrongLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_d8d8d8));
            levelText.setText(R.string.service_nc_kWeak);
        } else if (2 == level) {
            weakLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_blue));
            normalLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_blue));
            strongLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_blue));
            veryStrongLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_d8d8d8));
            levelText.setText(R.string.service_nc_kNormal);
        } else if (3 == level) {
            weakLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_blue));
            normalLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_blue));
            strongLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_blue));
            veryStrongLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_blue));
            levelText.setText(R.string.service_nc_kStrong);
        } else {
            // Negative values and anything above 3 end here, resetting the bar to its empty state.
            weakLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_d8d8d8));
            normalLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_d8d8d8));
            strongLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_d8d8d8));
            veryStrongLevelView.setBackgroundColor(context.getResources().getColor(R.color.service_nc_d8d8d8));
            // Empty text blanks the label while the TextView stays in the layout.
            levelText.setText("");
        }
    }

}
