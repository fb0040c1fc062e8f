/*
 * ListView adapter for a list whose items are either ready-made views (header, no-data, reload and
 * subsystem rows) or Zone entities. getItemViewType classifies each item by its class. getView
 * either returns the item itself as the row or, for dividers and zones, builds a row view once and
 * reuses it through a holder kept in the view's tag. It implements the pinned-section interface
 * but reports no pinned rows.
 */
package hik.pm.business.isapialarmhost.view.subsystem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hik.pm.business.isapialarmhost.view.area.AreaItemView;
import hik.pm.business.isapialarmhost.view.area.DividerView;
import hik.pm.business.isapialarmhost.view.area.NoDataView;
import hik.pm.business.isapialarmhost.view.area.ReloadView;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.widget.pulltorefresh.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class NewSubSystemDetailAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{

    private final String tag = "SubSystemDetailAdapter";

    private Context context;

    /**
     * Six type codes run from -1 to 4. getViewTypeCount returns 6, and each non-negative code must
     * stay below that count for ListView recycling.
     */
    private final int typeDivider = -1;
    private final int typeSystem = 0;
    private final int typeArea = 1;
    private final int typeHeader = 2;
    private final int typeNoData = 3;
    private final int typeReload = 4;

    private final List<Object> items = new ArrayList<>();

    public NewSubSystemDetailAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertResult = convertView;

        int viewType = getItemViewType(position);

        switch (viewType) {
            case typeDivider:
                // A divider row is created once and tagged with a holder; a recycled view gets its
                // holder back from the tag and needs nothing more set.
                if (convertView == null) {
                    DividerViewHolder dividerViewHolder = new DividerViewHolder(); // 辅助器
                    convertResult = new DividerView(parent.getContext());
                    dividerViewHolder.dividerView = (DividerView) convertResult;
                    convertResult.setTag(dividerViewHolder);
                } else {
                    DividerViewHolder dividerViewHolder = (DividerViewHolder) convertView.getTag();
                }
                break;

            // Header, no-data, reload and subsystem items are views themselves and are returned as
            // the row. convertView is not used for them, and each such view can appear only once
            // in the list.
            case typeHeader:
                convertResult = (HeaderView) items.get(position);
                break;

            case typeNoData:
                convertResult = (NoDataView) items.get(position);
                break;

            case typeReload:
                convertResult = (ReloadView) items.get(position);
                break;


            case typeArea:
                // 防区
                Zone area = (Zone) items.get(position);
                AreaItemViewHolder areaItemViewHolder;
                // A fresh AreaItemView is built only when ListView has no view to reuse; otherwise
                // the holder from the tag supplies the existing view.
                if (convertView == null) {
                    areaItemViewHolder = new AreaItemViewHolder(); // 辅助器
                    convertResult = new AreaItemView(context);
                    // 赋值
                    areaItemViewHolder.areaItemView = (AreaItemView) convertResult;
                    convertResult.setTag(areaItemViewHolder);
                } else {
                    areaItemViewHolder = (AreaItemViewHolder) convertView.getTag();
                }

                areaItemViewHolder.areaItemView.updateArea(0);
                break;

            case typeSystem:
                convertResult = (SystemItemView) items.get(position);
                break;

        }

        return convertResult;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // No row is pinned, so the pinned-section list behaves like a plain list.
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // 根据 item 展示的不同的布局
        Object item = getItem(position);

        // Any object that is none of the listed classes is treated as a subsystem row and is cast
        // to SystemItemView in getView.
        if (item instanceof HeaderView) {
            return typeHeader;
        } else if (item instanceof NoDataView) {
            return typeNoData;
        } else if (item instanceof ReloadView) {
            return typeReload;
        } else if (item instanceof DividerView) {
            return typeDivider;
        } else if (item instanceof Zone) {
            return typeArea;
        } else
            return typeSystem;

    }

    private static final class DividerViewHolder {
        DividerView dividerView;
    }

    /**
     * 区域item布局的 holder
     */
    private static final class AreaItemViewHolder {
        AreaItemView areaItemView;
    }

}
