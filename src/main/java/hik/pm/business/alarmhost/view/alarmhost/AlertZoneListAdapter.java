/*
 * Backs the zone multi-select ListView: each row shows a zone name and a tick whose visibility
 * reflects whether the zone's id is in selectedIds. Tapping a row flips the tick and reports the
 * zone id through OnItemClickListener. The adapter does not edit selectedIds on a tap, so the
 * owner must update the list it passed in for ticks to survive row recycling. selectAll,
 * clearSelection and isAllSelected all work on that same list.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;
import hik.pm.service.coredata.detector.Zone;

import java.util.ArrayList;
import java.util.List;

public class AlertZoneListAdapter extends BaseAdapter {
    private final List<Zone> zones = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list by reference, so selections the caller records are read back in
     * bindHolder.
     */
    public AlertZoneListAdapter(ArrayList<Integer> selectedAreanos) {
        this.selectedIds = selectedAreanos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemSelected(int id);

        void onItemDeselected(int id);
    }

    /**
     * A null argument leaves the current zones untouched; otherwise the elements are copied into
     * the adapter's own list, so later additions to the caller's list are not seen.
     */
    public void setZones(final List<Zone> zones) {
        if (zones == null) {
            return;
        }

        this.zones.clear();
        this.zones.addAll(zones);
    }

    @Override
    public int getCount() {
        return this.zones.size();
    }

    @Override
    public Object getItem(int i) {
        return this.zones.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder finalHolder;

        // Created lazily from the parent's context, since the constructor receives no Context.
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }

        View rowView = view;
        ViewHolder holder;

        // New rows are inflated once and their child views cached in the row's tag; recycled rows
        // reuse that holder.
        if (rowView == null) {
            holder = new AlertZoneListAdapter.ViewHolder();
            rowView = inflater.inflate(R.layout.business_ah_alertzone_selected_list_item, null);
            holder.checkedView = rowView.findViewById(R.id.selected);
            holder.nameView = rowView.findViewById(R.id.alertzonename);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        finalHolder = holder;

        // A fresh listener is set on every bind because a recycled row moves to a new position i.
        // The toggle decides from the tick's current visibility, not from selectedIds.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalHolder.checkedView.getVisibility() == View.VISIBLE) {
                    finalHolder.checkedView.setVisibility(View.INVISIBLE);
                    if (itemClickListener != null) {
                        itemClickListener.onItemDeselected(zones.get(i).getId());
                    }
                } else {
                    finalHolder.checkedView.setVisibility(View.VISIBLE);
                    if (itemClickListener != null) {
                        itemClickListener.onItemSelected(zones.get(i).getId());
                    }
                }
            }
        });

        bindHolder(holder, i);
        return rowView;
    }

    private void bindHolder(ViewHolder holder, int i) {
        Zone zone = zones.get(i);
        holder.nameView.setText(zone.getZoneName());
        // contains compares the boxed id with equals, so a zone is ticked whenever its id appears
        // anywhere in the list.
        if (selectedIds.contains(zone.getId())) {
            holder.checkedView.setVisibility(View.VISIBLE);
        } else {
            holder.checkedView.setVisibility(View.INVISIBLE);
        }
    }

    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        selectedIds.clear();
        for (Zone zone : zones) {
            selectedIds.add(zone.getId());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true for an empty zone list, since no zone fails the check.
     */
    public boolean isAllSelected() {
        for (Zone zone : zones) {
            if (!selectedIds.contains(zone.getId())) {
                return false;
            }
        }
        return true;
    }

    private static final class ViewHolder {
        TextView nameView;
        ImageView checkedView;
    }
}
