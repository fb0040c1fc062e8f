/*
 * Holds the state and events for configuring a device's network: view-bound observable fields, and
 * LiveData that fragments and activities watch. buildFragments picks the page list for the chosen
 * NetworkType. It also fills in the step title, image, tip and action text from the category in
 * NetworkConfigManager's shared config. startConnect may show a one-off GPS prompt, then hands off
 * to checkWifiState. That method reads the phone's current Wi-Fi, and handleWifiInfo turns it into
 * the SSID and possibly a stored password. The AP-mode and category queries read the config
 * singleton afresh on every call, so they follow whatever config is current.
 */
package hik.pm.service.network.setting.ui.networkmode;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import hik.pm.service.cb.network.business.external.NetworkConfigManager;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.ui.Event;
import hik.pm.service.network.setting.ui.networkmode.fragment.APNetworkConnectionOneFragment;
import hik.pm.service.network.setting.ui.networkmode.fragment.APNetworkConnectionThreeFragment;
import hik.pm.service.network.setting.ui.networkmode.fragment.APNetworkConnectionTwoFragment;
import hik.pm.service.network.setting.ui.networkmode.fragment.CopyOneFragment;
import hik.pm.service.network.setting.ui.networkmode.fragment.CopyTwoFragment;
import hik.pm.service.network.setting.ui.networkmode.fragment.WifiNetworkConnectionTwoFragment;
import hik.pm.service.network.setting.ui.networkmode.fragment.WiredNetworkConnectionFragment;
import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType;
import hik.pm.service.network.setting.ui.networkmode.solar.SolarIpcFragment;
import hik.pm.service.network.setting.util.GpsUtil;
import hik.pm.tool.utils.NetworkUtil;
import hik.pm.tool.utils.persisitence.EncryptionType;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;

import java.util.ArrayList;
import java.util.List;

public class DeviceConnectNetworkViewModel extends ViewModel {
	/* 设备名称进行显示*/
	private ObservableField<String> deviceName = new ObservableField<>();
	/**
	 * Besides a serial, buildFragments writes the step title into this field, such as the
	 * open-network label followed by "(1/3)".
	 */
	private ObservableField<String> deviceSerial = new ObservableField<>();
	/**
	 * False only when updateWirelessFlag last saw WIRED_NETWORK_MODEL.
	 */
	private boolean wireless;
	private NetworkType networkType;
	/* wifi ssid*/
	private ObservableField<String> wifiSsid = new ObservableField<>();
	/*wifi password*/
	private ObservableField<String> wifiPassword = new ObservableField<>("");
	/*open network state*/
	private boolean wifiConnected = false;

	/**
	 * Both start empty, not null; getHotspotSsid and getHotspotPassword return these same two
	 * fields.
	 */
	private String bssid = "";
	private String ipAddress = "";


	/**
	 * Carries int values wrapped in Event; showToast posts them.
	 */
	private MutableLiveData<Event<Integer>> toastEvent = new MutableLiveData<>();

	private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

	/**
	 * startConnect clears this the first time it shows the GPS dialog, so the dialog is not shown
	 * again while the flag stays false.
	 */
	public boolean gpsPromptEnabled = true;

	/**
	 * postNextStep and onNextClick post here; onNextClick always sends true.
	 */
	private MutableLiveData<Event<Boolean>> nextStepEvent = new MutableLiveData<>();
	private MutableLiveData<Event<Boolean>> openNetworkEvent = new MutableLiveData<>();

	private MutableLiveData<Event<Boolean>> cancelEvent = new MutableLiveData<>();

	private MutableLiveData<Event<Boolean>> backEvent = new MutableLiveData<>();

	/**
	 * Keeps this default until buildFragments picks a category image; the wired, GPRS and
	 * AP-default paths leave whatever value was there before.
	 */
	private ObservableInt imageResId = new ObservableInt(R.mipmap.service_nc_switch_1);
	private ObservableField<String> tipText = new ObservableField<>();
	private ObservableField<String> actionText = new ObservableField<>();


	/*wifi connecting*/
	private MutableLiveData<Boolean> connectingState = new MutableLiveData<>();
	/**
	 * connectingState, connectedState and checkingState are only written through postValue, so
	 * their posters may run on any thread.
	 */
	private MutableLiveData<Boolean> connectedState = new MutableLiveData<>();

	private MutableLiveData<Boolean> checkingState = new MutableLiveData<>();


