/*
 * Shows the alarm host's allowed same-report interval choices for an administrator or whitelist
 * phone number as a list, and hands the chosen value back to the page that started it. onCreate
 * reads the number type and current interval from the extras. It then runs onDataRefresh, which
 * finds the list view and sets up the title bar, before onDataReset, which fills that list view,
 * so the two calls must stay in this order. A fixed item is returned at once. The custom item
 * opens the shared PhoneTimeIntervalDialog with the device's min/max range and returns the number
 * typed there. Both paths end in finishWithResult, which sets the result extras and closes the
 * page.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.view.area.TimeSelectAdapter;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机相同报告间隔时间选择页面
 */

public class PhoneIntervalTimeSelectActivity extends BaseActivity {
    private ListView timeListView;
    // 判断是管理员手机号(1)还是白名单手机号(2)
    private int numberType = 1;



    //列表显示的内容
    private List<String> intervalItems;
    // 上次已经选择的内容
    private String selectTimeInterval = "0s";
    // 需要显示的内容,标记上次选中的哪一条
    private int selectedIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.business_ah_activity_phone_interval_time_select);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt yields 0 when the key is absent; onDataReset then takes its non-1
            // branch and uses the whitelist options.
            numberType = bundle.getInt("NumberType");
            selectTimeInterval =  bundle.getString("selectTimeInterval");
        }
        onDataRefresh();
        onDataReset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getInstance hands out one shared dialog object, so it is released here when this page
        // goes away.
        PhoneTimeIntervalDialog.getInstance().release();
    }


    @Override
    public void onDataRefresh() {
        timeListView = (ListView) findViewById(R.id.time_listview);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("相同报告间隔时间");
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDataReset() {
        AlarmHostDevice mAlarmHostDevice = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        if(mAlarmHostDevice == null){
            return;
        }
        AlarmHostAbility alarmHostAbility = mAlarmHostDevice.getAlarmHostAbility();
        String phoneCfgIntervals;
        // Only 1 selects the administrator options; any other value selects the whitelist options.
        if(numberType == 1){
            phoneCfgIntervals = alarmHostAbility.getPhoneCfgIntervals();
        } else {
            phoneCfgIntervals = alarmHostAbility.getWhitePhoneCfgIntervals();
        }
        // With no options from the device, the list is left without an adapter and nothing can be
        // picked.
        if(TextUtils.isEmpty(phoneCfgIntervals)) {
            return ;
        }
        final String[] times = phoneCfgIntervals.split(",");
        // Example: options {"0","30","custom"} with current "30s" gives index 1; a current "45s"
        // matches nothing and falls back to the last index, 2.
        selectedIndex = findSelectedIndex(times);

        intervalItems = new ArrayList<>();
        final String customText = getResources().getString(R.string.business_ah_kCustom);
        for (String str : times) {
            if(str.equals("custom")){
                // The custom entry shows the current value only when the selection fell to the
                // last index, e.g. "45s(Custom)"; otherwise it shows the plain custom label.
                if(selectedIndex == times.length -1 ) {
                    intervalItems.add(selectTimeInterval + "" + "(" + customText + ")");
                } else {
                    intervalItems.add(customText);
                }
            }else {
                intervalItems.add(str + "s");
            }
        }

        final TimeSelectAdapter timeSelectAdapter = new TimeSelectAdapter(selectedIndex, intervalItems, this);
        timeListView.setAdapter(timeSelectAdapter);
        timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String value = intervalItems.get(position);
                // The custom row is recognised by its label containing the custom text, which
                // covers both the plain and the "45s(Custom)" forms.
                if (value.contains(customText)) {
                    int minInterval = alarmHostAbility.getPhoneCfgMinInterval();
                    int maxInterval = alarmHostAbility.getPhoneCfgMaxInterval();

                    // Only type 2 switches to the whitelist bounds; every other type keeps the
                    // administrator bounds.
                    if(numberType == 2){
                        minInterval = alarmHostAbility.getWhitePhoneCfgMinInterval();
                        maxInterval = alarmHostAbility.getWhitePhoneCfgMaxInterval();
                    }

                    PhoneTimeIntervalDialog.getInstance().setRange(minInterval,maxInterval);
                    PhoneTimeIntervalDialog.getInstance().show(PhoneIntervalTimeSelectActivity.this);
                    PhoneTimeIntervalDialog.getInstance().setOnInputFinishedListener(new PhoneTimeIntervalDialog.OnInputFinishedListener() {
                        @Override
                        public void onInputFinished(int timeStr) {
                            // The dialog reports whole seconds; the "s" suffix is appended here,
                            // e.g. 45 becomes "45s".
                            finishWithResult(true, timeStr + "s");
                        }
                    });
                } else {
                    finishWithResult(false, value);
                }
            }
        });
    }

    /**
     * Returns the first option whose "<option>s" equals the current value, or the last index when
     * none match, so an unmatched value is treated as the custom entry.
     */
    private int findSelectedIndex(String[] timeItems){
        for(int i = 0; i < timeItems.length ; i++){
            String time = timeItems[i] + "s";
            if(selectTimeInterval.equals(time)){
                return i;
            }
        }
        return timeItems.length-1;
    }

    private void finishWithResult(boolean isCustom, String resultData){
        Intent intent = new Intent();
        String timeInterval;
        String customTimeInterval;
        // Custom results send timeInterval "custom" with customTimeInterval e.g. "45s"; fixed
        // results send e.g. "30s" with an empty customTimeInterval. The receiver strips the "s"
        // again.
        if(isCustom){
            timeInterval = "custom";
            customTimeInterval = resultData;
        }else{
            timeInterval = resultData;
            customTimeInterval = "";
        }
        intent.putExtra("isCustom", isCustom);
        intent.putExtra("customTimeInterval", customTimeInterval);
        intent.putExtra("timeInterval", timeInterval);
        setResult(RESULT_OK, intent);
        finish();
    }
}
