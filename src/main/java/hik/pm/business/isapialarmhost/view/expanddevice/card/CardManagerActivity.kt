/*
 * Lists an alarm host's cards in a pull-to-refresh list and lets the user open, add and enable or
 * disable them through CardManagerViewModel. initView must run before initData, because it creates
 * the binding and view model that every later step reads. initData wires the title bar, refresh
 * view, adapter and observers, and then starts the first refresh. Each refresh calls loadCardList,
 * and results come back as events on three LiveData streams. These events switch the list, the
 * empty-state add layout, the retry layout, loading dialogs and the add button.
 */
package hik.pm.business.isapialarmhost.view.expanddevice.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.databinding.BusinessIsahCardManageActivityBinding
import hik.pm.business.isapialarmhost.view.base.BaseActivity
import hik.pm.business.isapialarmhost.view.expanddevice.CardOrRemoteControlSettingActivity
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.business.isapialarmhost.viewmodel.Status
import hik.pm.business.isapialarmhost.viewmodel.card.CardManagerViewModel
import hik.pm.service.coredata.alarmhost.entity.Card
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.tool.utils.LogUtil
import hik.pm.widget.pulltorefresh.IPullToRefresh
import hik.pm.widget.pulltorefresh.PinnedSectionListView
import hik.pm.widget.pulltorefresh.PullToRefreshBase
import hik.pm.widget.pulltorefresh.PullToRefreshFooter
import hik.pm.widget.pulltorefresh.PullToRefreshHeader
import hik.pm.widget.pulltorefresh.LoadingLayout
import hik.pm.widget.sweettoast.preset.SuccessSweetToast

class CardManagerActivity : BaseActivity() {
    private lateinit var binding: BusinessIsahCardManageActivityBinding
    private lateinit var adapter: CardListAdapter
    private lateinit var viewModel: CardManagerViewModel

