/*
 * Feeds a list whose first row is always a supplied calendar view and whose other rows are
 * door-open records or a single empty-state row. displayItems holds what is shown, with a calendar
 * marker at index 0. dataItems holds the last list added after it, so setData and showLoadError
 * can remove those rows and append new ones. Three view types map marker classes to holders:
 * records get an inflated record row, the calendar marker reuses the given view, and the empty
 * marker gets a no-data or tap-to-reload view. Each holder fills its row by overriding bind.
 */
package hik.pm.business.smartlock.ui.unlockrecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.common.widget.FormatUtil;
import hik.pm.service.coredata.smartlock.entity.OpenDoorLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OpenSmartLockRecordAdapter extends BaseAdapter {
    private List<OpenDoorLog.OpenDoorInfo> dataItems;
    /**
     * Always starts with one CalendarItem; record or empty rows follow it.
     */
    private List<OpenDoorLog.OpenDoorInfo> displayItems;
    private Context context;
    private LayoutInflater inflater;

    private View.OnClickListener emptyClickListener;
    /**
     * Shown as-is for the calendar row and measured to size the empty row.
     */
    private View calendarView;

    OpenSmartLockRecordAdapter(Context context, View calendarView) {
        this.context = context;
        this.calendarView = calendarView;
        displayItems = new ArrayList<>();
        dataItems = new ArrayList<>();
        displayItems.add(new CalendarItem());
    }

    public void setData(List<OpenDoorLog.OpenDoorInfo> doorLogList) {
        if (doorLogList.isEmpty()) {
            // The empty row is added to the caller's own list, so a list that rejects add would
            // throw here.
            doorLogList.add(new EmptyViewItem(false));
        }
        // removeAll matches with equals; the CalendarItem at index 0 is never in dataItems, so it
        // stays first.
        displayItems.removeAll(dataItems);
        displayItems.addAll(doorLogList);
        // The new list is kept, not copied, so the next setData or showLoadError removes exactly
        // these rows.
        dataItems = doorLogList;
        notifyDataSetChanged();
    }

    public void showLoadError() {
        // Replaces the current rows with one reloadable empty row, whose click runs the reload
        // listener.
        List<OpenDoorLog.OpenDoorInfo> doorLogList = new ArrayList<>();
        doorLogList.add(new EmptyViewItem(true));
        displayItems.removeAll(dataItems);
        displayItems.addAll(doorLogList);
        dataItems = doorLogList;
        notifyDataSetChanged();
    }

    private StaticViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once, from the first parent's context.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // Types come from getItemViewType: 0 is a record, 1 the calendar, 2 the empty row.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.business_sl_opensmartlockrecord_item,
                    parent, false);
            return new CommonViewHolder(view);
        } else if (viewType == 1) {
            // The calendar row always wraps the same view instance given at construction.
            return new StaticViewHolder(calendarView);
        } else {
            View view = inflater.inflate(R.layout.business_sl_list_empty_view,
                    parent, false);
            // The reload listener is read here, so one set later does not reach empty views
            // already built.
            return new EmptyViewHolder(view, emptyClickListener);
        }
    }

    private void bindViewHolder(StaticViewHolder holder, int position) {
        holder.bind(displayItems.get(position));
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 to 2, so ListView recycles each kind
        // of row separately.
        return 3;
    }

    @Override
    public int getCount() {
        return displayItems == null ? 0 : displayItems.size();
    }

    @Override
    public Object getItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StaticViewHolder holder;
        if (convertView == null) {
            // ListView only passes back a recycled view of the same view type, so the cast holder
            // matches the row kind.
            holder = createViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        } else {
            holder = (StaticViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, position);
        // Measured heights are 0 until the first layout pass has run.
        int parentHeight = parent.getMeasuredHeight();
        int calendarHeight = calendarView.getMeasuredHeight();
        // The empty view fills the space left below the calendar
        if (holder instanceof EmptyViewHolder) {
            // For example, a 1200 px parent and an 800 px calendar give the empty row 400 px.
            holder.itemView.getLayoutParams().height = parentHeight - calendarHeight;
        }
        return holder.itemView;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the two marker classes are special; any other OpenDoorInfo is a record row.
        if (displayItems.get(position) instanceof CalendarItem) {
            return 1;
        } else if (displayItems.get(position) instanceof EmptyViewItem) {
            return 2;
        } else {
            return 0;
        }
    }

    public void setReloadListener(View.OnClickListener l) {
        emptyClickListener = l;
    }

    private static class EmptyViewHolder extends StaticViewHolder {
        TextView emptyText;
        private final View.OnClickListener reloadListener;

        EmptyViewHolder(View itemView, View.OnClickListener l) {
            super(itemView);
            emptyText = itemView.findViewById(R.id.empty_text);
            reloadListener = l;
        }

        @Override
        void bind(OpenDoorLog.OpenDoorInfo displayItem) {
            // Reloadable shows tap-to-reload and makes the whole row clickable; otherwise no-data
            // is shown and the click is cleared, since a reused holder may still have one.
            if (displayItem instanceof EmptyViewItem) {
                if (((EmptyViewItem) displayItem).reloadable) {
                    emptyText.setText(R.string.business_sl_kClickScreenToReload);
                    emptyText.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.mipmap.business_sl_opendoorlog_list_reload_bg, 0, 0);
                    itemView.setOnClickListener(reloadListener);
                } else {
                    emptyText.setText(R.string.business_sl_kNoData);
                    emptyText.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.mipmap.business_sl_opendoorlog_list_empty_bg, 0, 0);
                    itemView.setOnClickListener(null);
                }
            }
        }
    }

    static class StaticViewHolder {
        View itemView;

        StaticViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Does nothing by default, which fits the calendar row, whose view is already filled.
         */
        @SuppressWarnings("UnusedParameters")
        void bind(OpenDoorLog.OpenDoorInfo displayItem) {
        }
    }

    /**
     * Not static, so bind can reach the adapter's context.
     */
    public final class CommonViewHolder extends StaticViewHolder {
        ImageView userIcon;
        TextView contentText;
        TextView subContentText;
        TextView timeText;

        CommonViewHolder(View itemView) {
            super(itemView);
            userIcon = itemView.findViewById(R.id.user_iv);
            contentText = itemView.findViewById(R.id.content_record);
            subContentText = itemView.findViewById(R.id.subcontent_record);
            timeText = itemView.findViewById(R.id.time_record);
        }

        @Override
        void bind(OpenDoorLog.OpenDoorInfo displayItem) {
            // Administrator and host get their own icons; visitor, normal, any other type and a
            // null type all get the default user icon.
            if (displayItem.getUserType() != null) {
                if (displayItem.getUserType().equals("administrator")) {
                    userIcon.setImageResource(R.mipmap.business_sl_lock_list_user_management_bg);
                } else if (displayItem.getUserType().equals("host")) {
                    userIcon.setImageResource(R.mipmap.business_sl_lock_list_user_host_bg);
                } else if (displayItem.getUserType().equals("visitor")) {
                    userIcon.setImageResource(R.mipmap.business_sl_lock_list_user_bg);
                } else if (displayItem.getUserType().equals("normal")) {
                    userIcon.setImageResource(R.mipmap.business_sl_lock_list_user_bg);
                } else {
                    userIcon.setImageResource(R.mipmap.business_sl_lock_list_user_bg);
                }
            } else {
                userIcon.setImageResource(R.mipmap.business_sl_lock_list_user_bg);
            }

            contentText.setText(displayItem.getInformation(context.getApplicationContext(), displayItem.getOpenDoorType()));

            String remark = displayItem.getUserRemark();
            // The remark is shown when it is not empty, otherwise the user name.
            if (TextUtils.isEmpty(remark)) {
                subContentText.setText(displayItem.getUserName());
            } else {
                subContentText.setText(displayItem.getUserRemark());
            }

            // Keep only the time part of the log time, without any zone offset
            String time = displayItem.getLogTime();
            // Only the part after "T" is kept, cut at "+". For example, "08:30:15+08:00" becomes
            // "08:30:15". Without a "T", the time text is left empty.
            timeText.setText("");
            if (time.contains("T")) {
                String[] strings;
                if (time.contains("+")) {
                    strings = displayItem.getLogTime().split("T");
                    // The plus sign is escaped because split takes a regular expression.
                    time = strings[1].split("\\+")[0];
                } else {
                    strings = displayItem.getLogTime().split("T");
                    time = strings[1];
                }

                if (!TextUtils.isEmpty(time)) {
                    Date date = FormatUtil.parseTime(time);
                    // If the time cannot be parsed, the text is left empty.
                    if (date != null) {
                        String localTime = FormatUtil.formatTime(date);
                        timeText.setText(localTime);
                    }
                }
            }
        }
    }

    /**
     * Carries no data; it only marks where the calendar row goes.
     */
    private static class CalendarItem extends OpenDoorLog.OpenDoorInfo {
    }

    private static class EmptyViewItem extends OpenDoorLog.OpenDoorInfo {
        /**
         * True for a failed load, shown as tap-to-reload; false for an empty result.
         */
        boolean reloadable;

        EmptyViewItem(boolean reloadable) {
            this.reloadable = reloadable;
        }
    }
}
