/*
 * Lets the user pick zones from every zone of the current alarm host device. The initially
 * selected zone numbers arrive in the "AreaNoList" extra. The edited list is returned under the
 * same key with RESULT_OK when the user leaves through back or the title bar's left button. The
 * title bar's right button toggles select all and deselect all on the adapter. Item callbacks keep
 * selectedAreaNos in step with single taps, and after each change refreshSelectAll(false) updates
 * the button label.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;

/**
 * Zone Report activity to show all zones to select
 */
public class ZoneReportActivity extends BaseActivity {
    /**
     * Zone numbers currently selected. Replaced by the caller's list when the intent has extras,
     * and returned under the same key. The item callbacks add and remove entries in this list.
     */
    private ArrayList<Integer> selectedAreaNos = new ArrayList<>();
    private ArrayList<Zone> zoneList = new ArrayList<>();
    private TitleBar titleBar;
    private ListView listView;
    private AlertZoneListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_zone_report);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectedAreaNos = extras.getIntegerArrayList("AreaNoList");
        }

        // Order matters: onDataRefresh finds titleBar and listView, onDataReset fills zoneList,
        // and initAdapter needs both.
        onDataRefresh();
        onDataReset();
        initAdapter();
    }

    @Override
    public void onDataRefresh() {
        // set title
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_ah_kZoneReport);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        StatusBarUtil.setLightMode(this);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);

        //set select all button on titlebar
        titleBar.setRightState(1);
        titleBar.setRightText(getString(R.string.business_ah_kSelectAll));
        titleBar.setRightTextColor(R.color.business_ah_black);

        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshSelectAll(true);
            }
        });
        listView = findViewById(R.id.zonereport_listview);
    }

    /**
     * With isManual true (a title button tap), the selection is toggled and the label set to the
     * next action. With false, only the label is synced to the adapter; for example, all rows
     * selected gives "Deselect All". Does nothing before the adapter exists.
     */
    private void refreshSelectAll(boolean isManual) {
        if (adapter == null) {
            return;
        }
        if (adapter.isAllSelected()) {
            if (isManual) {
                adapter.clearSelection();
                titleBar.setRightText(getString(R.string.business_ah_kSelectAll));
            } else {
                titleBar.setRightText(getString(R.string.business_ah_kDeSelectAll));
            }
        } else {
            if (isManual) {
                adapter.selectAll();
                titleBar.setRightText(getString(R.string.business_ah_kDeSelectAll));
            } else {
                titleBar.setRightText(getString(R.string.business_ah_kSelectAll));
            }
        }
    }

    @Override
    public void onDataReset() {
        // Both the device and the subsystem must be present, though only the device's full zone
        // list is loaded. If either is missing, zoneList stays empty.
        AlarmHostDevice ahDevice = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        if (ahDevice == null) {
            return;
        }
        SubSystem subSystem = AlarmHostModelStore.getInstance().getSubSystem();
        if (subSystem == null) {
            return;
        }
        ArrayList<Zone> zones = ahDevice.getAllZoneList();
        // Appends to zoneList without clearing it first.
        zoneList.addAll(zones);
    }

    private void initAdapter() {
        // The adapter receives the same selection list object that the item callbacks modify.
        adapter = new AlertZoneListAdapter(selectedAreaNos);
        adapter.setOnItemClickListener(new AlertZoneListAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(int zoneIndex) {

                selectedAreaNos.add(zoneIndex);
                refreshSelectAll(false);
            }

            @Override
            public void onItemDeselected(int itemIndex) {
                // Integer.valueOf makes this call remove(Object), removing the zone number itself
                // rather than the entry at that index.
                selectedAreaNos.remove(Integer.valueOf(itemIndex));
                refreshSelectAll(false);
            }
        });
        adapter.setZones(zoneList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Syncs the title button label with the initial selection; for example, it shows Deselect
        // All when every zone starts selected.
        refreshSelectAll(false);
    }

    /*
     * Update activity result
     */
    private void returnResult() {
        // Sets RESULT_OK with the current selection on every exit path, including back, so the
        // caller always receives the edited list.
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putIntegerArrayList("AreaNoList", selectedAreaNos);
        intent.putExtras(mBundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set and finish is called before super, so the caller gets the selection
        // rather than a cancelled result.
        returnResult();
        super.onBackPressed();
    }
}
