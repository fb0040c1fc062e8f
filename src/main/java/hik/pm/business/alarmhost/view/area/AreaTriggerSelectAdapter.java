/*
 * Backs a list of outputs where each row shows the output's name, plus a check mark when any entry
 * in selectedOutputs has the same id. Both lists are held by reference. setSelectedOutputs swaps
 * the selection without notifying the list, so rows change only when they are next drawn, for
 * instance after notifyDataSetChanged.
 */
package hik.pm.business.alarmhost.view.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;
import hik.pm.service.coredata.alarmhost.entity.Output;

import java.util.List;

public class AreaTriggerSelectAdapter extends BaseAdapter {

    private List<Output> selectedOutputs;
    private List<Output> outputs;
    private Context context;

    public AreaTriggerSelectAdapter(List<Output> selectedOutputs, Context context, List<Output> outputs) {
        super();
        this.context = context;
        this.selectedOutputs = selectedOutputs;
        this.outputs = outputs;
    }

    public void setSelectedOutputs(List<Output> selectedOutputs) {
        this.selectedOutputs = selectedOutputs;
    }

    @Override
    public int getCount() {
        // A null outputs list counts as empty, so the list shows no rows.
        return outputs != null ? outputs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return outputs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.business_ah_areatype_selected_list_item, null);
            viewHolder = new ViewHolder();
            // The holder is stored as the tag so a recycled row can find it, but its widgets are
            // still looked up again on every call.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.selectedImage = convertView.findViewById(R.id.selected);
        viewHolder.nameText = convertView.findViewById(R.id.areatypename);

        Output output = outputs.get(position);
        // A null entry skips binding and leaves the name and mark the recycled row already had.
        if (output != null) {

            viewHolder.nameText.setText(output.getName());

            if (selectedOutputs == null || selectedOutputs.isEmpty()) {
                viewHolder.selectedImage.setVisibility(View.INVISIBLE);
            } else {
                int id = output.getId();
                boolean isSelected = false;
                // Matching is by id, not object identity: an output with id 3 and selected ids [1,
                // 3] shows the mark, and because the loop has no break it scans the whole
                // selection.
                for (Output selectedOutput : selectedOutputs) {
                    if (selectedOutput.getId() == id) {
                        isSelected = true;
                    }
                }
                if (isSelected) {
                    viewHolder.selectedImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectedImage.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView selectedImage;
        TextView nameText;
    }

}
