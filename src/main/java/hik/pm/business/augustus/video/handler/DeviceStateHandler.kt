/*
 * Drives the device status panel of the camera detail page from a MainViewModel scoped to the
 * hosting FragmentActivity, so it shares that instance with the activity's other users. On
 * construction it finds the views, subscribes to the view model's LiveData, and then starts the
 * signal and ICCID requests. Signal results set the signal label. Tapping flow management either
 * opens a ready URL or loads card numbers, which then open a chooser screen or a single URL.
 */
package hik.pm.business.augustus.video.handler

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.augustus.video.R
import hik.pm.business.augustus.video.main.CardNumberSelectActivity
import hik.pm.business.augustus.video.main.MainViewModel
import hik.pm.business.augustus.video.main.SingleViewHandler
import hik.pm.business.augustus.video.main.ViewModelFactory
import hik.pm.business.augustus.video.util.HikToast
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.coredata.frontback.entity.SignalEnum
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast

/**
 * The page must be attached to a FragmentActivity, which is the LifecycleOwner for every observer.
 */
internal class DeviceStateHandler(val page: IIPCDetailPageCompact, deviceSerial: String) {

    private var viewModel : MainViewModel

    // UI元素
    private var flowManageView: TextView? = null
    /**
     * The views below stay null until initViews runs and are dereferenced with !! afterwards.
     */
    private var signalTv: TextView? = null
    private var signalLayout: View? = null
    private var solarLayout: View? = null
    /**
     * Created lazily by getLoadingToast and reused for every card number query.
     */
    private var loadingToast: MaterialLoadingSweetToast? = null

    init {
        val extras = mapOf<String, String?>("DEVICE_SERIAL" to deviceSerial)
        // The cast throws if the page context is not a FragmentActivity. The serial goes to the
        // factory under the "DEVICE_SERIAL" key.
        viewModel = ViewModelProvider((page.getContext() as FragmentActivity), ViewModelFactory(extras)).get(MainViewModel::class.java)
        // Runs before the observers because the observer callbacks dereference these views with
        // !!.
        initViews()
        observeViewModel()
        initViewModelState()

    }

    private fun initViews() {
        // 设备状态布局
        solarLayout = findView<View>(R.id.layoutIpcInfo)
        // The panel shows only when the view model reports index support.
        solarLayout!!.visibility = if (viewModel.isIndexSupported()) View.VISIBLE else View.GONE
        // These views are looked up inside solarLayout, so they must be nested in that layout.
        signalLayout = solarLayout!!.findViewById<View>(R.id.llSingleLayout)
        signalTv = signalLayout!!.findViewById<View>(R.id.signal_tv) as TextView?
        flowManageView = signalLayout!!.findViewById<View>(R.id.tvFlowManage) as TextView?
        flowManageView!!.setOnClickListener {
            // An empty URL means none is known yet. The card number load is then handled by the
            // record file observer below.
            val url = SingleViewHandler.getInstance().getUrl()
            if (url.isEmpty()) {
                viewModel.loadRecordFiles()
            } else {
                openUri(url)
            }
        }
    }

    private fun initViewModelState() {
        // This works out to requesting the signal unless the device is solar powered and not
        // running.
        if ((SingleViewHandler.getInstance().isSolarEnergyDevice() && SingleViewHandler.getInstance().isRunning()) || !SingleViewHandler.getInstance().isSolarEnergyDevice()){
            viewModel.getNetworkSignal(false)
        }
        // The ICCID request is made unconditionally.
        viewModel.getSupportICCID()
    }

    private fun observeViewModel() {
        // 获取信号强度
        viewModel.getNetworkSignalLiveData().observe(page.getContext() as LifecycleOwner, Observer { resource ->
            when (resource.state) {
                // Loading leaves the previous label text in place.
                Status.LOADING -> {}
                Status.SUCCESS -> {
                    // The label comes from viewModel.getSignalType(), not from the resource
                    // payload. Any value other than LOW, MIDDLE or HIGH shows the disconnected
                    // text.
                    signalTv!!.text = when (viewModel.getSignalType()) {
                        SignalEnum.LOW -> {
                            page.getContext().getString(R.string.business_av_kSignalWeak)
                        }
                        SignalEnum.MIDDLE -> {
                            page.getContext().getString(R.string.business_av_kSignalMiddle)
                        }
                        SignalEnum.HIGH -> {
                            page.getContext().getString(R.string.business_av_kSignalStrong)
                        }
                        else -> {
                            page.getContext().getString(R.string.business_av_kSignalDisconnect)
                        }
                    }
                }
                Status.FAILED -> {
                    // If the error or its description is null, the local fallback string is used.
                    showErrorToast(resource.error?.description ?: page.getContext().getString(R.string.business_av_kSignalGetFail))
                    signalTv!!.text = "--"
                }
            }
        })
        // 获取电池电量
        viewModel.getBatteryLevelLiveData().observe(page.getContext() as LifecycleOwner, Observer { })
        // 获取卡号监控链接
        viewModel.getRecordFileResultEvent().observe(page.getContext() as LifecycleOwner, Observer {
            // The loading toast is not cancelable, so it blocks until a result arrives.
            if (it.state == Status.LOADING) {
                getLoadingToast()?.show()
            } else if (it.state == Status.SUCCESS) {
                getLoadingToast()?.hide()
                it.data?.apply {
                    // A null or empty list falls through to the failure toast below.
                    if (size > 0) {
                        if (size > 1) {
                            page.getContext().startActivity(
                                Intent(page.getContext(), CardNumberSelectActivity::class.java).apply {
                                    // The whole card number list is passed so the user can pick
                                    // one.
                                    putStringArrayListExtra("flowManageArray", it.data)
                                }
                            )
                        } else {
                            openUri(SingleViewHandler.getInstance().buildUrl(get(0)))
                        }
                        // This skips the failure toast that follows.
                        return@Observer
                    }
                }
                HikToast.show(page.getContext(), "卡号查询失败，请稍后再试")

            } else {
                getLoadingToast()?.hide()
                HikToast.show(page.getContext(), "卡号查询失败，请稍后再试")
            }
        })
    }

    private fun showErrorToast(des: String) {
        ErrorSweetToast(page.getContext()).setDetails(des).setCancelableByBack(true).setCancelableOnTouchOutside(true).show()
    }

    private fun <T: View> findView(@IdRes id: Int): T? {
        return page.findViewById(id)
    }

    /**
     * Hiding only hides the signal row. Showing also makes solarLayout visible, even if
     * isIndexSupported hid it at startup.
     */
    fun setSolarVisible(visible: Boolean) {
        if (visible) {
            solarLayout!!.visibility = View.VISIBLE
            signalLayout!!.visibility = View.VISIBLE
        } else {
            signalLayout!!.visibility = View.GONE
        }
    }

    /**
     * The toast is built on first use and reused afterwards.
     */
    private fun getLoadingToast(): MaterialLoadingSweetToast? {
        if (loadingToast == null) {
            loadingToast = MaterialLoadingSweetToast(page.getContext())?.apply {
                setCancelable(false)
            }
        }
        return loadingToast
    }

    private fun openUri(url: String) {
        // The URL is opened by whichever app handles ACTION_VIEW for its scheme.
        val uri = Uri.parse(url)
        page.getContext().startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

}
