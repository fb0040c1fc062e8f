/*
 * Builds and draws the rows of a user's fingerprint section. reloadItems reads the presenter's
 * user info and turns it into typed items. There is always a count row. When fingerprint details
 * are shown it adds one row per fingerprint, an "add" row, and an anti-hijack setting row if any
 * fingerprint exists. getView inflates a fresh layout for each row type and fills it from the
 * item's value, using options to turn fingerprint numbers into labels. items changes only in
 * reloadItems, which does not notify the list, so callers must notify after reloading.
 */
package hik.pm.business.smartlock.ui.userinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.presenter.smartlock.IUserVerifyModeDetailContract;
import hik.pm.service.coredata.smartlock.entity.FingerprintInfo;
import hik.pm.service.coredata.smartlock.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class FingerprintContentViewAdapter extends BaseAdapter {

    private Context context;

    /**
     * Display labels looked up by fingerprint number minus one; see getOptionText.
     */
    private String[] options;

    private View.OnClickListener itemClickListener;

    private IUserVerifyModeDetailContract.IUserVerifyModeDetailPresenter presenter;

    /**
     * Typed rows built by reloadItems and read by position in getCount, getItem and getView.
     */
    private List<FingerprintContentItem> items = new ArrayList<>();

    public FingerprintContentViewAdapter(Context context,
                                  IUserVerifyModeDetailContract.IUserVerifyModeDetailPresenter presenter,
                                  String[] options,
                                  View.OnClickListener itemClickListener) {
        this.context = context;
        this.presenter = presenter;
        this.options = options;
        this.itemClickListener = itemClickListener;
        // Fills items at once so the adapter has rows before the list first asks for them.
        reloadItems();
    }

    public void reloadItems() {
        UserInfo userInfo = presenter.getUserInfo();
        // With no user info the old rows are kept as they are, so the list is empty if this
        // happens on construction.
        if (userInfo == null) return;
        items.clear();
        //1.指纹录入数量
        FingerprintContentItem fcItem = new FingerprintContentItem(1);
        fcItem.setValue(userInfo.getFingerprintNum());
        items.add(fcItem);
        //显示指纹详情时添加各功能条目
        if (presenter.isFingerprintShown()) {
            List<FingerprintInfo> list = userInfo.getFingerprintListWithClone();

            // Holds the number of the first fingerprint flagged anti-hijacking, or 0 if none; 0 is
            // treated as unset later. For example, fingerprints 3 (unflagged), 5 (flagged) and 7
            // (flagged) give 5.
            int antiHijack = 0;
            for (FingerprintInfo info : list) {
                int num = info.getFingerprintNo();
                boolean antiHijacking = info.isAntiHijacking();
                //显示指纹条目 2.指纹详情
                FingerprintContentItem item = new FingerprintContentItem(2);
                item.setValue(num);
                items.add(item);
                if ((antiHijack == 0) && antiHijacking) {
                    //记录第一个防劫持指纹
                    antiHijack = num;
                }
            }
            //显示指纹录入功能项 3.录入指纹
            FingerprintContentItem item = new FingerprintContentItem(3);
            // The add row is disabled (value 0) once the list holds 10 or more fingerprints, and
            // enabled (value 1) otherwise; 9 enables it, 10 disables it.
            if (list.size() >= 10) {
                item.setValue(0);
            } else {
                item.setValue(1);
            }
            items.add(item);
            // The anti-hijack row appears only when at least one fingerprint exists; a value of 0
            // later shows as unconfigured.
            if (!list.isEmpty()) {
                //显示防劫持功能项 4.防劫持设置
                FingerprintContentItem fcItem2 = new FingerprintContentItem(4);
                fcItem2.setValue(antiHijack);
                items.add(fcItem2);
            }
        }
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
        // convertView is never reused: each type inflates a new layout, so the holder is only
        // local scratch. An unknown type leaves convertView as passed in and binds nothing.
        int infoType = items.get(position).getType();
        int value = items.get(position).getValue();
        ChildViewHolder holder = new ChildViewHolder();
        if (infoType == 1) {
            convertView = LayoutInflater.from(context).inflate(R.layout.business_sl_fingerprint_summary_item, null);
            holder.contentView = convertView.findViewById(R.id.content_view);
            holder.textView = convertView.findViewById(R.id.fingerprint_num);
        } else if (infoType == 2) {
            convertView = LayoutInflater.from(context).inflate(R.layout.business_sl_fingerprint_detail_item, null);
            holder.textView = convertView.findViewById(R.id.fingerprint_name);
        } else if (infoType == 3) {
            convertView = LayoutInflater.from(context).inflate(R.layout.business_sl_fingerprint_add_item, null);
            holder.textView = convertView.findViewById(R.id.add_fingerprint);
        } else if (infoType == 4) {
            convertView = LayoutInflater.from(context).inflate(R.layout.business_sl_fingerprint_set_item, null);
            holder.contentView = convertView.findViewById(R.id.set_anti_hijacking_fingerprint);
            holder.textView = convertView.findViewById(R.id.fingerprint_name);
        }
        if (convertView != null) {
            if (infoType == 1) {
                // The summary row gets one card background when more rows follow it and another
                // when it is the only row, as happens when details are hidden.
                if (items.size() != 1) {
                    holder.contentView.setBackgroundResource(R.drawable.business_sl_smart_lock_card_top_bg);
                } else {
                    holder.contentView.setBackgroundResource(R.drawable.business_sl_smart_lock_card_top_bg2);
                }
                // The value is the fingerprint count; 0 shows the empty message instead of
                // "label:count".
                if (value != 0) {
                    holder.textView.setText(context.getString(R.string.business_sl_kFingerprintNumber) + ":" + value);
                } else {
                    holder.textView.setText(context.getString(R.string.business_sl_kUserVerifyFingerprintDetailEmpty));
                }
            } else if (infoType == 2) {
                String text = getOptionText(value);
                holder.textView.setText(text);
            } else if (infoType == 3) {
                // Value 1 (fewer than 10 fingerprints) enables the add text, and 0 disables it.
                if (value != 0) {
                    holder.textView.setEnabled(true);
                } else {
                    holder.textView.setEnabled(false);
                }
            } else if (infoType == 4) {
                // Only the setting row's content view is wired to the external click listener.
                holder.contentView.setOnClickListener(itemClickListener);
                String text = getOptionText(value);
                // Empty text comes from value 0, an out-of-range number or null options, and all
                // of these show the unconfigured label.
                if (!TextUtils.isEmpty(text)) {
                    holder.textView.setText(text);
                } else {
                    holder.textView.setText(R.string.business_sl_kUnconfigured);
                }
            }
        }
        return convertView;
    }

    /**
     * Maps a 1-based number to options and returns "" for null options or a number outside
     * 1..length. With 10 options, 10 gives options[9] and 11 gives "".
     */
    private String getOptionText(int number) {
        if (options == null) return "";
        if (number <= 0 || number > options.length) return "";
        return options[number - 1];
    }

    class ChildViewHolder {
        private View contentView;
        private TextView textView;
    }

    /**
     * type 1 is the count summary, 2 a fingerprint, 3 the add row and 4 the anti-hijack setting;
     * what value means depends on type.
     */
    class FingerprintContentItem {
        private int type;
        private int value;

        FingerprintContentItem(int type) {
            this.type = type;
        }

        int getType() {
            return type;
        }

        int getValue() {
            return value;
        }

        void setValue(int value) {
            this.value = value;
        }
    }
}
