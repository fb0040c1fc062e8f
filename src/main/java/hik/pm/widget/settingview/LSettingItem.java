/*
 * Builds a settings row from the inflated layout and the lsi_ attributes, then wires a click on
 * the root layout. Either the switch or the arrow is shown, never both, and the click handler
 * decides from that visibility whether to toggle before reporting. A null value text hides the
 * value. The setters and getters let callers change the texts, reach the switch and root layout,
 * and show or hide an update marker.
 */
package hik.pm.widget.settingview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.pm.widget.R;

/**
 * A settings row: a title on the left, a value text and an arrow on the right, or a switch in their
 * place (attribute lsi_showSwitch). A tap on the row toggles the switch when there is one and
 * reports the row's switch state to the click listener.
 */
public class LSettingItem extends RelativeLayout {

    public interface OnLSettingItemClick {
        void click(boolean isChecked);
    }

    private final LinearLayout mRootLayout;
    private final TextView leftText;
    private final TextView rightText;
    private final ImageView rightArrow;
    private final CompoundButton rightSwitch;
    private final View updateIndicator;
    private OnLSettingItemClick mOnLSettingItemClick;

    public LSettingItem(Context context) {
        this(context, null);
    }

    public LSettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view lets the findViewById calls below find the row's views on it.
        LayoutInflater.from(context).inflate(R.layout.widget_lsi_setting_item, this, true);
        mRootLayout = findViewById(R.id.rootLayout);
        leftText = findViewById(R.id.leftText);
        rightText = findViewById(R.id.rightText);
        rightArrow = findViewById(R.id.rightIcon_arrow);
        rightSwitch = findViewById(R.id.rightIcon_switch);
        updateIndicator = findViewById(R.id.updateIndicator);

        // attrs may be null when the row is built from code. Every attribute then falls back to
        // its default: no texts and no switch.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LSettingView);
        leftText.setText(a.getString(R.styleable.LSettingView_lsi_leftText));
        setRightText(a.getString(R.styleable.LSettingView_lsi_rightText));
        boolean showSwitch = a.getBoolean(R.styleable.LSettingView_lsi_showSwitch, false);
        // Recycled only after every value has been read, because the array must not be used
        // afterwards.
        a.recycle();
        rightSwitch.setVisibility(showSwitch ? VISIBLE : GONE);
        rightArrow.setVisibility(showSwitch ? GONE : VISIBLE);

        mRootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch's visibility, set once from lsi_showSwitch, decides whether a tap
                // toggles it.
                if (rightSwitch.getVisibility() == VISIBLE) {
                    rightSwitch.toggle();
                }
                if (mOnLSettingItemClick != null) {
                    // When the switch is hidden, the row reports whatever state the hidden switch
                    // holds, because nothing here toggles it.
                    mOnLSettingItemClick.click(rightSwitch.isChecked());
                }
            }
        });
    }

    public void setmOnLSettingItemClick(OnLSettingItemClick onLSettingItemClick) {
        this.mOnLSettingItemClick = onLSettingItemClick;
    }

    public LinearLayout getmRootLayout() {
        return mRootLayout;
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        // A null text hides the value view, while an empty text keeps it visible but blank.
        rightText.setVisibility(text == null ? GONE : VISIBLE);
    }

    /**
     * Setting the switch directly through this getter does not call the row's listener; only a tap
     * on the row does.
     */
    public CompoundButton getRightIcon_switch() {
        return rightSwitch;
    }

    public void showUpdateIndicator() {
        updateIndicator.setVisibility(VISIBLE);
    }

    public void hideUpdateIndicator() {
        updateIndicator.setVisibility(GONE);
    }
}
