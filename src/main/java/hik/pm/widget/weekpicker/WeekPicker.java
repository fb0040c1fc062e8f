/*
 * Row of seven day toggles inflated from a layout. The widget registers itself as the click
 * listener of each day view. The selection lives only in each TextView's selected state: a click
 * flips one day, and setSelectedWeek rewrites all seven. getSelectedWeek rebuilds a number list
 * from those states. Days are numbered 1 for Monday through 7 for Sunday, and both kinds of change
 * notify the optional listener.
 */
package hik.pm.widget.weekpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义WeekPicker控件
 */
public class WeekPicker extends LinearLayout implements View.OnClickListener {

    private TextView mondayView;

    private TextView tuesdayView;

    private TextView wednesdayView;

    private TextView thursdayView;

    private TextView fridayView;

    private TextView saturdayView;

    private TextView sundayView;

    /**
     * The same list instance is cleared and refilled on every read, so a list returned earlier
     * changes when getSelectedWeek or setSelectedWeek runs again.
     */
    private List<Integer> selectedWeeks = new ArrayList<>();

    /**
     * May be null; notifications are then skipped.
     */
    private OnWeekSelectStateChangedListener stateChangedListener;

    private LayoutInflater layoutInflater;

    public WeekPicker(Context context) {
        this(context, null);
    }
    public WeekPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // initViews must run before bindClickListeners, because the day fields are null until
        // findViewById fills them.
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        layoutInflater.inflate(R.layout.widget_wp_weekpicker_layout, this, true);
        mondayView = findViewById(R.id.monday);
        tuesdayView = findViewById(R.id.tuesday);
        wednesdayView = findViewById(R.id.wednesday);
        thursdayView = findViewById(R.id.thursday);
        fridayView = findViewById(R.id.friday);
        saturdayView = findViewById(R.id.saturday);
        sundayView = findViewById(R.id.sunday);
    }

    private void bindClickListeners() {
        mondayView.setOnClickListener(this);
        tuesdayView.setOnClickListener(this);
        wednesdayView.setOnClickListener(this);
        thursdayView.setOnClickListener(this);
        fridayView.setOnClickListener(this);
        saturdayView.setOnClickListener(this);
        sundayView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the clicked day flips; the other days keep their state.
        if (view == mondayView) {
            mondayView.setSelected(!mondayView.isSelected());
        } else if (view == tuesdayView) {
            tuesdayView.setSelected(!tuesdayView.isSelected());
        } else if (view == wednesdayView) {
            wednesdayView.setSelected(!wednesdayView.isSelected());
        } else if (view == thursdayView) {
            thursdayView.setSelected(!thursdayView.isSelected());
        } else if (view == fridayView) {
            fridayView.setSelected(!fridayView.isSelected());
        } else if (view == saturdayView) {
            saturdayView.setSelected(!saturdayView.isSelected());
        } else if (view == sundayView) {
            sundayView.setSelected(!sundayView.isSelected());
        }
        // Fires after the toggle, so the listener can read the new state through getSelectedWeek.
        if (stateChangedListener != null) {
            stateChangedListener.onWeekSelectStateChanged();
        }
    }

    /**
     * 获取已选星期
     * 例如周一、周二 返回 1，2
     * @return 已选星期
     */
    public List<Integer> getSelectedWeek() {
        // The result is built in fixed Monday-to-Sunday order, not in click order. With Friday and
        // Monday selected it returns [1, 5], and with nothing selected it returns an empty list.
        selectedWeeks.clear();
        if (mondayView.isSelected()) {
            selectedWeeks.add(1);
        }
        if (tuesdayView.isSelected()) {
            selectedWeeks.add(2);
        }
        if (wednesdayView.isSelected()) {
            selectedWeeks.add(3);
        }
        if (thursdayView.isSelected()) {
            selectedWeeks.add(4);
        }
        if (fridayView.isSelected()) {
            selectedWeeks.add(5);
        }
        if (saturdayView.isSelected()) {
            selectedWeeks.add(6);
        }
        if (sundayView.isSelected()) {
            selectedWeeks.add(7);
        }
        return selectedWeeks;
    }

    /**
     * 设置选择星期
     * 例如 setSelectedWeek(new ArrayList<Integer>({1,2})); 则为周一、周二
     * @param week 已选星期列表
     */
    public void setSelectedWeek(List<Integer> week) {
        // A null list throws at addAll before any view changes.
        selectedWeeks.clear();
        selectedWeeks.addAll(week);
        // All days are cleared first, so any day missing from the list ends up unselected.
        mondayView.setSelected(false);
        tuesdayView.setSelected(false);
        wednesdayView.setSelected(false);
        thursdayView.setSelected(false);
        fridayView.setSelected(false);
        saturdayView.setSelected(false);
        sundayView.setSelected(false);
        // Values outside 1 to 7 match no case and are ignored. Duplicates just select the same day
        // twice.
        for (int i : week) {
            switch (i) {
                case 1:
                    mondayView.setSelected(true);
                    break;
                case 2:
                    tuesdayView.setSelected(true);
                    break;
                case 3:
                    wednesdayView.setSelected(true);
                    break;
                case 4:
                    thursdayView.setSelected(true);
                    break;
                case 5:
                    fridayView.setSelected(true);
                    break;
                case 6:
                    saturdayView.setSelected(true);
                    break;
                case 7:
                    sundayView.setSelected(true);
                    break;
            }
        }
        // Programmatic changes notify the listener just as clicks do.
        if (stateChangedListener != null) {
            stateChangedListener.onWeekSelectStateChanged();
        }
    }

    public void setOnWeekSelectStateChangedListener(OnWeekSelectStateChangedListener listener) {
        stateChangedListener = listener;
    }

    public interface OnWeekSelectStateChangedListener {
        void onWeekSelectStateChanged();
    }

}
