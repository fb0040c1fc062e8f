/*
 * Adapter base that inflates a single layout for every item into a BaseRecyclerHolder and binds
 * each position by handing the holder, the list element and the position to the subclass's
 * convert. Click and long-click listeners are attached to each item root once, when the holder is
 * created, and forward to the listeners stored in DefaultAdapter. They read the holder's adapter
 * position at click time, so they follow items that move after binding.
 */
package hik.pm.business.visualintercom.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * @see DefaultAdapter
 */
public abstract class BaseRecyclerAdapter<T> extends DefaultAdapter<T> {
    protected final int layoutId;
    protected Context context;

    /**
     * The list is kept by reference, so changes the caller makes to it show up once the adapter is
     * notified.
     */
    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the item itself; the parent only
        // supplies layout params.
        View view = inflater.inflate(layoutId, parent, false);
        BaseRecyclerHolder holder = new BaseRecyclerHolder(view);
        // Listeners are set once per holder rather than per bind, since the holder is reused for
        // other positions.
        setupItemListeners(parent, holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BaseRecyclerHolder.
        convert(((BaseRecyclerHolder) holder), data.get(position), position);
    }

    /**
     * 对每个item数据进行绑定
     */
    public abstract void convert(BaseRecyclerHolder holder, T t, int position);

    @Override
    public int getItemCount() {
        // isEmpty also covers a null list, so a null data source reports zero items instead of
        // throwing.
        return isEmpty() ? 0 : data.size();
    }

    /**
     * Enables listeners for every view type by default; override to return false for types that
     * should not react.
     */
    protected boolean isItemEnabled(int viewType) {
        return true;
    }

    /**
     * item的点击监听
     *
     * @param viewType 视图类型
     */
    protected void setupItemListeners(ViewGroup parent, final BaseRecyclerHolder holder,
                                      int viewType) {
        if (!isItemEnabled(viewType)) {
            return;
        }
        holder.getRootView()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // The position is read when the click happens, not captured at
                            // creation; it is NO_POSITION while the item is being removed or
                            // awaits layout, and then the click is ignored.
                            int position = holder.getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) {
                                return;
                            }
                            T t = data.get(position);
                            itemClickListener.onItemClick(v, holder, t, position);
                        }
                    }
                });
        holder.getRootView()
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (longClickListener != null) {
                            int position = holder.getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) {
                                // Returning false leaves the long press unconsumed, so the view
                                // may still deliver a normal click afterwards.
                                return false;
                            }
                            return longClickListener.onItemLongClick(v,
                                    holder, data.get(position), position);
                        }
                        return false;
                    }
                });
    }


}
