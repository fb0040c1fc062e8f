/*
 * Shows a company application form, either filled in from a CompanyInfo passed as JSON in the
 * "info" extra or left empty, and submits it through ApplySubmitVM. Text values live in the views
 * themselves. Picked images, the chosen sort and the four location levels are kept in fields until
 * submit reads them all. Images arrive on two paths: camera captures come back in onActivityResult
 * through photoFile, and picker selections arrive as an ImagePathEvent over EventBus. Both paths
 * route by currentType, which must be set before the selection dialog opens, and validateInput
 * gates the final newApplySubmit call.
 */
package hik.pm.business.sinstaller.ui.user.ui.apply

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityApplySubmitBinding
import hik.pm.business.sinstaller.statistics.StatisticsValue
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.business.sinstaller.ui.user.ui.MIneHeadImageActivity
import hik.pm.business.sinstaller.ui.user.ui.apply.adapter.SelectImageAdapter
import hik.pm.business.sinstaller.ui.user.ui.apply.time.DatePickerPopWin
import hik.pm.business.sinstaller.ui.user.utils.AppUtils
import hik.pm.business.sinstaller.ui.user.utils.EmojiInputFilter
import hik.pm.business.sinstaller.ui.user.utils.FileConstant
import hik.pm.business.sinstaller.ui.user.utils.GlideListener
import hik.pm.business.sinstaller.ui.user.utils.GlideUtils
import hik.pm.business.sinstaller.ui.user.utils.addresspick.AreaPickerDialog
import hik.pm.business.sinstaller.ui.user.utils.dialog.PhotoDialog
import hik.pm.business.sinstaller.ui.user.utils.dialog.ProjectSortDialog
import hik.pm.tool.utils.image.ImageUtils
import hik.pm.business.sinstaller.ui.user.utils.takephoto.PhotoPickerActivity
import hik.pm.business.sinstaller.ui.user.utils.takephoto.event.ImagePathEvent
import hik.pm.business.sinstaller.ui.user.viewmodel.ApplySubmitVM
import hik.pm.service.sentinelsinstaller.data.user.ProjectSortData
import hik.pm.service.sentinelsinstaller.data.user.newuser.CompanyInfo
import hik.pm.service.sentinelsinstaller.data.user.newuser.LocationList
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

