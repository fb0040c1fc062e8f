/*
 * Offers a single choice among an "all subsystems" row and one row per subsystem of the current
 * device in a bottom popup. The list is built from AlarmHostModelStore, and the initial marked row
 * comes from the id array passed in. A tap on a row other than the marked one reports its
 * position, label and subsystem ids to the listener. The marked row moves only through
 * updateSelection. Closing the popup reports onCancel only while no row is marked.
 */
package hik.pm.business.isapialarmhost.view.expanddevice;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.common.NoDoubleItemClickListener;
import hik.pm.business.isapialarmhost.view.area.AreaTypeSelectAdapter;
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.widget.popuplayout.PopupLayout;

import java.util.ArrayList;

public class SubSystemSelectView {
    private Context context;
    private PopupLayout popupLayout;
    private OnSelectListener listener;
    private AreaTypeSelectAdapter adapter;
    private String selectedName;
    /**
     * -1 means no row is marked, 0 is the all row, and k greater than 0 is the subsystem at index
     * k - 1 of the device list.
     */
    private int selectedPosition;
    private int[] selectedSubSystemIds;

    public interface OnSelectListener {
        void onSubSystemSelected(int position, String name, int[] subSystemIds);

        void onCancel();
    }

    public SubSystemSelectView(Context context, int[] selectedSubSystemIds, OnSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.selectedSubSystemIds = selectedSubSystemIds;
        initView();
    }

    private void initView() {
        View rootView = View.inflate(this.context, R.layout.business_isah_subsystem_select_layout, null);
        // Works on a clone of the device's subsystem list taken once here, so later changes to the
        // device are not reflected in the rows.
        ArrayList<SubSystem> subSystemList = AlarmHostModelStore.getInstance().getDevice().getSubSystemListWithClone();
        // One extra slot for the all row; for example, subsystems numbered 1, 2 and 3 give four
        // labels while subsystemIds holds 1, 2, 3 at indexes 0 to 2.
        final String[] subsystems = new String[subSystemList.size() + 1];
        // 添加全部防区
        subsystems[0] = context.getResources().getString(R.string.business_isah_kAllSubSystem);
        final int[] subsystemIds = new int[subSystemList.size()];
        for (int i = 0; i < subSystemList.size(); i++) {
            SubSystem subsystem = subSystemList.get(i);
            subsystems[i + 1] = context.getResources().getString(R.string.business_isah_kSubSystem) + subsystem.getSubSystemNo();
            subsystemIds[i] = subsystem.getSubSystemNo();
        }
        // 如果selectedSubSystemIds为null或为空 则为初始化 选中项为-1
        // 如果长度与subsystems长度一样 则表示为全部布防 选中项为0
        // 否则只有一项被选中 选中项为selectedSubSystemIds[0]所在的行
        selectedPosition = -1;
        if (selectedSubSystemIds != null && selectedSubSystemIds.length != 0) {
            // A selection whose length equals the subsystem count is treated as the all row.
            if (subSystemList.size() == selectedSubSystemIds.length) {
                this.selectedPosition = 0;
                this.selectedName = subsystems[selectedPosition];
            } else {
                // Only the first selected id is looked up; if it is not among the device's
                // subsystems, the position stays -1 and selectedName stays unset.
                for (int i = 0; i < subsystemIds.length; i++) {
                    if (subsystemIds[i] == selectedSubSystemIds[0]) {
                        this.selectedPosition = i + 1;
                        selectedName = subsystems[selectedPosition];
                        break;
                    }
                }
            }
        } else {
            this.selectedPosition = -1;
        }
        ListView listView = rootView.findViewById(R.id.listview);
        adapter = new AreaTypeSelectAdapter(selectedPosition, subsystems, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            protected void onItemViewClick(AdapterView<?> parent, View view, int position, long id) {
                // selectedPosition is not changed here, so until the caller invokes
                // updateSelection the marked row stays put and a further tap on the new row is
                // reported again.
                if (listener != null && selectedPosition != position) {
                    selectedName = subsystems[position];
                    //如果是全部布防,则以此设置选中所有防区,否则只选择其中一个
                    if (position == 0) {
                        // The all row hands over the full id array built above rather than a copy.
                        selectedSubSystemIds = subsystemIds;
                        listener.onSubSystemSelected(position, selectedName, selectedSubSystemIds);
                    } else {
                        // Row position minus one indexes subsystemIds, because row 0 is the all
                        // row.
                        int subSystemId = subsystemIds[position - 1];
                        selectedSubSystemIds = new int[]{subSystemId};
                        listener.onSubSystemSelected(position, selectedName, selectedSubSystemIds);
                    }
                }
            }
        });
        initPopup(rootView);
    }

    private void initPopup(View contentView) {
        popupLayout = PopupLayout.create(context, contentView);
        popupLayout.setUseBackground(true);
        // A height of 300 is requested for the popup.
        popupLayout.setHeight(300, true);
        popupLayout.setDismissListener(new PopupLayout.DismissListener() {
            @Override
            public void onDismiss3() {
                // Dismissing after a row has been marked is not reported, so onCancel fires only
                // while selectedPosition is -1.
                if (listener != null && selectedPosition == -1) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Stores the caller's chosen row and pushes it to the adapter; this is the only public way to
     * move the marked row.
     */
    public void updateSelection(int selection) {
        this.selectedPosition = selection;
        adapter.setSelectedPosition(selectedPosition);
    }

    /**
     * Re-applies the stored selectedPosition to the adapter without changing it.
     */
    public void refreshSelection() {
        adapter.setSelectedPosition(selectedPosition);
    }

    public void show() {
        popupLayout.showAtBottom();
    }

    public void dismiss() {
        popupLayout.hide();
    }
}
