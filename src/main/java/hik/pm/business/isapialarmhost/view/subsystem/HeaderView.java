/*
 * A horizontal layout with two tab buttons that works as a two-way tab switch. setBtnType stores
 * the chosen index, marks the matching button selected with the selected text color and the other
 * button with the not-selected color, then reports the index to the registered OnTabClickListener.
 * The two click handlers call setBtnType with 0 and 1, so taps and programmatic selection take the
 * same path. getBtnType returns the last stored index.
 */
package hik.pm.business.isapialarmhost.view.subsystem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import hik.pm.business.isapialarmhost.R;

public class HeaderView extends LinearLayout{

    private int btnType;
    private Button firstTabButton,secondTabButton;
    private OnTabClickListener onTabClickListener;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only 0 and 1 change the buttons; any other value is still stored and still reported, and the
     * buttons stay as they were. The listener fires on every call, even when the type is
     * unchanged, so calling this from inside onTabClick recurses.
     */
    public void setBtnType(int btnType) {
        this.btnType = btnType;
        if(this.btnType == 0) {
            firstTabButton.setSelected(true);
            firstTabButton.setTextColor(getResources().getColor(R.color.business_isah_tabSelected));
            secondTabButton.setSelected(false);
            secondTabButton.setTextColor(getResources().getColor(R.color.business_isah_tabNotSelected));
        }else if(this.btnType == 1){
            secondTabButton.setSelected(true);
            firstTabButton.setSelected(false);
            secondTabButton.setTextColor(getResources().getColor(R.color.business_isah_tabSelected));
            firstTabButton.setTextColor(getResources().getColor(R.color.business_isah_tabNotSelected));
        }
        if(onTabClickListener!=null){
            onTabClickListener.onTabClick(btnType);
        }
    }

    public int getBtnType() {
        return btnType;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Receives the value passed to setBtnType, 0 for the first tab and 1 for the second.
     */
    public interface OnTabClickListener{
        void onTabClick(int btnType);
    }

}
