/*
 * Shows a bottom list popup for choosing a wireless receiver and reports the tapped row's index
 * and text to an OnSelectListener. The constructor builds the popup without showing it, and show
 * and dismiss toggle it. setItems lets the caller replace the choices later. selectedIndex is kept
 * and given to the adapter again, so the marked row stays at the same position.
 */
package hik.pm.business.isapialarmhost.view.alarmhost;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.view.area.AreaTypeSelectAdapter;
import hik.pm.widget.popuplayout.PopupLayout;

public class WirelessReceiverSelectView {
    private Context context;
    private String[] items;
    private AreaTypeSelectAdapter adapter;
    private int selectedIndex = -1;
    private String selectedItem;
    private PopupLayout popupLayout;
    private OnSelectListener listener;

    public WirelessReceiverSelectView(Context context, String[] items, OnSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        initView();
    }

    private void initView() {
        View contentView = View.inflate(context, R.layout.business_isah_subsystem_select_layout, null);
        TextView titleTv = contentView.findViewById(R.id.title_tv);
        titleTv.setText(R.string.business_isah_kWirelessReceiver);
        ListView listView = contentView.findViewById(R.id.listview);
        adapter = new AreaTypeSelectAdapter(selectedIndex, items, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (listener != null) {
                    // Tapping the row already marked by setSelectedIndex returns without notifying
                    // anyone.
                    if (selectedIndex == position) {
                        return;
                    }
                    // Reads from the current items array, which setItems may have replaced since
                    // construction, so it matches what the adapter was last given.
                    selectedItem = items[position];
                    listener.onSelect(position, selectedItem);
                }
            }
        });

        showPopup(contentView);
    }

    public void setItems(String[] items) {
        this.items = items;
        // Passing selectedIndex with the new data keeps the highlight on the same position number,
        // not on the same item text.
        adapter.setData(this.items, selectedIndex);
    }

    private void showPopup(View contentView) {
        popupLayout = PopupLayout.create(context, contentView);
        popupLayout.setUseBackground(true);
        popupLayout.setHeight(300, true);
        popupLayout.setDismissListener(new PopupLayout.DismissListener() {
            @Override
            public void onDismiss3() {
            }
        });

    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Updates only the adapter's marked row; no callback fires.
        adapter.setSelectedPosition(this.selectedIndex);
    }

    public void show() {
        popupLayout.showAtBottom();
    }

    public void dismiss() {
        popupLayout.hide();
    }

    public interface OnSelectListener {
        void onSelect(int index, String itemName);
    }
}
