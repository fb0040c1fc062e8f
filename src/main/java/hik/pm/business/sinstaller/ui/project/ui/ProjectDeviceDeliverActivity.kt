/*
 * Lets the user tick undelivered devices of a project and sends their serials, with the projectId,
 * as one JSON body through the view model. A single deliverResult observer serves both the first
 * send and retries, and deliverMode decides which UI it drives: mode 0 uses the page loading
 * dialog, mode 1 uses the popup's own LoadingView and views. Success is judged by
 * DeviceDeliverStore's fail list. An empty list finishes with RESULT_OK; a non-empty one shows a
 * dialog with the fail count, which can open a bottom popup listing the failures with a retry
 * action. The popup's views are lateinit fields set only in showFailListPopup, so mode-1 handling
 * depends on that popup having been built.
 */
package hik.pm.business.sinstaller.ui.project.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.ui.project.BaseActivity
import hik.pm.business.sinstaller.ui.project.viewmodel.DeviceItemViewModel
import hik.pm.business.sinstaller.ui.project.viewmodel.ProjectDeviceDeliverViewModel
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.cloud.device.model.getUiInfoOrNull
import hik.pm.service.sentinelsinstaller.data.device.DeviceDeliver
import hik.pm.service.sentinelsinstaller.data.device.DeviceDeliverStore
import hik.pm.widget.CommonToastType
import hik.pm.widget.modify.dialog.LoadingView
import hik.pm.widget.popuplayout.PopupLayout
import hik.pm.widget.sweetdialog.SweetDialog
import hik.pm.widget.titlebar.TitleBar

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

