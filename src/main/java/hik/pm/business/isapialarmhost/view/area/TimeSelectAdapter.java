/*
 * Backs the time list with one selectable item per option label. The item whose index equals the
 * given position is marked. Each row is bound to its item through data binding, and a recycled row
 * reuses its binding.
 */
package hik.pm.business.isapialarmhost.view.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.area.EnterDelayItemBinding;
import hik.pm.business.isapialarmhost.viewmodel.area.AreaSelectItem;

import java.util.ArrayList;
import java.util.List;

public class TimeSelectAdapter extends BaseAdapter {

    private Context context;
    private int selectedPosition;
    private List<AreaSelectItem> items = new ArrayList<>();
    private List<String> options;

    public TimeSelectAdapter(int selectedPosition, List<String> options, Context context) {
        this.options = options;
        this.context = context;
        buildItems(selectedPosition);
    }

    /**
     * Adds one item per option, so items line up with options by index. An index outside the
     * options, such as 8, leaves every item unselected.
     */
    public void buildItems(int selectedIndex) {
        this.selectedPosition = selectedIndex;
        for (int i = 0; i < this.options.size(); i++) {
            String option = options.get(i);
            AreaSelectItem item = new AreaSelectItem();
            item.setName(option);
            item.setSelected(i == selectedPosition);

            items.add(item);
        }
    }

    @Override
    public int getCount() {
        // Count and getItem read options, while getView reads the item at the same index from
        // items.
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EnterDelayItemBinding binding;
        View view;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.business_isah_time_selected_list_item,
                    parent,
                    false);
            view = binding.getRoot();
        } else {
            // A recycled row was inflated by this adapter, so its binding can be fetched back from
            // the view without a holder.
            binding = DataBindingUtil.getBinding(convertView);
            view = convertView;
        }

        binding.setAreaItem(this.items.get(position));

        return view;
    }

    public static class ViewHolder {

    }
}
