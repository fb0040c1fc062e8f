/*
 * Lets the user choose one of three alarm types for a detector: instant, delay or all-day. The
 * current type arrives as an ordinal under KEY_ALARM_TIME, and the check mark for that type is
 * shown. Choosing a different row moves the mark, returns the new ordinal under the same key with
 * result code 2, and closes the screen at once. Tapping the row that is already selected does
 * nothing. Going back through the title bar finishes without setting a result.
 */
package hik.pm.business.visualintercom.ui.defenceArea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.util.StatusBarUtil;
import hik.pm.service.cd.visualintercom.constant.DeployConstant;
import hik.pm.widget.titlebar.TitleBar;

public class DetectorAlarmTypeActivity extends Activity implements View.OnClickListener {

    private TitleBar titleBar;
    private View instantLayout;
    private View delayLayout;
    private View allDayLayout;
    private ImageView instantCheckedMark;
    private ImageView delayCheckedMark;
    private ImageView allDayCheckedMark;

    /**
     * Crosses intents only as its ordinal, so the caller and this screen both depend on the
     * constant order in DeployConstant.ALARM_TYPE.
     */
    private DeployConstant.ALARM_TYPE alarmType;

    private boolean isNew;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.business_visual_intercom_activity_detector_alarm_type, null);
        setContentView(layout);
        // Order matters: initData sets alarmType, initViews reads it and finds the views, and
        // bindClickListeners needs those views to be non-null.
        initData();
        initViews();
        bindClickListeners();
    }

    private void initData() {
        isNew = getIntent().getBooleanExtra("EXTRA_DETECTOR_NEW", false);
        // The alarm type is passed as its enum ordinal
        int index = getIntent().getIntExtra("KEY_ALARM_TIME", 0);
        // A missing extra gives 0, the first constant. An ordinal outside values() throws
        // ArrayIndexOutOfBoundsException.
        alarmType = DeployConstant.ALARM_TYPE.values()[index];
    }

    private void initViews() {
        initTitleBar();
        instantLayout = findViewById(R.id.detector_alarm_type_instance_layout);
        delayLayout = findViewById(R.id.detector_alarm_type_delay_layout);
        allDayLayout = findViewById(R.id.detector_alarm_type_all_day_layout);
        instantCheckedMark = (ImageView) findViewById(R.id.detector_alarm_type_instance_checked_mark);
        delayCheckedMark = (ImageView) findViewById(R.id.detector_alarm_type_delay_checked_mark);
        allDayCheckedMark = (ImageView) findViewById(R.id.detector_alarm_type_all_day_checked_mark);
        // If alarmType is none of the three handled types, no mark's visibility is changed here.
        if (alarmType == DeployConstant.ALARM_TYPE.INSTANT_ALARM) {
            instantCheckedMark.setVisibility(View.VISIBLE);
            delayCheckedMark.setVisibility(View.INVISIBLE);
            allDayCheckedMark.setVisibility(View.INVISIBLE);
        } else if (alarmType == DeployConstant.ALARM_TYPE.DELAY_ALARM) {
            delayCheckedMark.setVisibility(View.VISIBLE);
            instantCheckedMark.setVisibility(View.INVISIBLE);
            allDayCheckedMark.setVisibility(View.INVISIBLE);
        } else if (alarmType == DeployConstant.ALARM_TYPE.ALL_DAY_ALARM) {
            allDayCheckedMark.setVisibility(View.VISIBLE);
            instantCheckedMark.setVisibility(View.INVISIBLE);
            delayCheckedMark.setVisibility(View.INVISIBLE);
        }
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.business_visual_intercom_kDefenceAreaAlarmType));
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

    private void bindClickListeners() {
        instantLayout.setOnClickListener(this);
        delayLayout.setOnClickListener(this);
        allDayLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view by identity with the three layouts. A tap on the type that is
        // already selected leaves the screen open with no result set.
        if (v == instantLayout) {
            if (alarmType != DeployConstant.ALARM_TYPE.INSTANT_ALARM) {
                alarmType = DeployConstant.ALARM_TYPE.INSTANT_ALARM;
                updateCheckedMarks();
            }
        } else if (v == delayLayout) {
            if (alarmType != DeployConstant.ALARM_TYPE.DELAY_ALARM) {
                alarmType = DeployConstant.ALARM_TYPE.DELAY_ALARM;
                updateCheckedMarks();
            }
        } else if (v == allDayLayout) {
            if (alarmType != DeployConstant.ALARM_TYPE.ALL_DAY_ALARM) {
                alarmType = DeployConstant.ALARM_TYPE.ALL_DAY_ALARM;
                updateCheckedMarks();
            }
        }
    }

    /**
     * Besides moving the mark, it sets result code 2 with the new ordinal and finishes, so every
     * call ends the screen.
     */
    private void updateCheckedMarks() {
        if (alarmType == DeployConstant.ALARM_TYPE.INSTANT_ALARM) {
            instantCheckedMark.setVisibility(View.VISIBLE);
            delayCheckedMark.setVisibility(View.INVISIBLE);
            allDayCheckedMark.setVisibility(View.INVISIBLE);
        } else if (alarmType == DeployConstant.ALARM_TYPE.DELAY_ALARM) {
            delayCheckedMark.setVisibility(View.VISIBLE);
            instantCheckedMark.setVisibility(View.INVISIBLE);
            allDayCheckedMark.setVisibility(View.INVISIBLE);
        } else if (alarmType == DeployConstant.ALARM_TYPE.ALL_DAY_ALARM) {
            allDayCheckedMark.setVisibility(View.VISIBLE);
            instantCheckedMark.setVisibility(View.INVISIBLE);
            delayCheckedMark.setVisibility(View.INVISIBLE);
        }
        Intent intent = new Intent();
        intent.putExtra("KEY_ALARM_TIME", alarmType.ordinal());
        // Code 2 differs from RESULT_OK (-1), so a caller has to match 2 explicitly to read the
        // new type.
        setResult(2, intent);
        finish();
    }
}
