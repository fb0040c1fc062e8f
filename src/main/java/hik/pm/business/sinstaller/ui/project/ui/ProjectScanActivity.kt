/*
 * Scans a QR code for the project whose id arrives in the "projectId" extra. A successful scan
 * passes that id and the decoded text to FlutterExternalApi.callback, then closes the screen. A
 * light-sensor listener shows the flashlight button only in dim light. Taps on that button open or
 * close the scanner's light, and flashOn tracks which of the two it did last. A separate observer
 * on the view model sends a project-list refresh broadcast and returns RESULT_OK when its result
 * succeeds, or shows the error text when it fails.
 */
package hik.pm.business.sinstaller.ui.project.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.external.FlutterExternalApi
import hik.pm.business.sinstaller.ui.project.BaseActivity
import hik.pm.business.sinstaller.ui.project.viewmodel.ScanViewModel
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.tool.qrcode.QrCodeScannerView
import hik.pm.widget.CommonToastType
import hik.pm.widget.titlebar.TitleBar

class ProjectScanActivity :BaseActivity(){

    private lateinit var viewModel: ScanViewModel
    private lateinit var projectId: String
    /**
     * Records whether the last tap opened the flashlight. onPause clears it after closing the
     * light, so the next tap opens the light again instead of trying to close it.
     */
    private var flashOn = false

    /**
     * Light level in lux that decides the button's visibility: a reading of 12 shows it, and a
     * reading of 20 or more hides it.
     */
    private val luxThreshold = 20

    private var lightSensorListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // For a TYPE_LIGHT sensor, values[0] is the ambient illuminance, which is compared
            // against luxThreshold on every reading.
            if (event.values[0] < luxThreshold) {
                findViewById<ImageView>(R.id.flashlight).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.flashlight).visibility = View.GONE
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_installer_project_scan_activity)
        // The view model has to exist before observeViewModel subscribes to it.
        viewModel = ViewModelProviders.of(this).get(ScanViewModel::class.java)
        // projectId has to be set before any scan result arrives, because onScanResult reads it.
        initProjectId()
        initTitleBar()
        initListeners()
        observeViewModel()
    }

    private fun initProjectId() {
        projectId = intent.getStringExtra("projectId")
    }

    override fun onPause() {
        super.onPause()
        findViewById<QrCodeScannerView>(R.id.scanner_View).closeFlashlight()
        flashOn = false
    }

    override fun onDestroy() {
        (getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(lightSensorListener)
        super.onDestroy()
    }

    private fun initTitleBar() {
        findViewById<TitleBar>(R.id.title_bar).apply {
            setTitleRes(R.string.business_installer_kProjectCreateScan)
            setLeftIcon(R.mipmap.business_installer_back_icon_light)
            setRightVisible(false)
            setTitleTextColor(android.R.color.white)
            setTitleBarBackground(R.color.business_installer_transparent)
        }
    }

    @SuppressLint("CheckResult")
    private fun initListeners() {
        findViewById<TitleBar>(R.id.title_bar).setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<QrCodeScannerView>(R.id.scanner_View).setOnScanResultListener(object :
                QrCodeScannerView.QrScannerListener {
            // If callback is null, the safe call skips it and the screen still finishes. If the
            // callback throws, the screen stays open and shows a scan-failure toast.
            override fun onScanResult(qrCodeText: String): Boolean {
                try {
                    FlutterExternalApi.callback?.invoke(projectId, qrCodeText)
                    finish()
                } catch (e: Exception) {
                    showToast(CommonToastType.ERROR, R.string.business_installer_kScanFail)
                    e.printStackTrace()
                }
                return false
            }

            override fun calculateScanFrame(scanArea: Rect) {

            }

            override fun onScanError(error: QrCodeScannerView.ScanException?) {
                error?.let {
                    when (it) {
                        QrCodeScannerView.ScanException.START_CAMERA_FAILED -> {
                        }
                        QrCodeScannerView.ScanException.SURFACE_INVALID -> {
                        }
                    }
                }
            }
        })
        //环境灯初始化
        val mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val lightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)
        // The listener receives readings at the normal sensor delay until onDestroy unregisters
        // it.
        mSensorManager.registerListener(
                lightSensorListener,
                lightSensor,
                SensorManager.SENSOR_DELAY_NORMAL
        )
        //添加闪光灯点击事件
        findViewById<ImageView>(R.id.flashlight).setOnClickListener {
            // The action depends on the button's current visibility. While it is visible, taps
            // alternate: the first opens the light, the second closes it, and flashOn flips each
            // time.
            when (findViewById<ImageView>(R.id.flashlight).visibility) {
                View.VISIBLE -> {
                    if (!flashOn) {
                        findViewById<QrCodeScannerView>(R.id.scanner_View).openFlashlight()
                    } else {
                        findViewById<QrCodeScannerView>(R.id.scanner_View).closeFlashlight()
                    }
                    flashOn = !flashOn
                }

                // This branch closes the light without changing flashOn.
                View.GONE -> findViewById<QrCodeScannerView>(R.id.scanner_View).closeFlashlight()
            }
        }
    }

    private fun observeViewModel() {
        // On SUCCESS, the observer broadcasts "sinstaller.project.list" locally, sets RESULT_OK
        // with an empty intent, and finishes. On FAILED, it asserts that error is non-null and
        // shows its description. All other states are ignored.
        viewModel.getBoolean().observe(this, Observer {
            when (it.state) {
                Status.SUCCESS -> {
                    //手动刷新所有项目列表
                    val intent = Intent("sinstaller.project.list")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                    //创建项目刷新环境
                    val resultIntent = Intent()
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
                Status.FAILED -> showToast(CommonToastType.ERROR, it.error!!.description)
                else -> {
                }
            }
        })
    }

}
