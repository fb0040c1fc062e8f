/*
 * Settings page for one trigger: it shows the trigger's name and output duration and opens the
 * pages that change them. onCreate finds the trigger in the store from the intent's module and
 * trigger ids and closes if it is missing. Tapping the name row starts ModifyTriggerNameActivity
 * (request 27), and tapping the duration row starts TriggerDelaySettingActivity (request 29);
 * their results update the labels. Leaving by the back key or by the title's back button returns
 * RESULT_OK with the displayed name under "TriggerName".
 */
package hik.pm.business.alarmhost.view.expanddevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.titlebar.TitleBar;

public class TriggerSettingActivity extends BaseActivity implements View.OnClickListener{
	private TitleBar titleBar;
	private LinearLayout nameLayout;
	private TextView nameText;
	private LinearLayout typeLayout;
	private TextView typeText;
	private LinearLayout delayLayout;
	private TextView delayText;

	private boolean alive;
	private Output output;
	private String deviceSerial;
	private int outputModuleId;
	private int triggerId;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_ah_activity_outputsetting);
		// 获取输出页面传入参数
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			deviceSerial = extras.getString("device_serial_no");
			outputModuleId = extras.getInt("outputModuleId");
			triggerId = extras.getInt("TriggerID");
		}

		output = AlarmHostModelStore.getInstance()
				.getAlarmHostDevice()
				.getWirelessOutputModule(outputModuleId)
				.getTrigger(triggerId);
		// Closing here skips onDataRefresh, which reads output for both labels.
		if (null == output) {
			finish();
			return;
		}

		onDataRefresh();
		onDataReset();

		alive = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		alive = false;
	}

	@Override
	public void onDataRefresh(){
		titleBar = (TitleBar)findViewById(R.id.title_bar);
		titleBar.setTitleRes(R.string.business_ah_kSetting);
		titleBar.setRightVisible(false);

		StatusBarUtil.setLightMode(this);
		titleBar.setTitleTextColor(R.color.business_ah_black);
		titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
		titleBar.setTitleBarBackground(R.color.business_ah_white);

		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult();
			}
		});

		nameLayout = (LinearLayout)findViewById(R.id.output_name_ll);
		nameLayout.setOnClickListener(this);
		nameText = (TextView)findViewById(R.id.output_name_tv);
		nameText.setText(output.getName());

		typeLayout = (LinearLayout)findViewById(R.id.output_type_ll);
		typeLayout.setOnClickListener(this);
		typeText = (TextView)findViewById(R.id.output_type_tv);
		delayLayout = (LinearLayout)findViewById(R.id.output_delay_ll);
		delayLayout.setOnClickListener(this);
		delayText = (TextView)findViewById(R.id.output_delay_tv);
		// Duration is shown as seconds with an "s" suffix, so 30 becomes "30s"; this exact text is
		// later handed to the delay page as its Select_Time.
		delayText.setText(output.getDuration()+"s");

		//根据报警主机的类型不同而显示不同的类型和界面
		int deviceType = AlarmHostModelStore.getInstance().getAlarmHostDevice().getDeviceType();
		// The duration row is visible only when the device type is 0; otherwise it is hidden and
		// cannot be tapped.
		if(deviceType == 0){
			delayLayout.setVisibility(View.VISIBLE);
		}else{
			delayLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDataReset(){
		nameText.setText(output.getName());
	}

	@Override
	public void onClick(View v) {
		if(v == nameLayout){
			//修改名称
			Intent mNameIntent = new Intent(TriggerSettingActivity.this, ModifyTriggerNameActivity.class);
			Bundle mNameBundle = new Bundle();
			mNameBundle.putString("TriggerName", output.getName());
			mNameBundle.putInt("TriggerID",output.getId());
			mNameBundle.putString("JointOutputModuleSerial",output.getOutputModuleSerial());
			mNameIntent.putExtras(mNameBundle);
			startActivityForResult(mNameIntent,27);
		}else if(v == delayLayout){
			//修改输出持续时间
			Intent mDelayIntent = new Intent(TriggerSettingActivity.this, TriggerDelaySettingActivity.class);
			Bundle mDelayBundle = new Bundle();
			// Passes the label text rather than a number, for example "30s", which the delay page
			// matches against its fixed options.
			mDelayBundle.putString("Select_Time",delayText.getText().toString().trim());
			mDelayBundle.putString("device_serial_no",deviceSerial);
			mDelayBundle.putInt("outputModuleId",output.getOutputModuleNo());
			mDelayBundle.putInt("TriggerID",output.getId());
			mDelayIntent.putExtras(mDelayBundle);
			startActivityForResult(mDelayIntent,29);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A page closed without setting result data gives null here, so nothing changes.
		if(data == null){
			return;
		}
		switch (requestCode){
			//输出名称修改返回
			case 27:
				String triggerName = data.getStringExtra("TriggerName");
				//自定义名称后显示修改后的名称
				output.setName(triggerName);
				nameText.setText(triggerName);
				break;
			//输出持续时间修改返回
			case 29:
				// Only the label is updated; the duration on output stays as it was. A missing
				// extra yields 0, which is shown as "0s".
				int delaySeconds = data.getIntExtra("Select_Time",0);
				delayText.setText(delaySeconds+"s");
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	private void finishWithResult(){
		// Reads the name from the label rather than from output, so it reflects the last rename
		// returned under request 27.
		String triggerName = nameText.getText().toString().trim();
		Intent mIntent = new Intent();
		mIntent.putExtra("TriggerName",triggerName);
		setResult(RESULT_OK,mIntent);
		finish();
	}
}
