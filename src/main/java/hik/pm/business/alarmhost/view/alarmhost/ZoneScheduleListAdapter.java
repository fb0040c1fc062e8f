/*
 * Backs the schedule list of ZoneScheduleActivity. It keeps its own copy of the schedules and
 * renders each row as a TimeScheduleItemView, reused through a ViewHolder tag. Row taps and
 * context-menu creation are forwarded with the row position to a single ItemOnClickListener, which
 * the activity uses to open the editor or remember the row to delete.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hik.pm.business.alarmhost.R;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;
import hik.pm.widget.pulltorefresh.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class ZoneScheduleListAdapter extends BaseAdapter
        implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * The adapter owns this copy of the rows. setData replaces its contents, so later changes to a
     * caller's list do not show until the next setData.
     */
    private final List<TimeSchedule> timeScheduleList;
    private List<Integer> allWeekDays;
    private List<Integer> weekDays;
    private ItemOnClickListener itemClickListener;

    public ZoneScheduleListAdapter() {
        timeScheduleList = new ArrayList<>();
        allWeekDays = new ArrayList<>();
        weekDays = new ArrayList<>();
        for (int i = 1; i < 8; ++i) {
            allWeekDays.add(i);
        }
        for (int i = 1; i < 6; ++i) {
            weekDays.add(i);
        }
    }

    public void setData(List<TimeSchedule> tsList) {
        // A null list is ignored, and the previous rows stay.
        if (tsList == null) {
            return;
        }
        timeScheduleList.clear();
        timeScheduleList.addAll(tsList);
    }

    public void setItemClickListener(ItemOnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return timeScheduleList.size();
    }

    @Override
    public Object getItem(int position) {
        return timeScheduleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow a schedule when rows shift.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // No view type is pinned, so no row acts as a pinned section header.
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each row is a TimeScheduleItemView held in the ViewHolder tag. Recycled rows are
        // rebound, which resets their switch without triggering a save.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = new TimeScheduleItemView(parent.getContext());
            holder.itemView = (TimeScheduleItemView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.itemView.bindTimeSchedule(timeScheduleList.get(position));
        final View view = convertView;
        // Listeners are replaced on every bind, so a recycled row reports its current position,
        // not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        // Setting this listener also makes the row long-clickable. The menu is inflated and the
        // position reported to the host, which reads it when a menu item is chosen.
        convertView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                new MenuInflater(view.getContext()).inflate(R.menu.menu_context, menu);
                if (itemClickListener != null) {
                    itemClickListener.onItemContextMenu(position);
                }
            }
        });
        return convertView;
    }

    /**
     * onItemClick runs on a tap and onItemContextMenu when the row's context menu is built. Both
     * receive the adapter position.
     */
    public interface ItemOnClickListener {
        void onItemClick(int position);

        void onItemContextMenu(int position);
    }

    private static final class ViewHolder {
        TimeScheduleItemView itemView;
    }

}
