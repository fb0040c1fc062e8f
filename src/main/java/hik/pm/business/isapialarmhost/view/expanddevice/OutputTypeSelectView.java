/*
 * Builds a bottom popup that lists output type strings and highlights the current one through
 * AreaTypeSelectAdapter. The constructor creates the popup but does not show it; callers open it
 * with show() and close it with dismiss(). A tap on any row other than the stored selectedIndex is
 * passed to the listener with its position and text. A tap neither closes the popup nor moves the
 * highlight, so the caller is expected to call setSelectedIndex and dismiss.
 */
package hik.pm.business.isapialarmhost.view.expanddevice;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.common.NoDoubleItemClickListener;
import hik.pm.business.isapialarmhost.view.area.AreaTypeSelectAdapter;
import hik.pm.widget.popuplayout.PopupLayout;

public class OutputTypeSelectView {
    /**
     * The constructor always overwrites this -1 default.
     */
    private int selectedIndex = -1;
    private Context context;
    private String[] types;
    private String selectedType;
    private OnSelectListener listener;
    private AreaTypeSelectAdapter adapter;
    private PopupLayout popupLayout;

    public interface OnSelectListener {
        void onItemSelected(int index, String type);
    }

    public OutputTypeSelectView(Context context, int selectedIndex, String[] types, OnSelectListener listener) {
        this.context = context;
        this.types = types;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        init();
    }

    private void init() {
        View contentView = View.inflate(context, R.layout.business_isah_subsystem_select_layout, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.title_tv);
        tvTitle.setText(R.string.business_isah_kOutputType);
        ListView listView = (ListView) contentView.findViewById(R.id.listview);
        adapter = new AreaTypeSelectAdapter(selectedIndex, types, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            protected void onItemViewClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already selected, or having no listener, does nothing.
                // For example, with selectedIndex 1, a tap on row 1 is ignored and a tap on row 2
                // reports (2, types[2]).
                if (listener != null && selectedIndex != position){
                    selectedType = types[position];
                    listener.onItemSelected(position, selectedType);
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
        // The adapter always exists here because init runs in the constructor; this moves both the
        // highlight and the index that suppresses repeat taps.
        adapter.setSelectedPosition(this.selectedIndex);
    }

    public void show() {
        popupLayout.showAtBottom();
    }

    public void dismiss() {
        popupLayout.hide();
    }
}
