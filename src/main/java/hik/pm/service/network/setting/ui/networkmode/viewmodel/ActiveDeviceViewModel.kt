/*
 * Activates a device and reports the outcome through LiveData events. activate picks a path by AP
 * mode: the HTTP AP path runs an RSA/AES challenge exchange against the device in activateStatus,
 * and any other mode hands the password to ActiveDeviceBusiness. After a challenge activation
 * succeeds, every fixed IP is queried again, and activeDeviceLiveData gets true or false. Failures
 * go to activateResultLiveData instead. setActivateStatus must be called before activate for the
 * HTTP path to send any request.
 */
package hik.pm.service.network.setting.ui.networkmode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.hikvision.ezviz.lib.encypt.Base64

import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cb.network.business.ap.ApConfigWifiBusiness
import hik.pm.service.cb.network.business.ap.FixedIp
import hik.pm.service.cb.network.business.external.NetworkConfigManager
import hik.pm.service.cb.network.business.external.NetworkConfigParam
import hik.pm.service.cb.network.business.sadp.ActiveDeviceBusiness
import hik.pm.service.cb.network.util.AESUtils
import hik.pm.service.cb.network.util.RSAUtils
import hik.pm.service.cd.network.entity.APLoginInfo
import hik.pm.service.cd.network.entity.ActivateStatus
import hik.pm.service.cr.network.util.ByteArrayUtil
import hik.pm.service.network.setting.ui.Event

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * 激活设备ViewModel
 */
class ActiveDeviceViewModel : ViewModel() {

    /**
     * 激活响应
     */
    private val activateResultLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    /**
     * Holds every Rx subscription made here, so onCleared can dispose them together.
     */
    private val disposables = CompositeDisposable()
    private val apConfigWifiBusiness = ApConfigWifiBusiness(APLoginInfo())
    private val activeDeviceBusiness: ActiveDeviceBusiness
    private var activeDeviceLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    /**
     * Written by setActivateStatus and by each fixed-IP query result. Read by
     * activateWithChallenge, isActivated and getDeviceUrl.
     */
    private var activateStatus: ActivateStatus? = null
    /**
     * Stays empty until ActiveDeviceBusiness reports an error through onError.
     */
    private var errorMessage: String = ""

    init {
        // Anonymous subclass that routes the business callbacks into this ViewModel's state.
        activeDeviceBusiness = object : ActiveDeviceBusiness() {
            override fun onError(error: String) {
                errorMessage = error
            }

            override fun onActivationResult(success: Boolean) {
                // Uses postValue, so this callback may run off the main thread.
                postActivateResult(success)
            }
        }
    }

    fun setActivateStatus(status: ActivateStatus?) {
        activateStatus = status
    }

    fun getActiveDeviceLiveData(): LiveData<Event<Boolean>> = activeDeviceLiveData


    fun getActivateResultLiveData(): MutableLiveData<Event<Boolean>> = activateResultLiveData

    private fun postActivateResult(success: Boolean) = activateResultLiveData.postValue(Event(success))

    fun getErrorMessage() = errorMessage

    fun activate(password: String, deviceSerial: String) {

        // Only HTTP AP mode uses the challenge exchange. ISAPI, which is also the default when no
        // config is set, goes straight to ActiveDeviceBusiness.
        if (getApMode() == NetworkConfigParam.APMode.AP_MODE_HTTP) {
            GaiaLog.debug("tmk ===", "HAP")
            activateWithChallenge(password)
        } else {
            GaiaLog.debug("tmk ===", "非AP")
            activeDeviceBusiness.startActivation(password, deviceSerial)
        }
    }

    /**
     * 直接激活设备
     */
    fun activateDirect(password: String, deviceSerial: String) {
        activeDeviceBusiness.startActivation(password, deviceSerial)
    }

    /**
     * Builds one activation-state query per fixed IP and lets executeTasks combine their results
     * into one event.
     */
    fun activateFixedIpDevices() {
        val fixedIps = FixedIp.fixedIps()
        val tasks = ArrayList<Observable<ActivateStatus>>()
        for (fixedIp in fixedIps) {
            tasks.add(apConfigWifiBusiness.getActivateState(fixedIp.ip, fixedIp.port))
        }

        executeTasks(tasks)
    }

