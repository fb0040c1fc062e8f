/*
 * Shows one wireless output trigger: its name in the title, its online state, and an enable switch
 * whose changes are saved through TriggerPresenter. onCreate looks the trigger up by the module
 * and trigger ids in the intent and closes at once if it is not found. It then binds the views in
 * onDataRefresh before filling them in onDataReset. The title's right button opens
 * TriggerSettingActivity; a renamed trigger coming back updates the title and marks this page's
 * own result as OK. When the presenter reports a failed save through showMessage, the switch is
 * flipped back after a short delay.
 */
package hik.pm.business.alarmhost.view.expanddevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.presenter.expanddevice.ITriggerContract;
import hik.pm.business.alarmhost.presenter.expanddevice.TriggerPresenter;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.iosswitch.IOSSwitch;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.titlebar.TitleBar;

public class TriggerDetailActivity extends BaseActivity implements ITriggerContract.ITriggerView {
	private ITriggerContract.ITriggerPresenter presenter;
	private IOSSwitch statusSwitch;
	private TextView stateText;
	private TextView chargeText;
	private TextView tamperText;
	private TitleBar titleBar;

	/**
	 * True from the end of onCreate until onDestroy; read by isActive and by the delayed failure
	 * handler.
	 */
	private boolean alive;
	private Output output;
	/**
	 * Taken from the store's current device, not from the intent, and passed both to the save and
	 * to the settings page.
	 */
	private String deviceSerial;
	private int outputModuleId;
	private int triggerId;

	/**
	 * Initializes the title bar and the views.
	 */
	@Override
	public void onDataRefresh() {
		//初始化头部标题
		StatusBarUtil.setLightMode(this);

		titleBar = (TitleBar)findViewById(R.id.title_bar);
		titleBar.setTitle(output.getName());
		StatusBarUtil.setLightMode(this);
		titleBar.setTitleBarBackground(R.color.business_ah_white);

		titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setTitleTextColor(R.color.business_ah_black);
		titleBar.setRightIcon(R.mipmap.business_ah_headbar_set_btn_pressed);
		titleBar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jump to the settings page
				Intent mIntent = new Intent(TriggerDetailActivity.this, TriggerSettingActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("device_serial_no",deviceSerial);
				mBundle.putInt("outputModuleId",output.getOutputModuleNo());
				mBundle.putInt("TriggerID",output.getId());
				mIntent.putExtras(mBundle);
				// Request code 32 is matched in onActivityResult to pick up a renamed trigger.
				startActivityForResult(mIntent,32);
			}
		});

		statusSwitch = (IOSSwitch)findViewById(R.id.output_status_switch);
		chargeText = (TextView)findViewById(R.id.output_charge_tv);
		stateText = (TextView)findViewById(R.id.output_state_tv);
		tamperText = (TextView)findViewById(R.id.tamper_evident_tv);
	}

	/**
	 * Reset already initialized control and its data.
	 */
	@Override
	public void onDataReset() {
		// Must run after onDataRefresh, which binds stateText and statusSwitch.
		boolean isOffline = output.isOffline();
		stateText.setText(isOffline ? R.string.business_ah_kOffline : R.string.business_ah_kOnline);

		// setOn is called before the listener is attached, so showing the stored state does not
		// start a save.
		statusSwitch.setOn(output.isEnable());
		statusSwitch.setOnSwitchStateChangeListener(switchListener);
	}

	@Override
	public void setPresenter(hik.pm.business.alarmhost.presenter.expanddevice.ITriggerContract.ITriggerPresenter iMvpBasePresenter) {
		attachPresenter(iMvpBasePresenter);
	}

	public void attachPresenter(ITriggerContract.ITriggerPresenter presenter) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_ah_activity_trigger);
		// Obtain the page incoming parameter
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			outputModuleId = extras.getInt("outputModuleId");
			triggerId = extras.getInt("TriggerID");
		}

		//Get the current output and output model data
		deviceSerial = AlarmHostModelStore.getInstance()
				.getAlarmHostDevice()
				.getDeviceSerial();
		output = AlarmHostModelStore.getInstance()
				.getAlarmHostDevice()
				.getWirelessOutputModule(outputModuleId)
				.getTrigger(triggerId);
		// Stops before any view work when the trigger is missing, since every later step reads
		// output.
		if(null == output){
			finish();
			return;
		}

		onDataRefresh();
		onDataReset();

		initPresenter();
		alive = true;
	}

	@Override
	protected void onDestroy() {
		alive = false;
		super.onDestroy();
	}

	private void initPresenter() {
		presenter = new TriggerPresenter(this);
	}

	/**
	 * Each user toggle sends the whole trigger plus the new on/off state to the presenter.
	 */
	private IOSSwitch.OnSwitchStateChangeListener switchListener = new IOSSwitch.OnSwitchStateChangeListener() {
		@Override
		public void onSwitchStateChange(boolean on) {
			presenter.saveTrigger(deviceSerial, output, on);
		}
	};

	/**
	 * Detaches the listener while flipping the switch back, so the revert does not send another
	 * save, then attaches it again.
	 */
	private void revertSwitch(){
		statusSwitch.setOnSwitchStateChangeListener(null);
		if(statusSwitch.isOn()){
			statusSwitch.setOn(false);
		}else{
			statusSwitch.setOn(true);
		}
		statusSwitch.setOnSwitchStateChangeListener(switchListener);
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
	public void showProgress(int res) {

	}

	@Override
	public void showMessage(final String message) {
		// Runs 500 ms later on a Handler tied to the calling thread's looper. It does nothing if
		// the page was destroyed in the meantime; otherwise it undoes the failed toggle, hides the
		// loading view and shows the error.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!alive) {
					return;
				}
				revertSwitch();
				hideProgress();
				showErrorToast(message);
			}
		}, 500);
	}

	@Override
	public void finishPage() {

	}

	@Override
	public boolean isActive() {
		return alive;
	}

	@Override
	public void showErrorToast(String message) {
		new ErrorSweetToast(this).setCancelableByBack(true).setTitle(message).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result with data from the settings page counts, so a return without data leaves
		// the title unchanged. setResult(RESULT_OK) tells this page's own caller that the name
		// changed.
		if(requestCode == 32){
			if(resultCode == RESULT_OK && null != data){
				String name = data.getStringExtra("TriggerName");
				output.setName(name);
				titleBar.setTitle(name);
				setResult(RESULT_OK);
			}
		}
	}
}
