/*
 * Binds a list of detector types to rows that show each type's localized name, with a checkmark on
 * the row whose code equals the selected code. The caller sets that code with setSelectedType and
 * must then call notifyDataSetChanged for visible rows to redraw. getView reuses recycled rows
 * through a ChildViewHolder kept in each row's tag.
 */
package hik.pm.business.visualintercom.ui.defenceArea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.visualintercom.R;
import hik.pm.service.cd.visualintercom.constant.DeployConstant.DETECTOR_TYPE;

import java.util.List;

/**
 * @Description: DetectorType ListView Adapter
 */
public class DetectorTypeListViewAdapter extends BaseAdapter {
    private Context context;
    private List<DETECTOR_TYPE> detectorTypes;

    private int selectedType;

    public DetectorTypeListViewAdapter(Context context, List<DETECTOR_TYPE> detectorTypes) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so changes to that list show after
        // the next notifyDataSetChanged.
        this.detectorTypes = detectorTypes;

        // Until setSelectedType is called the selected code is -1, so a row is marked only if a
        // type's code is -1.
        selectedType = -1;
    }

    @Override
    public int getCount() {
        return detectorTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return detectorTypes.get(position);
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with a type if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.business_visual_intercom_detector_type_item,
                    null);
            viewHolder = new ChildViewHolder();
            viewHolder.nameText = convertView.findViewById(R.id.detector_name_text);
            viewHolder.checkedMark = convertView.findViewById(R.id.detector_checked_mark);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        DETECTOR_TYPE detectorType = (DETECTOR_TYPE) getItem(position);
        String nameString = context.getString(detectorType.getNameResId());
        viewHolder.nameText.setText(nameString);
        if (selectedType == detectorType.getCode()) {
            viewHolder.checkedMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned; recycled
            // rows must reset this on every bind or an old mark would remain.
            viewHolder.checkedMark.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Caches a row's name text and checkmark so a recycled convertView skips findViewById.
     */
    class ChildViewHolder {
        /**
         * 设备名称
         */
        TextView nameText;
        /**
         * 选中标记
         */
        ImageView checkedMark;
    }
}
