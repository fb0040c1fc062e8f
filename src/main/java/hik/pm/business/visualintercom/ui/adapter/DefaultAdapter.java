/*
 * Base adapter that only holds the data list and the item click and long-click listeners;
 * subclasses read the list and invoke the listeners.
 */
package hik.pm.business.visualintercom.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class DefaultAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected OnLongItemClickListener longClickListener;
    protected OnItemClickListener itemClickListener;
    protected List<T> data;

    /**
     * 当前RV的数据源是否为空
     */
    public boolean isEmpty() {
        // A null list counts as empty.
        return data == null || data.size() == 0;
    }

    /**
     * 设置点击监听
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        // Raw listener type, so its element type is not checked against the adapter's T.
        this.itemClickListener = itemClickListener;
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener<T> {
        /**
         * item的点击事件
         */
        void onItemClick(View v, BaseRecyclerHolder holder, T t, int position);
    }

    /**
     * 长按事件
     */
    public interface OnLongItemClickListener<T> {
        /**
         * Return true to consume the long press.
         */
        boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, T t, int position);
    }

}
