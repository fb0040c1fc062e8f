package hik.pm.business.isapialarmhost.view.area;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import hik.pm.business.isapialarmhost.R;

/**
 * A gap line between the sections of a subsystem's zone list (a row of its own in the list).
 */
public class DividerView extends View {

    public DividerView(Context context) {
        super(context);
        setBackgroundColor(context.getResources().getColor(R.color.business_isah_divider_color));
        int height = (int) (8 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
    }
}
