/*
 * Shows a bottom popup listing card types read from a string-array resource and reports the user's
 * pick to an OnSelectListener. The constructor builds the list and the popup at once, so show and
 * dismiss can be called right after it. The view never records a pick by itself. The owner must
 * call setSelectedPosition to mark the current type, which both filters later taps and updates the
 * adapter's highlight.
 */
package hik.pm.business.isapialarmhost.view.expanddevice.card;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.common.NoDoubleItemClickListener;
import hik.pm.business.isapialarmhost.view.area.AreaTypeSelectAdapter;
import hik.pm.widget.popuplayout.PopupLayout;

/**
 * <p>Description 卡类型选择
 */
public class CardTypeSelectView {

    private String[] types ;
    /**
     * -1 means no type is selected yet; this value is handed to the adapter when the view is
     * built.
     */
    private int selectedPosition = -1;
    private String selectedType ;
    private AreaTypeSelectAdapter adapter;
    private Context context;
    private PopupLayout popupLayout;

    public interface OnSelectListener {
        void onSelect(int position, String type);
    }

    private OnSelectListener listener;

    public CardTypeSelectView(Context context, OnSelectListener listener) {
        this.context = context;
        this.types = context.getResources().getStringArray(R.array.business_isah_cardType);
        this.listener = listener;
        initView();
    }

    private void initView() {
        View contentView = View.inflate(context, R.layout.business_isah_subsystem_select_layout, null);
        ((TextView)contentView.findViewById(R.id.title_tv)).setText(R.string.business_isah_kCardType);
        ListView listView = (ListView) contentView.findViewById(R.id.listview);
        adapter = new AreaTypeSelectAdapter(selectedPosition,types,context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            protected void onItemViewClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps are ignored when no listener is set or when the tapped row is already
                // selected. For example, with selectedPosition 2, tapping row 2 does nothing,
                // while tapping row 0 reports (0, types[0]) and leaves selectedPosition at 2.
                if(listener != null && selectedPosition != i){
                    selectedType = types[i];
                    listener.onSelect(i,selectedType);
                }
            }
        });


        initPopup(contentView);
    }

    private void initPopup(View contentView) {
        popupLayout = PopupLayout.create(context, contentView);
        popupLayout.setUseBackground(true);
        popupLayout.setHeight(300, true);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        adapter.setSelectedPosition(this.selectedPosition);
    }

    /**
     * Pushes the stored position to the adapter again without changing it.
     */
    public void updateSelection(){
        adapter.setSelectedPosition(selectedPosition);
    }

    public void show() {
        popupLayout.showAtBottom();
    }

    public void dismiss() {
        popupLayout.hide();
    }
}
