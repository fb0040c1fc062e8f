/*
 * RecyclerView adapter that shows subsystems, zones and placeholder views in one mixed list.
 * getItemViewType picks the row kind from each item's class, onCreateViewHolder builds a matching
 * holder, and onBindViewHolder feeds the subsystem number or zone id into the row view. Status
 * changes raised by any subsystem row are forwarded to a single adapter-level
 * OnStatusChangedListener. Items are replaced wholesale through setItems.
 */
package hik.pm.business.isapialarmhost.view.subsystem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.view.area.AreaItemView;
import hik.pm.business.isapialarmhost.view.area.NoDataView;
import hik.pm.business.isapialarmhost.view.area.ReloadView;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.detector.Zone;

import java.util.ArrayList;
import java.util.List;

public class NewSubSystemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String logTag = "SubSystemDetailAdapter";

    private Context context;
    /**
     * Row kinds returned by getItemViewType; their values only need to be distinct, not ordered.
     */
    private final int typeSystem = 0, typeArea = 2, typeEmpty = 3, typeReload = 1;

    private final List<Object> items = new ArrayList<>();

    /**
     * A null list is ignored and the previous items stay. Otherwise the contents are copied into
     * the adapter's own list, so later edits to the caller's list do not show up. No notify call
     * is made here, so the caller must trigger the refresh.
     */
    public void setItems(List<Object> sourceItems) {
        if (sourceItems == null) {
            return;
        }

        items.clear();
        items.addAll(sourceItems);
    }

    public NewSubSystemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        // viewType comes from getItemViewType, which returns only these four values, so every case
        // builds a holder.
        switch (viewType) {
            case typeEmpty:
                itemView = View.inflate(context, R.layout.business_isah_nodata_view, null);
                viewHolder = new EmptyItemViewHolder(itemView);
                break;

            case typeArea:
                AreaItemView areaItemView = new AreaItemView(context);
                viewHolder = new AreaItemViewHolder(areaItemView);
                break;

            case typeReload:
                ReloadView reloadView = (ReloadView) items.get(viewType);
                viewHolder = new ReloadItemViewHolder(reloadView);
                break;

            case typeSystem:
                SystemItemView systemItemView = new SystemItemView(context);
                // The inner listener reads statusChangedListener when the event fires, not when
                // the row is built. A listener set after rows already exist therefore still
                // receives their events.
                systemItemView.setStatusChangedListener(new SystemItemView.OnStatusChangedListener() {
                    @Override
                    public void onStatusChanged() {
                        if (statusChangedListener != null) {
                            statusChangedListener.onStatusChanged();
                        }
                    }
                });
                viewHolder = new SubSystemItemViewHolder(systemItemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object itemObj = items.get(position);
        int itemType = getItemViewType(position);

        // Only zone and subsystem rows carry data to bind; empty and reload rows are shown as they
        // were created.
        if (itemType == typeArea) {
            Zone area = (Zone) itemObj;
            AreaItemViewHolder areaItemViewHolder = (AreaItemViewHolder) holder;
            areaItemViewHolder.areaItemView.updateArea(area.getId());
        } else if (itemType == typeSystem) {
            SubSystem subSystem = (SubSystem) itemObj;
            SubSystemItemViewHolder systemItemViewHolder = (SubSystemItemViewHolder) holder;
            // The arm mode is loaded by subsystem number before reset is called on the same view.
            systemItemViewHolder.systemItemView.updateArmMode(subSystem.getSubSystemNo());
            systemItemViewHolder.systemItemView.reset();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The class checks run in this order, and an object that matches none falls through to the
        // empty row. For example, a SubSystem item maps to 0 and a Zone maps to 2.
        Object item = items.get(position);
        if (item instanceof NoDataView) {
            return typeEmpty;
        } else if (item instanceof ReloadView) {
            return typeReload;
        } else if (item instanceof Zone) {
            return typeArea;
        } else if (item instanceof SubSystem) {
            return typeSystem;
        }
        return typeEmpty;
    }


    private OnStatusChangedListener statusChangedListener;

    public void setOnStatusChangedListener(OnStatusChangedListener statusChangedListener) {
        this.statusChangedListener = statusChangedListener;
    }

    public interface OnStatusChangedListener {
        void onStatusChanged();
    }


    private static final class SubSystemItemViewHolder extends RecyclerView.ViewHolder {
        SystemItemView systemItemView;

        public SubSystemItemViewHolder(SystemItemView itemView) {
            super(itemView);
            systemItemView = itemView;
        }
    }

    private static final class AreaItemViewHolder extends RecyclerView.ViewHolder {
        AreaItemView areaItemView;

        public AreaItemViewHolder(AreaItemView itemView) {
            super(itemView);
            areaItemView = itemView;
        }
    }

    private static final class ReloadItemViewHolder extends RecyclerView.ViewHolder {

        public ReloadItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static final class EmptyItemViewHolder extends RecyclerView.ViewHolder {

        public EmptyItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
