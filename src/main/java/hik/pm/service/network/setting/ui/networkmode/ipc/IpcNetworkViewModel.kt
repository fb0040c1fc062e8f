package hik.pm.service.network.setting.ui.networkmode.ipc

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.service.cb.network.business.external.NetworkConfigManager
import hik.pm.service.network.setting.R
import hik.pm.service.network.setting.ui.Event
import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType
import hik.pm.service.network.setting.util.GpsUtil
import hik.pm.tool.utils.NetworkUtil
import hik.pm.tool.utils.persisitence.EncryptionType
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog

/**
 * One instance serves all three pages: IpcOperationFragment obtains it from the activity's
 * provider, so values set here are seen by every fragment of that activity.
 */
class IpcNetworkViewModel : ViewModel() {
    /**
     * 标题
     */
    val title = ObservableField<String>()
    /**
     * 当前连接的WIFI的ssid
     */
    val summary = ObservableField("")
    /**
     * 按ssid保存的值
     */
    val tip = ObservableField("")

    var networkType = NetworkType.AP_NETWORK_MODEL
        private set

    private var shouldPromptGps = true

    var currentSsid = ""
    var pendingSsid = ""
    val wifiEnabledLiveData = MutableLiveData<Boolean>()
    /**
     * 复选框勾选状态
     */
    val gpsEnabledLiveData = MutableLiveData<Boolean>()
    val pointLightLiveData = MutableLiveData<Boolean>()
    val resetConfirmedLiveData = MutableLiveData<Boolean>()
    val connectSuccessLiveData = MutableLiveData<Boolean>()
    val navigateLiveData = MutableLiveData<Boolean>()
    val toastEventLiveData = MutableLiveData<Event<Boolean>>()
    /**
     * 当前连接的WIFI发生变化的事件
     */
    val wifiChangedLiveData = MutableLiveData<Boolean>()

    fun createFragments(context: Context): List<Fragment> {
        title.set(context.getString(R.string.service_nc_kDeviceOpenNetworkModel) + "(1)")
        val operationFragment = IpcOperationFragment()
        val choiceNetworkFragment = IpcChoiceNetworkFragment()
        val connectNetworkFragment = IpcConnectNetworkFragment()
        return ArrayList<Fragment>().apply {
            add(operationFragment)
            add(choiceNetworkFragment)
            add(connectNetworkFragment)
        }
    }

    private fun handleWifiDisabled(context: Context) {
    }

    private fun onWifiChanged(wifiInfo: WifiInfo, context: Context) {
        // WifiInfo reports the SSID wrapped in quotes; they are stripped so the name can be shown
        // and used as a preference key.
        val ssid = wifiInfo.ssid.replace("\"", "")
        //ssid未知时不处理
        if (ssid == "<unknown ssid>") return
        val configParam = NetworkConfigManager.getInstance().configParam
        if(configParam != null){
            val ssid2= NetworkUtil.getWifiSsid(context)
            // The change is raised only when a config is present and the phone is on a network
            // other than the config's SSID.
            if(configParam.ssid!=ssid2){
                summary.set(ssid)
                val simpleDbService = SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE)
                // Loads the value stored under this SSID, or "" if none was saved.
                tip.set(simpleDbService.getValue(ssid, ""))
                wifiChangedLiveData.value = true
            }
        }
    }

    fun checkGpsAndWifi(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 the GPS dialog appears at most once per ViewModel. The call that
            // shows it skips the Wi-Fi check, and later calls go straight to it.
            if(!GpsUtil.isLocationEnabled(activity.applicationContext) && shouldPromptGps){
                shouldPromptGps = false //防止反复触发
                showGpsDialog(activity)
            }else{
                checkWifiConnection(activity)
            }
        } else {
            checkWifiConnection(activity)
        }
    }

    /**
     * 监测wifi连接情况
     */
    fun checkWifiConnection(activity: Activity) {
        // Cleared first so a stale SSID is not shown when Wi-Fi turns out to be off or not yet
        // connected.
        summary.set("")
        val manager = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!manager.isWifiEnabled) {
            handleWifiDisabled(activity.applicationContext)
            return
        }

        val wifiInfo = manager.connectionInfo
        if(wifiInfo != null) {
            // An empty BSSID or an IP of 0 means the phone is still connecting, so this is handled
            // like Wi-Fi being off.
            if(TextUtils.isEmpty(wifiInfo.bssid) || wifiInfo.ipAddress == 0) {
                //连接中状态
                handleWifiDisabled(activity.applicationContext)
            }else{
                //已连接状态
                onWifiChanged(wifiInfo, activity.applicationContext)
            }
        }else{
            handleWifiDisabled(activity.applicationContext)
        }
    }

    private fun showGpsDialog(activity: Activity) {
        WarningSweetDialog(activity).apply {
            titleText = "提示"
            detailsText = "您没有开启定位服务，请立即前往！"
            setLeftButtonRes(R.string.service_nc_kCancel,false){
                it.dismiss()
            }.setRightButtonRes(R.string.service_nc_kConfirm, true) {
                GpsUtil.openLocationSettings(activity)
                it.dismiss()
            }
            show()
        }
    }

}
