/*
 * Shows scene icon choices in a list, one drawable resource ID per row. The row whose position
 * equals the selectedPosition given at construction gets its choice marker.
 */
package hik.pm.business.visualintercom.ui.scene.add;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.ui.adapter.BaseRecyclerAdapter;
import hik.pm.business.visualintercom.ui.adapter.BaseRecyclerHolder;

import java.util.List;

public class CustomIconAdapter extends BaseRecyclerAdapter<Integer> {

    private int selectedPosition;

    /**
     * selectedPosition is the index into the list of the icon to mark. Only that row is handled
     * specially in convert.
     */
    public CustomIconAdapter(Context context, List<Integer> list, int selectedPosition) {
        super(context, R.layout.business_visual_intercom_custom_icon_item, list);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, Integer res, int position) {
        ImageView sceneImv = (ImageView) holder.getView(R.id.scene_icon);
        ImageView choiceImageView = (ImageView) holder.getView(R.id.choice_iv);
        RelativeLayout choiceRl = (RelativeLayout) holder.getView(R.id.choice_rl);
        // Only the selected row has its marker views made visible here. Other rows get only their
        // image set.
        if (position == this.selectedPosition) {
            choiceRl.setVisibility(View.VISIBLE);
            choiceImageView.setVisibility(View.VISIBLE);
        }
        sceneImv.setImageResource(res);
    }
}
