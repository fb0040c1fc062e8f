/*
 * Binds one option row of the value-picking dialog. It turns the raw option string into a readable
 * label for the property type and shows the check icon only on the option that matches the shared
 * SceneButtonValueViewModel. The model is read at bind time, so a notifyDataSetChanged after the
 * model changes is enough to move the mark.
 */
package hik.pm.business.visualintercom.ui.scene.addAction;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.common.view.CustomTextView;
import hik.pm.business.visualintercom.presenter.scene.SceneButtonValueViewModel;
import hik.pm.business.visualintercom.ui.adapter.BaseRecyclerAdapter;
import hik.pm.business.visualintercom.ui.adapter.BaseRecyclerHolder;

import java.util.List;

public class NewTypeDeviceDialogAdapter extends BaseRecyclerAdapter<String> {
    private SceneButtonValueViewModel valueModel;
    private String type;

    public NewTypeDeviceDialogAdapter(Context context, int layoutId, List<String> items, SceneButtonValueViewModel inValueModel, String type) {
        super(context, layoutId, items);
        valueModel = inValueModel;
        this.type = type;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, String item, int position) {
        TextView valueTv = (TextView) holder.getView(R.id.adjust_switch_value_tv);
        ImageView choiceIv = (ImageView) holder.getView(R.id.no_choice_iv);
        CustomTextView circleView = (CustomTextView) holder.getView(R.id.custom_circle);
        // The circle view from the shared row layout is always hidden in this list.
        circleView.setVisibility(View.GONE);
        // Power rows compare against the action string, the other types against the integer value.
        String action = valueModel.getAction();
        int value = valueModel.getValue();
        switch (type) {
            case "power":
                if ("turnOn".equals(item)) {
                    valueTv.setText(R.string.business_visual_intercom_kOpen);
                } else {
                    valueTv.setText(R.string.business_visual_intercom_kClose);
                }
                // A null action leaves every power row unmarked, since equals returns false for
                // it.
                if (item.equals(action)) {
                    choiceIv.setVisibility(View.VISIBLE);
                } else {
                    choiceIv.setVisibility(View.INVISIBLE);
                }
                break;
            case "patter":
                // Options 1, 2 and 3 get their own labels, and any other option string falls back
                // to the dehumidification label, including a range value such as 0 or 5.
                if ("1".equals(item)) {
                    valueTv.setText(R.string.business_visual_intercom_kRefrigeration);
                } else if ("2".equals(item)) {
                    valueTv.setText(R.string.business_visual_intercom_kHeating);
                } else if ("3".equals(item)) {
                    valueTv.setText(R.string.business_visual_intercom_kAirsupply);
                } else {
                    valueTv. setText(R.string.business_visual_intercom_kDehumidification);
                }
                // Integer.valueOf boxes the parsed option and the comparison unboxes it, so the
                // match is numeric. A non-numeric option string would throw NumberFormatException.
                if (value == Integer.valueOf(item)) {
                    choiceIv.setVisibility(View.VISIBLE);
                } else {
                    choiceIv.setVisibility(View.INVISIBLE);
                }
                break;
            case "temperature":
                // The number is shown with a Celsius sign, so 20 becomes 20℃.
                valueTv.setText(new StringBuilder(item).append("℃").toString());
                if (value == Integer.valueOf(item)) {
                    choiceIv.setVisibility(View.VISIBLE);
                } else {
                    choiceIv.setVisibility(View.INVISIBLE);
                }
                break;
            case "ariVolume":
                if ("1".equals(item)) {
                    valueTv.setText(R.string.business_visual_intercom_kAriVolume_low);
                } else if ("2".equals(item)) {
                    valueTv.setText(R.string.business_visual_intercom_kAriVolume_in);
                } else {
                    valueTv.setText(R.string.business_visual_intercom_kAriVolume_high);
                }
                if (value == Integer.valueOf(item)) {
                    choiceIv.setVisibility(View.VISIBLE);
                } else {
                    choiceIv.setVisibility(View.INVISIBLE);
                }
            default:
                break;
        }
    }

}
