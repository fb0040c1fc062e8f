/*
 * Turns a list of Boolean cell states into a grid of check cells. The list is held by reference,
 * not copied. The toggle, select-all and replace methods change it in place and call
 * notifyDataSetChanged so the grid redraws. countSelected scans it for the caller's label. Each
 * item's id is its position.
 */
package hik.pm.business.doorbell.ui.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import hik.pm.business.doorbell.R;

import java.util.ArrayList;
import java.util.List;

public class MotionDetectionGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's own list, so the caller sees every change made here.
     */
    private List<Boolean> states;
    /**
     * Its current height decides the height of every cell row.
     */
    private FrameLayout container;

    public MotionDetectionGridViewAdapter(Context context, List<Boolean> states, FrameLayout container) {
        this.context = context;
        this.states = states;
        this.container = container;
    }

    /**
     * 更新新状态
     * @param newStates 新的状态列表
     */
    public void replaceStates(List<Boolean> newStates) {
        // newStates may be the very list held here, so copy it before clearing
        List<Boolean> copy = new ArrayList<>(newStates);
        states.clear();
        states.addAll(copy);
        notifyDataSetChanged();
    }

    public void toggle(int position) {
        // position must be a valid index, or get throws IndexOutOfBoundsException.
        boolean oldState = states.get(position);
        boolean newState = !oldState;
        states.set(position, newState);
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (int i = 0; i < states.size(); i++) {
            states.set(i, true);
        }
        notifyDataSetChanged();
    }

    public int countSelected() {
        int count = 0;
        for (boolean state : states) {
            if (state) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        return states.size();
    }

    @Override
    public Object getItem(int i) {
        return states.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Every call resets the row height to the container height divided by 18. A 720 px container
     * gives 40 px rows, and a container not yet laid out gives rows of height 0.
     */
    @Override
    public View getView(final int i, View itemView, ViewGroup viewGroup) {
        final ChildViewHolder holder;
        // A recycled view keeps its holder in its tag, so findViewById runs only when a view is
        // first inflated.
        if (itemView == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            itemView = inflater.inflate(R.layout.business_doorbell_motion_detection_grid_item, viewGroup, false);

            holder = new ChildViewHolder();
            holder.checkIcon = (ImageView) itemView.findViewById(R.id.check_icon);
            itemView.setTag(holder);
        } else {
            holder = (ChildViewHolder) itemView.getTag();
        }
        // item 设置高度
        itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (container.getHeight()) / 18));
        // check icon 设置图片
        if (states.get(i)) {
            holder.checkIcon.setImageResource(R.mipmap.business_doorbell_motion_detection_area_selected_bg);
            itemView.setBackgroundDrawable(viewGroup.getContext().getResources().getDrawable(R.drawable.business_doorbell_touch_bg));
        } else {
            holder.checkIcon.setImageResource(R.mipmap.business_doorbell_motion_detection_area_unselected_bg);
            itemView.setBackgroundDrawable(viewGroup.getContext().getResources().getDrawable(R.drawable.business_doorbell_motion_selector));
        }
        // Every cell is drawn at 52% opacity, whatever its state.
        itemView.setAlpha(0.52f);

        return itemView;
    }

    class ChildViewHolder {
        ImageView checkIcon;
    }
}
