/*
 * Shows the non-zone alarm reports the alarm host offers as a checkable list and returns the keys
 * the user checked. onCreate reads the number type and previous selection from the intent.
 * onDataRefresh then sets up the title bar and list view, onDataReset fills zoneMap from the
 * device ability and NonZoneReportManager's names, and initAdapter wraps both in a
 * NonZoneReportListAdapter. This order matters because the adapter needs both the filled map and
 * the list view. Leaving by the back icon or the back key returns the checked keys as
 * "nonzoneReport" with RESULT_OK.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.view.manager.NonZoneReportManager;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NonZoneReportActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView listView;
    private NonZoneReportListAdapter adapter;

    /**
     * 1 selects the phone config report list and any other value the white phone list; it stays 1
     * when there are no extras.
     */
    private int numberType = 1;
    /**
     * Keys checked on entry; replaced by the adapter's checked keys on return.
     */
    private List<String> selectedItems = new ArrayList<>();
    /**
     * Maps report key to display name. Being a HashMap, it sets the row order by its iteration,
     * not by the order in the ability string.
     */
    private Map<String, String> zoneMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_zone_report);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt gives 0 when the key is absent, which selects the white phone list.
            numberType = bundle.getInt("NumberType");
            selectedItems = bundle.getStringArrayList("nonzoneReport");
            if (selectedItems == null) {
                selectedItems = new ArrayList<>();
            }
        }

        onDataRefresh();
        onDataReset();
        initAdapter();
    }

    @Override
    public void onDataRefresh() {
        StatusBarUtil.initStatusBar(this);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_ah_kNonZoneAlarmReport);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        titleBar.setRightState(1);
        titleBar.setRightText(getString(R.string.business_ah_kSelectAll));
        titleBar.setRightTextColor(R.color.business_ah_black);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll(true);
            }
        });

        listView = findViewById(R.id.zonereport_listview);
    }

    /**
     * With revert true, flips every row and the label; with false, only brings the label in line
     * with the rows. The label names the next action, so it reads "deselect all" when every row is
     * checked. An empty list counts as all checked.
     */
    private void toggleSelectAll(boolean revert) {
        if (adapter == null) {
            return;
        }

        if (adapter.isAllChecked()) {
            if (revert) {
                adapter.setAllChecked(false);
                titleBar.setRightText(getString(R.string.business_ah_kSelectAll));
            } else {
                titleBar.setRightText(getString(R.string.business_ah_kDeSelectAll));
            }
        } else {
            if (revert) {
                adapter.setAllChecked(true);
                titleBar.setRightText(getString(R.string.business_ah_kDeSelectAll));
            } else {
                titleBar.setRightText(getString(R.string.business_ah_kSelectAll));
            }
        }
    }

    @Override
    public void onDataReset() {
        // With no device or an empty report string, zoneMap stays empty and the list has no rows.
        AlarmHostDevice device = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        if (device == null) {
            return;
        }
        AlarmHostAbility model = device.getAlarmHostAbility();
        String names;
        if (numberType == 1) {
            names = model.getPhoneCfgNonzoneReports();
        } else {
            names = model.getWhitePhoneCfgNonzoneReports();
        }
        if (TextUtils.isEmpty(names)) {
            return;
        }
        // For example, "1,3" gives keys "1" and "3", each mapped to its name from
        // NonZoneReportManager, or to null if that map has no entry.
        String[] keys = names.split(",");
        Map<String, String> reportNames = NonZoneReportManager.getInstance().getReportNames();
        for (String key : keys) {
            zoneMap.put(key, reportNames.get(key));
        }
    }

    private void initAdapter() {
        adapter = new NonZoneReportListAdapter(zoneMap, selectedItems);
        adapter.setOnItemClickListener(new NonZoneReportListAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(String key) {
                toggleSelectAll(false);
            }

            @Override
            public void onItemDeselected(String key) {
                toggleSelectAll(false);
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Sets the starting label from the incoming selection.
        toggleSelectAll(false);
    }

    private void returnSelection() {
        if (adapter != null) {
            selectedItems = adapter.getCheckedKeys();
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The cast holds because selectedItems is always an ArrayList: from the bundle, a new
        // list, or getCheckedKeys.
        bundle.putStringArrayList("nonzoneReport", (ArrayList<String>) selectedItems);
        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling so the caller receives the selection.
        returnSelection();
        super.onBackPressed();
    }

}