    private fun executeTasks(tasks: List<Observable<ActivateStatus>>) {
        // Counts one per task, and both success and error count down, so a failing device never
        // stalls the wait.
        val countDownLatch = CountDownLatch(tasks.size)
        var activated = false
        for (task in tasks) {
            disposables.add(task.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Each delivered status overwrites the flag, so the most recent emission
                        // decides the result.
                        activated = it != null
                        setActivateStatus(it)
                        countDownLatch.countDown()
                    }, {
                        countDownLatch.countDown()
                    }))
        }

        // Waits on an io thread so the main thread is never blocked. It emits after all tasks
        // finish or after 60 seconds. With no tasks the latch starts at zero and false is emitted
        // at once.
        val disposable = Observable.fromCallable {
            // onCleared interrupts the wait; the disposed stream then delivers nothing
            try {
                countDownLatch.await(60, TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
            }
            activated
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it) {
                        activeDeviceLiveData.setValue(Event(true))
                    } else {
                        activeDeviceLiveData.setValue(Event(false))
                    }
                }, {
                    activeDeviceLiveData.setValue(Event(false))
                })
        disposables.add(disposable)
    }

    /**
     * Disposing here also stops the pending latch wait.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * False when no status has been set.
     */
    fun isActivated() = activateStatus?.isActivated ?: false

    /**
     * 使用AP模式激活设备
     */
    private fun activateWithChallenge(password: String) {
        //生成密钥
        val RSAKeyPair = RSAUtils.genKeyPair()
        // Generates a key pair and sends its public key as hex text, Base64-encoded, with the
        // challenge request.
        RSAUtils.initKey(RSAKeyPair)
        val dent = RSAUtils.getPublicKey(RSAKeyPair)
        val xxx = RSAUtils.getPrivateKey(RSAKeyPair)
        val str = ByteArrayUtil.bytesToHexString(dent)
        val base64EncodeAsString = Base64.encode(str.toByteArray())

        // Without a target device, no request is made.
        val activateStatus = activateStatus ?: return
        GaiaLog.debug("tmk ===activate", "getActivateChallenge")
        val deviceIp = activateStatus.deviceIp
        val httpPort = activateStatus.httpPort

        val disposable = apConfigWifiBusiness.getChallenge(deviceIp, httpPort, base64EncodeAsString!!)
                .flatMap {
                    // Reverses the device's encoding: Base64 to hex text, hex to bytes, then
                    // RSA-decrypt with the private key to get the random string.
                    val keyHex = String(Base64.decode(it.key)!!, Charsets.UTF_8)
                    val bytes = ByteArrayUtil.hexStringToBytes(keyHex)
                    val s = RSAUtils.decryptByPrivateKey(bytes, xxx)
                    val encryptPassword = encryptPassword(s, password)
                    GaiaLog.debug("tmk ===", "重新进入")
                    // The activate request sends the device's original key value back alongside
                    // the encrypted password.
                    apConfigWifiBusiness.activate(deviceIp, httpPort, it.key, encryptPassword)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    GaiaLog.debug("tmk activate===", "激活成功")
                    // Success is not posted directly. Re-querying the fixed IPs reports it through
                    // activeDeviceLiveData.
                    activateFixedIpDevices()
                }, {
                    GaiaLog.debug("tmk activate===", "激活失败")
                    GaiaLog.debugWithThrowable("激活失败", "activate", it)
                    postActivateResult(false)
                })
        disposables.add(disposable)
    }

    /**
     * 获取AP模式
     */
    private fun getApMode(): NetworkConfigParam.APMode {
        // Falls back to ISAPI when NetworkConfigManager has no config param.
        var mode: NetworkConfigParam.APMode = NetworkConfigParam.APMode.AP_MODE_ISAPI
        val instance = NetworkConfigManager.getInstance()
        val param = instance.configParam
        if (param != null) {
            mode = param.apMode
        }
        return mode
    }

    /**
     * 以随机串(Hex)转换得到的字节为密钥，分别用AES加密随机串和补零后的密码，
     * 拼接后转为Hex，再做Base64编码
     */
    private fun encryptPassword(randomStr: ByteArray, password: String): String {

        // Reads the random string as hex to form the AES key, so 32 hex characters give a 16-byte
        // key.
        val keyByte = ByteArrayUtil.hexStringToBytes(String(randomStr, Charsets.UTF_8))
        // NoPadding needs input in whole 16-byte blocks. Only the first 16 bytes of this output
        // are kept later.
        val enc_key_iv = AESUtils.encrypt(keyByte, randomStr, "AES/CBC/NoPadding")

        //密码补零至16字节
        val xxx = ByteArray(16)
        for (i in 0..xxx.size - 1) {
            xxx[i] = 0
        }
        val data = password.toByteArray()
        System.arraycopy(data, 0, xxx, 0, data.size)


        val enc_key_password = AESUtils.encrypt(keyByte, xxx, "AES/CBC/NoPadding")
        // The result is the 16 bytes from the random string followed by the encrypted password
        // block. That makes 32 bytes, or 64 hex characters, before Base64.
        val enc_key_iv_password = ByteArray(16 + enc_key_password.size)
        System.arraycopy(enc_key_iv, 0, enc_key_iv_password, 0, 16)
        System.arraycopy(enc_key_password, 0, enc_key_iv_password, 16, enc_key_password.size)


        //将AES加密后的16进制string转成Base64
        val aesPassword = ByteArrayUtil.bytesToHexString(enc_key_iv_password)
        return Base64.encode(aesPassword.toByteArray())
    }

    fun getDeviceUrl(): String {
        return if (activateStatus != null) {
            val activateStatus = activateStatus ?: return ""
            val tempUrl = "http://" + activateStatus.deviceIp + ":" + activateStatus.httpPort + "/"
            tempUrl
        } else {
            ""
        }
    }
}
