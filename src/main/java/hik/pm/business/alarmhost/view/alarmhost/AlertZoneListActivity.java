/*
 * Shows the detectors of the current sub-system as a multi-select list and returns the chosen area
 * numbers to the caller. onCreate reads any earlier selection from the AreaNoList extra, sets up
 * the title bar, collects zones from AlarmHostModelStore, then wires the adapter. That order
 * matters because setupAdapter needs the zoneListView and titleBar found by onDataRefresh. The
 * selectedAreaNos list is shared with the adapter, and both the title-bar back icon and the
 * hardware back key send it back with RESULT_OK and finish.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选区域
 *
 */
public class AlertZoneListActivity extends BaseActivity {
    private ListView zoneListView;
    private AlertZoneListAdapter adapter;
    private ArrayList<Zone> zones = new ArrayList<>();
    private TitleBar titleBar;
    private ArrayList<Integer> selectedAreaNos = new ArrayList<>();
    private String titleFormat = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_alertzonelist);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to an empty list when the extra is missing, so the title count and
            // adapter never see null; with no extras at all, the field keeps its initial empty
            // list.
            selectedAreaNos = bundle.getIntegerArrayList("AreaNoList");
            if (selectedAreaNos == null) {
                selectedAreaNos = new ArrayList<>();
            }
        }
        onDataRefresh();
        onDataReset();
        setupAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDataRefresh() {
        zoneListView = findViewById(R.id.alertzone_listview);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setRightVisible(false);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        StatusBarUtil.setStatusBarStyle(this);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        titleFormat = getString(R.string.business_ah_kSelectArea);
        // The format string takes the selection count, so three ticked zones put 3 in the title.
        titleBar.setTitle(String.format(titleFormat, selectedAreaNos.size()));
    }

    private void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("AreaNoList", selectedAreaNos);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not auto-repeats, returns the result; consuming it keeps the
        // default back handling from finishing without a result.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            returnResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDataReset() {
        // Nothing is added when no device or sub-system is loaded, leaving the list empty. Only
        // zones whose detector type code is 1 are offered.
        if (AlarmHostModelStore.getInstance().getAlarmHostDevice() != null) {
            SubSystem subSystem = AlarmHostModelStore.getInstance().getSubSystem();
            if (subSystem != null) {
                List<Zone> zoneList = subSystem.getAlarmAreaListWithClone();
                if (zoneList != null) {
                    for (Zone zone : zoneList) {
                        if (zone.getDetectorTypeEnum().getTypeInt() == 1) {
                            zones.add(zone);
                        }
                    }
                }
            }
        }
    }

    private void setupAdapter() {
        // The adapter is given this same list object, so the add and remove calls below change the
        // ticks it draws when rows are rebound.
        adapter = new AlertZoneListAdapter(selectedAreaNos);
        adapter.setOnItemClickListener(new AlertZoneListAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(int id) {
                selectedAreaNos.add(id);
                titleBar.setTitle(String.format(titleFormat, selectedAreaNos.size()));
            }

            @Override
            public void onItemDeselected(int id) {
                // The cast to Integer selects remove(Object), deleting the id value rather than
                // the element at index id.
                selectedAreaNos.remove((Integer) id);
                titleBar.setTitle(String.format(titleFormat, selectedAreaNos.size()));
            }
        });
        adapter.setZones(zones);
        zoneListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
