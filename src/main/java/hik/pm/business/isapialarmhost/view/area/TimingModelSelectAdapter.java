/*
 * Adapter for a single-choice list of timing modes. The constructor wraps each option string in an
 * AreaSelectItem and flags only the one at the given position. getView binds those items to rows
 * through data binding.
 */
package hik.pm.business.isapialarmhost.view.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.area.TimingModelItemBinding;
import hik.pm.business.isapialarmhost.viewmodel.area.AreaSelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述：计时方式Adapter。
 */
public class TimingModelSelectAdapter extends BaseAdapter {

    /**
     * Supplies both the row count and the value returned by getItem.
     */
    private String options[];

    private Context context;
    private List<AreaSelectItem> items = new ArrayList<>();

    /**
     * Kept for reference only; the checked state shown on screen comes from the items' selected
     * flags.
     */
    private int selectedIndex;

    /**
     * 计时方式Adapter
     *
     * @param context  Context
     * @param position 选中的位置
     */
    public TimingModelSelectAdapter(Context context, int position, String[] options) {
        this.context = context;
        this.selectedIndex = position;
        this.options = options;
        // For example, with three options and position 1, only the second item is flagged; a
        // position outside the range flags none.
        for (int i = 0; i < options.length; i++) {
            String name = options[i];
            AreaSelectItem item = new AreaSelectItem();
            item.setName(name);
            item.setSelected(i == position);
            items.add(item);
        }
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return options[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimingModelItemBinding binding;
        View view;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            binding = DataBindingUtil.inflate(inflater, R.layout.business_isah_timingmodel_select_list_item, parent, false);
            view = binding.getRoot();
        } else {
            view = convertView;
            // A recycled row already carries its binding, so it is fetched rather than inflated
            // again.
            binding = (TimingModelItemBinding) DataBindingUtil.getBinding(view);
        }
        binding.setAreaItem(items.get(position));
        return view;
    }
}
