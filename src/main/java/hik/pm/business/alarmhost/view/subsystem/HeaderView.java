/*
 * Two-tab header strip. setBtnType records the chosen index, then marks that button selected with
 * the selected text colour and the other button unselected. It then passes the index to the
 * registered tab listener. FirstTabClickListener and SecondTabClickListener call it with 0 and 1.
 */
package hik.pm.business.alarmhost.view.subsystem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import hik.pm.business.alarmhost.R;

public class HeaderView extends LinearLayout{

    private Button firstTabButton;
    private Button secondTabButton;

    // 记录当前点击的按钮类型
    private int btnType;

    // 回调
    private OnTabClickListener tabClickListener;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An index other than 0 or 1 is still stored and passed to the listener, but it leaves both
     * buttons' styles unchanged.
     */
    public void setBtnType(int tabIndex) {
        this.btnType = tabIndex;
        if (tabIndex == 0) {
            firstTabButton.setSelected(true);
            firstTabButton.setTextColor(getResources().getColor(R.color.business_ah_tabSelected));
            secondTabButton.setSelected(false);
            secondTabButton.setTextColor(getResources().getColor(R.color.business_ah_tabNotSelected));
        } else if (tabIndex == 1) {
            secondTabButton.setSelected(true);
            firstTabButton.setSelected(false);
            secondTabButton.setTextColor(getResources().getColor(R.color.business_ah_tabSelected));
            firstTabButton.setTextColor(getResources().getColor(R.color.business_ah_tabNotSelected));
        }

        // The listener runs on every call, including a repeat click on the tab that is already
        // selected, so it must tolerate repeats.
        if (tabClickListener != null) {
            tabClickListener.onTabClick(tabIndex);
        }
    }

    public int getBtnType() {
        return btnType;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.tabClickListener = onTabClickListener;
    }

    /**
     * 顶部按钮点击回调
     */
    public interface OnTabClickListener {
        void onTabClick(int pressedId);
    }
}
