/*
 * Supplies a fixed two-entry function grid. The constructor fills the list with a visitor QR code
 * marker and a lift control marker. getView picks each entry's label and icon by checking which
 * marker type sits at the position. Each row's click handler captures its marker and forwards the
 * click to the registered listener, or does nothing while none is set. The listener is read when
 * the click happens, so it may be set after the grid is already showing.
 */
package hik.pm.business.visualintercom.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.visualintercom.R;

import java.util.ArrayList;
import java.util.List;

public class CustomGridViewAdapter extends BaseAdapter {
    public interface OnFunctionItemGridViewListener {
        void onVisitorQRCodeClick();

        void onLiftControlClick();
    }

    private Context context;
    /**
     * Marker objects whose class alone decides the label, icon and callback; their order here is
     * the order shown in the grid.
     */
    private List<Object> items;
    private OnFunctionItemGridViewListener listener;

    public CustomGridViewAdapter(Context context) {
        this.context = context;

        items = new ArrayList<>();
        items.add(new VisitorQRCodeConfigItem());
        items.add(new LiftControlItem());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Only a fresh row inflates the layout and looks up its child views; a recycled row reuses
        // the holder stored in its tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.business_visual_intercom_function_item, null);
            holder = new ChildViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.function_icon);
            holder.name = (TextView) convertView.findViewById(R.id.function_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final Object item = getItem(position);
        if (item instanceof VisitorQRCodeConfigItem) {
            holder.name.setText(context.getString(R.string.business_visual_intercom_kVisitorQRCode));
            holder.icon.setImageResource(R.mipmap.business_visual_intercom_security_qr_btn);
        } else if (item instanceof LiftControlItem) {
            holder.name.setText(context.getString(R.string.business_visual_intercom_kCallElevator));
            holder.icon.setImageResource(R.mipmap.business_visual_intercom_security_elevator_btn);
        }

        // A new click listener is attached on every bind, so a recycled row reports the item now
        // at its position rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }

                if (item instanceof VisitorQRCodeConfigItem) {
                    listener.onVisitorQRCodeClick();
                } else if (item instanceof LiftControlItem) {
                    listener.onLiftControlClick();
                }
            }
        });

        return convertView;
    }

    public void setOnFunctionItemGridViewListener(OnFunctionItemGridViewListener listener) {
        this.listener = listener;
    }

    class ChildViewHolder {
        ImageView icon;
        TextView name;
    }

    /**
     * Empty marker classes with no state; only their type is checked, in getView and in the click
     * handler.
     */
    public class VisitorQRCodeConfigItem {
    }

    public class LiftControlItem {
    }
}
