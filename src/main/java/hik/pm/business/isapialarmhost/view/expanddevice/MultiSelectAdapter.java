/*
 * Subclasses supply the holders, the row binding and the row count, while this class owns which
 * adapter positions are selected and passes each row its state through bindHolder. Taps go through
 * toggle, which applies the mode and the minimum, reports each change and then refreshes every
 * row. setSelected and setSelectedSet replace the whole selection from code and report removals
 * before additions. The selection is a LinkedHashSet, so each position is held once and iteration
 * keeps insertion order; getSelected hands out a copy.
 */
package hik.pm.business.isapialarmhost.view.expanddevice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A list adapter that keeps the set of selected positions. A tap selects a row (in SINGLE_SELECT
 * mode the previous one is deselected) or, in MULTI_SELECT mode, deselects a selected row as long
 * as more than the minimum stay selected. Each change is reported to the listener.
 */
public abstract class MultiSelectAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public enum Mode {
        SINGLE_SELECT, MULTI_SELECT
    }

    public interface OnMultiSelectListener {
        /** A position became selected (true) or deselected (false). */
        void onSelectionChanged(int position, boolean selected);

        /** A row was tapped and is selected. */
        void onItemSelected(int position);
    }

    protected final Context context;
    private final Mode mode;
    /**
     * This limit applies only to taps in MULTI_SELECT: with a minimum of 1, tapping the last
     * selected row does nothing, while with two rows selected the tap removes one.
     */
    private final int minSelectCount;
    private final LinkedHashSet<Integer> selected = new LinkedHashSet<>();
    private OnMultiSelectListener listener;

    public MultiSelectAdapter(Context context, Mode mode, int minSelectCount) {
        this.context = context;
        this.mode = mode;
        this.minSelectCount = minSelectCount;
    }

    public abstract VH createHolder(ViewGroup viewGroup, int viewType);

    public abstract void bindHolder(VH holder, int position, boolean selected);

    public abstract int getDataCount();

    public void setOnMultiSelectListener(OnMultiSelectListener listener) {
        this.listener = listener;
    }

    /** Selects exactly positions; null (a result that carries no selection) leaves it as it is. */
    public void setSelected(int... positions) {
        if (positions == null) {
            return;
        }
        Set<Integer> set = new LinkedHashSet<>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedSet(set);
    }

    public void setSelectedSet(Collection<Integer> positions) {
        // The loop walks a copy because removing from the set being iterated would throw
        // ConcurrentModificationException.
        for (Integer old : new ArrayList<>(selected)) {
            if (!positions.contains(old)) {
                selected.remove(old);
                notifyChange(old, false);
            }
        }
        for (Integer position : positions) {
            // add returns false for a position already held, so that position is not reported
            // again, and duplicates in positions are reported once. Mode and minimum are not
            // checked here, so any set is kept exactly as given.
            if (selected.add(position)) {
                notifyChange(position, true);
            }
        }
        notifyDataSetChanged();
    }

    public Set<Integer> getSelected() {
        // Returns a copy, so changing the returned set leaves the selection unchanged.
        return new LinkedHashSet<>(selected);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final int index = position;
        bindHolder(holder, position, selected.contains(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is the position at bind time; every selection change calls
                // notifyDataSetChanged, which rebinds the rows and refreshes it.
                toggle(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    private void toggle(int position) {
        if (selected.contains(position)) {
            // In SINGLE_SELECT, tapping the selected row keeps it selected.
            if (mode == Mode.MULTI_SELECT && selected.size() > minSelectCount) {
                selected.remove(position);
                notifyChange(position, false);
            }
        } else {
            if (mode == Mode.SINGLE_SELECT) {
                for (Integer old : new ArrayList<>(selected)) {
                    selected.remove(old);
                    notifyChange(old, false);
                }
            }
            selected.add(position);
            notifyChange(position, true);
            if (listener != null) {
                // Fires only for a row that was not selected before the tap, after that row's
                // onSelectionChanged(true).
                listener.onItemSelected(position);
            }
        }
        // Runs on every tap, even one that changed nothing.
        notifyDataSetChanged();
    }

    private void notifyChange(int position, boolean isSelected) {
        if (listener != null) {
            listener.onSelectionChanged(position, isSelected);
        }
    }
}
