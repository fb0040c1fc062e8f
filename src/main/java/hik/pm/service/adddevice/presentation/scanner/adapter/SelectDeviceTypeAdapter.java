/*
 * Shows an ObservableArrayList of SelectDeviceItemViewModel, picking each row's layout from the
 * item's selected flag. A SparseArray maps view type 0 to the head widget and view type 1 to the
 * content widget. getItemViewType, onCreateViewHolder and onBindViewHolder all go through that
 * map, so bindHolder always receives a holder made by the same widget. setItems replaces the list
 * and redraws every row.
 */
package hik.pm.service.adddevice.presentation.scanner.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.service.adddevice.presentation.scanner.SelectDeviceItemViewModel;

public class SelectDeviceTypeAdapter extends RecyclerView.Adapter{

    public class EditHandler {
    }

    private ObservableArrayList<SelectDeviceItemViewModel> items;
    private Context context;
    /**
     * The keys must match what getItemViewType returns. A type with no entry makes get return
     * null, and creating or binding would throw NullPointerException.
     */
    private SparseArray<IAddDeviceType> widgets = new SparseArray<>();
    private LayoutInflater inflater;


    public SelectDeviceTypeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        widgets.put(0, new AddDeviceTypeHeadWidget());
        widgets.put(1, new AddDeviceTypeContentWidget(new EditHandler()));
    }

    public void setItems(ObservableArrayList<SelectDeviceItemViewModel> items) {
        this.items = items;
        // Refreshes every row, because the new list may share nothing with the old one.
        notifyDataSetChanged();
    }

    public ObservableArrayList<SelectDeviceItemViewModel> getItems() {
        return items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public SelectDeviceTypeHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return widgets.get(viewType).createHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SelectDeviceTypeHolder) holder, position);
    }

    public void bindItem(@NonNull SelectDeviceTypeHolder holder, int position) {
        // This relies on setItems having been called. RecyclerView only asks for positions below
        // getItemCount.
        SelectDeviceItemViewModel item = items.get(position);
        widgets.get(getItemViewType(position)).bindHolder(holder, position, item);
    }


    @Override
    public int getItemCount() {
        // Returns 0 before setItems, so no row is requested and items.get is never called on null.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: items [selected, unselected, unselected] give types 0, 1, 1, so only the first
        // row uses the head layout. If the flag changes after binding, the type updates only when
        // that row is notified.
        if (items.get(position).isSelected()) {
            return 0;
        }
        return 1;
    }

    public static class SelectDeviceTypeHolder extends RecyclerView.ViewHolder {

        public SelectDeviceTypeHolder(View view) {
            super(view);
        }
    }
}
