/*
 * Base view holder whose subclasses fill their views from one item of type T through bind.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MyRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    public MyRecyclerViewHolder(View view) {
        super(view);
    }

    public abstract void bind(T t);
}
