/*
 * Builds a vertical RecyclerView menu inside a pop view proxy and sizes the popup from the item
 * count. Rows get click listeners as they attach and lose them on detach. A click maps the row
 * back to its adapter position and hands the matching item to the listener. show places the menu
 * below the anchor and dismiss closes it.
 */
package hik.pm.widget.popview;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A pop menu of icon and text items shown below an anchor view; a tap on an item is reported to
 * the listener with that item.
 */
public class PopViewUtil {

    private static final int ITEM_HEIGHT_DP = 44;
    private static final int ITEM_WIDTH_DP = 140;
    private static final int ICON_SIZE_DP = 20;

    public interface OnItemClickListener {
        void onItemClick(ResArray item);
    }

    private final CustomPopViewProxy proxy;
    private final PopAdapter adapter;
    private final ResArray[] items;
    private OnItemClickListener listener;

    public PopViewUtil(View rootView, ResArray[] items, float textSize) {
        this.items = items;
        // The root view must be a ViewGroup; the cast throws otherwise.
        proxy = new CustomPopViewProxy((ViewGroup) rootView);
        proxy.setContentLayout(R.layout.widget_pv_pop_list);
        final RecyclerView list = (RecyclerView) proxy.getContentView();
        list.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        adapter = new PopAdapter(rootView.getContext());
        // The adapter and the click handler read the same array, so an adapter position indexes
        // items directly.
        adapter.setItems(items);
        adapter.setTextSize(textSize);
        adapter.setItemHeight(ITEM_HEIGHT_DP);
        adapter.setIconSize(ICON_SIZE_DP, ICON_SIZE_DP);
        adapter.setIconLocation(IconLocation.LEFT);
        list.setAdapter(adapter);
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position comes from the adapter, not the view, because rows are
                        // reused for different items as the list scrolls.
                        int position = list.getChildAdapterPosition(v);
                        // NO_POSITION, as for a row being removed, is ignored.
                        if (listener != null && position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(PopViewUtil.this.items[position]);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // A detached row drops its listener, and a recycled row gets a fresh one when it
                // attaches again.
                view.setOnClickListener(null);
            }
        });
        float density = rootView.getResources().getDisplayMetrics().density;
        int padding = (int) (5 * density);
        // Width is 140 dp and height is 44 dp per item, each plus 5 dp of padding on both sides;
        // at density 2 with three items that is 300 x 284 px.
        proxy.setContentSize(new Point((int) (ITEM_WIDTH_DP * density) + 2 * padding,
                (int) (ITEM_HEIGHT_DP * density) * items.length + 2 * padding));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 0 puts the icons left of the texts, 1 right of them.
     */
    public void setShowType(int type) {
        // Any value other than 1 gives LEFT; notifyDataSetChanged rebinds the visible rows.
        adapter.setIconLocation(type == 1 ? IconLocation.RIGHT : IconLocation.LEFT);
        adapter.notifyDataSetChanged();
    }

    public void show(View anchor) {
        proxy.showAtAnchor(anchor, PopView.LOCATION_DOWN);
    }

    public void dismiss() {
        proxy.dismiss();
    }
}
