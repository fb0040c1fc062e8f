/*
 * Lets the user add or edit one wireless network across the entries passed in the intent, then
 * saves them through ACWifiSetViewModel. onCreate reads the "sign" mode, the entry list and the
 * device serial, then wires the title bar, listeners and view-model observer before filling the
 * form. The title-bar right button validates the input, writes the switches, password and name
 * into every entry, and calls saveBssList. The observer shows progress, then finishes with
 * RESULT_OK on success or shows a warning toast on error.
 */
package hik.pm.business.switches.ac.ui

import android.app.Activity
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import hik.pm.business.switches.R
import hik.pm.business.switches.ac.viewmodel.ACWifiSetViewModel
import hik.pm.business.switches.databinding.BusinessAcAcitivityAddWifiBinding
import hik.pm.business.switches.view.BaseActivity
import hik.pm.business.switches.viewmodel.Status
import hik.pm.business.switches.viewmodel.ViewModelFactory
import hik.pm.service.coredata.switches.ac.BssParaCfg
import hik.pm.service.coredata.switches.ac.PasswordType
import hik.pm.service.coredata.switches.ac.WPAPSK
import hik.pm.service.coredata.switches.ac.WirelessSecurity
import hik.pm.tool.utils.containsEmoji
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.iosswitch.IOSSwitch

import android.widget.EditText
import android.widget.ImageView
import hik.pm.widget.titlebar.TitleBar

class ACAddWifiActivity : BaseActivity(){
    /**
     * Each getter calls findViewById on every access, so no view references are cached.
     */
    private val titleBar: TitleBar get() = findViewById(R.id.titleBar)
    private val wifi_name: EditText get() = findViewById(R.id.wifi_name)
    private val rcl_wifi_one: View get() = findViewById(R.id.rcl_wifi_one)
    private val rcl_wifi_two: View get() = findViewById(R.id.rcl_wifi_two)
    private val switch_route_one: IOSSwitch get() = findViewById(R.id.switch_route_one)
    private val switch_route_two: IOSSwitch get() = findViewById(R.id.switch_route_two)
    private val password_open: IOSSwitch get() = findViewById(R.id.password_open)
    private val rl_pwd: View get() = findViewById(R.id.rl_pwd)
    private val et_pwd: EditText get() = findViewById(R.id.et_pwd)
    private val iv_pwd_eyes: ImageView get() = findViewById(R.id.iv_pwd_eyes)

