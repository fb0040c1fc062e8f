/*
 * Backs the record screen's list with one flat list. Row 0 is always the calendar header, and the
 * rest are the current day's records or a single placeholder row. replaceRecords and
 * showLoadFailure swap only that tail section, tracked in shownRecords, and then call
 * notifyDataSetChanged. getItemViewType sorts rows into four types by marker class and isSimple.
 * getView reuses holders stored in each view's tag and fills them through the holder's bind
 * method.
 */
package hik.pm.business.accesscontrol.ui.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hik.pm.business.accesscontrol.R;
import hik.pm.service.data.accesscontrol.entity.record.EventRecord;

import java.util.ArrayList;
import java.util.List;

class EventRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * The calendar view from the activity, shown as row 0 and used to size the empty row.
     */
    private View headerView;

    /**
     * Full row list: the calendar marker first, followed by the items in shownRecords.
     */
    private List<EventRecord> records;
    // 当前日历下方显示的记录
    private List<EventRecord> shownRecords;

    /**
     * Passed to empty-view holders when they are created, so it must be set before the first such
     * row is built.
     */
    private View.OnClickListener emptyClickListener;

    EventRecordAdapter(View headerView) {
        this.headerView = headerView;
        records = new ArrayList<>();
        shownRecords = new ArrayList<>();
        // 第一项固定为日历
        records.add(new CalendarItem());
    }

    /**
     * When the list is empty, a no-data placeholder is added to the caller's list itself, and that
     * same list object is kept as shownRecords. For example, rows [calendar, a, b] replaced with
     * an empty list become [calendar, empty].
     */
    void replaceRecords(List<EventRecord> records) {
        if (records.isEmpty()) {
            records.add(new EmptyViewItem(false));
        }
        // Removes the previous tail by equality, leaving the calendar row in place.
        this.records.removeAll(shownRecords);
        this.records.addAll(records);
        shownRecords = records;
        notifyDataSetChanged();
    }

    void showLoadFailure() {
        // Same swap as replaceRecords, but the tail becomes a single retryable placeholder.
        List<EventRecord> items = new ArrayList<>();
        items.add(new EmptyViewItem(true));
        records.removeAll(shownRecords);
        records.addAll(items);
        shownRecords = items;
        notifyDataSetChanged();
    }

    /**
     * Type 0 row: description text and time only.
     */
    static class RecordViewHolder extends StaticViewHolder {
        TextView recordTypeView;
        TextView recordTimeView;

        RecordViewHolder(View itemView) {
            super(itemView);
            recordTypeView = itemView.findViewById(R.id.record_type);
            recordTimeView = itemView.findViewById(R.id.record_time);
        }

        @Override
        void bind(EventRecord record) {
            recordTypeView.setText(DescriptionFinder.getDescription(record, recordTypeView.getContext()));
            recordTimeView.setText(record.getShowingTime());
        }
    }

    /**
     * Type 1 row: adds user name and card number to the simple row.
     */
    private static class NormalRecordViewHolder extends RecordViewHolder {
        static byte[] cardMask = {42, 42, 42, 42};
        TextView userNameView;
        TextView cardNoView;

        NormalRecordViewHolder(View itemView) {
            super(itemView);
            userNameView = itemView.findViewById(R.id.user_name);
            cardNoView = itemView.findViewById(R.id.card_number);
        }

        @Override
        void bind(EventRecord record) {
            // Fills the description and time fields first.
            super.bind(record);
            userNameView.setText(record.getUserName());
            cardNoView.setText(record.getCardNo());
        }
    }

    /**
     * Type 3 row, used for both the no-data and the load-failure state.
     */
    private static class EmptyViewHolder extends StaticViewHolder {
        TextView emptyTextView;
        private final View.OnClickListener clickListener;

        EmptyViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            emptyTextView = itemView.findViewById(R.id.empty_text);
            this.clickListener = clickListener;
        }

        @Override
        void bind(EventRecord record) {
            // Any other record leaves the view unchanged.
            if (record instanceof EmptyViewItem) {
                if (((EmptyViewItem) record).loadFailed) {
                    emptyTextView.setText(R.string.business_access_control_kClickScreenToReload);
                    emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.mipmap.business_access_control_default_page_fail, 0, 0);
                    // Only the failure state is clickable. The no-data branch clears the listener
                    // because a holder can be reused between the two states.
                    itemView.setOnClickListener(clickListener);
                } else {
                    emptyTextView.setText(R.string.business_access_control_kNoData);
                    emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.mipmap.business_access_control_default_page_date, 0, 0);
                    itemView.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Base holder. Its empty bind is what the calendar row uses, since the header view needs no
     * data.
     */
    static class StaticViewHolder {
        View itemView;
        int position;

        StaticViewHolder(View itemView) {
            this.itemView = itemView;
        }

        void setPosition(int position) {
            this.position = position;
        }

        void bind(EventRecord record) {
        }
    }

    /**
     * Marker record for the placeholder row; loadFailed chooses between the retry text and the
     * no-data text.
     */
    private static class EmptyViewItem extends EventRecord {
        boolean loadFailed;

        EmptyViewItem(boolean loadFailed) {
            this.loadFailed = loadFailed;
        }
    }

    /**
     * Marker record that stands for the calendar header at index 0.
     */
    private static class CalendarItem extends EventRecord {
    }

    // 类型：0 简单记录，1 普通记录，2 日历，3 空视图
    private StaticViewHolder createViewHolder(ViewGroup parent, int type) {
        // Created lazily from the parent, because the constructor receives only the header view.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        if (type == 0) {
            View itemView = inflater.inflate(R.layout.business_access_control_record_simple_item_layout, parent, false);
            return new RecordViewHolder(itemView);
        } else if (type == 1) {
            View itemView = inflater.inflate(R.layout.business_access_control_record_item_layout, parent, false);
            return new NormalRecordViewHolder(itemView);
        } else if (type == 2) {
            // Wraps the single header view instead of inflating one, so any type-2 row shows that
            // same calendar.
            return new StaticViewHolder(headerView);
        } else {
            View itemView = inflater.inflate(R.layout.business_access_control_list_empty_view, parent, false);
            return new EmptyViewHolder(itemView, emptyClickListener);
        }
    }

    private void bindViewHolder(StaticViewHolder holder, int position) {
        holder.setPosition(position);
        holder.bind(records.get(position));
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StaticViewHolder viewHolder;
        // ListView hands back a convertView only of the same view type, so the holder in its tag
        // matches this row.
        if (convertView == null) {
            viewHolder = createViewHolder(parent, getItemViewType(position));
            viewHolder.itemView.setTag(viewHolder);
        } else {
            viewHolder = (StaticViewHolder) convertView.getTag();
        }
        bindViewHolder(viewHolder, position);

        // 空视图填满日历下方的剩余高度
        int parentHeight = parent.getMeasuredHeight();
        int headerHeight = headerView.getMeasuredHeight();
        // The empty row fills the space under the calendar: for example, a 1600 px list with a 900
        // px calendar gives the empty row a height of 700 px.
        if (viewHolder instanceof EmptyViewHolder) {
            viewHolder.itemView.getLayoutParams().height = parentHeight - headerHeight;
        }

        return viewHolder.itemView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the types 0 to 3 returned by getItemViewType.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (records.get(position) instanceof CalendarItem) {
            return 2;
        }
        if (records.get(position) instanceof EmptyViewItem) {
            return 3;
        }
        // Real records choose between the simple layout and the user-and-card layout by isSimple.
        return records.get(position).isSimple() ? 0 : 1;
    }

    /**
     * The activity calls this before setAdapter.
     */
    public void setEmptyClickListener(View.OnClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }
}
