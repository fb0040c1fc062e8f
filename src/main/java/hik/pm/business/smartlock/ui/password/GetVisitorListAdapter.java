/*
 * Feeds a list of temporary passwords into a pinned-section list view, one row per entry showing
 * the visitor name, the validity span and the remaining door openings. The adapter owns its list:
 * setPasswords replaces the contents and notifies the view, and getView reads rows from it by
 * position. Rows are recycled through a ViewHolder stored as the view tag. Each row is restyled
 * according to the entry's validity flag. The click listener from VisitorNameListActivity is only
 * stored at construction.
 */
package hik.pm.business.smartlock.ui.password;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import hik.pm.business.smartlock.R;
import hik.pm.service.coredata.smartlock.entity.TemporaryPassword;
import hik.pm.widget.pulltorefresh.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class GetVisitorListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Never reassigned, so getPasswords hands callers the same list that backs the rows; changes
     * made through it show only after a notifyDataSetChanged.
     */
    private List<TemporaryPassword> passwords = new ArrayList<>();

    private VisitorNameListActivity.OnVisitorItemClickListener itemClickListener;

    private final String infiniteMarker = "0xffffffff";   // 可用次数无限制的标记

    public GetVisitorListAdapter(VisitorNameListActivity.OnVisitorItemClickListener listener) {
        itemClickListener = listener;
    }

    public List<TemporaryPassword> getPasswords() {
        return passwords;
    }

    public void setPasswords(List<TemporaryPassword> list) {
        // A null list is ignored and keeps the current rows, while an empty list clears them.
        if (list == null) {
            return;
        }
        // Copies the elements into the owned list instead of keeping the caller's reference.
        passwords.clear();
        passwords.addAll(list);
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return this.passwords.size();
    }

    @Override public Object getItem(int position) {
        return position;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public int getViewTypeCount() {
        return 2;
    }


    @Override public View getView(int position, View convertView, ViewGroup parent) {
        //提高ListVidew的性能优化
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved as
        // its tag avoids repeating the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.business_sl_visitor_list_item, null);
            holder.nameText = convertView.findViewById(R.id.tv_visitor_name);
            holder.timeText = convertView.findViewById(R.id.tv_visitor_time);
            holder.numberText = convertView.findViewById(R.id.tv_visitor_number);
            holder.remindLayout = convertView.findViewById(R.id.fl_remind);


            convertView.setTag(holder);
        } else {
            //拿到tag对象
            holder = (ViewHolder) convertView.getTag();
        }


        TemporaryPassword temporaryPassword = passwords.get(position);

        holder.nameText.setText(temporaryPassword.getVisitorName());

        // Start and end are joined as received with a dash, without the year-aware formatting used
        // on the passcode screen.
        holder.timeText.setText(temporaryPassword.getStartTime() + "-" + temporaryPassword.getEndTime());

        if (temporaryPassword.getSwipeTime() != null) {
            // Only the exact string "0xffffffff" means unlimited. A null count clears the text.
            if (temporaryPassword.getSwipeTime().equals(infiniteMarker)) {
                holder.numberText.setText(parent.getContext().getString(R.string.business_sl_kLeftOpenDoorTime) + ":" +  // 剩余开门次数
                        parent.getContext().getString(R.string.business_sl_kInfinite));
            } else {
                holder.numberText.setText(parent.getContext().getString(R.string.business_sl_kLeftOpenDoorTime) + ":" + temporaryPassword.getSwipeTime());
            }
        } else {
            holder.numberText.setText("");
        }

        // 判断临时密码是否有效
        if (!temporaryPassword.getVisitorValid()) {      // 如果无效

            // Both branches set the same reminder visibility, three colours and the time icon,
            // because a recycled row otherwise keeps the styling of the entry it showed before.
            holder.remindLayout.setVisibility(View.VISIBLE);

            holder.nameText.setTextColor(parent.getContext().getResources().getColor(R.color.business_sl_color_temporarypasscode_visitor));
            holder.timeText.setTextColor(parent.getContext().getResources().getColor(R.color.business_sl_color_temporarypasscode_time));
            holder.numberText.setTextColor(parent.getContext().getResources().getColor(R.color.business_sl_color_temporarypasscode_time));

            Drawable drawable = parent.getContext().getResources().getDrawable(R.mipmap.business_sl_list_time_dis_bg);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.timeText.setCompoundDrawables(drawable, null, null, null);

        } else {

            holder.remindLayout.setVisibility(View.GONE);

            holder.nameText.setTextColor(parent.getContext().getResources().getColor(R.color.business_sl_text2));
            holder.timeText.setTextColor(parent.getContext().getResources().getColor(R.color.business_sl_color_armstatus2));
            holder.numberText.setTextColor(parent.getContext().getResources().getColor(R.color.business_sl_table_item_sub_text_color));

            Drawable drawable = parent.getContext().getResources().getDrawable(R.mipmap.business_sl_list_time_bg);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.timeText.setCompoundDrawables(drawable, null, null, null);
        }

        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }

    private static final class ViewHolder {
        TextView nameText;
        TextView timeText;
        TextView numberText;
        FrameLayout remindLayout;
    }
}
