/*
 * Shows the current indoor device's defence areas in a list and opens a detector detail screen for
 * a tapped area. onCreate fills the zones list from IndoorDeviceStore before building the adapter,
 * so the adapter and the click handler read the same list instance. Tapping a row that is not a
 * smart lock starts DetectorInfoActivity with request code 1 and the zone id. When that screen
 * returns RESULT_OK, the list is refilled in place from the store and the rows are redrawn;
 * onResume also redraws the rows from the current Zone objects.
 */
package hik.pm.business.visualintercom.ui.defenceArea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import hik.pm.business.visualintercom.R;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.coredata.detector.DetectorType;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;

/**
 * 设置布防区域界面
 */
public class DefenceAreaDetectorInfoConfigActivity extends Activity {

    private TitleBar titleBar;
    private ListView listView;

    private DefenceAreaDetectorListViewAdapter adapter;
    /**
     * Shared by reference with the adapter. It is refilled with clear/addAll and never replaced,
     * so the adapter always reads the list the activity changes.
     */
    private ArrayList<Zone> zones;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.business_visual_intercom_activity_defence_area_detector_info_config, null);
        setContentView(layout);
        loadZones();
        initListView();
    }

    /**
     * Starts from an empty list, so with no current device the screen shows no rows instead of
     * failing; otherwise it copies every defence area the device reports.
     */
    private void loadZones() {
        zones = new ArrayList<>();
        IndoorDevice indoorDevice = IndoorDeviceStore.getInstance().getCurrentDevice();
        if (indoorDevice != null) {
            zones.addAll(indoorDevice.getAllDefenceArea());
        }
    }

    /**
     * Must run after loadZones, because the adapter and the click handler capture the zones field
     * that loadZones assigns.
     */
    private void initListView() {
        initTitleBar();
        listView = (ListView) findViewById(R.id.defence_area_detector_list);
        adapter = new DefenceAreaDetectorListViewAdapter(this, zones);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores any position at or past the end of the list, so get never goes out of
                // range.
                if (position < zones.size()) {
                    Zone zone = zones.get(position);
                    // Smart locks cannot be configured from this screen
                    if (zone.getDetectorTypeEnum() != DetectorType.SMART_LOCK) {
                        Intent intent = new Intent(DefenceAreaDetectorInfoConfigActivity.this, DetectorInfoActivity.class);
                        // The extra carries the zone's id, not its list position; the two can
                        // differ if ids are not 0, 1, 2 in list order.
                        intent.putExtra("DEFENCE_AREA_INDEX", zone.getId());
                        // Request code 1 is the value onActivityResult checks before it reloads
                        // the list.
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.business_visual_intercom_kDefenceAreaSetting));
        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_back_icon_dark);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleTextColor(R.color.text_color_normal);
        titleBar.setTitleBarBackground(android.R.color.white);
        StatusBarUtil.setStatusBarLightMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is always set here, because onCreate builds it before the first onResume.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the detail screen started with code 1 returns RESULT_OK; a cancelled
        // return keeps the current rows.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            IndoorDevice indoorDevice = IndoorDeviceStore.getInstance().getCurrentDevice();
            if (indoorDevice != null) {
                // Clearing and refilling the same list keeps the adapter's reference valid. If
                // there is no current device, the old rows stay as they were.
                zones.clear();
                zones.addAll(indoorDevice.getAllDefenceArea());
                adapter.notifyDataSetChanged();
            }
        }
    }

}
