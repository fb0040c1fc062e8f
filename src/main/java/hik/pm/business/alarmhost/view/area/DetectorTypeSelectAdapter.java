/*
 * Adapter over detector-type display names. A row shows its check icon when AreaDataManager maps
 * that row's name to a type code equal to selectedType.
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
import hik.pm.business.alarmhost.view.manager.AreaDataManager;

public class DetectorTypeSelectAdapter extends BaseAdapter {

    /**
     * A type code compared with AreaDataManager.getDetectorType results, not a row position.
     */
    private int selectedType;
    private String[] detectorTypes;
    private Context context;

    public DetectorTypeSelectAdapter(int selectedType, String[] detectorTypeNames,
                                     Context context) {
        this.selectedType = selectedType;
        this.detectorTypes = detectorTypeNames;
        this.context = context;
    }


    @Override
    public int getCount() {
        return detectorTypes.length;
    }

    @Override
    public Object getItem(int position) {
        return detectorTypes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent; the holder is attached as the tag so recycled rows can
            // reuse it.
            convertView = LayoutInflater.from(context).inflate(R.layout.business_ah_detector_selected_list_item, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both views are looked up again on every bind, including for recycled rows, so the holder
        // only saves the tag lookup.
        viewHolder.selectedIcon = convertView.findViewById(R.id.selected);
        viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
        viewHolder.nameText = convertView.findViewById(R.id.detector_tv);
        viewHolder.nameText.setText(detectorTypes[position]);

        int type = AreaDataManager.getInstance().getDetectorType(detectorTypes[position]);
        // Visibility is set in both branches so a recycled row never keeps the check mark of the
        // row it showed before.
        if (type == selectedType) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    public static class ViewHolder {
        TextView nameText;
        ImageView selectedIcon;
    }
}
