/*
 * Shows a wireless output module's serial, signal strength and online state, plus its tamper state
 * for device type 0, and lets the user delete the module. onCreate reads the module id from the
 * "ID" extra (0 if absent) and fetches the module from the store's current device before initViews
 * runs. Deleting goes through a confirmation dialog and WirelessOutputModulePresenter. finishPage
 * shows a success toast and closes the page with RESULT_OK after one second, while showMessage
 * shows an error toast.
 */
package hik.pm.business.alarmhost.view.expanddevice;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.presenter.expanddevice.IWirelessOutputModuleContract;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessOutputModulePresenter;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

public class WirelessOutputModuleDetailActivity extends BaseActivity
	implements IWirelessOutputModuleContract.IWirelessOutputModuleView {
	private TitleBar titleBar;

	private ImageView signalIcon;
	private TextView serialText;
	private TextView signalText;
	private TextView stateText;
	private LinearLayout tamperLayout;
	private TextView tamperText;

	/**
	 * Reported by isActive; set true at the end of onCreate and false in onDestroy.
	 */
	private boolean alive;
	/**
	 * Created together with the activity, so it runs finishPage's delayed close on the thread that
	 * constructed the activity.
	 */
	private Handler handler = new Handler();
	private AlarmHostDevice device;
	private OutputModule outputModule;
	private int moduleId;
	private IWirelessOutputModuleContract.IWirelessOutputModulePresenter presenter;

	@Override
	public void setPresenter(hik.pm.business.alarmhost.presenter.expanddevice.IWirelessOutputModuleContract.IWirelessOutputModulePresenter iMvpBasePresenter) {
		attachPresenter(iMvpBasePresenter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_ah_activity_outputmoduledetail);

		device = AlarmHostModelStore.getInstance().getAlarmHostDevice();
		moduleId = getIntent().getIntExtra("ID", 0);
		outputModule = device.getWirelessOutputModule(moduleId);

		initViews();
		initPresenter();
		alive = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		alive = false;
	}

	private void initViews() {
		titleBar = (TitleBar)findViewById(R.id.title_bar);
		titleBar.setTitleRes(R.string.business_ah_kOutputModule);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		StatusBarUtil.setLightMode(this);
		titleBar.setTitleTextColor(R.color.business_ah_black);
		titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
		titleBar.setTitleBarBackground(R.color.business_ah_white);
		titleBar.setRightIcon(R.mipmap.business_ah_headbar_delete_btn_pressed);
		titleBar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog();
			}
		});

		serialText = (TextView)findViewById(R.id.serial_tv);
		serialText.setText(outputModule.getSeq());

		signalIcon = (ImageView)findViewById(R.id.signal_iv);
		signalText = (TextView) findViewById(R.id.signal_tv);
		stateText = (TextView)findViewById(R.id.state_tv);
		tamperLayout = (LinearLayout)findViewById(R.id.tamper_evident_ll);
		tamperText = (TextView)findViewById(R.id.tamper_evident_tv);

		int signal = outputModule.getSignal();
		// Signal bands are 81–100 strong, 31–80 middle and 1–30 weak. Zero, negative values and
		// anything above 100 show the no-value label; for example, 45 gives middle.
		if (signal > 80 && signal <= 100) {
			signalText.setText(R.string.business_ah_kSignalStrong);
		} else if (signal > 30 && signal <= 80) {
			signalText.setText(R.string.business_ah_kSignalMiddle);
		} else if (signal > 0 && signal <= 30) {
			signalText.setText(R.string.business_ah_kSignalWeak);
		}else {
			signalText.setText(R.string.business_ah_kNull);
		}

		// Any positive signal counts as online, so a reading above 100 shows online even though
		// its strength label is the no-value text.
		if(signal > 0){
			stateText.setText(R.string.business_ah_kOnline);
		}else{
			stateText.setText(R.string.business_ah_kOffline);
		}

		// The tamper row appears only for device type 0; for other types it is hidden and
		// isTamperEvident is not read.
		if (device.getDeviceType() == 0) {
			tamperLayout.setVisibility(View.VISIBLE);
			boolean isEvident = outputModule.isTamperEvident();
			tamperText.setText(isEvident ? R.string.business_ah_kTamperAlarm : R.string.business_ah_kNormal);
		} else {
			tamperLayout.setVisibility(View.GONE);
		}
	}

	private void initPresenter() {
		presenter = new WirelessOutputModulePresenter(this);
	}

	private void showDeleteDialog() {
		// The left button only closes the dialog and sends nothing.
		new WarningSweetDialog(this)
				.setTitleTextRes(R.string.business_ah_kConfirmDelete)
				.setDetailsTextRes(R.string.business_ah_kDeleteOutputModuleTip)
				.setLeftButtonRes(R.string.business_ah_kCancel, false, new SweetDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetDialog sweetDialog) {
						sweetDialog.dismiss();
					}
				})
				.setRightButtonRes(R.string.business_ah_kDelete, true, new SweetDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetDialog sweetDialog) {
						// Sends the device serial and the module to saveOutputModule, then closes
						// the dialog at once without waiting for the save.
						presenter.saveOutputModule(device.getDeviceSerial(), outputModule);
						sweetDialog.dismiss();
					}
				})
				.show();
	}

	public void attachPresenter(IWirelessOutputModuleContract.IWirelessOutputModulePresenter presenter) {

	}

	@Override
	public String getStringById(@StringRes int res) {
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
		final SweetToast successToast = new SuccessSweetToast(this).setTitleRes(R.string.business_ah_kDeleteSucceed);
		successToast.show();
		// After 1000 ms the toast is closed if it is still showing, and the page returns RESULT_OK
		// and finishes.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(null != successToast && successToast.isShowing()){
					successToast.dismiss();
				}

				setResult(RESULT_OK);
				finish();
			}
		}, 1000);
	}

	@Override
	public void showMessage(String message) {
		// Failures are shown only as an error toast, and the page stays open.
		showErrorToast(message);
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
