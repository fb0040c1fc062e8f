/*
 * Lets the user mark motion-detection areas by checking cells of a grid laid over a snapshot from
 * the device channel, then saves the checked cells. onCreate wires the binding and view model,
 * reads the device serial and channel from the intent, builds the grid, and only then loads
 * existing areas, either at once or after an info dialog closes. Both view-model streams are
 * observed with toasts: loaded area indices become checked cells, and a successful save closes the
 * screen after a second.
 */
package hik.pm.business.frontback.device.ui.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import hik.pm.business.frontback.R
import hik.pm.business.frontback.databinding.BusinessFbActivityMotionDetectionBinding
import hik.pm.business.frontback.device.dialog.MotionDetectionDialog
import hik.pm.business.frontback.device.ktx.obtainViewModel
import hik.pm.business.frontback.device.ktx.postDelayed
import hik.pm.business.frontback.device.ktx.showSuccess
import hik.pm.business.frontback.device.ktx.showError
import hik.pm.business.frontback.device.ui.BaseActivity
import hik.pm.business.frontback.device.ui.widget.AutoFlowLayout
import hik.pm.business.frontback.device.ui.widget.FlowAdapter
import hik.pm.business.frontback.device.viewmodel.MotionDetectionViewModel
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.ezviz.image.capturer.ImageCapturer
import hik.pm.tool.utils.persisitence.EncryptionType
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2

/**
 * Activity is used for configuring motion detection areas.
 */
class MotionDetectionActivity : BaseActivity() {

    private lateinit var binding: BusinessFbActivityMotionDetectionBinding
    private lateinit var viewModel: MotionDetectionViewModel
    private val inflater by lazy { LayoutInflater.from(this) }

    private var channel = 1

    /**
     * The order matters: the view model must exist before the intent extras are handed to it, and
     * the channel must be read before the snapshot is loaded for it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBinding()
        readIntentExtras()
        setupFlowLayout()
        setupListeners()
        observeViewModel()
        // Runs last so the grid cells and observers are in place before any area data can arrive.
        showConfigDialog()
    }

    private fun initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.business_fb_activity_motion_detection)
        viewModel = obtainViewModel(MotionDetectionViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
    }

    private fun readIntentExtras() {
        val serialNumber = intent.getStringExtra("KEY_DEVICE_SERIAL")
        // Falls back to channel 1 when the extra is missing.
        channel = intent.getIntExtra("KEY_DEVICE_CHANNEL", 1)

        viewModel.initBusiness(serialNumber)
        viewModel.setCameraNo(channel)
    }

    /**
     * The adapter gets a 396-element IntArray, so the grid builds that many cells, and a cell's
     * index is the value exchanged with the view model.
     */
    private fun setupFlowLayout() {
        ImageCapturer.getInstance().loadImage(viewModel.serialNumber, channel, true, binding.detectionImage)
        binding.autoFlowLayout.apply {
            setMultiChecked(true)
            adapter = object : FlowAdapter<Any>(IntArray(396)) {
                override fun createItemView(position: Int): View =
                    inflater.inflate(R.layout.business_fb_grid_motion_item, null)
            }
            setOnItemClickListener(object : AutoFlowLayout.OnItemClickListener {
                override fun onItemClick(position: Int, view: View?) {
                    // Tapping and drag-checking share one recolouring path, so both gestures look
                    // the same.
                    view?.also { updateItemState(this@apply, it) }
                }
            })
            setOnSlidingCheckListener(object : AutoFlowLayout.OnSlidingCheckListener {
                override fun onSlidingCheck(position: Int, view: View?) {
                    view?.also { updateItemState(this@apply, it) }
                }
            })
        }
    }

    private fun setupListeners() {
        binding.cancelText.setOnClickListener { finish() }
        // Sends the grid's data to the view model rather than the checked view list.
        binding.saveText.setOnClickListener { viewModel.saveDetectionAreas(binding.autoFlowLayout.data) }
        binding.clearText.setOnClickListener { binding.autoFlowLayout.clearChecked() }
        // Deferred with post so the grid's total width is read after layout instead of during
        // onCreate, and the snapshot is resized to cover exactly the grid.
        binding.root.post {
            val totalWidth = binding.autoFlowLayout.totalWidth
            val imageLayoutParams = binding.detectionImage.layoutParams
            imageLayoutParams.width = totalWidth
            binding.detectionImage.layoutParams = imageLayoutParams
        }
    }

    private fun observeViewModel() {
        val loadingToast = createLoadingToastById(R.string.business_fb_kLoading)
        viewModel.detectionAreas.observe(this, Observer {
            when (it.state) {
                Status.LOADING -> loadingToast?.show()
                Status.FAILED -> {
                    loadingToast?.dismiss()
                    showError(it.error!!.description)
                }
                Status.SUCCESS -> {
                    loadingToast?.dismiss()
                    val data = it.data!!
                    // Each returned value is turned into an Int and used as a child index, so
                    // values must fall within the grid's cell count.
                    data.forEach {
                        val index = it.toInt()
                        val child = binding.autoFlowLayout.getChildAt(index)
                        binding.autoFlowLayout.checkItem(index, child)
                    }
                }
            }
        })
        val savingToast = createLoadingToastById(R.string.business_fb_kSaveIng)
        viewModel.saveResult.observe(this, Observer {
            when (it.state) {
                Status.LOADING -> savingToast?.show()
                Status.FAILED -> {
                    savingToast?.dismiss()
                    showError(it.error!!.description)
                }
                Status.SUCCESS -> {
                    savingToast?.dismiss()
                    it.data!!
                    showSuccess(getString(R.string.business_fb_kConfigSucceed))
                    // The one-second delay leaves the success message visible before the activity
                    // finishes.
                    postDelayed(1000L) { finish() }
                }
            }
        })
    }

    /**
     * Colours a cell from whether the layout currently lists it as checked: red at half opacity
     * when checked, the clear colour when not.
     */
    private fun updateItemState(parent: AutoFlowLayout<*>, view: View) {
        if (parent.checkedViews.contains(view)) {
            view.setBackgroundColor(parent.resources.getColor(R.color.business_fb_red))
            view.alpha = 0.5f
        } else {
            view.setBackgroundColor(parent.resources.getColor(R.color.business_fb_colorClear))
        }
    }

    /**
     * When the stored show_dialog flag is true, the areas are fetched right away; otherwise the
     * fetch waits until the dialog is dismissed.
     */
    private fun showConfigDialog() {
        if (SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION).getValue("show_dialog", false)) {
            viewModel.fetchMotionDetectionInfo()
        } else {
            val dialog = MotionDetectionDialog(this)
            dialog.dismissCallback = {
                viewModel.fetchMotionDetectionInfo()
            }
            dialog.show()
        }
    }
}