import java.io.File
import java.util.HashMap
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ApplySubmitActivity : BaseActivity() {

    /**
     * Request codes that tell camera results apart from sort-page results in onActivityResult, so
     * the two values must stay distinct.
     */
    private val requestCodeCapture = 1003
    internal val requestCodeSort = 1002

    private lateinit var binding: BusinessInstallerActivityApplySubmitBinding
    private lateinit var viewModel: ApplySubmitVM
    /**
     * Keys 0 to 3 hold province, city, area and street. validateInput requires exactly four
     * entries, and submit reads each of those keys with !!.
     */
    internal var locationMap: HashMap<Int, LocationList> = HashMap<Int, LocationList>() //地区代码，较多，用一个map接收

    /**
     * Slot identifiers: currentType holds one of these to say which slot the next captured or
     * picked image fills, and both result handlers ignore any other value.
     */
    private val frontType = 1
    private val behindType = 2
    private val businessType = 3
    private val shopType = 4
    private var currentType = frontType
    /**
     * Local file paths or remote URLs of the three single images. An empty string means no image
     * yet, which validateInput rejects.
     */
    private var frontImageUrl = ""
    private var backImageUrl = ""
    private var businessImageUrl = ""
    /**
     * shopImagePaths holds at most three real paths, plus one trailing empty placeholder while
     * fewer than three are present. maxSelectCount is how many images the next selection may add.
     */
    private val totalImageCount = 3
    private var maxSelectCount = 1
    private var shopImagePaths = ArrayList<String>()

    /**
     * Assigned only in loadCompanyInfo, when the extra parses with a non-null enterpriseNo.
     * Otherwise it stays uninitialized, which is why submit checks isInitialized before reading
     * its id.
     */
    private lateinit var companyInfo: CompanyInfo

    /**
     * Read from the "sign" extra with a default of 1, and only the value 2 triggers
     * fetchProjectApply.
     */
    private var mode = 1

    private var imageAdapter: SelectImageAdapter? = null

    /**
     * Each dialog is built on first use and then reused, and it is not shown again while it is
     * already visible.
     */
    private var photoDialog: PhotoDialog? = null

    internal var sortDialog: ProjectSortDialog? = null

    internal var areaPickerDialog: AreaPickerDialog? = null

    /**
     * Set only by the sort dialog callback or by the sort page result. The fill methods never set
     * it, so validateInput fails until the user picks a sort.
     */
    internal var sortData: ProjectSortData? = null

    /**
     * Camera target file, assigned in launchCamera and read when the capture result arrives. A
     * capture result therefore needs a prior launchCamera call in the same instance.
     */
    private lateinit var photoFile: File

    /**
     * Choices offered by the sort dialog. Their type values are also matched against
     * companyInfo.enterpriseType to show the name of the saved sort.
     */
    private var sortList = arrayListOf(
            ProjectSortData(1, "一级经销商",
                    "主营范围为安装施工/工程", false),
            ProjectSortData(2, "二级经销商", "主营范围为批发", false),
            ProjectSortData(3, "工程商/安装商", "主营范围为安装施工/工程", false))

    private var maxLength = 14
    /**
     * Copied from companyInfo and sent back unchanged in the submit map; it stays empty when no
     * company was passed.
     */
    private var enterpriseNo: String? = ""
    /**
     * Order matters here. binding must exist before the init methods touch binding.title, and the
     * ViewModel must exist before fetchProjectApply and the observers. setFormEnabled inside
     * loadCompanyInfo runs after initClickListeners, because setOnClickListener would make the
     * rows clickable again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dataBinding: BusinessInstallerActivityApplySubmitBinding = DataBindingUtil
                .setContentView(this, R.layout.business_installer_activity_apply_submit)
        binding = dataBinding
        viewModel = ViewModelProviders.of(this).get(ApplySubmitVM::class.java)
        EventBus.getDefault().register(this)

        mode = this@ApplySubmitActivity.intent.extras?.getInt("sign",1) ?: 1

        // Mode 2 also loads a project application through the ViewModel. The observer is attached
        // later but still gets the value, since LiveData delivers its latest value once the owner
        // is active.
        if(mode == 2){
            viewModel.fetchProjectApply()
        }
        StatisticsValue.finishInstaller()

        initTitleBar()
        initAdapterAndObservers()
        initClickListeners()
        loadCompanyInfo()
    }

    /**
     * Unregisters before super so that no ImagePathEvent reaches a destroyed activity, balancing
     * the register call in onCreate.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    /**
     * Only RESULT_OK is handled, so a cancelled sort page or camera leaves every field unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeSort) {
                val title = data?.getStringExtra("title")
                val detail = data?.getStringExtra("detail")
                // Keeps the type that the dialog stored in sortData before the sort page opened,
                // and takes name and detail from the page's extras. sortData must already hold
                // that pick, or !! throws.
                sortData = ProjectSortData(sortData!!.type, title, detail,true)
                val project = findViewById<TextView>(R.id.tv_sort)
                project.text = sortData!!.name

            } else if (requestCode == requestCodeCapture) {
                // One handler serves every slot, so the currentType set by the last selection
                // decides where photoFile's path goes.
                when (currentType) {
                    frontType -> {
                        findViewById<ImageView>(R.id.iv_user_front).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.image_cancel_front).visibility = View.VISIBLE

                        GlideUtils.loadImage(hostContext, photoFile.absolutePath, findViewById(R.id.iv_user_front))

                        frontImageUrl = photoFile.absolutePath
                    }
                    behindType -> {

                        findViewById<ImageView>(R.id.iv_user_behind).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.image_cancel_behind).visibility = View.VISIBLE

                        GlideUtils.loadImage(hostContext, photoFile.absolutePath, findViewById(R.id.iv_user_behind))

                        backImageUrl = photoFile.absolutePath
                    }
                    businessType -> {

                        findViewById<ImageView>(R.id.iv_business).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.image_cancel_business).visibility = View.VISIBLE

                        GlideUtils.loadImage(hostContext, photoFile.absolutePath, findViewById(R.id.iv_business))

                        businessImageUrl = photoFile.absolutePath
                    }
                    shopType -> {
                        // Example: [""] becomes [p1, ""]; a second capture gives [p1, p2, ""]; a
                        // third gives [p1, p2, p3] with no placeholder, since the size has reached
                        // three. Only a trailing empty entry is removed before appending.
                        if (shopImagePaths[shopImagePaths.size - 1].isEmpty()) {
                            shopImagePaths.remove(shopImagePaths[shopImagePaths.size - 1])
                        }
                        shopImagePaths.add(photoFile.absolutePath)

                        if (shopImagePaths.size < totalImageCount) {
                            shopImagePaths.add("")
                        }
                        imageAdapter?.notifyDataSetChanged()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Fills every text field and the three images from companyInfo, then locks the form and hides
     * submit. loadCompanyInfo uses it for audit states 1 and 2. Shop images are not restored, and
     * sortData stays null.
     */
    private fun fillCompanyInfo() {
        if (companyInfo != null) {

            findViewById<EditText>(R.id.name).setText(companyInfo.contactName)

            findViewById<EditText>(R.id.emall).setText(companyInfo.contactEmail)

            findViewById<EditText>(R.id.company_name).setText(companyInfo.enterpriseName)

            // Rebuilds the four location entries from companyInfo so that a later submit can
            // resend them. Street code and name fall back to empty strings when null.
            locationMap[0] = LocationList().apply { code = companyInfo.provinceCode; name = companyInfo.provinceName }

            locationMap[1] = LocationList().apply { code = companyInfo.cityCode; name = companyInfo.cityName }

            locationMap[2] = LocationList().apply { code = companyInfo.areaCode; name = companyInfo.areaName }

            locationMap[3] = LocationList().apply { code = companyInfo.streetCode ?: ""; name = companyInfo.streetName ?: "" }

            // The position text is the four names joined with no separator. For example, names
            // "A", "B", "C" and "" give "ABC".
            val value = locationMap[0]?.name + locationMap[1]?.name + locationMap[2]?.name + locationMap[3]?.name

            findViewById<TextView>(R.id.tv_position).text = value

            findViewById<EditText>(R.id.company_address).setText(companyInfo.detailedAddress)

            findViewById<EditText>(R.id.card_info).setText(companyInfo.identityInfo.code)

            findViewById<TextView>(R.id.start_time).text = companyInfo.identityInfo.beginDate

            findViewById<TextView>(R.id.start_end).text = companyInfo.identityInfo.endDate

            findViewById<EditText>(R.id.shop_info).setText(companyInfo.enterpriseInfo.code)

            findViewById<TextView>(R.id.shop_start_time).text = companyInfo.enterpriseInfo.beginDate

            findViewById<TextView>(R.id.shop_start_end).text = companyInfo.enterpriseInfo.endDate

            // Shows the name of any sortList entry whose type equals enterpriseType. With types 1,
            // 2 and 3 at most one matches, and with no match the label keeps its previous text.
            sortList.filter {
                companyInfo.enterpriseType == it.type
            }.forEach {
                findViewById<TextView>(R.id.tv_sort).text = it.name
            }

            // The slot fields take companyInfo's URLs, so validateInput treats these images as
            // present. The cancel icons stay hidden here, unlike after a new capture or pick.
            findViewById<ImageView>(R.id.iv_user_front).visibility = View.VISIBLE

            frontImageUrl = companyInfo.identityInfo.frontImageUrl

            GlideUtils.loadImageWithListener(hostContext,companyInfo.identityInfo.frontImageUrl, findViewById<ImageView>(R.id.iv_user_front), object : GlideListener {
            })
            findViewById<ImageView>(R.id.iv_user_behind).visibility = View.VISIBLE

            backImageUrl = companyInfo.identityInfo.backImageUrl

            GlideUtils.loadImage(hostContext,companyInfo.identityInfo.backImageUrl,  findViewById<ImageView>(R.id.iv_user_behind))

            findViewById<ImageView>(R.id.iv_business).visibility = View.VISIBLE

            businessImageUrl = companyInfo.enterpriseInfo.imageUrl

            GlideUtils.loadImage(hostContext,companyInfo.enterpriseInfo.imageUrl, findViewById<ImageView>(R.id.iv_business))

            setFormEnabled(editable = false)
        }
    }

    /**
     * Sets the same text fields as fillCompanyInfo, but it sets no sort label and no images, and
     * it leaves the form editable with submit shown. It is used for audit states other than 1 and
     * 2, so images and sort must be chosen again before validateInput passes.
     */
    private fun fillReadOnlyForm() {
        if (companyInfo != null) {

            findViewById<EditText>(R.id.name).setText(companyInfo.contactName)

            findViewById<EditText>(R.id.emall).setText(companyInfo.contactEmail)

            findViewById<EditText>(R.id.company_name).setText(companyInfo.enterpriseName)

            locationMap[0] = LocationList().apply { code = companyInfo.provinceCode; name = companyInfo.provinceName }

            locationMap[1] = LocationList().apply { code = companyInfo.cityCode; name = companyInfo.cityName }

            locationMap[2] = LocationList().apply { code = companyInfo.areaCode; name = companyInfo.areaName }

            locationMap[3] = LocationList().apply { code = companyInfo.streetCode ?: ""; name = companyInfo.streetName ?: "" }

            val value = locationMap[0]?.name + locationMap[1]?.name + locationMap[2]?.name + locationMap[3]?.name

            findViewById<TextView>(R.id.tv_position).text = value

            findViewById<EditText>(R.id.company_address).setText(companyInfo.detailedAddress)

            findViewById<EditText>(R.id.card_info).setText(companyInfo.identityInfo.code)

            findViewById<TextView>(R.id.start_time).text = companyInfo.identityInfo.beginDate

            findViewById<TextView>(R.id.start_end).text = companyInfo.identityInfo.endDate

            findViewById<EditText>(R.id.shop_info).setText(companyInfo.enterpriseInfo.code)

            findViewById<TextView>(R.id.shop_start_time).text = companyInfo.enterpriseInfo.beginDate

            findViewById<TextView>(R.id.shop_start_end).text = companyInfo.enterpriseInfo.endDate

            setFormEnabled(editable = true)
        }
    }

    /**
     * Text fields toggle isEnabled while row layouts toggle isClickable. When editable is false,
     * the arrow icons and the submit button are hidden, so a locked form offers no way to submit.
     */
    private fun setFormEnabled(editable: Boolean) {
        findViewById<EditText>(R.id.name).isEnabled = editable

        findViewById<EditText>(R.id.emall).isEnabled = editable

        findViewById<EditText>(R.id.company_name).isEnabled = editable

        findViewById<RelativeLayout>(R.id.apply_sort).isClickable = editable

        findViewById<ImageView>(R.id.company_type_image).visibility = if (editable) View.VISIBLE else View.GONE

        findViewById<RelativeLayout>(R.id.apply_location).isClickable = editable

        findViewById<ImageView>(R.id.company_location_image).visibility = if (editable) View.VISIBLE else View.GONE

        findViewById<EditText>(R.id.company_address).isEnabled = editable

        findViewById<EditText>(R.id.card_info).isEnabled = editable

        findViewById<RelativeLayout>(R.id.number_valid).isClickable = editable

        findViewById<RelativeLayout>(R.id.number_valid_end).isClickable = editable

        findViewById<RelativeLayout>(R.id.shop_number_valid).isClickable = editable

        findViewById<RelativeLayout>(R.id.shop_number_valid_end).isClickable = editable

        findViewById<ImageView>(R.id.shop_start_image).visibility = if (editable) View.VISIBLE else View.GONE

        findViewById<ImageView>(R.id.shop_end_image).visibility = if (editable) View.VISIBLE else View.GONE

        findViewById<ImageView>(R.id.me_start_image).visibility = if (editable) View.VISIBLE else View.GONE

        findViewById<ImageView>(R.id.me_end_image).visibility = if (editable) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.tv_apply_submit).visibility = if (editable) View.VISIBLE else View.GONE
    }

    /**
     * Parses the "info" extra with Gson. A null result or a null enterpriseNo shows a loading
     * message and returns early, leaving companyInfo uninitialized and the form unfilled.
     */
    private fun loadCompanyInfo() {
        // The user tab's entries open this page with no "info": no company, as below.
        val info: CompanyInfo? = Gson().fromJson(this@ApplySubmitActivity.intent.extras?.getString("info", ""), CompanyInfo::class.java)

        if (info != null && info.enterpriseNo != null) {
            companyInfo = info
            enterpriseNo = companyInfo.enterpriseNo
        } else {
            showLoading( "您未创建公司")
            return
        }

        // Nothing is filled when contactName is null. States 1 and 2 lock the form, and every
        // other state leaves it editable.
        if (companyInfo.contactName != null) {
            if (companyInfo.auditStatus == 2) {
                fillCompanyInfo()
            } else if (companyInfo.auditStatus == 1) {
                fillCompanyInfo()
            } else {
                fillReadOnlyForm()
            }
            // State 3 additionally shows the stored reason, or a fixed fallback text when reason
            // is null. Every other state hides both reason views.
            if (companyInfo.auditStatus == 3) {
                binding.errorDetailTitle.visibility = View.VISIBLE
                binding.errorDetailContent.visibility = View.VISIBLE
                binding.errorDetailContent.text = companyInfo.reason ?: "未知原因"
            } else {
                binding.errorDetailTitle.visibility = View.GONE
                binding.errorDetailContent.visibility = View.GONE
            }
        }

    }

    private fun initAdapterAndObservers() {
        initInputFilters()
        // The four observers are attached once. Each observer class receives this activity and a
        // waiting text, and its handling of results lives in that class.
        viewModel.submitResult.observe(this, UpdateFinishObserver(this, "请稍后", this, this))
        viewModel.sortData.observe(this, SortListObserver(this, "请稍后", this, this))
        viewModel.locationList.observe(this, AreaListObserver(this, "请稍后", this, this))
        viewModel.projectApply.observe(this, ProjectApplyObserver(this, "请稍后", this, this))

        // Seeds the list with one empty placeholder before the adapter sees it, so both shop
        // branches have a last element to inspect.
        shopImagePaths.add("")
        imageAdapter = SelectImageAdapter(this, shopImagePaths, View.OnClickListener { v ->
            if (AppUtils.isNotFastClick()) {
                currentType = shopType
                // Computes how many more images fit. For example, [a, ""] gives 3 - (2 - 1) = 2,
                // and a full [a, b, c] gives 3 - 3 = 0.
                if(shopImagePaths.last().isEmpty()){
                    maxSelectCount = totalImageCount - (shopImagePaths.size - 1)
                }else{
                    maxSelectCount = totalImageCount - shopImagePaths.size
                }
                showImageSelectWindow()
            }
        })

        findViewById<RecyclerView>(R.id.rcl_shop_image).adapter = imageAdapter
        findViewById<RecyclerView>(R.id.rcl_shop_image).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

    }
    /**
     * Each filter array pairs EmojiInputFilter with a length cap: 15 for name, 30 for company
     * name, 50 for address and 10 for recommend_id. Assigning filters replaces any set in the
     * layout.
     */
    private fun initInputFilters() {
        findViewById<EditText>(R.id.name).filters = arrayOf(EmojiInputFilter(), InputFilter.LengthFilter(15))

        findViewById<EditText>(R.id.company_name).filters = arrayOf(EmojiInputFilter(), InputFilter.LengthFilter(30))

        findViewById<EditText>(R.id.company_address).filters = arrayOf(EmojiInputFilter(), InputFilter.LengthFilter(50))

        findViewById<EditText>(R.id.recommend_id).filters = arrayOf(EmojiInputFilter(), InputFilter.LengthFilter(10))
    }

    /**
     * Each date row reads both dates of its pair at tap time, so the check compares against the
     * other date as shown at that moment.
     */
    private fun initClickListeners() {
        findViewById<RelativeLayout>(R.id.number_valid).setOnClickListener {

            val selectedDate = findViewById<TextView>(R.id.start_time).text.toString()
            val secondSelectedDate = findViewById<TextView>(R.id.start_end).text.toString()

            // For a start date, isStartDateAfterEndDate gets the current end first and the picked
            // date second; a false result keeps the old text and warns. The picker opens at the
            // current start, or at the end when no start is set.
            showDatePicker(  {date ->
                if (AppUtils.isStartDateAfterEndDate(secondSelectedDate, date)) {
                    findViewById<TextView>(R.id.start_time).text = date
                } else {
                    showWarningToast(R.string.business_installer_apply_time_error)
                }

            },if(selectedDate.isEmpty()) secondSelectedDate else  selectedDate)
        }

        findViewById<RelativeLayout>(R.id.number_valid_end).setOnClickListener {
            val selectedDate = findViewById<TextView>(R.id.start_time).text.toString()

            val secondSelectedDate = findViewById<TextView>(R.id.start_end).text.toString()
            // For an end date the argument order flips: picked date first, current start second.
            // The picker opens at the current end, or at the start when no end is set.
            showDatePicker({date ->
                if (AppUtils.isStartDateAfterEndDate(date, selectedDate)) {
                    findViewById<TextView>(R.id.start_end).text = date
                } else {
                    showWarningToast(R.string.business_installer_apply_time_error)
                }
            }, if(secondSelectedDate.isNotEmpty()) secondSelectedDate else  selectedDate )
        }

        // Applies the same rule as the identity start date to the shop license pair.
        findViewById<RelativeLayout>(R.id.shop_number_valid).setOnClickListener {
            val selectedDate = findViewById<TextView>(R.id.shop_start_time).text.toString()
            val secondSelectedDate = findViewById<TextView>(R.id.shop_start_end).text.toString()
            showDatePicker({date ->
                if (AppUtils.isStartDateAfterEndDate(secondSelectedDate, date)) {
                findViewById<TextView>(R.id.shop_start_time).text = date
            } else {
                showWarningToast(R.string.business_installer_apply_time_error)
            }
            }, if(selectedDate.isEmpty()) secondSelectedDate else  selectedDate )
        }

        // Mirrors the identity end-date check. The warning is built inline here but shows the same
        // string as showWarningToast.
        findViewById<RelativeLayout>(R.id.shop_number_valid_end).setOnClickListener {
            val selectedDate = findViewById<TextView>(R.id.shop_start_time).text.toString()
            val secondSelectedDate = findViewById<TextView>(R.id.shop_start_end).text.toString()
            showDatePicker({date ->
                if (AppUtils.isStartDateAfterEndDate(date, selectedDate)) {
                    findViewById<TextView>(R.id.shop_start_end).text = date
                } else {
                    ToastUtil(hostContext,CommonToastType.WARN)
                            .show(getString(R.string.business_installer_apply_time_error))
                }
            },  if(secondSelectedDate.isNotEmpty()) secondSelectedDate else  selectedDate)
        }

        // A pick is stored in sortData immediately. Type 0 opens SortCustomActivity, whose result
        // returns under requestCodeSort, while any other type just shows its name.
        findViewById<RelativeLayout>(R.id.apply_sort).setOnClickListener {
            if (AppUtils.isNotFastClick()) {
                if (sortDialog == null) {
                    sortDialog = ProjectSortDialog(hostContext!!, sortList) { _: Int, data: ProjectSortData ->
                        sortData = data
                        if (sortData!!.type == 0) {
                            val intent = Intent(hostContext, SortCustomActivity::class.java)
                            startActivityForResult(intent, requestCodeSort)
                        } else {
                            findViewById<TextView>(R.id.tv_sort).text = sortData?.name
                        }
                    }
                }
                if (!sortDialog!!.isShowing) {
                    sortDialog!!.show()
                }
            }
        }

        // Only asks the ViewModel for areas; what happens with the list is up to the locationList
        // observer.
        findViewById<RelativeLayout>(R.id.apply_location).setOnClickListener {
            if (AppUtils.isNotFastClick()) {
                viewModel.fetchLocationList()
            }
        }

        // Each image frame opens selection for its own slot with a limit of one image.
        findViewById<FrameLayout>(R.id.apply_user_front).setOnClickListener {
            prepareImageSelection(frontType, 1)
        }

        findViewById<FrameLayout>(R.id.apply_user_behind).setOnClickListener {
            prepareImageSelection(behindType, 1)
        }

        findViewById<FrameLayout>(R.id.apply_business).setOnClickListener {
            prepareImageSelection(businessType, 1)
        }

        // The cancel icons reopen selection for their slot rather than clearing the stored path,
        // so a new image replaces the old one.
        findViewById<ImageView>(R.id.image_cancel_front).setOnClickListener {
            prepareImageSelection(frontType, 1)
        }

        findViewById<ImageView>(R.id.image_cancel_behind).setOnClickListener {
            prepareImageSelection(behindType, 1)
        }

        findViewById<ImageView>(R.id.image_cancel_business).setOnClickListener {
            prepareImageSelection(businessType, 1)
        }

        // Tapping a shown image opens a full view of that slot's current path or URL.
        findViewById<ImageView>(R.id.iv_user_front).setOnClickListener { view ->
            showHeadImage(frontImageUrl, view)
        }

        findViewById<ImageView>(R.id.iv_user_behind).setOnClickListener { view ->
            showHeadImage(backImageUrl, view)
        }

        findViewById<ImageView>(R.id.iv_business).setOnClickListener { view ->
            showHeadImage(businessImageUrl, view)
        }

        // Text is trimmed before validation, so a field holding only spaces counts as empty.
        findViewById<TextView>(R.id.tv_apply_submit).setOnClickListener {

            val name = findViewById<EditText>(R.id.name).text.toString().trim()
            val companyName = findViewById<EditText>(R.id.company_name).text.toString().trim()
            val address = findViewById<EditText>(R.id.company_address).text.toString().trim()
            val email = findViewById<EditText>(R.id.emall).text.toString().trim()
            val cardCode = findViewById<EditText>(R.id.card_info).text.toString().trim()
            val cardBegin = findViewById<TextView>(R.id.start_time).text.toString().trim()
            val cardEnd = findViewById<TextView>(R.id.start_end).text.toString().trim()
            val shopCode = findViewById<EditText>(R.id.shop_info).text.toString().trim()
            val shopBegin = findViewById<TextView>(R.id.shop_start_time).text.toString().trim()
            val shopEnd = findViewById<TextView>(R.id.shop_start_end).text.toString().trim()

            if (validateInput(name, companyName, address, email, cardCode, cardBegin, cardEnd, shopCode, shopBegin, shopEnd)) {

                    // The loading indicator appears only after validation has passed.
                    showLoadingById(R.string.business_installer_mine_updata)

                    // Image entries in both nested maps are sent as empty strings, while the three
                    // image paths go to newApplySubmit as separate arguments.
                    val shopInfo = HashMap<String, String>()
                    shopInfo["beginDate"] = shopBegin
                    shopInfo["endDate"] = shopEnd
                    shopInfo["code"] = shopCode
                    shopInfo["imageUrl"] = ""

                    val cardInfo = HashMap<String, String>()
                    cardInfo["code"] = cardCode
                    cardInfo["backImageUrl"] = ""
                    cardInfo["beginDate"] = cardBegin
                    cardInfo["endDate"] = cardEnd
                    cardInfo["frontImageUrl"] = ""

                    val info = HashMap<String, Any?>()
                    // id is null when no company was passed. The unchecked cast below does not
                    // inspect values at runtime, so that null still reaches the ViewModel.
                    info["id"] = if (this@ApplySubmitActivity::companyInfo.isInitialized) companyInfo.id else null
                    info["contactName"] = name
                    info["contactEmail"] = email
                    // These !! reads rely on validateInput, which returns true only with a
                    // non-null sortData and a four-entry locationMap.
                    info["enterpriseType"] = sortData!!.type.toString()
                    info["enterpriseName"] = companyName
                    info["provinceCode"] = locationMap[0]!!.code
                    info["provinceName"] = locationMap[0]!!.name
                    info["cityCode"] = locationMap[1]!!.code
                    info["cityName"] = locationMap[1]!!.name
                    info["areaCode"] = locationMap[2]!!.code
                    info["areaName"] = locationMap[2]!!.name
                    info["streetCode"] = locationMap[3]!!.code
                    info["streetName"] = locationMap[3]!!.name
                    info["detailedAddress"] = address
                    info["enterpriseNo"] = enterpriseNo


                    @Suppress("UNCHECKED_CAST")
                    viewModel.newApplySubmit(frontImageUrl, backImageUrl, businessImageUrl, shopInfo, cardInfo, info as HashMap<String, Any>)
            }
        }
    }

    /**
     * Wraps DatePickerPopWin and forwards only its date string to the caller's lambda. cutOff is
     * the initially selected date; it is empty only when both dates of a pair are empty, and then
     * the fixed default date is used.
     */
    private fun showDatePicker(onDatePickedListener: (String) -> Unit,cutOff:String) {

        // 初始化时间
        val pickerPopWin = DatePickerPopWin.Builder(this@ApplySubmitActivity,
        object : DatePickerPopWin.OnDatePickedListener {
            override fun onDatePicked(year: Int, month: Int, day: Int, date: String) {
                onDatePickedListener(date)
            }
        })
            .confirmText("确定")
            .cancelText("取消")
                .buttonTextSize(16)
            .viewTextSize(30)
                .cancelColor(Color.parseColor("#878787"))
            .confirmColor(Color.parseColor("#408CFF"))
            .minYear(1590)
            .maxYear(2550)
            .showDay(true)
            .selectedDate(if(cutOff.isEmpty())"2013-11-11" else cutOff)
            .build()
        pickerPopWin.show(this)
    }

    /**
     * From Lollipop on, the tapped view becomes a shared element named "headimg", which animates
     * only if the target screen has a view with the same transition name. Older versions start the
     * same intent without animation.
     */
    private fun showHeadImage(url: String, view: View) {
        if (AppUtils.isNotFastClick()) {
            val intent: Intent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent = Intent(hostContext, MIneHeadImageActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("sign", 2)
                val optionsCompat = ActivityOptions.makeSceneTransitionAnimation(this@ApplySubmitActivity, view, "headimg")
                startActivity(intent, optionsCompat.toBundle())
            } else {
                intent = Intent(hostContext, MIneHeadImageActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("sign", 2)
                startActivity(intent)
            }
        }
    }

    /**
     * Sets slot and limit before showing the dialog, because the permission callback and both
     * result handlers read them later. The fast-click guard drops repeated taps.
     */
    private fun prepareImageSelection(type: Int, maxSelectCount: Int) {
        if (AppUtils.isNotFastClick()) {
            currentType = type
            this.maxSelectCount = maxSelectCount
            showImageSelectWindow()
        }
    }

    /**
     * Checks run in a fixed order, and only the first problem found is toasted. Location is tested
     * before address and images, so with fewer than four entries the location warning wins over
     * every later check.
     */
    private fun validateInput(name: String, companyName: String, address: String, email: String, cardCode: String, cardBegin: String, cardEnd: String, shopCode: String, shopBegin: String, shopEnd: String): Boolean {
        if (name.isEmpty()) {
            ToastUtil(hostContext, CommonToastType.WARN)
                    .show(getString(R.string.business_installer_apply_empty_name))
            return false
        } else if (email.isEmpty()) {
            ToastUtil(hostContext, CommonToastType.WARN)
                    .show(getString(R.string.business_installer_apply_empty_email))
            return false
        } else if (companyName.isEmpty()) {
            ToastUtil(hostContext, CommonToastType.WARN)
                    .show(getString(R.string.business_installer_apply_empty_company))
            return false
        } else if (sortData == null) {
            ToastUtil(hostContext, CommonToastType.WARN)
                    .show(getString(R.string.business_installer_apply_empty_sort))
            return false
        } else if (locationMap.size == 4) {
            if( address.isEmpty()){
                ToastUtil(hostContext, CommonToastType.WARN)
                        .show(getString(R.string.business_installer_apply_empty_address_on))
                return false
            }else if (frontImageUrl.isEmpty()){
                ToastUtil(hostContext, CommonToastType.WARN)
                        .show(getString(R.string.business_installer_apply_empty_image_card_one))
                return false
            }else if (backImageUrl.isEmpty()){
                showWarningToast(R.string.business_installer_apply_empty_card_two)
                return false
            }else if (cardCode.isEmpty()){
                showWarningToast(R.string.business_installer_apply_empty_card)
                return false
            }else if (shopCode.isEmpty()){
                showWarningToast(R.string.business_installer_apply_empty_shop_card)
                return false
            }else if ( cardBegin.isEmpty() || cardEnd.isEmpty() || shopBegin.isEmpty() || shopEnd.isEmpty() ){
                showWarningToast(R.string.business_installer_apply_empty_time)
                return false
            }else if (businessImageUrl.isEmpty()){
                ToastUtil(hostContext, CommonToastType.WARN)
                        .show(getString(R.string.business_installer_apply_empty_image_shop))
                return false
            }else if (email.isNotEmpty() && !Pattern.compile("^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$").matcher(email).matches()) {
                ToastUtil(hostContext, CommonToastType.WARN)
                        .show(getString(R.string.business_installer_apply_empty_email_vi))
                return false
            }

            return true
        }else{
            ToastUtil(hostContext, CommonToastType.WARN)
                    .show(getString(R.string.business_installer_apply_empty_address))
            return false
        }
    }

    private fun showWarningToast(resID: Int) {
        ToastUtil(hostContext, CommonToastType.WARN)
                .show(getString(resID))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

    }

    /**
     * Receives picker results, since launchPhotoPicker starts the picker without a result, and
     * currentType decides the slot. With no threadMode the handler runs on the posting thread, and
     * it touches views, so the event must be posted on the main thread.
     */
    @Subscribe
    fun onEvent(event: ImagePathEvent) {
        val imagePath = event.paths
        when (currentType) {
            // Single-image slots take only the first path.
            frontType -> {

                findViewById<ImageView>(R.id.iv_user_front).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.image_cancel_front).visibility = View.VISIBLE

                GlideUtils.loadImage(hostContext, imagePath[0], findViewById(R.id.iv_user_front))

                frontImageUrl = imagePath[0]
            }
            behindType -> {

                findViewById<ImageView>(R.id.iv_user_behind).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.image_cancel_behind).visibility = View.VISIBLE

                GlideUtils.loadImage(hostContext, imagePath[0], findViewById(R.id.iv_user_behind))

                backImageUrl = imagePath[0]

            }
            businessType -> {

                findViewById<ImageView>(R.id.iv_business).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.image_cancel_business).visibility = View.VISIBLE

                GlideUtils.loadImage(hostContext, imagePath[0], findViewById(R.id.iv_business))

                businessImageUrl = imagePath[0]
            }
            shopType -> {
                if (imagePath != null) {
                    // drop the empty placeholder entry before appending the picked paths
                    shopImagePaths.removeAll { path -> path.isEmpty() }
                    // Example: [a, ""] plus picked [b] becomes [a, b] and then [a, b, ""], while
                    // picked [b, c] gives [a, b, c] with no placeholder. The limit passed to the
                    // picker comes from maxSelectCount.
                    shopImagePaths.addAll(imagePath)
                    if (shopImagePaths.size < totalImageCount) {
                        shopImagePaths.add("")
                    }
                    imageAdapter?.notifyDataSetChanged()

                }
            }
            else -> {
            }
        }
    }

    /**
     * The lambda requesting CAMERA uses secondRequestCode and the storage-only lambda uses
     * firstRequestCode. onPermissionGranted maps those codes to camera and picker, so the two
     * codes must differ.
     */
    private fun showImageSelectWindow() {
        if (photoDialog == null) {
            photoDialog = PhotoDialog(hostContext!!,
                    {
                        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        checkAndRequestPermissions(permissions, secondRequestCode)
                    },
                    {
                        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        checkAndRequestPermissions(permissions, firstRequestCode)
                    })
        }
        if (!photoDialog!!.isShowing) {
            photoDialog!!.show()
        }

    }

    override fun onPermissionGranted(requestCode: Int) {
        super.onPermissionGranted(requestCode)
        if (requestCode == firstRequestCode) {
            launchPhotoPicker()
        }
        if (requestCode == secondRequestCode) {
            launchCamera()
        }
    }

    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val file = ImageUtils.getImageDir(this)
        photoFile = File(file, System.currentTimeMillis().toString() + ".jpg")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val authority = FileConstant.getAuthority(hostContext)
            val contentUri = FileProvider.getUriForFile(this@ApplySubmitActivity, authority, photoFile)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri)
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
        }
        startActivityForResult(intent, requestCodeCapture)
    }

    /**
     * Started without a result, so picks come back as an ImagePathEvent handled by onEvent.
     * maxSelectCount is passed on as select_max_num.
     */
    private fun launchPhotoPicker() {
        val intent = Intent(hostContext, PhotoPickerActivity::class.java)
        intent.putExtra("select_mode",1)
        intent.putExtra("select_max_num",maxSelectCount)
        startActivity(intent)
    }

    /**
     * The back arrow finishes the activity without keeping any form input.
     */
    private fun initTitleBar() {
        binding.title.titleText.text = getString(R.string.business_installer_apply_title)
        binding.title.titleBack.setOnClickListener({ finish() })
    }
}
