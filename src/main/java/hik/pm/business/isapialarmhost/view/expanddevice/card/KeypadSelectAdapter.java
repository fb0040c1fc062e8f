/*
 * Generic list adapter whose rows hold a device-name text and a line view. It owns the row layout
 * and the click wiring, while the OnUpdateViewHolderListener decides what each row shows and
 * handles taps. setItems replaces the contents and refreshes the list.
 */
package hik.pm.business.isapialarmhost.view.expanddevice.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hik.pm.business.isapialarmhost.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description 键盘选择适配器
 */
public class KeypadSelectAdapter <T> extends BaseAdapter {

    private Context context;
    private List<T> items = new ArrayList<>();
    private OnUpdateViewHolderListener<T> listener;


    public interface OnUpdateViewHolderListener<Data>{

        void onUpdateViewHolder(ViewHolder holder, Data data);

        void onItemClick(Data data);
    }

    public KeypadSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter; a null argument makes addAll throw.
     */
    public void setItems(List<T> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View currView = null;
        if(view == null){
            // The ViewHolder is stored as the view's tag, so a recycled view can skip the
            // findViewById lookups.
            currView = View.inflate(context, R.layout.business_isah_keypad_select_list_item,null);
            holder = new ViewHolder();
            holder.deviceNameText = (TextView) currView.findViewById(R.id.device_name_tv);
            holder.line = currView.findViewById(R.id.line);
            currView.setTag(holder);
        }else{
            currView = view;
            holder = (ViewHolder) currView.getTag();
        }
        // The item is captured when the row is bound, so a tap reports the item shown at that
        // time.
        final T item = items.get(i);
        currView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onItemClick(item);
                }
            }
        });
        // Without a listener, the row's views are left as inflated, or as last set on the recycled
        // view.
        if(listener != null){
            listener.onUpdateViewHolder(holder,item);
        }
        return currView;
    }

    public void setOnUpdateViewHolderListener(OnUpdateViewHolderListener<T> listener) {
        this.listener = listener;
    }

    public static class ViewHolder {
        public TextView deviceNameText;
        public View line;
    }

}
