/*
 * Backs a lock's user list with its own list, refilled by setUserInfos. Each row is a plain
 * TextView with the user's name and a type label. The row's click listener hands that row's user
 * to the screen's listener.
 */
package hik.pm.business.smartlock.ui.userinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hik.pm.business.smartlock.R;
import hik.pm.service.coredata.smartlock.entity.UserInfo;
import hik.pm.widget.pulltorefresh.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of a lock, one row each (name and user type); a tap opens the user's details through
 * the click listener.
 */
public class SmartLockUserInfoListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private final GetUserInfoListActivity.OnUserInfoItemClickListener listener;
    private final Context context;
    private final List<UserInfo> userInfos = new ArrayList<>();

    public SmartLockUserInfoListAdapter(GetUserInfoListActivity.OnUserInfoItemClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Does not notify the list view; a null list empties the rows.
     */
    public void setUserInfos(List<UserInfo> userInfos) {
        this.userInfos.clear();
        if (userInfos != null) {
            this.userInfos.addAll(userInfos);
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // No view type is pinned, so the pinned-section list behaves as a plain list.
        return false;
    }

    @Override
    public int getCount() {
        return userInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return userInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView; its padding, text and click listener
        // are all reset for the new position.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(32, 24, 32, 24);
        final UserInfo userInfo = userInfos.get(position);
        // Name and type label are joined by two spaces, e.g. a host user shows its name, two
        // spaces, then the host label.
        text.setText(userInfo.getUserName() + "  " + context.getString(userTypeText(userInfo.getUserType())));
        // The listener is set on the row view itself and captures this position's user, so a
        // recycled row calls back with its new user.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(userInfo);
            }
        });
        return text;
    }

    /** User types as the user detail screen names them: 1 administrator, 2 host, 3 visitor. */
    private static int userTypeText(int userType) {
        switch (userType) {
            case 1:
                return R.string.business_sl_kSmartLockUserAdministrator;
            case 2:
                return R.string.business_sl_kSmartLockUserHost;
            case 3:
                return R.string.business_sl_kSmartLockUserVisitor;
            // Any other type value, such as 0 or 4, shows the normal-user label.
            default:
                return R.string.business_sl_kSmartLockUserNormal;
        }
    }
}