	/* the step page the connect dialogs send the user back to (0 to 2) */
	private MutableLiveData<Integer> connectStep = new MutableLiveData<>();
	/* true once the user taps next on the Wi-Fi entry step */
	private MutableLiveData<Boolean> connecting = new MutableLiveData<>();
	private MutableLiveData<Event<Boolean>> hideKeyboardEvent = new MutableLiveData<>();
	private boolean resetConfirmed;
	private boolean manualConnect;

	/**
	 * Returns the mutable holder, so observers can also write steps directly.
	 */
	public MutableLiveData<Integer> getConnectStep() {
		return connectStep;
	}

	/**
	 * Uses setValue, so it must be called on the main thread.
	 */
	public void setConnectStep(int step) {
		connectStep.setValue(step);
	}

	public MutableLiveData<Boolean> getConnecting() {
		return connecting;
	}

	/**
	 * Next on the Wi-Fi entry step: hides the keyboard, then the step reads the entries and moves on.
	 */
	public void setNextClicked(boolean clicked) {
		hideKeyboardEvent.setValue(new Event<>(clicked));
		connecting.setValue(clicked);
	}

	public MutableLiveData<Event<Boolean>> getHideKeyboardEvent() {
		return hideKeyboardEvent;
	}

	public boolean isResetConfirmed() {
		return resetConfirmed;
	}

	public void setResetConfirmed(boolean resetConfirmed) {
		this.resetConfirmed = resetConfirmed;
	}

	public boolean isManualConnect() {
		return manualConnect;
	}

	/**
	 * The user joins the device hotspot by hand: back to the hotspot step.
	 */
	public void setManualConnect(boolean manualConnect) {
		this.manualConnect = manualConnect;
		if (manualConnect) {
			setConnectStep(1);
		}
	}

	/**
	 * The Wi-Fi the device is given at the hotspot step: the name and password entered at the Wi-Fi
	 * step, kept (as bssid and ipAddress) when the hotspot step opens.
	 */
	public String getHotspotSsid() {
		return bssid;
	}

	public String getHotspotPassword() {
		return ipAddress;
	}

	/**
	 * The device answers without activation (its hotspot is named after the verify code).
	 */
	public boolean isHapMode() {
		return getApMode() == NetworkConfigParam.APMode.AP_MODE_NO_ACTIVATE;
	}

	public ObservableInt getImageResId() {
		return imageResId;
	}

	private void setImageRes(@DrawableRes int resId) {
		this.imageResId.set(resId);
	}

	public ObservableField<String> getActionText() {
		return actionText;
	}

	public void setActionText(String actionText) {
		this.actionText.set(actionText);
	}

	public ObservableField<String> getTipText() {
		return tipText;
	}

	/**
	 * Uses postValue, so it works off the main thread.
	 */
	public void postBackEvent(Boolean state) {
		this.backEvent.postValue(new Event<>(state));
	}

	private void setTipText(String tipText) {
		this.tipText.set(tipText);
	}

	public MutableLiveData<Event<Integer>> getToastEvent() {
		return toastEvent;
	}

	/**
	 * postValue makes this callable from any thread; several posts made before the main thread
	 * runs reach observers only as the last one.
	 */
	public void showToast(int tip) {
		this.toastEvent.postValue(new Event<>(tip));
	}

