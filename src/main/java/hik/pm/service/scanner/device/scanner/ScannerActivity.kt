/*
 * Reads a QR code, either live from the camera view or from an image picked through the system
 * chooser, and passes the text to ScannerViewModel.handleQrResult. The activity observes
 * scanResult and then does one of three things: it opens NetworkInputActivity with a
 * SelectDeviceViewModel, shows a manual device-selection dialog, or shows a tip. Picked images are
 * decoded off the main thread by DcimAsyncTask, with a progress bar shown while it runs. A
 * light-sensor listener shows the flash button in the dark, and flashLightOn tracks the torch
 * toggled by that button. Request code 1002 is the image pick. Request code 1000 is network input,
 * and a result code of 100 from it closes this screen.
 */
package hik.pm.service.scanner.device.scanner

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.zxing.Result
import hik.pm.frame.gaia.core.Gaia
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.scanner.device.BaseActivity
import hik.pm.service.scanner.device.R
import hik.pm.service.scanner.device.dialog.SelectDeviceDialog
import hik.pm.service.scanner.device.dialog.SelectDeviceViewModel
import hik.pm.service.scanner.device.ktx.calculateAnchorOffset
import hik.pm.service.scanner.device.ktx.decodeQrCode
import hik.pm.service.scanner.device.ktx.isFrontBackDeviceType
import hik.pm.service.scanner.device.network.NetworkInputActivity
import hik.pm.service.scanner.device.util.QRCodeUtils
import hik.pm.service.scanner.device.util.isIwDevice
import hik.pm.tool.qrcode.QrCodeScannerView
import hik.pm.widget.titlebar.TitleBar
import java.io.Serializable

class ScannerActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initViews and observeViewModel, both of which use it.
     */
    private lateinit var viewModel: ScannerViewModel
    /**
     * Built on the first showSelectDialog call and reused after that; cleared in onDestroy.
     */
    private var selectDeviceDialog: SelectDeviceDialog? = null

    /**
     * Torch state as toggled by the button; the light-sensor listener reads it so the button stays
     * visible while the torch is on.
     */
    private var flashLightOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_sd_activity_scanner)
        viewModel = ViewModelProviders.of(this).get(ScannerViewModel::class.java)

        initTitleBar()
        initViews()
        observeViewModel()
    }

    private fun initTitleBar() {
        findViewById<TitleBar>(R.id.titleBar).apply {
            setTitleBarBackground(R.color.service_sd_transparent)
            setTitleTextColor(R.color.service_sd_white)
            setRightTextColor(R.color.service_sd_white)
            setRightState(1)
            setRightTextRes(R.string.service_sd_kPhoto)
            setLeftIcon(R.drawable.service_sd_back_icon_light)
            setLeftClickListener {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<TitleBar>(R.id.titleBar).setTitleRes(R.string.service_sd_kNetworkConfig)
    }

    private fun initViews() {

        // The right-hand title text opens an image chooser; the picked image comes back in
        // onActivityResult under request code 1002.
        findViewById<TitleBar>(R.id.titleBar).setRightClickListener {
            val innerIntent = Intent()
            innerIntent.action = Intent.ACTION_GET_CONTENT
            innerIntent.type = "image/*"
            val wrapperIntent = Intent.createChooser(innerIntent, getString(R.string.service_sd_kSelectQRCodePic))
            startActivityForResult(wrapperIntent, 1002)

        }

        findViewById<QrCodeScannerView>(R.id.qrCodeView).apply {
            this.setOnScanResultListener(object : QrCodeScannerView.QrScannerListener {
                override fun onScanResult(qrCodeText: String): Boolean {
                    // The scanned text goes to the view model; the outcome reaches this activity
                    // through scanResult in observeViewModel.
                    return viewModel.handleQrResult(qrCodeText)
                }

                override fun calculateScanFrame(scanFrame: Rect) {
                    val scanPosition: Space = this@ScannerActivity.findViewById(R.id.scanPosition)
                    val location = IntArray(2)
                    scanPosition.getLocationInWindow(location)
                    val point = Point(location[0], location[1])
                    // The scan frame is the scanPosition Space in window coordinates. For example,
                    // location (40, 300) with a measured size of 600×600 gives Rect(40, 300, 640,
                    // 900).
                    scanFrame.set(point.x, point.y, point.x + scanPosition.measuredWidth, point.y + scanPosition.measuredHeight)
                }

                override fun onScanError(exception: QrCodeScannerView.ScanException) {
                    // Scan errors are only logged; nothing is shown to the user.
                    GaiaLog.debug("ScannerActivity", exception.toString().toString())
                }
            })
        }

        findViewById<TextView>(R.id.scanFail).setOnClickListener {
            showSelectDialog()
        }

        // 光感传感器，用于控制闪光灯显示
        val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)
        // Registered for the whole life of the activity, including while it is paused, and
        // unregistered in onDestroy.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL)

        findViewById<ImageView>(R.id.flashLight).setOnClickListener {
            // While the button is visible, a tap toggles the torch; if it is GONE, the torch is
            // only closed.
            when (findViewById<ImageView>(R.id.flashLight).visibility) {
                View.VISIBLE -> {
                    if (flashLightOn) {
                        findViewById<QrCodeScannerView>(R.id.qrCodeView).closeFlashlight()
                    } else {
                        findViewById<QrCodeScannerView>(R.id.qrCodeView).openFlashlight()
                    }

                    flashLightOn = !flashLightOn
                }
                View.GONE -> findViewById<QrCodeScannerView>(R.id.qrCodeView).closeFlashlight()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The flag is reset and the torch closed together, so the state still matches the camera
        // after a resume.
        flashLightOn = false
        findViewById<QrCodeScannerView>(R.id.qrCodeView).closeFlashlight()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // RESULT_OK with 1002 means a picked image to decode. Result code 100 from
        // NetworkInputActivity (request 1000) closes this scanner as well.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002) {
                // With no content URI there is nothing to query, so the result is ignored; this
                // also protects the data!! in queryImageAndDecode.
                if (data == null || data.data == null) {
                    return
                }
                // The callbacks run in this order: progress shown in onPreExecute, decoding on a
                // worker thread, then progress hidden and the result handled on the UI thread.
                // THREAD_POOL_EXECUTOR runs the task in parallel instead of on the serial default
                // executor.
                DcimAsyncTask(data, {
                    if (it) {
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    } else {
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    }
                }, {
                    decodeQrCode(it)
                }, {
                    // A null Result means the image path was not found or no QR code was decoded;
                    // both cases show the same parse error.
                    if (it != null) {
                        val barcodeString = it.text
                        viewModel.handleQrResult(barcodeString)
                    } else {
                        showError(getString(R.string.service_sd_kParseQrCodeError))
                    }
                }
                ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        } else if (resultCode == 100) {
            if (requestCode == 1000) {
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun observeViewModel() {
        viewModel.scanResult.observe(this, Observer {
            // A null value is ignored; false means the scan failed and shows an error.
            if (it != null) {
                if (it) {
                    // Built from the values the view model parsed out of the QR text.
                    val model = SelectDeviceViewModel(deviceType = viewModel.subCategory, serialNo = viewModel.serialNo, verifyCode = viewModel.verifyCode)
                    when {
                        // An empty or UNKNOWN subcategory falls back to manual selection. These
                        // branches return before reset(), so the parsed serial number and verify
                        // code stay available to the dialog.
                        viewModel.subCategory.isEmpty() -> {
                            showSelectDialog()
                            showTip(getString(R.string.service_sd_kCodeCannotScanned))
                            return@Observer
                        }
                        model.subCategory == DeviceSubCategory.UNKNOWN -> {
                            showSelectDialog()
                            showTip(getString(R.string.service_sd_kCodeCannotScanned))
                            return@Observer
                        }
                        // Supported categories go straight to network input under request code
                        // 1000; any other known category only gets a "not supported" tip.
                        model.isAlarmCategory() || model.isAccessCategory() || isFrontBackDeviceType(viewModel.subCategory) || viewModel.subCategory.isIwDevice() -> {
                            val intent = Intent(this, NetworkInputActivity::class.java).apply {
                                putExtra("selectItemData", model as Serializable)
                            }
                            startActivityForResult(intent, 1000)
                        }
                        else -> {
                            showTip(getString(R.string.service_sd_kNoSupportWirelessNetwork))
                        }
                    }
                    // Clears the parsed state only after a supported or unsupported known device
                    // has been handled.
                    viewModel.reset()
                } else {
                    showError(getString(R.string.service_sd_kQrCodeFail))
                }
            }
        })
    }

    /**
     * The [showSelectDialog] is deal with parse qrcode result failed.
     * We should allow user select a device manually.
     */
    private fun showSelectDialog() {
        val model = SelectDeviceViewModel(deviceType = viewModel.subCategory, serialNo = viewModel.serialNo, verifyCode = viewModel.verifyCode)
        // Only the first call constructs the dialog with this model; later calls show the existing
        // instance.
        if (selectDeviceDialog == null) {
            selectDeviceDialog = SelectDeviceDialog(this@ScannerActivity, model) {
                calculateAnchorOffset(this, findViewById<TitleBar>(R.id.titleBar))
            }.apply {
                // When an item is picked, the serial number and verify code are copied from the
                // view model at that moment. It then opens NetworkInputActivity under request
                // 1000, the same path a direct scan takes.
                itemSelectListener = { selectDeviceViewModel: SelectDeviceViewModel ->
                    selectDeviceViewModel.serialNo = viewModel.serialNo
                    selectDeviceViewModel.verifyCode = viewModel.verifyCode
                    val intent = Intent(this@ScannerActivity, NetworkInputActivity::class.java).apply {
                        putExtra("selectItemData", selectDeviceViewModel as Serializable)
                    }
                    startActivityForResult(intent, 1000)
                }
            }
        }
        selectDeviceDialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        (getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(sensorListener)
        selectDeviceDialog?.updateLayout()
        selectDeviceDialog = null
    }

    private val sensorListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }

        override fun onSensorChanged(event: SensorEvent) {
            // values[0] is ambient light in lux. For example, 5 lux shows the button, while 150
            // lux hides it unless the torch is on, so a lit torch never loses its off switch.
            if (event.values[0] < 20) {
                // 当前是黑暗状态
                findViewById<ImageView>(R.id.flashLight).visibility = View.VISIBLE

            } else {
                // 当前有光
                if (!flashLightOn)
                    findViewById<ImageView>(R.id.flashLight).visibility = View.GONE
            }
        }

    }

    companion object {
        /**
         * Resolves a picked image URI to a file path on a worker thread, decodes it with
         * scanImageCallback, and hands the Result to the UI-thread callbacks.
         */
        class DcimAsyncTask(private val dataIntent: Intent,
                            private val showDialogCallback: (show: Boolean) -> Unit,
                            private val scanImageCallback: (String) -> Result?,
                            private val handleDecodeCallback: (result: Result?) -> Unit) : AsyncTask<Any?, Any?, Result?>() {

            override fun doInBackground(vararg params: Any?): Result? {
                return queryImageAndDecode(*params)
            }

            override fun onPreExecute() {
                showDialogCallback(true)
            }

            @SuppressLint("Recycle")
            protected fun queryImageAndDecode(vararg params: Any?): Result? {
                val filePathCol = arrayOf(MediaStore.Images.Media.DATA)
                val contentResolver: ContentResolver = Gaia.appContext.contentResolver
                // Asks the resolver for the DATA column of the picked URI. If the cursor is null
                // or empty, imgPath stays null and the task returns null without decoding.
                val cursor = contentResolver.query(dataIntent.data!!, filePathCol, null, null, null)
                var imgPath: String? = null
                if (cursor != null && cursor.moveToFirst()) {
                    val dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    imgPath = if (dataIndex >= 0) cursor.getString(dataIndex) else null
                    // A missing DATA column or a null value falls back to
                    // QRCodeUtils.getImagePathFromUri.
                    if (imgPath == null) {
                        imgPath = QRCodeUtils.getImagePathFromUri(Gaia.appContext, dataIntent.data)
                    }
                }
                cursor?.close()
                // scanImageCallback runs here on the worker thread, so the decode does not block
                // the UI.
                return imgPath?.let { scanImageCallback(it) }
            }

            override fun onPostExecute(result: Result?) {
                onDecodeFinished(result)
            }

            protected fun onDecodeFinished(result: Result?) {
                // The progress bar is hidden before the result is handled, so it is already gone
                // when an error or a new screen appears.
                showDialogCallback(false)
                cancel(true)
                handleDecodeCallback(result)
            }
        }
    }
}
