/*
 * Lists one device's access cards with pull-to-refresh and hands user actions to an
 * AccessCardManagerPresenter. The device serial comes from the DEVICE_SERIAL intent extra; it is
 * given to the presenter and to the add, search and edit screens this activity opens. The
 * presenter registers itself through setPresenter from its constructor, which is why presenter can
 * be used right after construction. A refreshing flag tells showLoading and hideLoading whether a
 * pull gesture started the load, so that they use the list's own indicator instead of the modal
 * dialog.
 */
package hik.pm.business.accesscontrol.ui.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import hik.pm.business.accesscontrol.R;
import hik.pm.business.accesscontrol.presenter.card.AccessCardManagerContract;
import hik.pm.business.accesscontrol.presenter.card.AccessCardManagerPresenter;
import hik.pm.business.accesscontrol.ui.BaseFuncActivity;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.CommonDialog;
import hik.pm.widget.pulltorefresh.IPullToRefresh;
import hik.pm.widget.pulltorefresh.LoadingLayout;
import hik.pm.widget.pulltorefresh.PullToRefreshBase;
import hik.pm.widget.pulltorefresh.PullToRefreshFooter;
import hik.pm.widget.pulltorefresh.PullToRefreshHeader;
import hik.pm.widget.pulltorefresh.PullToRefreshListView;
import hik.pm.widget.titlebar.TitleBar;

import java.util.List;

public class AccessCardManagerActivity extends BaseFuncActivity
        implements AccessCardManagerContract.IView {

    private TextView searchView;
    private View emptyView;

    private PullToRefreshListView listView;
    private AccessManagerAdapter adapter;

    private AccessCardManagerContract.IPresenter presenter;

    /**
     * True only while a header pull-to-refresh is running; hideLoading clears it.
     */
    private boolean refreshing;
    /**
     * Stays empty when the activity has no intent; getStringExtra returns null when the extra is
     * absent.
     */
    private String deviceSerial = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_access_control_activity_access_card_manager);
        TitleBar titleBar = findViewById(R.id.title_bar);
        initTitleBar(titleBar);
        searchView = findViewById(R.id.search);
        emptyView = findViewById(R.id.empty_text);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSearch();
            }
        });
        listView = findViewById(android.R.id.list);
        initListView();
        if (getIntent() != null) {
            deviceSerial = getIntent().getStringExtra("DEVICE_SERIAL");
        }
        // The constructor calls setPresenter on this view, so the presenter is reached through
        // that field rather than through this expression. init must come before loadCards because
        // it receives the device serial.
        new AccessCardManagerPresenter(this);
        presenter.init(deviceSerial);
        presenter.loadCards();
    }

    private void initListView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns the row position as the item id, so the list position is
                // what reaches the presenter.
                presenter.selectCard((int) id);
            }
        });
        listView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean footerRefresh) {
                // Only a pull that is not a footer pull marks refreshing and reloads the cards.
                if (!footerRefresh) {
                    refreshing = true;
                    presenter.loadCards();
                }
            }
        });
        listView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean isHeader,
                                                         PullToRefreshBase.Orientation orientation) {
                // Headers get the standard pull indicator, and footers get the MORE style.
                return isHeader ? new PullToRefreshHeader(context) :
                        new PullToRefreshFooter(context, PullToRefreshFooter.Style.MORE);
            }
        });
        listView.setMode(IPullToRefresh.Mode.PULL_FROM_END);
        listView.setScrollingWhileRefreshingEnabled(false);
        adapter = new AccessManagerAdapter();
        listView.setAdapter(adapter);
    }

    private void initTitleBar(TitleBar titleBar) {
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setLeftIcon(R.mipmap.business_access_control_back_icon_dark)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onAddCard();
                    }
                })
                .setRightIcon(R.mipmap.business_accesss_control_add_icon_dark)
                .setTitleRes(R.string.business_access_control_kTitleCardManager)
                .setTitleTextColor(R.color.editTextViewTextColor)
                .setTitleBarBackground(android.R.color.white);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void showCards(@NonNull List<CardInfo> cardList, boolean needLoadMore) {
        adapter.setCards(cardList);
        // The empty-state text is visible only when there are no cards. Footer refresh is enabled
        // only when the presenter reports that more cards exist.
        int visibility = cardList.isEmpty() ? View.VISIBLE : View.INVISIBLE;
        emptyView.setVisibility(visibility);
        listView.setFooterRefreshEnabled(needLoadMore);
    }

    @Override
    public void showLoading(String message) {
        // The message argument is not used; a fixed searching text is shown instead. Nothing is
        // shown during a pull refresh, because the list displays its own indicator.
        if (!refreshing) {
            super.showLoading(getString(R.string.business_access_control_kSearching));
        }
    }

    @Override
    public void hideLoading() {
        // Ends whichever indicator showLoading chose: the list's refresh animation or the modal
        // dialog.
        if (refreshing) {
            listView.onRefreshComplete();
            refreshing = false;
        } else {
            super.hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class has already marked the activity inactive.
        presenter.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running activity reloads the list through refreshCards
        // instead of recreating the screen.
        presenter.refreshCards();
    }

    @Override
    public void openAddCard() {
        Intent intent = new Intent(this, AddAccessCardActivity.class);
        intent.putExtra("DEVICE_SERIAL", deviceSerial);
        startActivityForResult(intent, 1);
    }

    @Override
    public void openSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("DEVICE_SERIAL", deviceSerial);
        startActivity(intent);
    }

    @Override
    public void showCardDetail(CardInfo card) {
        EditAccessCardActivity.start(this, deviceSerial, card);
    }

    @Override
    public void showLoadError(String message, boolean finish) {
        // When finish is true, a confirm-only dialog is shown, and confirming it leaves the screen
        // through onBackPressed. Otherwise the message appears as an error toast and the list
        // stays.
        if (finish) {
            final CommonDialog dialog =
                    new CommonDialog(this).setDetailText(message).hideCancel();
            dialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    onBackPressed();
                }
            });
            dialog.show();
        } else {
            showError(message);
        }
    }

    @Override
    public void setPresenter(AccessCardManagerContract.IPresenter presenter) {
        this.presenter = presenter;
    }
}
