/*
 * Binds each option string of the adjust-switch list to one row. In "luminance" mode a row shows
 * the check mark only at the selected index. In "colorTemperature" mode the mark is hidden and a
 * circle is tinted with a color computed from the Kelvin number in the row text. Mode and selected
 * index are fixed at construction. Any other mode string leaves both marker views as inflated and
 * only sets the text.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.common.view.CustomTextView;
import hik.pm.business.visualintercom.ui.adapter.BaseRecyclerAdapter;
import hik.pm.business.visualintercom.ui.adapter.BaseRecyclerHolder;

import java.util.List;

public class AdjustSwitchActionAdapter extends BaseRecyclerAdapter<String> {
    private String orientation = "luminance";
    /**
     * Position compared against each bound row; a negative value, as indexOf gives for an unknown
     * value, matches no position, so no row is marked.
     */
    private int selectedIndex;
    private int[] temperatureColors = {R.color.temperature_0, R.color.temperature_1, R.color
            .temperature_2, R.color.temperature_3, R.color.temperature_4, R.color.temperature_5, R
            .color.temperature_6, R.color.temperature_7, R.color.temperature_8};

    /**
     * @param context  上下文
     * @param data     数据
     * @param selected 选中的位置
     */
    public AdjustSwitchActionAdapter(Context context, List<String> data, int selected, String
            orientation) {
        super(context, R.layout.business_visual_intercom_adjust_switch_action_item, data);

        selectedIndex = selected;
        this.orientation = orientation;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, String item, int position) {
        TextView valueView = (TextView) holder.getView(R.id.adjust_switch_value_tv);
        ImageView stateView = (ImageView) holder.getView(R.id.no_choice_iv);
        CustomTextView colorlView = (CustomTextView) holder.itemView.findViewById(R.id.custom_circle);
        if ("luminance".equals(orientation)) {
            colorlView.setVisibility(View.GONE);
            if (selectedIndex == position) {
                stateView.setVisibility(View.VISIBLE);
            } else {
                stateView.setVisibility(View.GONE);
            }
        } else if ("colorTemperature".equals(orientation)) {
            stateView.setVisibility(View.GONE);
            colorlView.setVisibility(View.VISIBLE);

            // Strips the unit so "2700 k" parses as 2700; the remaining text must be a plain
            // number or parseFloat throws.
            String value = item.replace("k","").trim();
            // Saturation falls linearly as the temperature rises. For 2700: 2700 × 0.018666666 ≈
            // 50.4, so saturation ≈ 61.6, passed on as 0.616 with hue 36 and full brightness.
            float saturation = 112.0f - Float.parseFloat(value) * 0.018666666f;
            float hsb[] = {36.0f,saturation/100,1.0f};
            colorlView.setHSBToColor(hsb);
        }
        valueView.setText(item);
    }
}
