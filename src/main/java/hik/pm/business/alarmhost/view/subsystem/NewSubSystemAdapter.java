/*
 * RecyclerView adapter for a mixed list of plain objects, where each item's runtime type picks its
 * row kind. A NoDataView item, or any unrecognised type, becomes an inflated empty layout. A
 * ReloadView item is used directly as its row, a Zone becomes an area row and a SubSystem becomes
 * a system row. setItems only replaces the contents, so the caller must call a notify method
 * afterwards. System rows forward their callbacks to the single adapter-level
 * OnStatusChangedListener.
 */
package hik.pm.business.alarmhost.view.subsystem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.view.area.AreaItemView;
import hik.pm.business.alarmhost.view.area.NoDataView;
import hik.pm.business.alarmhost.view.area.ReloadView;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.detector.Zone;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewSubSystemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String tag = "NewSubSystemAdapter";

    /**
     * These row-kind codes are returned by getItemViewType and used as switch labels in
     * onCreateViewHolder. They must stay distinct constant values for the case labels to compile.
     */
    private final int viewTypeSystem = 0;
    private final int viewTypeReload = 1;
    private final int viewTypeArea = 2;
    private final int viewTypeEmpty = 3;

    /**
     * The adapter owns this list and copies the caller's elements into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final List<Object> items = new ArrayList<>();
    private Context context;

    private OnStatusChangedListener statusChangedListener;

    public NewSubSystemAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored and the old items stay. A non-null list, even an empty one,
     * replaces every item.
     */
    public void setItems(List<Object> areas) {
        if (areas != null) {
            items.clear();
            items.addAll(areas);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case viewTypeReload:
                // 取列表中的重新加载视图
                ReloadView reloadView = null;
                // A reload row type only comes from a ReloadView item, so this search finds one.
                // That same instance becomes the row view, so the list should hold only one
                // ReloadView.
                for (Object item : items) {
                    if (item instanceof ReloadView) {
                        reloadView = (ReloadView) item;
                        break;
                    }
                }
                return new ReloadItemViewHolder(reloadView);
            case viewTypeArea:
                // Area and system rows get a fresh view for each holder, and the data is applied
                // later in onBindViewHolder.
                AreaItemView areaItemView = new AreaItemView(context);
                return new AreaItemViewHolder(areaItemView);
            case viewTypeSystem:
                SystemItemView systemItemView = new SystemItemView(context);
                // The row callbacks map onto differently named adapter callbacks: a state change
                // goes to onSwitchChanged, an error message to onNameChanged, and a refresh to
                // onStatusChanged. The listener field is read at callback time, so one set after
                // the holders are created still receives them.
                systemItemView.setStatusChangedListener(new SystemItemView.OnStatusChangedListener() {
                    @Override
                    public void onStatusChanged(boolean state) {
                        if (statusChangedListener != null) {
                            statusChangedListener.onSwitchChanged(state);
                        }
                    }

                    @Override
                    public void onError(@NotNull String msg) {
                        if (statusChangedListener != null) {
                            statusChangedListener.onNameChanged(msg);
                        }
                    }

                    @Override
                    public void onRefresh() {
                        if (statusChangedListener != null) {
                            statusChangedListener.onStatusChanged();
                        }
                    }
                });
                return new SubSystemItemViewHolder(systemItemView);
            case viewTypeEmpty:
                // The layout is inflated with no parent, so layout params declared on its root
                // element are not applied.
                View emptyView = View.inflate(context, R.layout.business_ah_nodata_view, null);
                return new EmptyItemViewHolder(emptyView);
        }
        // This line is reached only for a code outside the four that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only area and system rows need binding. Reload and empty rows show fixed content.
        Object item = items.get(position);
        int viewType = getItemViewType(position);
        if (viewType == viewTypeArea) {
            // The casts match because getItemViewType derived the view type from this same item.
            Zone zone = (Zone) item;
            AreaItemViewHolder areaItemViewHolder = (AreaItemViewHolder) holder;
            areaItemViewHolder.areaItemView.loadZone(zone.getId());
        } else if (viewType == viewTypeSystem){
            SubSystem item1 = (SubSystem) item;
            SubSystemItemViewHolder subSystemItemViewHolder = (SubSystemItemViewHolder) holder;
            // The subsystem number is set before refresh so the refresh reads the right subsystem.
            // Holders are recycled, so both steps run on every bind.
            subSystemItemViewHolder.systemItemView.selectSubSystem(item1.getSubSystemNo());
            subSystemItemViewHolder.systemItemView.refresh();
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // NoDataView is tested first, and anything unmatched also falls back to the empty row.
        if (item instanceof NoDataView) {
            return viewTypeEmpty;
        } else if (item instanceof ReloadView) {
            return viewTypeReload;
        } else if (item instanceof Zone) {
            return viewTypeArea;
        } else if (item instanceof SubSystem) {
            return viewTypeSystem;
        } else {
            return viewTypeEmpty;
        }
    }

    public interface OnStatusChangedListener {
        void onStatusChanged();
        void onNameChanged(String name);
        void onSwitchChanged(boolean isChecked);
    }

    public void setStatusChangedListener(OnStatusChangedListener listener) {
        this.statusChangedListener = listener;
    }

    private static final class AreaItemViewHolder extends RecyclerView.ViewHolder {

        AreaItemView areaItemView;

        public AreaItemViewHolder(AreaItemView areaItemView) {
            super(areaItemView);
            this.areaItemView = areaItemView;
        }

    }

    private static final class SubSystemItemViewHolder extends RecyclerView.ViewHolder {
        SystemItemView systemItemView;

        public SubSystemItemViewHolder(SystemItemView subSystemItemView) {
            super(subSystemItemView);
            this.systemItemView = subSystemItemView;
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
