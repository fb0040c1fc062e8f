/*
 * Shows the home screen: a banner, a tool grid, teaching videos, project and device statistics and
 * a demo project card, all driven by one home-data request. The Resource stream from HomeViewModel
 * switches the screen between loading, content and error states. A successful load fills every
 * section and then requests the user agreements. If either of the first two agreements is
 * unsigned, a licensing dialog appears: agreeing grants them, and disagreeing clears cookies and
 * logs out. Pull-to-refresh and the error retry both rerun the same load, and pulling only works
 * while the scroll view sits at the top.
 */
package hik.pm.business.sinstaller.ui.home.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.sinstaller.MainActivity
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.api.ISentinelsInstallerApi
import hik.pm.business.sinstaller.app.AppControl
import hik.pm.business.sinstaller.databinding.BusinessInstallerFragmentHomeNewBinding
import hik.pm.business.sinstaller.statistics.StatisticsValue
import hik.pm.business.sinstaller.ui.home.SoftwareLicensingDialog
import hik.pm.business.sinstaller.ui.home.constant.HomeTools
import hik.pm.business.sinstaller.ui.home.ui.adapter.DeviceImageAdapter
import hik.pm.business.sinstaller.ui.home.ui.adapter.ToolAdapter
import hik.pm.business.sinstaller.ui.home.ui.adapter.VideoAdapter
import hik.pm.business.sinstaller.ui.home.widget.BannerLayout
import hik.pm.business.sinstaller.ui.project.ui.ProjectDetailActivity
import hik.pm.business.sinstaller.ui.user.base.BaseFragment
import hik.pm.business.sinstaller.ui.user.utils.GlideUtils
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.cloud.device.model.deviceMap
import hik.pm.service.cloud.device.model.getDeviceInfo
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.isapi.api.clearCookies
import hik.pm.service.sentinelsinstaller.base.Resource
import hik.pm.service.sentinelsinstaller.base.Status
import hik.pm.service.sentinelsinstaller.data.home.ContentB
import hik.pm.service.sentinelsinstaller.data.home.ContentT
import hik.pm.service.sentinelsinstaller.data.home.ContentV
import hik.pm.service.sentinelsinstaller.data.home.DeviceStat
import hik.pm.service.sentinelsinstaller.data.home.HomeData
import hik.pm.service.sentinelsinstaller.data.home.ProjectStat
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfoStore
import hik.pm.service.sentinelsinstaller.data.token.TokenStore
import hik.pm.service.sentinelsinstaller.data.user.Agreement
import hik.pm.tool.utils.DensityUtil
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.refresh_layout.PtrDefaultHandler
import hik.pm.widget.refresh_layout.PtrFrameLayout
import hik.pm.widget.refresh_layout.PtrHandler

/**
 * 首页
 */
