/*
 * Lets the user add a key card to the current alarm host through a data-bound form backed by
 * CardAddViewModel. onCreate reads the CARD_ADD_ASYNC_CAP flag into dualChannel, builds the view
 * model with it, then runs initViews, observeViewModel and loadInitialData in that order. Without
 * the flag, the page requests a card number at start and on refresh, and confirm sends name plus
 * number through submitCard. With the flag, confirm sends only the number through
 * submitCardOperation and progress shows in AddCardDialog. Picker selections write into the view
 * model and then call updateConfirmButton, while three LiveData observers turn Resource states
 * into dialogs, toasts and list states.
 */
package hik.pm.business.isapialarmhost.view.expanddevice.card

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.card.CardAddBinding
import hik.pm.business.isapialarmhost.common.BaseActivity
import hik.pm.business.isapialarmhost.common.GB2312
import hik.pm.business.isapialarmhost.common.InputTextWatcher
import hik.pm.business.isapialarmhost.common.MaxByteLengthFilter
import hik.pm.business.isapialarmhost.view.expanddevice.SubSystemSelectView
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.business.isapialarmhost.viewmodel.Status
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory
import hik.pm.business.isapialarmhost.viewmodel.card.CardAddViewModel
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice
import hik.pm.service.coredata.alarmhost.entity.Keypad
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.tool.utils.LogUtil
import hik.pm.tool.utils.ToastUtil
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.sweetdialog.SweetDialog
import hik.pm.widget.sweetdialog.preset.ErrorSweetDialog
import hik.pm.widget.sweettoast.preset.SuccessSweetToast

/**
 * 添加钥匙卡
 */
class CardAddActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /** 滤出来的字符最大长度  */
        private var maxByteLength = 32
    }

    /**
     * Set once in onCreate from the intent extra and never changed. It picks the submit call, the
     * progress UI for saving, and whether a card number is requested automatically.
     */
    private var dualChannel: Boolean = false
    /**
     * These four views are assigned in initViews and stay null until then, so the !! accesses
     * elsewhere depend on initViews having run in onCreate.
     */
    private var nameEdit: EditText? = null
    private var cardNoEdit: EditText? = null
    private var confirmButton: Button? = null
    private var imageView: ImageView? = null

    private lateinit var binding: CardAddBinding
    /**
     * Assigned in onCreate before initViews, which reads viewModel.subSystemIds when building the
     * subsystem picker.
     */
    private lateinit var viewModel: CardAddViewModel
    /**
     * Replaced with a new dialog on every LOADING from cardAddResult, so dismissObtainCardDialog
     * only reaches the most recently shown one.
     */
    private var sweetDialog: SweetDialog? = null

    private lateinit var systemSelectView: SubSystemSelectView

    /**
     * Built on the first showKeypadSelector call, and null before that. The keypad observer uses
     * ?. so results that arrive before it exists are ignored.
     */
    private var keypadSelectView: PopupLayoutDialog<Keypad>? = null

    /**
     * Created on first use and reused for every later save in dual-channel mode.
     */
    private var addCardDialog: AddCardDialog? = null

    private val textWatcher = object : TextWatcher {
        private var previousText: String? = null

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            previousText = charSequence.toString()

            if (previousText!!.isEmpty()) {
                confirmButton!!.isEnabled = false
            }
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            if (!dualChannel && TextUtils.isEmpty(nameEdit!!.text)) {
                confirmButton!!.isEnabled = false
                return
            }

            val textAfterChanged = editable.toString()
            val isGb2312 = (GB2312.isGb2312(textAfterChanged)
                    && GB2312.isGb2312Encodable(textAfterChanged))
            if (!isGb2312) {
                cardNoEdit!!.removeTextChangedListener(this)
                cardNoEdit!!.setText(previousText)
                cardNoEdit!!.setSelection(cardNoEdit!!.length())
                cardNoEdit!!.addTextChangedListener(this)
                ToastUtil.show(this@CardAddActivity, R.string.business_isah_kErrorIllegalCharacter)
            }

            var typeNotEmpty = true
            if (viewModel.hybridHost.get()) {
                typeNotEmpty = viewModel.cardName.get()!!.isNotEmpty()
            }
            confirmButton!!.isEnabled = (cardNoEdit!!.text.toString().trim { it <= ' ' }.isNotEmpty()
                    && typeNotEmpty)
        }
    }

    private val byteLengthFilter = MaxByteLengthFilter(maxByteLength,
            object : MaxByteLengthFilter.OnTextFilteredListener {
        override fun onTextFiltered(source: CharSequence, result: CharSequence) {
            showToast(R.string.business_isah_kErrorTextTooLong)
        }
    })

    /**
     * Taken from AlarmHostModelStore in onCreate; its deviceSerial is the argument for every
     * keypad load.
     */
    private lateinit var mCurrentDevice: AlarmHostDevice

    /**
     * For a hybrid host both a non-blank card number and a non-empty cardName are required,
     * otherwise only the number. For example, a number of "  " trims to "" and disables the
     * button. cardName.get()!! throws if the field was never set.
     */
    private fun updateConfirmButton() {
        if (viewModel.hybridHost.get()) {
            confirmButton!!.isEnabled = !TextUtils.isEmpty(cardNoEdit!!.text.toString().trim())
                    && viewModel.cardName.get()!!.isNotEmpty()
        } else {
            confirmButton!!.isEnabled = !TextUtils.isEmpty(cardNoEdit!!.text.toString().trim())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra defaults to false, so callers that leave it out get the single-channel
        // flow.
        dualChannel = intent.getBooleanExtra("CARD_ADD_ASYNC_CAP", false)

        //初始化DataBinding，获取viewModel实例
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_card_add)
        // The flag and the application go to ViewModelFactory as a map. ViewModelProviders keeps
        // the instance across configuration changes, which is why onDestroy clears its disposables
        // only on a real finish.
        viewModel = ViewModelProviders.of(this,
                ViewModelFactory(mapOf("CARD_ADD_ASYNC_CAP" to dualChannel, "APPLICATION" to application)))
                .get(CardAddViewModel::class.java)
        // Runs before setViewModel, so the binding's first pass sees the updated capabilities.
        viewModel.updateCardCapabilities()
        binding.setViewModel(viewModel)

        val model = AlarmHostModelStore.getInstance()
        mCurrentDevice = model.device

        // Views and pickers must exist before the observers use them, and the initial card request
        // is issued last, after the observers are attached.
        initViews()
        observeViewModel()
        loadInitialData()
    }

    private fun initViews() {
        StatusBarUtil.initStatusBar(this)

        // A selection stores the display text and the id array in the view model, refreshes the
        // marks and rechecks the confirm button. Both callback arguments are asserted non-null.
        systemSelectView = SubSystemSelectView(this, viewModel.subSystemIds, object : SubSystemSelectView.OnSelectListener {
            override fun onSubSystemSelected(selectedPosition: Int, supportSubSystemText: String?, subSystemInfo: IntArray?) {
                viewModel.setSubSystemName(supportSubSystemText!!)
                systemSelectView.updateSelection(selectedPosition)

                viewModel.subSystemIds = subSystemInfo!!
                systemSelectView.refreshSelection()

                updateConfirmButton()
            }

            override fun onCancel() {

            }
        })
        systemSelectView.updateSelection(1)

        // The chosen list position itself becomes viewModel.cardType, so the integer sent for the
        // card type is the picker index.
        cardTypeSelectView = CardTypeSelectView(this, object : CardTypeSelectView.OnSelectListener {
            override fun onSelect(position: Int, currentType: String) {
                viewModel.cardTypeName.set(currentType)
                cardTypeSelectView.setSelectedPosition(position)
                viewModel.cardType = position
                cardTypeSelectView.updateSelection()
                updateConfirmButton()
            }
        })
        // Marks position 0 in the picker at start without calling the listener, so cardTypeName
        // and cardType keep the view model's own initial values.
        cardTypeSelectView.setSelectedPosition(0)

        binding.titleBar.setLeftClickListener { finish() }

        // cardNoEdit is the field trimmed and submitted as the card number in onClick, and it is
        // the one the InputTextWatcher is attached to.
        nameEdit = binding.cardNumberEdit       //名称输入框
        cardNoEdit = binding.cardNameEdit
        confirmButton = binding.confirmButton   //确定按钮
        val inputTextWatcher = InputTextWatcher(this, "", cardNoEdit!!, confirmButton!!)
        cardNoEdit!!.addTextChangedListener(inputTextWatcher)

        // Starts disabled; only the InputTextWatcher or updateConfirmButton can enable it
        // afterwards.
        confirmButton!!.isEnabled = false
        //设置点击事件
        confirmButton!!.setOnClickListener(this)
        imageView = binding.getCardNumberButton
        imageView!!.setOnClickListener(this)

        //键盘选项点击
        binding.cardNameItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                showKeypadSelector()
            }
        })
        //子系统refer选项点击
        binding.cardOtherItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                systemSelectView.show()
            }
        })
        //钥匙卡类型refer选项点击
        binding.cardTypeItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                cardTypeSelectView.show()
            }
        })
    }

    private lateinit var cardTypeSelectView: CardTypeSelectView


    /**
     * 展示键盘选择对话框
     */
    private fun showKeypadSelector() {
        if (keypadSelectView == null) {
            keypadSelectView = PopupLayoutDialog(this)
            keypadSelectView!!.listener = (object: PopupLayoutDialog.OnBelongDeviceItemClick<Keypad> {
                // The reload button repeats the same request for the current device; the new
                // result arrives through the keypadResult observer.
                override fun onReloadClick() {
                    viewModel.loadKeypads(mCurrentDevice.deviceSerial)
                }

                override fun onUpdateViewHolder(holder: KeypadSelectAdapter.ViewHolder, data: Keypad) {
                    holder.deviceNameText.text = data.name
                }

                override fun onItemClick(entity: Keypad) {
                    viewModel.cardName.set(entity.name)
                    viewModel.cardSeq.set(entity.address.toString())
                    keypadSelectView!!.dismiss()
                    updateConfirmButton()
                }
            })
        }
        keypadSelectView!!.show()
        keypadSelectView!!.setTitle(R.string.business_isah_kSelectKeypad)
        viewModel.loadKeypads(mCurrentDevice.deviceSerial)
    }


    /**
     * Each stream carries an Event-wrapped Resource, and only a non-null contentIfNotHandled is
     * acted on. A status the when does not list only writes a log line.
     */
    private fun observeViewModel() {
        // Fetching the card number: LOADING opens the blocking obtain dialog, SUCCESS closes it,
        // and ERROR closes it and offers retry or leave.
        viewModel.cardAddResult.observe(this,
                Observer<Event<Resource<Boolean>>> { booleanResource ->
                    if (booleanResource!=null){
                        val resource = booleanResource.contentIfNotHandled

                        if (resource != null) {
                            when (resource.status) {
                                Status.LOADING -> showObtainCardDialog()
                                Status.SUCCESS -> dismissObtainCardDialog()
                                Status.ERROR -> {
                                    dismissObtainCardDialog()
                                    showErrorDialog(resource.errorMessage!!)
                                }
                                else -> LogUtil.e("不应该会走到这里")
                            }
                        }
                    }

                })
        // Saving the card: in dual-channel mode progress uses AddCardDialog, otherwise the base
        // loading view. Both end states close whichever one was opened; success then shows the
        // toast that finishes the page.
        viewModel.cardSaveResult.observe(this,
                Observer<Event<Resource<Boolean>>> { booleanResource ->
                    if (booleanResource!=null){
                    val resource = booleanResource.contentIfNotHandled

                    if (resource != null) {
                        when (resource.status) {
                            Status.LOADING -> if (dualChannel) {
                                showAddCardDialog()
                            } else {
                                showLoading(R.string.business_isah_kAdding)
                            }
                            Status.SUCCESS -> {
                                if (dualChannel) {
                                    dismissAddCardDialog()
                                } else {
                                    dismissLoading4()
                                }
                                showAddSuccessToast()
                            }
                            Status.ERROR -> {
                                if (dualChannel) {
                                    dismissAddCardDialog()
                                } else {
                                    dismissLoading4()
                                }

                                // The error stays on this page, so the user can correct the input
                                // and confirm again.
                                showErrorToast(binding.titleBar, resource.errorMessage!!)
                            }
                            else -> LogUtil.e("不应该会走到这里")
                        }
                    }
                 }

                })

        // Drives the keypad popup states; SUCCESS clears loading and passes the list, which is
        // asserted non-null on success.
        viewModel.keypadResult.observe(this, Observer<Event<Resource<List<Keypad>>>> { booleanResource ->
            if (booleanResource!=null){
                val resource = booleanResource.contentIfNotHandled

            if (resource!= null){
                when (resource.status) {
                    Status.LOADING -> keypadSelectView?.showLoading(true)
                    Status.EMPTY -> keypadSelectView?.showNoData(true)

                    Status.ERROR -> {
                        keypadSelectView?.showReload(true)
                    }
                    Status.SUCCESS -> {
                        keypadSelectView?.let {
                            it.showLoading(false)
                            it.setDatas(resource.data!!)
                        }
                    }
                    else -> LogUtil.e("不应该会走到这里")
                }
            }}

        })
    }

    /**
     * Only the single-channel flow asks the device for a card number up front; dual-channel waits
     * for the user to type one.
     */
    private fun loadInitialData() {
        if (!dualChannel) {
            viewModel.requestNewCard()
        }
    }

    /**
     * Skipped during configuration changes because the retained view model's work should carry on
     * for the recreated activity.
     */
    override fun onDestroy() {
        if (!isChangingConfigurations) {
            viewModel.clearDisposables()
        }
        super.onDestroy()
    }


    /**
     * 展示获取钥匙卡编号对话框
     */
    private fun showObtainCardDialog() {
        // Neither cancelable nor closed by an outside touch, so only a SUCCESS or ERROR from
        // cardAddResult removes it.
        sweetDialog = SweetDialog(this)
        sweetDialog!!.setTitleTextRes(R.string.business_isah_kObtainCardNo)
        sweetDialog!!.setCustomImageRes(R.mipmap.business_isah_add_card_notice_icon)
        sweetDialog!!.setDetailsTextRes(R.string.business_isah_kObtainCardNoTip)
        sweetDialog!!.withCanceledOnTouchOutside(false)
        sweetDialog!!.withCancelable(false)
        sweetDialog!!.show()
    }

    /**
     * 隐藏获取钥匙卡编号对话框
     */
    private fun dismissObtainCardDialog() {
        sweetDialog?.dismissWithAnimation()
    }

    /**
     * 展示钥匙卡编号操作对话框
     */
    private fun showAddCardDialog() {
        if (addCardDialog == null) {
            addCardDialog = AddCardDialog(this)
        }
        addCardDialog?.show()
    }

    /**
     * 隐藏钥匙卡编号操作对话框
     */
    private fun dismissAddCardDialog() {
        addCardDialog?.dismiss()
    }

    /**
     * 展示错误对话框
     */
    private fun showErrorDialog(errorMsg: String) {
        // Cancel leaves the page through onBackPressed. Retry calls requestNewCard again, which
        // normally emits LOADING and reopens the obtain dialog.
        ErrorSweetDialog(this)
                .setTitleText(errorMsg)
                .setCustomImageRes(R.mipmap.business_isah_error_notice_icon)
                .setLeftButtonRes(R.string.business_isah_kCancel, false,
                        //左边按钮为取消，点击之后直接退出
                        SweetDialog.OnSweetClickListener { sweetDialog ->
                            sweetDialog.dismissWithAnimation()
                            onBackPressed()
                        })
                .setRightButtonRes(R.string.business_isah_kRetry, true,
                        //右边按钮为重试，点击之后重新获取钥匙卡编号
                        SweetDialog.OnSweetClickListener { sweetDialog ->
                            sweetDialog.dismissWithAnimation()
                            viewModel.requestNewCard()
                        }).show()
    }

    /**
     * The OK result and finish run when the toast is dismissed, not when it is shown, so the page
     * stays visible until the toast closes.
     */
    fun showAddSuccessToast() {
        val sweetToast = SuccessSweetToast(this)
                .setTitleRes(R.string.business_isah_kAddSucceed)
        sweetToast.setOnDismissListener { arg0 ->
            setResult(Activity.RESULT_OK)
            finish()
        }
        sweetToast.show()
    }

    /**
     * Turns the string resource into text for the base class's String overload.
     */
    override fun showLoading(resId: Int) {
        super.showLoading(getString(resId))
    }

    override fun showErrorToast(msg: String) {
        super.showErrorToast(msg)
    }

    /**
     * Both fields are trimmed of characters up to ' ' before use. Dual-channel sends only the card
     * number, and the refresh image does nothing in that mode.
     */
    override fun onClick(v: View) {
        if (v === confirmButton) {//点击确定按钮
            val name = nameEdit!!.text.toString().trim { it <= ' ' }
            val cardNo = cardNoEdit!!.text.toString().trim { it <= ' ' }
            if (dualChannel) {
                viewModel.submitCardOperation(cardNo)
            } else {
                viewModel.submitCard(name, cardNo)
            }
        } else if (v === imageView) {//点击刷新按钮
            if (!dualChannel) {
                viewModel.requestNewCard()
            }
        }
    }

}