    /**
     * The mode is 1 for add and 2 for edit. Titles, toasts and form prefill all branch on it, and
     * any other value gets the edit title with no prefill.
     */
    private var mode = 1
    private lateinit var binding : BusinessAcAcitivityAddWifiBinding
    private lateinit var deviceSerial: String
    /**
     * These entries are edited in place by the save click and sent whole to saveBssList. Entries
     * with freqBandFlag 0 map to the first row and switch, and all others map to the second.
     */
    lateinit var wifiData : ArrayList<BssParaCfg>
    private lateinit var viewModel: ACWifiSetViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.business_ac_acitivity_add_wifi)
        // The mode must be read before initTitleBar and initByMode run, because both branch on it.
        mode = intent.getIntExtra("sign",1)
        wifiData = intent.getParcelableArrayListExtra("data")
        deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")

        // The factory receives the serial under the same key it was read from.
        val factory = ViewModelFactory(mapOf("KEY_DEVICE_SERIAL" to deviceSerial))
        viewModel = ViewModelProviders.of(this, factory).get(ACWifiSetViewModel::class.java)

        initTitleBar()
        initListeners()
        initViewModel()
        initByMode()
    }

    private fun initViewModel() {
        viewModel.getSaveData().observe(this, Observer { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    showLoading("请稍后")
                }
                // Only success closes the screen. An error leaves the form open so the user can
                // retry.
                Status.SUCCESS -> {
                    dismissLoading()
                    resource.data!!
                    val util = ToastUtil(this, CommonToastType.SUCCESS)
                    if (mode == 1)
                        util.show("增加成功")
                    else
                        util.show("修改成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                Status.ERROR -> {
                    dismissLoading()
                    // A null error message falls back to the generic network error string.
                    val error = resource.errorMessage ?: getString(R.string.business_network_error_hint)
                    ToastUtil(this, CommonToastType.WARN).show(error)
                }
                else -> {
                }
            }
        })
    }

    private fun initTitleBar() {
        if (mode == 1){
            titleBar.setRightState(1)
            titleBar.setRightText(getString(R.string.business_app_wifi_set_add_title))
            titleBar.setRightTextColor(R.color.business_sw_blue)
            titleBar.setTitle(getString(R.string.business_ac_add_wifi))
        }else{
            titleBar.setRightState(1)
            titleBar.setRightText(getString(R.string.business_ac_title_right_text))
            titleBar.setRightTextColor(R.color.business_sw_blue)
            titleBar.setTitle(getString(R.string.business_ac_wifi_detail))
        }
        titleBar.setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //点击返回
                finish()
            }
        })
        // Nothing is saved unless every check in isInputValid passes.
        titleBar.setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isInputValid()){
                    wifiData.forEach {
                        // Each entry takes the switch state of its own row, so with two entries
                        // each row is saved separately.
                        if (it.freqBandFlag == 0)
                            it.ssidSwitch = switch_route_one.isOn
                        else
                            it.ssidSwitch = switch_route_two.isOn

                        // Every entry gets the same password, wrapped in a new WirelessSecurity
                        // with WPA2-PSK and AES. The key length is the trimmed character count,
                        // for example 8 for "abcd1234".
                        if (password_open.isOn){
                            val pwd = et_pwd.text.toString().trim()
                            it.wirelessSecurity = WirelessSecurity(null, WPAPSK("AES",pwd,pwd.length,"ascii"), null, "WPA2-PSK")
                        }else{
                            // When the password is off, an entry whose wirelessSecurity is null is
                            // left unchanged. Otherwise only its securityMode is changed.
                            it.wirelessSecurity?.securityMode = "none"
                        }
                        val wifiName = wifi_name.text.toString().trim()
                        it.ssid = wifiName
                    }
                    // The same list, now modified, is handed to the view model, and the observer
                    // in initViewModel reacts to the result.
                    viewModel.saveBssList(wifiData)
                }
            }
        })
    }

    private fun initByMode() {
        when(mode){
            1 -> {
                //添加
                fillAddDefaults()
            }
            2 -> {
                //编辑
                fillEditData()
            }
        }
    }

    /**
     * Prefills the form from the passed entries. With a single entry, the row for the other flag
     * value is hidden.
     */
    fun fillEditData(){
        wifi_name.setText(wifiData[0].ssid)
        if (wifiData.size == 1){
            if (wifiData[0].freqBandFlag == 0){
                rcl_wifi_two.visibility = View.GONE
            }else{
                rcl_wifi_one.visibility = View.GONE
            }
        }
        // The password switch starts off and hidden, and only a recognised secured mode turns it
        // on.
        password_open.setOn(false)
        rl_pwd.visibility = View.GONE
        // Each entry in turn sets the password field, so when both entries are secured the last
        // one's key is shown.
        wifiData.forEach {
            if (it.freqBandFlag == 0){
                switch_route_one.setOn(it.ssidSwitch)
            }else{
                switch_route_two.setOn(it.ssidSwitch)
            }

            // This local value shadows the activity's mode field and holds only this entry's
            // security mode.
            val mode = it.wirelessSecurity?.securityMode
            // A NONE mode, or one matching no branch, leaves the password switch off.
            if (mode == PasswordType.NONE.state){

            }else if (mode == PasswordType.WEP.state){
                //WEP
                password_open.setOn(true)
                rl_pwd.visibility = View.VISIBLE

                et_pwd.setText(it.wirelessSecurity?.WEP?.wepKey)
            }else if (mode == PasswordType.WPA_PSK.state){
                //WPA_PSK
                password_open.setOn(true)
                rl_pwd.visibility = View.VISIBLE

                et_pwd.setText(it.wirelessSecurity?.WPA_PSK?.sharedKey)
            }else if (mode == PasswordType.WPA_RADIUS.state){
                //WPA_RADIUS
                password_open.setOn(true)
                rl_pwd.visibility = View.VISIBLE

                et_pwd.setText(it.wirelessSecurity?.WPA_RADIUS?.radiusKey)
            }else if (mode==PasswordType.WPA_PSK2.state){
                password_open.setOn(true)
                rl_pwd.visibility = View.VISIBLE

                et_pwd.setText(it.wirelessSecurity?.WPA_PSK?.sharedKey)
            }else if (mode == PasswordType.WPA_RADIUS2.state){
                password_open.setOn(true)
                rl_pwd.visibility = View.VISIBLE

                et_pwd.setText(it.wirelessSecurity?.WPA_RADIUS?.radiusKey)
            }else if (mode==PasswordType.WPA_PSK3.state){
                password_open.setOn(true)
                rl_pwd.visibility = View.VISIBLE

                et_pwd.setText(it.wirelessSecurity?.WPA_PSK?.sharedKey)
            }
        }
    }

    /**
     * Add mode enables every visible band and the password by default, hiding a row the same way
     * as in edit mode.
     */
    fun fillAddDefaults(){
        if (wifiData.size == 1){
            if (wifiData[0].freqBandFlag == 0){
                rcl_wifi_two.visibility = View.GONE
            }else{
                rcl_wifi_one.visibility = View.GONE
            }
        }
        switch_route_one.setOn(true)
        switch_route_two.setOn(true)
        password_open.setOn(true)
        rl_pwd.visibility = View.VISIBLE
    }

    /**
     * The password row is shown or hidden whenever the password switch changes.
     */
    private fun initListeners() {
        password_open.setOnSwitchStateChangeListener(object : IOSSwitch.OnSwitchStateChangeListener{
            override fun onSwitchStateChange(on: Boolean) {
                if (on)
                    rl_pwd.visibility = View.VISIBLE
                else
                    rl_pwd.visibility = View.GONE
            }
        })
        // The view's selected state tracks visibility. Selected shows the plain text, and
        // unselected masks it.
        iv_pwd_eyes.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (v.isSelected) {
                    v.isSelected = false
                    et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    v.isSelected = true
                    et_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
            }

        })
    }

    /**
     * The checks run in a fixed order and stop at the first failure with an error message, so only
     * one problem is reported at a time.
     */
    private fun isInputValid(): Boolean {
        val wifiName = wifi_name.text.toString().trim()
        val pwd = et_pwd.text.toString().trim()

        if (!switch_route_one.isOn && !switch_route_two.isOn){
            showError("至少有一个频段保持开启")
            return false
        }

        if (wifiName.isEmpty()){
            showError("请填写WIFI名称")
            return false
        }
        if (wifiName.containsEmoji()){
            showError("WIFI名称不可以包含表情")
            return false
        }
        // The limit counts UTF-8 bytes, not characters. For example, 11 three-byte characters make
        // 33 bytes and are rejected, while 32 ASCII letters pass.
        if ( wifiName.toByteArray().size > 32){
            showError("WIFI名称超过了32个字符")
            return false
        }
        // The password is checked only when its switch is on. Its trimmed length must be at least
        // 8 characters.
        if (password_open.isOn){
            if (pwd.isEmpty()){
                showError("wifi密码不能为空")
                return false
            }

            if (password_open.isOn && pwd.length <8){
                showError("wifi密码必须大于8位")
                return false
            }
        }
        return true
    }

    companion object

}