class HomeFragment : BaseFragment() {
    /**
     * Created on first access and scoped to this fragment through ViewModelProvider, so the same
     * instance serves the observers and every reload.
     */
    private val homeViewModel: HomeViewModel by lazy { ViewModelProvider(this).get(HomeViewModel::class.java) }
    private lateinit var toolAdapter: ToolAdapter
    private lateinit var videoAdapter: VideoAdapter
    private lateinit var deviceImageAdapter: DeviceImageAdapter
    lateinit var mBinding: BusinessInstallerFragmentHomeNewBinding
    /**
     * Kept up to date by the scroll listener in initViews and read by checkCanDoRefresh; it starts
     * true because the view opens unscrolled.
     */
    private var atTop: Boolean = true
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.business_installer_fragment_home_new, container, false)
        // Observers are registered before initViews sets the lateinit adapters, but LiveData only
        // delivers once the view lifecycle is started, after onCreateView returns, so the adapters
        // exist by the first callback.
        observeViewModel()
        initViews()
        loadData()
        return mBinding.root
    }

    /**
     * Called on creation, on pull-to-refresh and from the error retry tap; each call feeds the
     * observer in observeViewModel.
     */
    private fun loadData() {
        homeViewModel.loadHomeData()
    }

    private fun observeViewModel() {
        homeViewModel.observeHomeData().observe(viewLifecycleOwner, Observer<Resource<HomeData>> {
            when (it.status) {
                Status.LOADING -> {
                    showLoading("请稍后")
                }
                Status.SUCCESS -> {
                    dismissLoading()
                    // A SUCCESS resource is expected to carry data, and the non-null assertion
                    // throws if it does not.
                    val homeData = it.data!!
                    showBanners(homeData.banner.content)
                    toolAdapter.setTools(homeData.tools.content)
                    updateVideoList(homeData.teachVideo.content)
                    updateProjectStat(homeData.projectStat)
                    updateDeviceStat(homeData.deviceStat)
                    // Agreements are requested only after a successful home load, so each refresh
                    // checks them again and can show the dialog again while they stay unsigned.
                    homeViewModel.loadUserAgreements()
                    showContent()
                }
                Status.ERROR -> {
                    dismissLoading()
                    val code = it.code
                    val message = it.errorMessage!!
                    showError()
                    ToastUtil(hostContext, CommonToastType.WARN).show(message)
                }
            }
        })
        homeViewModel.observeAgreements().observe(viewLifecycleOwner, Observer<hik.pm.frame.gaia.extensions.result.Resource<List<Agreement>>> { resource ->
            when (resource.state) {
                hik.pm.frame.gaia.extensions.result.Status.SUCCESS -> {
                    val it = resource.data
                    // At least two agreements are required; index 0 is taken as the user protocol
                    // and index 1 as the OEM protocol, and a shorter or null list shows nothing.
                    if (it != null && it.size >= 2) {
                        val userProtocolInfo = it[0]
                        val oemProtocolInfo = it[1]
                        if (!userProtocolInfo.isSign || !oemProtocolInfo.isSign) {
                            val softwareLicensingDialog = SoftwareLicensingDialog(requireContext(), object : SoftwareLicensingDialog.OnSoftwareListener {
                                override fun onAgree() {
                                    //点击同意按钮
                                    homeViewModel.grantUserAgreement(it)
                                }

                                // Teardown order is to clear cookies, notify the optional logout
                                // and close listeners (each skipped when null), and finally log
                                // out of the cloud account.
                                override fun onDisagree() {
                                    //点击不同意按钮,用户退出
                                    //废弃cookie
                                    clearCookies()
                                    //退出登录
                                    (Gaia.getApi(ISentinelsInstallerApi::class.java).onLogoutListener)?.onLogout(requireContext())
                                    (AppControl.closeListener)?.close()
                                    HikCloudAccount.logout()
                                }
                            })
                            softwareLicensingDialog.show()
                        }
                    }
                }
                else -> {
                }
            }
        })
    }

    private fun updateVideoList(videoList: List<ContentV>) {
        // Two or fewer videos sit side by side in a two-column vertical grid; for example, three
        // videos switch to a single-row horizontal scroller instead.
        if (videoList.size <= 2) {
            mBinding.homeVideos.setLayoutManager(androidx.recyclerview.widget.GridLayoutManager(hostContext, 2))
        } else {
            mBinding.homeVideos.setLayoutManager(androidx.recyclerview.widget.GridLayoutManager(hostContext, 1, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false))
        }
        videoAdapter.setVideos(videoList)
    }


    /**
     * Fills the demo project card with fixed text from resources, for example the format arguments
     * 2, 6, 6 for the manager line and 8 for the device count, plus four fixed device icons.
     */
    private fun initTestProject() {
        deviceImageAdapter = DeviceImageAdapter(hostContext!!)
        mBinding.homeTestProject.projectDevice.setAdapter(deviceImageAdapter)
        mBinding.homeTestProject.projectDevice.setLayoutManager(androidx.recyclerview.widget.LinearLayoutManager(hostContext, androidx.recyclerview.widget.RecyclerView.HORIZONTAL,
                false))
        mBinding.homeTestProject.projectIconItemImg.setVisibility(View.GONE)
        mBinding.homeTestProject.testHint.setVisibility(View.VISIBLE)
        mBinding.homeTestProject.projectName.setText(getString(R.string.business_installer_test_project_name))
        mBinding.homeTestProject.projectAddress.setText(getString(R.string.business_installer_test_project_address))
        mBinding.homeTestProject.deviceManagerNumber.setText(getString(R.string.business_installer_test_device_manager, 2, 6, 6))
        mBinding.homeTestProject.deviceNumber.setText(getString(R.string.business_installer_test_project_all_number, 8))
        val images = ArrayList<Int>()
        // Each icon lookup asserts non-null, so a subcategory missing from deviceMap throws here
        // during view setup.
        images.add(deviceMap.get(DeviceSubCategory.SWITCH_SUB)?.iconResource!!)
        images.add(deviceMap.get(DeviceSubCategory.AP)?.iconResource!!)
        images.add(deviceMap.get(DeviceSubCategory.FRONT_BACK_IPC)?.iconResource!!)
        images.add(deviceMap.get(DeviceSubCategory.FRONT_BACK_NVR)?.iconResource!!)
        deviceImageAdapter.setImages(images)

        // Overlap the device icons after the first one
        mBinding.homeTestProject.projectDevice.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every item except position 0 gets a negative 10dp left offset, pulling it over
                // the previous icon; with four icons, three overlaps are drawn.
                if (parent.getChildLayoutPosition(view) != 0) {
                    outRect.left = -DensityUtil.dp2px(hostContext, 10f)
                }
            }
        })
    }

    private fun initViews() {
        // atTop becomes true only when scrollY is exactly 0.
        mBinding.nestedScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY -> atTop = scrollY == 0 })
        mBinding.refreshLayout.setPtrHandlerByDefault(object : PtrHandler {
            override fun onRefreshBegin(layout: PtrFrameLayout?) {
                loadData()
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Refresh needs both the default pull check and atTop, so pulling inside a
                // scrolled NestedScrollView scrolls content rather than starting a reload.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) && atTop
            }
        })
        toolAdapter = ToolAdapter(hostContext!!)
        mBinding.homeTools.setAdapter(toolAdapter)
        // Tools are laid out in four columns.
        mBinding.homeTools.setLayoutManager(androidx.recyclerview.widget.GridLayoutManager(hostContext, 4))
        // The handler dispatches on the tool type: LINK opens its clickUrl in WebActivity,
        // GROUPLINK opens ToolMoreActivity with the tool, CLOUDAPP asks the installer API to open
        // the cloud mall, and any other type is ignored.
        toolAdapter.setClickListener { position: Int, contentT: ContentT ->
            val type = contentT.type
            if (type == HomeTools.LINK.getValue()) {
                openWebPage(contentT.clickUrl!!, contentT.toolName)
            } else if (type == HomeTools.GROUPLINK.getValue()) {
                startToolMore(contentT)
            } else if (type == HomeTools.CLOUDAPP.getValue()) {
                (Gaia.getApi(ISentinelsInstallerApi::class.java).openPageListener)?.openCloudMall(hostContext!!)
            }
        }
        videoAdapter = VideoAdapter(hostContext!!)
        mBinding.homeVideos.setAdapter(videoAdapter)
        // This is only the starting layout; updateVideoList replaces the layout manager on every
        // successful load according to the video count.
        mBinding.homeVideos.setLayoutManager(androidx.recyclerview.widget.GridLayoutManager(hostContext, 1, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false))
        mBinding.banner.setImageLeftRightPadding(DensityUtil.dp2px(hostContext, 12f))
        // Banner images load through Glide with a fallback image shown when a load fails.
        mBinding.banner.setImageLoader { context, url, imageView -> GlideUtils.loadImage(hostContext, url, imageView, R.mipmap.business_installer_banner_error_default) }
        mBinding.homeLoadingError.failHint.setOnClickListener { loadData() }
        mBinding.homeProject.root.setOnClickListener {
            // The tap does nothing unless the host is MainActivity; otherwise it records
            // statistics, sends the local "sinstaller.project.list" broadcast and switches to the
            // project tab.
            if (hostContext is MainActivity) {
                StatisticsValue.finishProjectHome()
                val intent = Intent("sinstaller.project.list")
                LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
                (hostContext as MainActivity).selectProjectTab()
            }
        }
        mBinding.homeTestProject.root.setOnClickListener {
            // Before the detail screen opens, the current project is set to the virtual id and the
            // trust token is cleared, so the detail screen starts without a token left over from
            // an earlier project.
            StatisticsValue.clearProjectHome()
            val intent = Intent(context, ProjectDetailActivity::class.java)
            intent.putExtra("projectId", "virtual_project_id")
            intent.putExtra("KEY_VIRTUAL_PROJECT", true)
            ProjectInfoStore.instance.setCurrentProjectInfo("virtual_project_id")
            TokenStore.currentTrustToken = null
            startActivity(intent)
        }
        initTestProject()
    }

    private fun startToolMore(t: ContentT) {
        val intent = Intent(hostContext, ToolMoreActivity::class.java)
        // The ContentT is passed whole as an extra, which requires it to be parcelable or
        // serializable.
        intent.putExtra("toolData", t)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both showError and showContent stop the refresh indicator and hide the loading view; they
     * differ only in whether the failure container is shown.
     */
    private fun showError() {
        mBinding.refreshLayout.refreshComplete()
        mBinding.homeLoading.setVisibility(View.GONE)
        mBinding.homeLoadingError.failContainer.setVisibility(View.VISIBLE)
    }

    private fun showContent() {
        mBinding.refreshLayout.refreshComplete()
        mBinding.homeLoading.setVisibility(View.GONE)
        mBinding.homeLoadingError.failContainer.setVisibility(View.GONE)
    }

    private fun showBanners(banners: List<ContentB>?) {
        // A null or empty list hides the carousel and shows a static rounded default image
        // instead.
        if (banners == null || banners.isEmpty()) {
            mBinding.bannerDefault.setVisibility(View.VISIBLE)
            mBinding.banner.setVisibility(View.GONE)
            GlideUtils.loadRoundedImage(hostContext, R.mipmap.business_installer_banner_image_default, 10, mBinding.bannerDefault)
        } else {
            mBinding.bannerDefault.setVisibility(View.GONE)
            mBinding.banner.setVisibility(View.VISIBLE)
            // URLs are collected in the same order as the banners, so carousel positions match
            // list indices.
            val urls = ArrayList<String?>()
            for (banner in banners) {
                urls.add(banner.picUrl)
            }
            mBinding.banner.setViewUrls(urls)
            mBinding.banner.setOnBannerItemClickListener(object : BannerLayout.OnBannerItemClickListener {
                override fun onItemClick(position: Int) {
                    // The clicked banner is found by matching its picture URL, so when two banners
                    // share a picUrl, the first one wins.
                    val banner = banners.firstOrNull { it.picUrl == urls[position] }
                    // Banners with an empty clickUrl are not clickable.
                    if (null != banner && banner.clickUrl.isNotEmpty()) {
                        StatisticsValue.setProjectHomeUrl(banner.clickUrl)
                        openWebPage(banner.clickUrl, banner.title)
                    }
                }
            })
        }
    }

    private fun openWebPage(url: String, title: String?) {
        val intent = Intent(hostContext, WebActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    private fun updateDeviceStat(stat: DeviceStat) {
        mBinding.homeDevice.deliveryNumber.setText(stat.undeliverTotal.toString())
        mBinding.homeDevice.trusteeshipNumber.setText(stat.trustTotal.toString())
        // Both the delivery and the trusteeship totals show deviceTotal, formatted through the
        // same string resource.
        mBinding.homeDevice.deliveryAll.setText(getString(R.string.business_installer_device_number, stat.deviceTotal.toString()))
        mBinding.homeDevice.trusteeshipAll.setText(getString(R.string.business_installer_device_number, stat.deviceTotal.toString()))
    }

    private fun updateProjectStat(stat: ProjectStat) {
        // A zero total shows the empty text and 0 progress, which also avoids dividing by zero in
        // the ratio below.
        if (stat.projectTotal == 0) {
            mBinding.homeProject.tvNormal.setText(getString(R.string.business_installer_project_empty))
            mBinding.homeProject.tvAbnormal.setText(getString(R.string.business_installer_project_empty))
            mBinding.homeProject.circleBar.mLineTopText = stat.projectTotal.toString()
            mBinding.homeProject.circleBar.setMaxProgress(100f)
            mBinding.homeProject.circleBar.setProgress(0f)
        } else {
            mBinding.homeProject.tvNormal.setText(stat.normalTotal.toString())
            mBinding.homeProject.tvAbnormal.setText(stat.frozenTotal.toString())
            mBinding.homeProject.circleBar.mLineTopText = stat.projectTotal.toString()
            // The ring shows the frozen share as a percentage; for example, 3 frozen out of 10
            // projects gives 3/10*100 = 30 on a 100 scale.
            val ratio = stat.frozenTotal.toFloat() / stat.projectTotal * 100
            mBinding.homeProject.circleBar.setMaxProgress(100f)
            mBinding.homeProject.circleBar.setProgress(ratio)
        }
    }

}
