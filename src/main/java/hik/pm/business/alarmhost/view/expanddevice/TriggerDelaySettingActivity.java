/*
 * Lets the user pick how long a trigger output stays active, either from seven fixed durations or
 * from a custom value, and saves the choice through the presenter. onCreate reads the current
 * label, the module id and the trigger id from the intent and looks the trigger up in
 * AlarmHostModelStore. It then builds the title bar, the option list and the presenter, in that
 * order. A list tap or the custom-input dialog sets delaySeconds and calls submitDelay, which
 * sends a one-element Output list to saveOutputDelay. When the presenter calls finishPage, a
 * success toast is shown, and once it is dismissed the chosen seconds go back to the caller as the
 * "Select_Time" int extra.
 */
package hik.pm.business.alarmhost.view.expanddevice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.presenter.expanddevice.IOutputSettingContract;
import hik.pm.business.alarmhost.view.area.InputDelayTimeDialog;
import hik.pm.business.alarmhost.view.area.TimeSelectAdapter;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class TriggerDelaySettingActivity extends BaseActivity
		implements IOutputSettingContract.IOutputDelaySettingView {
	private ListView listView;
	private List<String> timeOptions = new ArrayList<>();
	/**
	 * Label handed in by the settings page, for example "30s"; it is remapped to "0" when it
	 * equals the no-value string.
	 */
	private String selectTime;
	/**
	 * Row to mark as current: 0–6 for the fixed options, 7 for custom, 8 for no value.
	 */
	private int selectedIndex;
	/**
	 * Seconds last chosen; used both for the save request and for the result extra in finishPage.
	 */
	private int delaySeconds;

	/**
	 * Reported by isActive; true only from the end of onCreate until onDestroy.
	 */
	private boolean alive;
	/**
	 * Assigned only through setPresenter and attachPresenter; initPresenter keeps no reference of
	 * its own, so the saves and the dispose call in onDestroy rely on setPresenter having been
	 * called.
	 */
	private IOutputSettingContract.IOutputDelaySettingPresenter presenter;
	/**
	 * Trigger looked up from the store; it stays null when no extras arrive, and submitDelay then
	 * returns without saving.
	 */
	private Output output;
	private String deviceSerial;

	@Override
	public void setPresenter(hik.pm.business.alarmhost.presenter.expanddevice.IOutputSettingContract.IOutputDelaySettingPresenter iMvpBasePresenter) {
		attachPresenter(iMvpBasePresenter);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_ah_activity_timeselect);
		// 获取时间选择页面传入参数
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			selectTime = extras.getString("Select_Time");
			deviceSerial = extras.getString("device_serial_no");
			int outputModuleId = extras.getInt("outputModuleId");
			int triggerId = extras.getInt("TriggerID");
			output = AlarmHostModelStore.getInstance().getAlarmHostDevice().getWirelessOutputModule(outputModuleId).getTrigger(triggerId);
		}
		// onDataRefresh must run before initListView because it binds listView. onDataReset must
		// also run first because it fills timeOptions and selectedIndex, which the adapter is
		// built from.
		onDataRefresh();
		onDataReset();
		initListView();
		initPresenter();
		alive = true;
	}

	@Override
	protected void onDestroy() {
		alive = false;
		presenter.dispose();
		// Releases the shared InputDelayTimeDialog, whose listener set in showInputDelayDialog
		// refers to this activity.
		InputDelayTimeDialog.getInstance().release();
		super.onDestroy();
	}

	@Override
	public void onDataRefresh(){
		TitleBar titleBar = (TitleBar)findViewById(R.id.title_bar);
		titleBar.setTitleRes(R.string.business_ah_kSetOutputDuration);
		titleBar.setRightVisible(false);
		StatusBarUtil.setLightMode(this);
		titleBar.setTitleTextColor(R.color.business_ah_black);
		titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
		titleBar.setTitleBarBackground(R.color.business_ah_white);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = (ListView)findViewById(R.id.timelistView);
	}

	@Override
	public void onDataReset(){
		// Seven fixed rows at positions 0–6; the row added below is always the custom entry, so
		// the list ends up with eight rows.
		timeOptions.add("5s");
		timeOptions.add("10s");
		timeOptions.add("30s");
		timeOptions.add("60s");
		timeOptions.add("90s");
		timeOptions.add("120s");
		timeOptions.add("240s");

		// selectTime is the label shown on the settings page, such as "30s". The no-value
		// placeholder becomes "0" before the lookup.
		if(selectTime.equals(getString(R.string.business_ah_kNull))){
			selectTime = "0";
		}
		selectedIndex = findTimeIndex(selectTime);
		// Index 7 means a value outside the fixed set, so the custom row carries it: "45s" becomes
		// "45s(" + custom label + ")". For a fixed value such as "30s" (index 2), the row shows
		// only the custom label.
		if(selectedIndex != 7){
			timeOptions.add(getApplicationContext().getString(R.string.business_ah_kCustom));
		}else{
			timeOptions.add(selectTime+"("+getApplicationContext().getString(R.string.business_ah_kCustom)+")");
		}
	}

	/**
	 * Maps a label to its row. "0" maps to 8, one past the last row, so no row matches the current
	 * value; any other unknown label counts as custom (7).
	 */
	private int findTimeIndex(String time){
		switch (time){
			case "5s":
				return 0;
			case "10s":
				return 1;
			case "30s":
				return 2;
			case "60s":
				return 3;
			case "90s":
				return 4;
			case "120s":
				return 5;
			case "240s":
				return 6;
			case "0":
				return 8;
			default:
				//除了上述的指定时间外，都算自定义
				return 7;
		}
	}

	private void initListView(){
		// The adapter receives selectedIndex together with the eight labels.
		TimeSelectAdapter mAdapter = new TimeSelectAdapter(selectedIndex,timeOptions, getApplicationContext());
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows 0–6 map straight to their seconds and save at once. Row 7 only opens the
				// dialog, and saving waits for the dialog's callback, which is why submitDelay is
				// skipped for position 7.
				switch (position){
					case 0:
						delaySeconds = 5;
						break;
					case 1:
						delaySeconds = 10;
						break;
					case 2:
						delaySeconds = 30;
						break;
					case 3:
						delaySeconds = 60;
						break;
					case 4:
						delaySeconds = 90;
						break;
					case 5:
						delaySeconds = 120;
						break;
					case 6:
						delaySeconds = 240;
						break;
					case 7:
						showInputDelayDialog();
						break;
					default:
						break;
				}
				if(position != 7){
					submitDelay();
				}
			}
		});
	}

	/**
	 * The range is set before the dialog is shown. The finished callback stores the entered
	 * seconds and saves them the same way a fixed row does.
	 */
	private void showInputDelayDialog(){
		configureDelayRange();
		InputDelayTimeDialog.getInstance().show(this);
		InputDelayTimeDialog.getInstance().setOnInputDelayTimeFinishedListener(
				new InputDelayTimeDialog.OnInputDelayTimeFinishedListener() {
					@Override
					public void onDelayTimeFinished(int time) {
						delaySeconds = time;
						submitDelay();
					}
				});
	}

	private void configureDelayRange(){
		AlarmHostAbility ability = AlarmHostModelStore.getInstance().getAlarmHostDevice().getAlarmHostAbility();
		if(ability != null){
			InputDelayTimeDialog.getInstance().setAutoConfirm(false);
			// Bounds come from the host ability as strings; Integer.parseInt throws
			// NumberFormatException if either one is not a decimal integer. When no ability is
			// loaded, the dialog's range and auto-confirm are left as they were.
			int min = Integer.parseInt(ability.getTriggerDelayMin());
			int max = Integer.parseInt(ability.getTriggerDelayMax());
			InputDelayTimeDialog.getInstance().setRange(min,max);
		}
	}

	/**
	 * Sends a new Output carrying only the name, id, module serial and new duration; the stored
	 * trigger itself is not updated here. The local variable shadows the field, so the field is
	 * read through this.output.
	 */
	private void submitDelay() {
		if (null == output) {
			return;
		}
		List<Output> outputs = new ArrayList<>();
		Output output = new Output();
		output.setName(this.output.getName());
		output.setId(this.output.getId());
		output.setDuration(delaySeconds);
		output.setOutputModuleSerial(this.output.getOutputModuleSerial());

		outputs.add(output);
		presenter.saveOutputDelay(deviceSerial, outputs, delaySeconds);
	}

	private void initPresenter() {
		new OutputSettingPresenter(this);
	}

	@Override
	public String getDelayName(int res) {
		return getString(res);
	}

	@Override
	public void showProgress(String message) {
		super.showLoading3(message);
	}

	@Override
	public void hideProgress() {
		super.dismissLoading();
	}

	@Override
	public void finishPage() {
		// The result is set only after the toast is dismissed, so the caller gets RESULT_OK with
		// the seconds. For example, tapping row 4 returns 90, and the settings page then shows
		// "90s".
		SweetToast successToast = new SuccessSweetToast(this).setTitleRes(R.string.business_ah_kModifySucceed);
		successToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putInt("Select_Time",delaySeconds);
				intent.putExtras(mBundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		successToast.show();
	}

	public void attachPresenter(IOutputSettingContract.IOutputDelaySettingPresenter presenter) {
		this.presenter = CheckUtil.checkNotNull(presenter);
	}

	@Override
	public boolean isActive() {
		return alive;
	}
	@Override
	public void showErrorToast(String message) {
		new ErrorSweetToast(this).setCancelableByBack(true).setTitle(message).show();
	}
}