class ProjectDeviceDeliverActivity : BaseActivity() {
    private lateinit var viewModel: ProjectDeviceDeliverViewModel
    // 0: first delivery from the device list, 1: redelivery from the fail list popup
    private var deliverMode: Int = 0
    private lateinit var projectId: String
    /**
     * Serials currently ticked in the device list. Row binding reads it to restore check state,
     * the deliver button sends it, and a partial success strips delivered serials from it.
     */
    private val selectedSerials: ArrayList<String> = ArrayList()
    /**
     * Created in showFailListPopup and replaced on each call; dismissPopup uses whichever popup
     * was built last.
     */
    private lateinit var popupLayout: PopupLayout
    /**
     * Collects serials that came back with resultCode 200 across mode-0 deliveries and is never
     * cleared, so it is subtracted from selectedSerials as a whole.
     */
    private val deliveredSerials: ArrayList<String> = ArrayList()
    /**
     * Refilled from the current fail list in DeviceDeliverStore before each retry is sent.
     * Duplicates are skipped when added.
     */
    private val retrySerials: ArrayList<String> = ArrayList()
    /**
     * Set once a mode-0 delivery left failures, so both back paths finish with RESULT_OK instead
     * of a plain finish.
     */
    private var needResult = false
    /**
     * This field and the next four belong to the fail-list popup and are assigned only in
     * showFailListPopup; touching them before then throws UninitializedPropertyAccessException.
     */
    private lateinit var deviceDeliverRecycleView: RecyclerView
    private lateinit var deviceDeliverAgainLL: LinearLayout
    private lateinit var loadingView: LoadingView
    private lateinit var deviceDeliverSuccessLL: LinearLayout
    private lateinit var deviceDeliverAgainTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_installer_device_deliver_activity)
        viewModel =
            ViewModelProviders.of(this).get(ProjectDeviceDeliverViewModel::class.java)
        initData()
        initTitleBar()
        initClickListeners()
        initObservers()
    }

    private fun initData() {
        // The !! throws if the launching intent has no "projectId" extra; every request body needs
        // this value.
        projectId = intent?.getStringExtra("projectId")!!
        // Results arrive through the deviceItems observer registered in initObservers.
        viewModel.loadUndeliveredDevices()
    }

    private fun initTitleBar() {
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.setTitleRes(R.string.business_installer_kDeviceDeliver)
        titleBar.setLeftIcon(R.mipmap.business_installer_back_icon_dark)
        titleBar.setRightVisible(false)
        titleBar.setTitleTextColor(android.R.color.black)
        titleBar.setTitleBarBackground(android.R.color.white)
    }

    private fun initClickListeners() {
        // Mirrors onBackPressed so the title-bar arrow and the system back button return the same
        // result.
        findViewById<TitleBar>(R.id.title_bar).setLeftClickListener(View.OnClickListener {
            if(needResult)
                finishWithResult()
            else
                finish()
        })
        findViewById<LinearLayout>(R.id.device_deliver_ll).setOnClickListener {
            // With nothing ticked the click does nothing and no request is sent.
            if (selectedSerials.isNotEmpty()) {
                deliverMode = 0
                // For ticked serials A1 and B2 the body becomes
                // {"deviceSerials":["A1","B2"],"projectId":"<projectId>"}.
                val jsonBody = JSONObject()
                val deviceSerialJsonArray = JSONArray()
                selectedSerials.forEach { serial: String ->
                    deviceSerialJsonArray.put(serial)
                }
                jsonBody.put("deviceSerials", deviceSerialJsonArray)
                jsonBody.put("projectId", projectId)
                val bodyString = jsonBody.toString()
                viewModel.deliver(bodyString)
            }
        }
    }

    private fun initObservers() {
        // The layout manager is set once, but each deviceItems emission builds a new adapter, so
        // every row rebinds its check state from selectedSerials.
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        viewModel.deviceItems.observe(this, Observer<List<DeviceItemViewModel>> { projectDevices ->
            findViewById<RecyclerView>(R.id.recyclerview).apply {
                this.adapter = ProjectAdapter.Builder()
                    .setItems(projectDevices)
                    .setLayoutId(R.layout.business_installer_project_device_deliver_item)
                    .setBindView(object : ProjectAdapter.BindView {
                        override fun bind(
                            viewHolder: ProjectAdapter.ProjectViewHolder,
                            item: Any?
                        ) {
                            val projectDevice = item as DeviceItemViewModel
                            val deviceName =
                                viewHolder.itemView.findViewById<TextView>(R.id.device_name_item_tv)
                            deviceName.text = projectDevice.deviceName
                            val deviceSerial = viewHolder.itemView.findViewById<TextView>(R.id.device_serial_item_tv)
                            deviceSerial.text = projectDevice.deviceSerial
                            val failCause = viewHolder.itemView.findViewById<TextView>(R.id.device_fail_cause_item_tv)
                            failCause.visibility = View.GONE
                            val rbGroup = viewHolder.itemView.findViewById<RadioGroup>(R.id.deliver_select_rg)
                            rbGroup.visibility = View.VISIBLE
                            val recycledCheck = viewHolder.itemView.findViewById<ToggleRadioButton>(R.id.deliver_select_check)
                            // The listener is detached before isChecked is reset, so a recycled
                            // row's old listener cannot fire and add or remove another device's
                            // serial.
                            recycledCheck.setOnCheckedChangeListener(null)
                            recycledCheck.isChecked = false
                            // Restores the tick for this device if its serial is still in
                            // selectedSerials, for example after scrolling away and back.
                            selectedSerials.forEach {
                                if(it==projectDevice.deviceSerial){
                                    val check = viewHolder.itemView.findViewById<ToggleRadioButton>(R.id.deliver_select_check)
                                    check.isChecked = true
                                }
                            }
                            viewHolder.itemView.findViewById<ToggleRadioButton>(R.id.deliver_select_check).setOnCheckedChangeListener{ buttonView, isChecked ->
                                if(buttonView.id == R.id.deliver_select_check){
                                    if (isChecked) {
                                        selectedSerials.add(projectDevice.deviceSerial)
                                    } else {
                                        if(selectedSerials.contains(projectDevice.deviceSerial)) {
                                            selectedSerials.remove(projectDevice.deviceSerial)
                                        }
                                    }
                                    // Republishes the same list instance on every toggle so the
                                    // serialListEvent observer can recolor the deliver button.
                                    viewModel.serialListEvent.setValue(selectedSerials)
                                }
                            }
                            viewHolder.itemView.setOnClickListener {
                            }
                            bindDeviceItem(viewHolder, projectDevice)
                        }
                    }).build()
            }
        })
        // One observer handles both modes, so deliverMode has to be set before viewModel.deliver
        // is called.
        viewModel.deliverResult.observe(this, Observer { result ->
            when (result.state) {
                Status.LOADING -> {
                    // In mode 1 the retry click has already started the popup's LoadingView, so no
                    // dialog is shown here.
                    if (deliverMode == 0)
                        showLoading("请稍后")
                }
                Status.SUCCESS -> {
                    if (deliverMode == 0) {
                        dismissLoading()
                        // The branch depends on the store's fail list, not on result.data, to
                        // decide between partial success and full success.
                        if (DeviceDeliverStore.instance.getDeviceDeliverFailList.size > 0) {
                            showFailDialog()
                            needResult = true
                            // Example: ticked A, B and C, where A and C return 200. A and C go
                            // into deliveredSerials and selectedSerials is left holding only B.
                            result.data?.forEach { device ->
                                if (device.resultCode == 200) {
                                    deliveredSerials.add(device.deviceSerial)
                                }
                            }
                            selectedSerials.removeAll(deliveredSerials)
                        } else {
                            // On full success the activity closes with RESULT_OK and a success
                            // toast is raised.
                            finishWithResult()
                            showToast(CommonToastType.SUCCESS, R.string.business_installer_kDeliverSuccess)
                        }
                    } else {
                        // After a retry, any remaining failures put the list back and re-enable
                        // retry. notifyDataSetChanged redraws the rows from the list the adapter
                        // was given.
                        if (DeviceDeliverStore.instance.getDeviceDeliverFailList.size > 0) {
                            showFailListView()
                            deviceDeliverRecycleView.adapter?.notifyDataSetChanged()
                        }else{
                            showSuccessView()
                        }
                    }
                }
                Status.FAILED -> {
                    // The !! assumes a FAILED result always carries an error.
                    showToast(CommonToastType.ERROR, result.error!!.description)
                    if (deliverMode == 0) {
                        dismissLoading()
                    }else{
                        // A failed retry request closes the whole popup instead of returning it to
                        // the list state.
                        dismissPopup()
                    }
                }
            }
        })
        viewModel.serialListEvent.observe(this, Observer{
            // The deliver label is gray while nothing is ticked and blue once at least one serial
            // is selected.
            if(it.isEmpty()){
                findViewById<TextView>(R.id.device_deliver_tv).setTextColor(ContextCompat.getColor(this, R.color.business_installer_gray_text))
            }else{
                findViewById<TextView>(R.id.device_deliver_tv).setTextColor(ContextCompat.getColor(this, R.color.business_installer_device_status_blue))
            }
        })
    }

    /**
     * This is the only place the retry button is enabled again after the retry click disabled it.
     */
    private fun showFailListView(){
        deviceDeliverAgainLL.isEnabled = true
        deviceDeliverAgainTv.setTextColor(ContextCompat.getColor(this, R.color.business_installer_device_status_blue))
        deviceDeliverRecycleView.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        loadingView.stopLoading()
    }

    /**
     * Leaves the retry button disabled and gray as the retry click set it, so a fully successful
     * retry cannot be sent again.
     */
    private fun showSuccessView(){
        deviceDeliverRecycleView.visibility = View.GONE
        loadingView.visibility = View.GONE
        deviceDeliverSuccessLL.visibility = View.VISIBLE
        loadingView.stopLoading()
    }

    private fun dismissPopup(){
        popupLayout.dismiss()
        loadingView.stopLoading()
    }


    /**
     * Sets the row icon only when getUiInfoOrNull returns UI info for the device model; otherwise
     * the ImageView is left unchanged.
     */
    fun bindDeviceItem(
        viewHolder: ProjectAdapter.ProjectViewHolder,
        projectDevice: DeviceItemViewModel
    ) {
        projectDevice.deviceModel.getUiInfoOrNull()?.let { uiInfo ->
            viewHolder.itemView.findViewById<ImageView>(R.id.device_item_iv)
                .setImageResource(uiInfo.iconResource)
        }
    }

    /**
     * The dialog shows the number of entries in the store's fail list. "Close" only dismisses it,
     * so needResult stays set and back still returns RESULT_OK.
     */
    private fun showFailDialog() {
        val dialog = SweetDialog(this)
        dialog.setBackgroundColorRes(R.color.business_installer_transparent)
        val view = View.inflate(this, R.layout.business_installer_device_deliver_fail_dialog, null)
        val failNumTv = view.findViewById<TextView>(R.id.device_deliver_fail_num_tv)
        val closeTv = view.findViewById<TextView>(R.id.close_device_deliver_fail_tv)
        val lookTv = view.findViewById<TextView>(R.id.look_device_deliver_fail_tv)
        dialog.setCustomView(view)
        failNumTv.text = DeviceDeliverStore.instance.getDeviceDeliverFailList.size.toString()
        closeTv.setOnClickListener { dialog.dismiss() }
        lookTv.setOnClickListener {
            // Must run before showAtBottom, because it creates popupLayout and assigns the popup
            // view fields.
            showFailListPopup()
            popupLayout.showAtBottom()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Each call inflates a new popup and reassigns every popup field, so later mode-1 callbacks
     * act on the most recently opened popup.
     */
    private fun showFailListPopup() {
        val contentView = View.inflate(this, R.layout.business_installer_device_deliver_fail_list_view, null)
        popupLayout = PopupLayout.create(this, contentView)
        popupLayout.setUseBackground(true)
        popupLayout.setHeight(384, true)
        popupLayout.setCloseOnTouchOutside(true)
        deviceDeliverAgainLL = contentView.findViewById<LinearLayout>(R.id.device_deliver_again_ll)
        loadingView = contentView.findViewById<LoadingView>(R.id.loadingView)
        deviceDeliverSuccessLL = contentView.findViewById<LinearLayout>(R.id.device_deliver_success_ll)
        deviceDeliverRecycleView = contentView.findViewById<RecyclerView>(R.id.device_deliver_fail_list)
        deviceDeliverAgainTv = contentView.findViewById<TextView>(R.id.device_deliver_again_tv)
        val layoutManager = LinearLayoutManager(this)
        deviceDeliverRecycleView.layoutManager = layoutManager
        deviceDeliverRecycleView.adapter =
            ProjectAdapter.Builder()
                .setItems(DeviceDeliverStore.instance.getDeviceDeliverFailList)
                .setLayoutId(R.layout.business_installer_project_device_deliver_item)
                .setBindView(object : ProjectAdapter.BindView {
                    override fun bind(
                        viewHolder: ProjectAdapter.ProjectViewHolder,
                        item: Any?
                    ) {
                        // The rows here are the store's DeviceDeliver entries, not
                        // DeviceItemViewModel.
                        val deviceDeliver = item as DeviceDeliver
                        // Name and serial come from deviceItems by matching serial. A failed
                        // device with no match leaves the row unbound.
                        viewModel.deviceItems.value?.filter {
                            it.deviceSerial == deviceDeliver.deviceSerial
                        }?.forEach { projectDevice ->
                            val deviceName =
                                viewHolder.itemView.findViewById<TextView>(R.id.device_name_item_tv)
                            deviceName.text = projectDevice.deviceName
                            val deviceSerial = viewHolder.itemView.findViewById<TextView>(R.id.device_serial_item_tv)
                            deviceSerial.text = projectDevice.deviceSerial
                            val failCause = viewHolder.itemView.findViewById<TextView>(R.id.device_fail_cause_item_tv)
                            // The cause is the localized prefix string joined to the server's
                            // resultDesc for this device.
                            failCause.text = getString(R.string.business_installer_kDeliverFailCause) + deviceDeliver.resultDesc
                            failCause.visibility = View.VISIBLE
                            val rbGroup = viewHolder.itemView.findViewById<RadioGroup>(R.id.deliver_select_rg)
                            // Hiding the radio group makes failed rows display-only; retry always
                            // sends the whole fail list.
                            rbGroup.visibility = View.GONE
                            bindDeviceItem(viewHolder, projectDevice)
                        }
                    }
                }).build()
        // Retry reuses the deliver path in mode 1 and builds the same body shape, but the serials
        // come from the store's fail list instead of selectedSerials.
        deviceDeliverAgainLL.setOnClickListener {
            deliverMode = 1
            // Disabling the button while the request is pending stops a second send. It is enabled
            // again only through showFailListView.
            deviceDeliverAgainLL.isEnabled = false
            deviceDeliverAgainTv.setTextColor(ContextCompat.getColor(this, R.color.business_installer_gray_text))
            // The list and the success panel are hidden while the spinner runs; the observer later
            // shows one of them.
            deviceDeliverRecycleView.visibility = View.GONE
            loadingView.visibility = View.VISIBLE
            deviceDeliverSuccessLL.visibility = View.GONE
            loadingView.startLoading()
            val jsonBody = JSONObject()
            val deviceSerialJsonArray = JSONArray()
            retrySerials.clear()
            DeviceDeliverStore.instance.getDeviceDeliverFailList.forEach { failed ->
                if (!retrySerials.contains(failed.deviceSerial))
                    retrySerials.add(failed.deviceSerial)
            }
            retrySerials.forEach { serial: String ->
                deviceSerialJsonArray.put(serial)
            }
            jsonBody.put("deviceSerials", deviceSerialJsonArray)
            jsonBody.put("projectId", projectId)
            val bodyString = jsonBody.toString()
            viewModel.deliver(bodyString)
        }
    }

    /**
     * Without a partial delivery, back behaves normally and the caller gets no RESULT_OK.
     */
    override fun onBackPressed() {
        if(needResult)
            finishWithResult()
        else
            super.onBackPressed()
    }

    /**
     * The result Intent carries no extras. The caller only learns through RESULT_OK that some
     * delivery took place.
     */
    private fun finishWithResult() {
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


}
