/*
 * View holder that caches findViewById results per view id in a SparseArray, so repeated lookups
 * while binding search the item hierarchy only once, and tags the item view with itself.
 */
package hik.pm.business.visualintercom.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 利用{@link SparseArray}来辅助findViewById()进行优化
 */

public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private SparseArray<View> views;
    Context context;

    public BaseRecyclerHolder(View itemView) {
        this(itemView, itemView.getContext());
    }

    public BaseRecyclerHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        views = new SparseArray<>();
        // The tag lets code holding only the item view get back to this holder.
        itemView.setTag(this);
    }

    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // An id that is not found is stored as null and therefore searched again on the next call.
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: if the caller's type does not match the view, the ClassCastException
        // surfaces at the call site.
        return (T) view;
    }

    /**
     * 返回item的根结点
     */
    public View getRootView() {
        return rootView;
    }

}