	public ObservableField<String> getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName.set(deviceName);
	}

	public ObservableField<String> getDeviceSerial() {
		return deviceSerial;
	}

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial.set(deviceSerial);
	}

	public boolean isWireless() {
		return wireless;
	}

	/**
	 * Any type other than wired, null included, counts as wireless.
	 */
	public void updateWirelessFlag(NetworkType networkType) {
		if (NetworkType.WIRED_NETWORK_MODEL == networkType) {
			wireless = false;
		} else {
			wireless = true;
		}
	}

	public NetworkType getNetworkType() {
		return networkType;
	}

	/**
	 * handleWifiInfo reads this field; buildFragments takes its type as an argument and does not
	 * store it, so this must be set separately.
	 */
	public void setNetworkType(NetworkType networkType) {
		this.networkType = networkType;
	}

	public MutableLiveData<Event<Boolean>> getNextStepEvent() {
		return nextStepEvent;
	}

	public void postNextStep(boolean isFinish) {
		nextStepEvent.postValue(new Event<>(isFinish));
	}

	public ObservableField<String> getWifiSsid() {
		return wifiSsid;
	}

	public void setWifiSsid(String wifiSsid) {
		this.wifiSsid.set(wifiSsid);
	}

	public ObservableField<String> getWifiPassword() {
		return wifiPassword;
	}

	public void setWifiPassword(String wifiPassword) {
		this.wifiPassword.set(wifiPassword);
	}

	public MutableLiveData<Event<Boolean>> getOpenNetworkEvent() {
		return openNetworkEvent;
	}

	void setWifiConnected(boolean wifiConnected) {
		this.wifiConnected = wifiConnected;
	}

	public String getBssid() {
		return bssid;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * Expects a non-null networkType (a switch on a null enum throws) and a non-null config, since
	 * getCategoryMode is called on it directly. AP yields five pages, Wi-Fi three, and wired and
	 * GPRS one each.
	 */
	List<Fragment> buildFragments(NetworkType networkType, Context context) {
		//initialize isWireless flag
		updateWirelessFlag(networkType);
		List<Fragment> fragmentList = new ArrayList<>();
		StringBuilder openNetworkBuilder = new StringBuilder();
		NetworkConfigParam.CategoryMode categoryMode = NetworkConfigManager.getInstance().getConfigParam().getCategoryMode();
		switch (networkType) {
			case AP_NETWORK_MODEL:
				// Title becomes the open-network label plus "(1/3)", matching the three AP
				// connection pages before the two copy pages.
				setDeviceSerial(openNetworkBuilder.append(context.getString(R.string.service_nc_kDeviceOpenNetworkModel)).append("(1/3)").toString());
				Fragment apConnectionOneFragment = APNetworkConnectionOneFragment.newInstance();
				Fragment apConnectionTwoFragment = APNetworkConnectionTwoFragment.newInstance();
				Fragment apConnectionThreeFragment = APNetworkConnectionThreeFragment.newInstance();
				Fragment copyOneFragment = CopyOneFragment.newInstance();
				Fragment copyTwoFragment = CopyTwoFragment.newInstance();
				fragmentList.add(apConnectionOneFragment);
				fragmentList.add(apConnectionTwoFragment);
				fragmentList.add(apConnectionThreeFragment);
				fragmentList.add(copyOneFragment);
				fragmentList.add(copyTwoFragment);

				// FRONT_BACK and SOLARGY_CAMERA share action and tip and differ only in image; the
				// default branch sets no image, so the previous one stays.
				switch (categoryMode) {
					case ALARM_BOX:
						setImageRes(R.mipmap.service_nc_network_ap_alarmbox_bg);
						setActionText(context.getString(R.string.service_nc_kDevicePowerOn));
						setTipText(context.getString(R.string.service_nc_kAlarmBoxNetworkOpenPoint));
						break;
					case DOORBELL:
						setImageRes(R.mipmap.service_nc_network_wifi_doorbell_bg);
						setActionText(context.getString(R.string.service_nc_kDeviceLongPressed));
						setTipText(context.getString(R.string.service_nc_kApDoorNetworkOpenPoint));
						break;
					case COMBUSTIBLE_GAS:
						setImageRes(R.mipmap.service_nc_network_ap_gas_bg);
						setActionText(context.getString(R.string.service_nc_kDoubleClick));
						setTipText(context.getString(R.string.service_nc_kGasDetectorOpenPoint));
						break;
					case AXIOM_HUB_ALARM_HOST:
						setImageRes(R.mipmap.service_nc_network_ap_hub_bg);
						setTipText(context.getString(R.string.service_nc_kApDeviceNetworkOpenPoint));
						setActionText(context.getString(R.string.service_nc_kAlreadyOpened));
						break;
					case SMART_LOCK:
						setImageRes(R.mipmap.service_nc_network_wifi_gateway_bg);
						setActionText(context.getString(R.string.service_nc_kDeviceLongPressed));
						setTipText(context.getString(R.string.service_nc_kSmartLockNetworkOpenPoint));
						break;
					case FRONT_BACK:
						setImageRes(R.mipmap.service_nc_network_ap_ipc_bg);
						setActionText(context.getString(R.string.service_nc_kBlueLightFast));
						setTipText(context.getString(R.string.service_nc_kIpcOperationPoint));
						break;
					case SOLARGY_CAMERA:
						setImageRes(R.mipmap.service_nc_network_sun_ipc_bg);
						setActionText(context.getString(R.string.service_nc_kBlueLightFast));
						setTipText(context.getString(R.string.service_nc_kIpcOperationPoint));
						break;
					default:
						setTipText(context.getString(R.string.service_nc_kApDeviceNetworkOpenPoint));
						setActionText(context.getString(R.string.service_nc_kAlreadyOpened));
						break;
				}
				break;
			case WIFI_NETWORK_MODEL:
				// Same title scheme as AP, with "(1/2)" instead.
				setDeviceSerial(openNetworkBuilder.append(context.getString(R.string.service_nc_kDeviceOpenNetworkModel)).append("(1/2)").toString());
				Fragment hotspotNetwork1 = APNetworkConnectionOneFragment.newInstance();
				Fragment hotspotNetwork2 = WifiNetworkConnectionTwoFragment.newInstance();
				Fragment copy1 = CopyOneFragment.newInstance();
				fragmentList.add(hotspotNetwork1);
				fragmentList.add(hotspotNetwork2);
				fragmentList.add(copy1);
				// Every category here uses the same same-network action text and differs only in
				// image and tip.
				switch (categoryMode) {
					case ALARM_BOX:
						setImageRes(R.mipmap.service_nc_network_ap_alarmbox_bg);
						setTipText(context.getString(R.string.service_nc_kAlarmBoxNetworkOpenPoint));
						setActionText(context.getString(R.string.service_nc_kSameNetwork));
						break;
					case ALARM_HOST:
						setImageRes(R.mipmap.service_nc_network_wifi_alarm_host_bg);
						setTipText(context.getString(R.string.service_nc_kWifiAlarmHostNetworkOpenPoint));
						setActionText(context.getString(R.string.service_nc_kSameNetwork));
						break;
					case ACCESS_CONTROL:
						setImageRes(R.mipmap.service_nc_network_wifi_access_2_bg);
						setTipText(context.getString(R.string.service_nc_kWifiAccessNetworkOpenPoint));
						setActionText(context.getString(R.string.service_nc_kSameNetwork));
						break;
					case SMART_LOCK:
						setImageRes(R.mipmap.service_nc_network_wifi_gateway_bg);
						setTipText(context.getString(R.string.service_nc_kWifiSmartLockNetworkOpenPoint));
						setActionText(context.getString(R.string.service_nc_kSameNetwork));
						break;
					default:
						setImageRes(R.mipmap.service_nc_network_wifi_currency_bg);
						setTipText(context.getString(R.string.service_nc_kWiredNetworkOpenPoint));
						setActionText(context.getString(R.string.service_nc_kSameNetwork));
						break;
				}
				break;
			case WIRED_NETWORK_MODEL:
				// No title, image, tip or action is set for wired, so they keep any earlier
				// values.
				Fragment wiredNetworkConnectionFragment = WiredNetworkConnectionFragment.newInstance();
				fragmentList.add(wiredNetworkConnectionFragment);
				break;
			case GPRS_NETWORK_MODEL:
				// The title is a fixed literal rather than a resource. This case falls through
				// into the empty default, which has no further effect.
				setDeviceSerial("初始化确认");
				SolarIpcFragment solarIpcFragment = SolarIpcFragment.Companion.newInstance();
				fragmentList.add(solarIpcFragment);
			default:
		}
		return fragmentList;
	}

	public MutableLiveData<Boolean> getLoadingState() {
		return loadingState;
	}


	/**
	 * On API 26 or later with location off, the first call shows the GPS dialog and skips the
	 * Wi-Fi check. A second call then clears the flag path and goes on to checkWifiState even if
	 * location is still off. Below API 26 the location check is skipped.
	 */
	public void startConnect(Activity activity) {
		if (Build.VERSION.SDK_INT >= 26) {
			if (!GpsUtil.isLocationEnabled(activity.getApplicationContext()) && gpsPromptEnabled) {
				gpsPromptEnabled = false;
				showGpsDialog(activity);
			} else {
				checkWifiState(activity);
			}
		} else {
			checkWifiState(activity);
		}
	}

	/**
	 * Cancel only dismisses; confirm opens location settings, then dismisses. Neither button runs
	 * the Wi-Fi check, so startConnect must be called again.
	 */
	private void showGpsDialog(final Activity activity) {
		WarningSweetDialog mSweetDialog = new WarningSweetDialog(activity);
		mSweetDialog.setTitleText("提示");
		mSweetDialog.setDetailsText("您没有开启定位服务，请立即前往！");
		mSweetDialog
				.setLeftButtonRes(R.string.service_nc_kCancel, false, new SweetDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetDialog sweetDialog) {
						sweetDialog.dismiss();
					}
				}).setRightButtonRes(R.string.service_nc_kConfirm, true, new SweetDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetDialog sweetDialog) {
				GpsUtil.openLocationSettings(activity);
				sweetDialog.dismiss();
			}
		}).show();
	}

	//检测wifi是否符合条件
	public void checkWifiState(Activity activity) {
		// The SSID is cleared first, so every early return below leaves it empty rather than
		// stale.
		this.setWifiSsid("");
		WifiManager wifiManager = (WifiManager) activity.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			return;
		}
		if (!wifiManager.isWifiEnabled()) {
			handleNoWifi(activity.getApplicationContext());
			return;
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo == null) {
			handleNoWifi(activity.getApplicationContext());
			return;
		}
		// Needs both an access point BSSID and an assigned address; an int IP of 0 means no
		// address yet.
		if (TextUtils.isEmpty(wifiInfo.getBSSID()) || wifiInfo.getIpAddress() == 0) {
			handleNoWifi(activity.getApplicationContext());
			return;
		}
		handleWifiInfo(wifiInfo, activity.getApplicationContext());
	}

	private void handleNoWifi(Context context) {
	}

	private void handleWifiInfo(WifiInfo wifiInfo, Context context) {
		// getSSID wraps names in double quotes, for example "Home" in quotes becomes Home. The
		// placeholder below is what Android reports when it cannot read the name, and the field
		// then stays empty.
		String ssid = wifiInfo.getSSID().replace("\"", "");
		if ("<unknown ssid>".equals(ssid)) {
			return;
		}
		// AP mode: fill in ssid and stored password only when the ssid differs from the configured one
		if (networkType == NetworkType.AP_NETWORK_MODEL) {
			// A null config returns early, leaving the SSID empty; the config's SSID must be
			// non-null for the equals call.
			NetworkConfigParam configManager = NetworkConfigManager.getInstance().getConfigParam();
			if (configManager == null) {
				return;
			}
			String configSsid = NetworkUtil.getWifiSsid(context);
			if (!configManager.getSsid().equals(configSsid)) {
				this.setWifiSsid(ssid);
				// The password comes from the keystore-encrypted preferences keyed by the SSID, or
				// "" when nothing is stored.
				this.setWifiPassword(SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE).getValue(ssid, ""));
			}
		} else {
			// Outside AP mode only the SSID is filled; the password keeps its current value.
			this.setWifiSsid(ssid);
		}
	}


	/**
	 * Bound as a layout click handler; the View is not read, and it always posts true.
	 */
	public void onNextClick(View view) {
		this.postNextStep(true);
	}

	public MutableLiveData<Boolean> getCheckingState() {
		return checkingState;
	}

	public void postChecking(boolean open) {
		this.checkingState.postValue(open);
	}


	public MutableLiveData<Boolean> getConnectingState() {
		return connectingState;
	}

	public void postConnecting(boolean open) {
		this.connectingState.postValue(open);
	}


	/**
	 * Exposed as read-only LiveData, unlike the other state getters.
	 */
	public LiveData<Boolean> getConnectedState() {
		return connectedState;
	}

	public void postConnected(boolean open) {
		this.connectedState.postValue(open);
	}

	public NetworkConfigParam.APMode getApMode() {
		NetworkConfigParam networkConfigParam = NetworkConfigManager.getInstance().getConfigParam();
		if (networkConfigParam == null) {
			// With no config, ISAPI is assumed as the default mode.
			return NetworkConfigParam.APMode.AP_MODE_ISAPI;
		}
		return networkConfigParam.getApMode();
	}

	/**
	 * Unlike getApMode, returns false when no config exists, so the two can disagree in that case.
	 */
	public boolean isIsapiMode() {
		NetworkConfigParam configManager = NetworkConfigManager.getInstance().getConfigParam();
		if (configManager == null) {
			return false;
		} else {
			return (configManager.getApMode() == NetworkConfigParam.APMode.AP_MODE_ISAPI);
		}
	}

	public boolean isHttpMode() {
		NetworkConfigParam networkConfigParam = NetworkConfigManager.getInstance().getConfigParam();
		if (networkConfigParam == null) {
			return false;
		} else {
			return (networkConfigParam.getApMode() == NetworkConfigParam.APMode.AP_MODE_HTTP);
		}
	}

	/**
	 * True only for the two camera categories that share the blue-light action text in
	 * buildFragments.
	 */
	public boolean isIpcCategory() {
		NetworkConfigParam configManager = NetworkConfigManager.getInstance().getConfigParam();
		if (configManager == null) {
			return false;
		} else {
			return configManager.getCategoryMode() == NetworkConfigParam.CategoryMode.FRONT_BACK || configManager.getCategoryMode() == NetworkConfigParam.CategoryMode.SOLARGY_CAMERA;
		}
	}

}
