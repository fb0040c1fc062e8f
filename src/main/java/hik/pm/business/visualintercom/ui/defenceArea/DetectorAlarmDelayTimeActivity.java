/*
 * Lets the user pick an entry or exit delay for a detector and returns it to the caller. initData
 * reads DELAY_TYPE and DELAY_TIME from the intent, builds four preset items plus one custom item,
 * and marks the current delay as selected; initListView then wires up the taps. A preset tap that
 * changes the delay, or a value confirmed in InputDelayTimeDialog, returns DELAY_TIME with result
 * code 3 or 4 and finishes the screen. The dialog is a shared instance, so this activity sets
 * itself as its listener on each custom tap and resets the dialog in onDestroy.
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
import hik.pm.business.visualintercom.util.StatusBarUtil;
import hik.pm.tool.utils.LogUtil;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;

public class DetectorAlarmDelayTimeActivity extends Activity
        implements InputDelayTimeDialog.OnInputDelayTimeFinishedListener {

    private TitleBar titleBar;
    private ListView listView;

    private DetectorAlarmDelayTimeListViewAdapter adapter;
    private ArrayList<DelayTimeItem> delayItems;
    /**
     * Always the last list entry. Its value is 0 until the delay is custom, and the adapter then
     * shows the bare custom label.
     */
    private DelayTimeItem customItem;

    /**
     * 0 picks the kInDelay title; any other value picks the kOutDelay title. The same test chooses
     * the result code.
     */
    private int delayType;
    /**
     * Defaults to 30 when the extras lack DELAY_TIME, but stays 0 when the intent carries no
     * extras at all. With 0, the custom item (also 0) is the row shown checked.
     */
    private int delayTime;
    private boolean newDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.business_visual_intercom_activity_detector_alarm_delay_time, null);
        setContentView(layout);
        // initData must run first, because initListView and initTitleBar read the adapter and the
        // delayType that it sets.
        initData();
        initListView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.e("DetectorAlarmDelayTimeActivity", "intent is null");
        } else {
            newDetector = getIntent().getBooleanExtra("EXTRA_DETECTOR_NEW", false);
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                LogUtil.e("DetectorAlarmDelayTimeActivity", "bundle is null");
            } else {
                delayType = bundle.getInt("DELAY_TYPE", 0);
                delayTime = bundle.getInt("DELAY_TIME", 30);
            }
        }
        delayItems = new ArrayList<>();
        delayItems.add(new DelayTimeItem(30));
        delayItems.add(new DelayTimeItem(40));
        delayItems.add(new DelayTimeItem(50));
        delayItems.add(new DelayTimeItem(60));
        customItem = new DelayTimeItem();
        // Example: an incoming 45 is custom, so the custom item holds 45 and is the checked row.
        // An incoming 40 leaves the custom item at 0 and checks the 40 preset.
        if (DelayTimeItem.isCustomValue(delayTime)) {
            customItem.setValue(delayTime);
        }
        delayItems.add(customItem);
        adapter = new DetectorAlarmDelayTimeListViewAdapter(this, delayItems);
        adapter.setSelectedDelay(delayTime);
    }

    private void initListView() {
        initTitleBar();
        listView = (ListView) findViewById(R.id.delay_time_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DelayTimeItem item = delayItems.get(position);
                // The custom row always opens the dialog, even when the custom value is already
                // selected.
                if (item.isCustom()) {
                    InputDelayTimeDialog.getInstance()
                            .setListener(DetectorAlarmDelayTimeActivity.this);
                    InputDelayTimeDialog.getInstance().show(DetectorAlarmDelayTimeActivity.this);
                } else if (delayTime != item.getValue()) {
                    delayTime = item.getValue();
                    adapter.setSelectedDelay(delayTime);
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("DELAY_TIME", delayTime);
                    // Result code 3 for entry delay, 4 for exit delay
                    if (delayType == 0) {
                        setResult(3, intent);
                    } else {
                        setResult(4, intent);
                    }
                    finish();
                }
            }
        });
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (delayType == 0) {
            titleBar.setTitle(getString(R.string.business_visual_intercom_kInDelay));
        } else {
            titleBar.setTitle(getString(R.string.business_visual_intercom_kOutDelay));
        }
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_back_icon);
        titleBar.setTitleTextColor(android.R.color.black);
        titleBar.setTitleBarBackground(android.R.color.white);
        StatusBarUtil.setStatusBarLightMode(this);
    }

    @Override
    public void onDelayTimeFinished(int delayTime) {
        this.delayTime = delayTime;
        if (!DelayTimeItem.isCustomValue(this.delayTime)) {
            customItem.setValue(0);
        } else {
            customItem.setValue(this.delayTime);
        }
        adapter.setSelectedDelay(this.delayTime);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("DELAY_TIME", this.delayTime);
        if (delayType == 0) {
            setResult(3, intent);
        } else {
            setResult(4, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The shared dialog instance was given this activity as its listener, so it is reset when
        // this screen is destroyed.
        super.onDestroy();
        InputDelayTimeDialog.getInstance().reset();
    }

}
