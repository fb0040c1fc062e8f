/*
 * Shows a list of strings in a bottom popup where several rows can be ticked, and reports the
 * picked indices to an OnSelectListener. The constructor copies the items and builds the view, the
 * adapter and the popup. Callers may preset ticks with setSelectedPositions or deselectPositions,
 * then call showWithTitle to replace the default title and show the popup. selectedSet, filled by
 * the adapter's selection callback, is what confirm hands to onConfirm. Cancel calls onCancel and
 * dismisses, while confirm closes the popup only when the set is non-empty.
 */
package hik.pm.business.isapialarmhost.view.expanddevice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.isapialarmhost.R;
import hik.pm.widget.popuplayout.PopupLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MultiSelectView {
    private Context context;
    private PopupLayout popupLayout;
    private MultiSelectAdapter adapter;

    /**
     * The view keeps its own copy, filled in the constructor, so later changes to the caller's
     * list do not reach the adapter.
     */
    private List<String> items = new ArrayList<>();
    private TextView titleTextView;
    private OnSelectListener listener;

    private int[] selectedPositions;
    /**
     * The LinkedHashSet keeps indices in insertion order without duplicates, so adding 2, 0, 2
     * yields [2, 0]. This same instance is what onConfirm receives.
     */
    private LinkedHashSet<Integer> selectedSet = new LinkedHashSet<>();

    public MultiSelectView(Context context, List<String> items, OnSelectListener listener) {
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
        this.listener = listener;

        initView();
    }

    private void initView() {
        View root = View.inflate(context, R.layout.business_isah_mutil_select_layout, null);

        titleTextView = root.findViewById(R.id.title_tv);
        // Default title, replaced whenever showWithTitle is called.
        titleTextView.setText(R.string.business_isah_kLinkageTimeType);

        TextView cancelTextView = root.findViewById(R.id.cancelTv);
        TextView confirmTextView = root.findViewById(R.id.confirmTv);

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing in selectedSet, confirm does nothing: no callback runs and the
                // popup stays open.
                if (selectedSet.isEmpty()) {
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(selectedSet);
                }
                dismiss();
            }
        });

        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));

        adapter = new MultiSelectAdapter<SelectionHolder>(context, MultiSelectAdapter.Mode.MULTI_SELECT,
                0) {

            @Override
            public SelectionHolder createHolder(ViewGroup viewGroup, int i) {
                View item = View.inflate(context, R.layout.business_isah_multi_selected_item, null);
                return new SelectionHolder(item);
            }

            @Override
            public void bindHolder(SelectionHolder selectionHolder,
                          int position, boolean selected) {
                // Each row shows the item at its position, and the tick icon is visible only when
                // the adapter marks the row selected.
                selectionHolder.nameText.setText(items.get(position));
                selectionHolder.selectedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
            }

            @Override
            public int getDataCount() {
                // Row count follows items.size(), fixed at construction.
                return items.size();
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnMultiSelectListener(new MultiSelectAdapter.OnMultiSelectListener() {
            @Override
            public void onSelectionChanged(int addedIndex, boolean userTrigger) {
                // userTrigger true adds the index and false removes it; the parameter named
                // addedIndex is used in both cases.
                if (userTrigger) {
                    selectedSet.add(addedIndex);
                } else {
                    selectedSet.remove(addedIndex);
                }
            }

            // Left empty, so selectedSet changes only through onSelectionChanged.
            @Override
            public void onItemSelected(int removedIndex) {
            }
        });

        setupPopup(root);
    }

    private void setupPopup(View root) {
        popupLayout = PopupLayout.create(context, root);
        popupLayout.setUseBackground(true);
        popupLayout.setHeight(300, true);
        // Touches outside the popup do not close it.
        popupLayout.setCloseOnTouchOutside(false);
    }

    public void setSelectedPositions(int... indexes) {
        this.selectedPositions = indexes;
        // The indexes go straight to the adapter; selectedSet itself is filled only through the
        // adapter's callback.
        adapter.setSelected(selectedPositions);
    }

    public void showWithTitle(int resId) {
        titleTextView.setText(resId);
        popupLayout.showAtBottom();
    }

    public void dismiss() {
        popupLayout.hide();
    }

    /**
     * Holds the row's name text and tick icon, looked up once per inflated row.
     */
    static class SelectionHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView selectedIcon;

        public SelectionHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.areatypename);
            selectedIcon = itemView.findViewById(R.id.selected);
        }
    }

    /**
     * 取消选中positions
     */
    public void deselectPositions(int... indexes) {
        // Works on a copy of selectedSet. With {0, 2, 3} and indexes 2 and 5, the copy becomes {0,
        // 3} and goes to the adapter; an index that is not in the set, like 5, has no effect.
        LinkedHashSet<Integer> copy = new LinkedHashSet<>(selectedSet);
        LinkedHashSet<Integer> removeSet = new LinkedHashSet<>();
        for (int i : indexes) {
            removeSet.add(i);
        }

        copy.removeAll(removeSet);
        adapter.setSelectedSet(copy);
    }


    public interface OnSelectListener {
        void onCancel();

        /**
         * Receives the view's own selectedSet instance, in the order the indices were added.
         */
        void onConfirm(Set<Integer> selectedSet);
    }
}