    override fun initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_card_manage_activity)
        viewModel = ViewModelProviders.of(this).get(CardManagerViewModel::class.java)
    }

    override fun initData() {
        initViews()
        initRefreshView()
        initAdapter()
        observeViewModel()
        // Starts the refresh through the listener set in initRefreshView. It runs last, so the
        // observers are already attached when the first loadCardList result arrives.
        binding.refreshListView.setRefreshing()
    }

    private fun initViews() {
        StatusBarUtil.initStatusBar(this)
        initTitleBar()
        // The retry layout's tap reuses the same refresh path as a pull, so it also ends in
        // loadCardList.
        findViewById<View>(R.id.reload_ll).setOnClickListener {
            binding.refreshListView.setRefreshing()
        }
    }

    override fun getTitleBar() = binding.titleBar

    private fun initTitleBar() {
        binding.titleBar.setRightIcon(R.mipmap.add_icon_dark)
        binding.titleBar.setTitleRes(R.string.business_isah_kCard)
        binding.titleBar.setRightClickListener {
            val intent = Intent(this, CardAddActivity::class.java)
            // The async-add capability is read from the view model at click time, so
            // CardAddActivity gets the value current when the button is pressed.
            intent.putExtra("CARD_ADD_ASYNC_CAP", viewModel.addAsyncSupported)
            // Request codes 31 and 33 are never compared in onActivityResult; only the result code
            // decides whether the list reloads.
            startActivityForResult(intent, 31)
        }
        // The add button's enabled state is taken from cardsLoaded here and read again each time
        // cardCapResult delivers an event.
        binding.titleBar.rightLayout.isEnabled = viewModel.cardsLoaded
    }

    private fun initRefreshView() {
        binding.refreshListView.setOnRefreshListener(object : IPullToRefresh.OnRefreshListener<PinnedSectionListView> {
            override fun onRefresh(refreshView: PullToRefreshBase<PinnedSectionListView>?, isPullFromHeader: Boolean) {
                viewModel.loadCardList()
            }

        })
        binding.refreshListView.setLoadingLayoutCreator(object : PullToRefreshBase.LoadingLayoutCreator() {
            override fun createLoadingLayout(context: Context, isPullFromHeader: Boolean, orientation: PullToRefreshBase.Orientation): LoadingLayout {
                return if (isPullFromHeader) {
                    PullToRefreshHeader(context)
                } else {
                    PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE)
                }
            }

        })
        // Only a pull from the top refreshes, and scrolling is blocked while a refresh is running.
        binding.refreshListView.mode = IPullToRefresh.Mode.PULL_FROM_START
        binding.refreshListView.setScrollingWhileRefreshingEnabled(false)
        val listView = binding.refreshListView.refreshableView
        listView.dividerHeight = 0
    }

    private fun stopRefresh() {
        binding.refreshListView.onRefreshComplete()
    }

    private fun initAdapter() {
        adapter = CardListAdapter(this)
        adapter.setOnItemClickListener(object : CardListAdapter.OnItemClickListener {
            override fun onItemClick(card: Card) {
                val intent = Intent(this@CardManagerActivity, CardOrRemoteControlSettingActivity::class.java)
                intent.putExtra("key_ID", card.id)
                intent.putExtra("type", "card")
                startActivityForResult(intent, 33)
            }

            // A switch toggle goes straight to modifyCard; its progress and outcome come back on
            // cardModifyResult.
            override fun onItemCheckedChanged(card: Card, checked: Boolean) {
                viewModel.modifyCard(card, checked)
            }

        })
        binding.refreshListView.setAdapter(adapter)
    }

    private fun observeViewModel() {
        viewModel.cardListResult.observe(this, Observer<Event<Resource<MutableList<Card>>>> {
            // Work happens only when contentIfNotHandled is non-null; when it is null nothing
            // runs, not even stopRefresh.
            it?.contentIfNotHandled?.let { resource ->
                when (resource.status) {
                    Status.SUCCESS -> { //数据获取成功，更新列表
                        adapter.setCards(resource.data)
                        findViewById<View>(R.id.reload_ll).visibility = View.GONE
                        // data is asserted non-null on success. An empty list shows the add
                        // layout, so 0 cards makes addLayout VISIBLE and 3 cards makes it GONE.
                        if (resource.data!!.isEmpty()) {
                            binding.addLayout.visibility = View.VISIBLE
                        } else {
                            binding.addLayout.visibility = View.GONE
                        }
                    }
                    Status.ERROR -> { //数据获取失败，显示重试界面，并提示
                        // errorMessage is asserted non-null, so an ERROR resource without a
                        // message throws here.
                        showWarnToast(binding.titleBar, resource.errorMessage!!)
                        findViewById<View>(R.id.reload_ll).visibility = View.VISIBLE
                        binding.addLayout.visibility = View.GONE
                    }
                    else -> {
                        LogUtil.e("不应该走到这里")
                    }
                }
                // The refresh indicator is stopped for SUCCESS, ERROR and any other status alike.
                stopRefresh()
            }
        })
        viewModel.cardModifyResult.observe(this, Observer<Event<Resource<Boolean>>> {
            it?.contentIfNotHandled?.let { resource ->
                when (resource.status) {
                    Status.LOADING -> {
                        showLoading(R.string.business_isah_kModifying)
                    }
                    Status.SUCCESS -> {
                        dismissLoading()
                        showSuccessToast(R.string.business_isah_kModifySucceed)
                    }
                    Status.ERROR -> {
                        dismissLoading()
                        showErrorToast(resource.errorMessage!!)
                        // After a failed change the rows are redrawn, so each switch is rebound
                        // from the adapter's card data rather than left as the user tapped it.
                        adapter.notifyDataSetChanged()
                    }
                    else -> {
                        LogUtil.e("不应该走到这里")
                    }
                }
            }
        })
        viewModel.cardCapResult.observe(this, Observer<Event<Resource<Boolean>>> {
            // The payload is ignored; any event only re-reads cardsLoaded to enable or disable the
            // add button.
            it?.contentIfNotHandled?.let { _ ->
                binding.titleBar.rightLayout.isEnabled = viewModel.cardsLoaded
            }
        })
    }

    fun showSuccessToast(stringResId: Int) {
        SuccessSweetToast(this)
                .setTitle(getString(stringResId))
                .enableDefaultTimeout()
                .show()
    }

    /**
     * Any child screen returning RESULT_OK reloads the list, whether it was opened with request 31
     * or 33; every other result code changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                binding.refreshListView.setRefreshing()
            }
        }
    }

}
