/*
 * Builds a bottom popup that lists the given strings under the wireless expand type title and
 * reports a tapped row to the caller. The constructor inflates the list and creates the popup
 * right away, so show and dismiss only toggle it. setSelectedIndex marks a row through the shared
 * adapter, and a tap on that marked row is ignored.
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

public class WirelessExpandTypeSelectView {
    private Context context;
    private String[] items;
    private AreaTypeSelectAdapter adapter;
    /**
     * -1 means no row is marked. The value is given to the adapter when the list is built and
     * compared with each tapped position.
     */
    private int selectedIndex = -1;
    private String selectedItem;
    private PopupLayout popupLayout;
    private OnSelectListener listener;

    public WirelessExpandTypeSelectView(Context context, String[] items, OnSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        initView();
    }

    private void initView() {
        View contentView = View.inflate(context, R.layout.business_isah_subsystem_select_layout, null);
        TextView titleTv = contentView.findViewById(R.id.title_tv);
        titleTv.setText(R.string.business_isah_kWirelessExpandType);
        ListView listView = contentView.findViewById(R.id.listview);
        adapter = new AreaTypeSelectAdapter(selectedIndex, items, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With no listener the tap is dropped, and selectedItem stays unchanged.
                if (listener != null) {
                    if (selectedIndex == position) {
                        return;
                    }
                    // position indexes items directly, so the adapter has to show this same array.
                    // For example, a tap on the third row sends index 2 and items[2].
                    selectedItem = items[position];
                    listener.onSelect(position, selectedItem);
                }
            }
        });

        showPopup(contentView);
    }

    private void showPopup(View contentView) {
        popupLayout = PopupLayout.create(context, contentView);
        popupLayout.setUseBackground(true);
        popupLayout.setHeight(300, true);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Only the adapter's highlight changes here; the listener is not called.
        adapter.setSelectedPosition(this.selectedIndex);
    }

    public void show() {
        popupLayout.showAtBottom();
    }

    public void dismiss() {
        popupLayout.hide();
    }

    public interface OnSelectListener {
        void onSelect(int index, String keys);
    }
}
