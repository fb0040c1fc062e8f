/*
 * A generic list adapter that fills each row from the service_ad_device_list_item layout and
 * leaves all per-item work to one OnUpdateViewHolderListener. The owner supplies data through
 * setItems, and the listener decides what the row shows and what a tap does; without a listener,
 * rows stay as inflated and taps do nothing.
 */
package hik.pm.service.adddevice.presentation.add.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hik.pm.service.adddevice.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> items = new ArrayList<>();

    private OnUpdateViewHolderListener<T> listener;

    public DeviceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given entries into the adapter's own list rather than keeping the caller's, then
     * asks the list view to redraw.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids do not stay stable across setItems calls.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so inflating and view lookups
        // happen only for new rows.
        if (view == null) {
            view = View.inflate(context, R.layout.service_ad_device_list_item, null);
            holder = new ViewHolder();
            holder.nameText = view.findViewById(R.id.device_name_tv);
            holder.line = view.findViewById(R.id.line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final T item = items.get(i);
        // The click listener is replaced on every bind because a recycled row may now show a
        // different item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        if (listener != null) {
            listener.onUpdateViewHolder(holder, item);
        }
        return view;
    }

    public void setOnUpdateViewHolderListener(OnUpdateViewHolderListener<T> listener) {
        this.listener = listener;
    }

    public interface OnUpdateViewHolderListener<Data> {

        void onUpdateViewHolder(ViewHolder viewHolder, Data data);

        void onItemClick(Data data);
    }

    public static class ViewHolder {
        public TextView nameText;
        public View line;
    }
}
