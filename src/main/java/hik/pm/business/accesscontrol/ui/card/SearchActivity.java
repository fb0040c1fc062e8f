/*
 * Searches the cards on one device by a typed keyword and lists the matches. The IME search action
 * stores the trimmed keyword and asks the presenter to search. A pull from the list's end repeats
 * the search with the same keyword, and the refreshing flag makes the loading callbacks drive the
 * pull footer instead of the blocking loading indicator. Results come back through showCards,
 * which also decides whether more can be pulled. Tapping a row passes its id to the presenter, and
 * showCardDetail opens the chosen card on the edit screen.
 */
package hik.pm.business.accesscontrol.ui.card;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import hik.pm.business.accesscontrol.R;
import hik.pm.business.accesscontrol.presenter.card.SearchCardContract;
import hik.pm.business.accesscontrol.presenter.card.SearchCardPresenter;
import hik.pm.business.accesscontrol.ui.BaseFuncActivity;
import hik.pm.business.accesscontrol.util.MaxByteLengthFilter;
import hik.pm.service.data.accesscontrol.entity.card.CardInfo;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.pulltorefresh.IPullToRefresh;
import hik.pm.widget.pulltorefresh.LoadingLayout;
import hik.pm.widget.pulltorefresh.PullToRefreshBase;
import hik.pm.widget.pulltorefresh.PullToRefreshFooter;
import hik.pm.widget.pulltorefresh.PullToRefreshHeader;
import hik.pm.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class SearchActivity extends BaseFuncActivity implements SearchCardContract.IView {
    private String keyword;
    private String deviceSerial = "";
    /**
     * True from a pull-from-end refresh until the next hideLoading; while true, loading callbacks
     * drive the list footer.
     */
    private boolean refreshing;

    private PullToRefreshListView listView;
    private View emptyView;
    private AccessManagerAdapter adapter;
    private SearchCardContract.IPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_access_control_activity_search);
        emptyView = findViewById(R.id.empty_text);
        listView = (PullToRefreshListView) findViewById(android.R.id.list);
        initListView();

        EditText editText = (EditText) findViewById(R.id.search);
        // Caps the keyword at 32 by MaxByteLengthFilter's measure and shows a warning whenever
        // input is filtered.
        editText.setFilters(new InputFilter[]{new MaxByteLengthFilter(32, new MaxByteLengthFilter.OnTextFilteredListener() {

            @Override
            public void onTextFiltered(CharSequence source, CharSequence filtered) {
                SearchActivity.this.showWarning(R.string.business_access_control_kErrorTextTooLong);
            }
        })});
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Kept in a field so a later pull can reuse it. A blank entry still overwrites
                    // the stored keyword with "" but starts no search, and false is returned so
                    // the action is not consumed.
                    keyword = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        presenter.searchCards(keyword);
                        return true;
                    }
                }
                return false;
            }
        });

        View cancel = findViewById(R.id.cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                onBackPressed();
            }
        });

        StatusBarUtil.setColor(this, R.color.searchBarBGColor);
        StatusBarUtil.setLightMode(this);

        if (getIntent() != null) {
            // getStringExtra returns null when the extra is missing, which replaces the ""
            // default.
            deviceSerial = getIntent().getStringExtra("DEVICE_SERIAL");
        }

        // The constructor must hand the presenter back through setPresenter before init is called.
        new SearchCardPresenter(this);
        presenter.init(deviceSerial);
    }

    private void initListView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the row id, not the position, and narrows the long id to int.
                presenter.selectCard((int) id);
            }
        });
        listView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean isPullFromTop) {
                // Only footer pulls are handled, matching the PULL_FROM_END mode. With an empty
                // keyword no search starts.
                if (!isPullFromTop) {
                    refreshing = true;
                    if (!TextUtils.isEmpty(keyword)) {
                        presenter.searchCards(keyword);
                    }
                }
            }
        });
        listView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean isPullFromTop, PullToRefreshBase.Orientation orientation) {
                return isPullFromTop ? new PullToRefreshHeader(context) :
                        new PullToRefreshFooter(context, PullToRefreshFooter.Style.MORE);
            }
        });
        // Only pulling from the end is allowed, and the footer stays disabled until showCards
        // reports hasMore.
        listView.setMode(IPullToRefresh.Mode.PULL_FROM_END);
        listView.setScrollingWhileRefreshingEnabled(false);
        adapter = new AccessManagerAdapter();
        listView.setAdapter(adapter);
        listView.setFooterRefreshEnabled(false);
    }

    @Override
    public void showCards(@NonNull List<CardInfo> cards, boolean hasMore) {
        adapter.setCards(cards);
        // Uses INVISIBLE rather than GONE, so the empty text keeps its layout space.
        emptyView.setVisibility(cards.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        // Allows pulling for more only while the presenter reports that more results exist.
        listView.setFooterRefreshEnabled(hasMore);
    }

    @Override
    public void showLoading(String message) {
        // During a footer pull the footer already shows progress, so the blocking loading text is
        // skipped.
        if (!refreshing) {
            super.showLoading(getString(R.string.business_access_control_kSearching));
        }
    }

    @Override
    public void hideLoading() {
        // Ends whichever indicator was used: the pull footer together with the flag, or the base
        // loading view.
        if (refreshing) {
            listView.onRefreshComplete();
            refreshing = false;
        } else {
            super.hideLoading();
        }
    }

    @Override
    public void showCardDetail(CardInfo cardInfo) {
        // Passes the card to the edit screen through EditAccessCardActivity's static fields.
        EditAccessCardActivity.start(this, deviceSerial, cardInfo);
    }

    @Override
    public void showLoadError(String message, boolean hasMore) {
        // Empties the list before showing the error; hasMore is not used here.
        adapter.clearCards();
        showError(message);
    }

    @Override
    public void setPresenter(SearchCardContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the screen is destroyed.
        presenter.release();
    }
}
