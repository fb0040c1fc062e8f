package hik.pm.business.alarmhost.view.area;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import hik.pm.business.alarmhost.R;

/**
 * The line that separates the groups (remote controls, output modules, repeaters, sirens) in the
 * expansion-device list.
 */
public class DividerView extends View {

    public DividerView(Context context) {
        super(context);
        setBackgroundColor(ContextCompat.getColor(context, R.color.business_ah_tabNotSelected));
        setMinimumHeight(Math.max(1, Math.round(context.getResources().getDisplayMetrics().density)));
    }
}
