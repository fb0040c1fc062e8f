/*
 * Declares the views and the view-model variable of the card management screen: a card list
 * layout, a pull-to-refresh list, an add layout and a title bar. The constructor assigns each view
 * once. The subclass sets the two layouts' visibility from the view model's state and styles the
 * title bar.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.viewmodel.card.CardManagerViewModel;
import hik.pm.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessIsahCardManageActivityBinding extends ViewDataBinding {
    // bindable variables
    @Bindable
    protected CardManagerViewModel viewModel;
    @NonNull
    public final LinearLayout cardListLayout;
    @NonNull
    public final PullToRefreshPinnedSectionListView refreshListView;
    @NonNull
    public final LinearLayout addLayout;
    @NonNull
    public final TitleBar titleBar;

    /**
     * @param _bindingComponent   The binding components.
     * @param _root               The root view of your layout.
     * @param _localFieldCount    The number of observed fields.
     */
    protected BusinessIsahCardManageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
                  , LinearLayout mCardListLayout
                  , PullToRefreshPinnedSectionListView mRefreshListView
                  , LinearLayout mAddLayout
                  , TitleBar mTitleBar
            ) {
        // The field count passed here comes from the subclass and matches the number of
        // observables it registers.
        super(_bindingComponent, _root, _localFieldCount);

        cardListLayout = mCardListLayout;

        refreshListView = mRefreshListView;

        addLayout = mAddLayout;

        titleBar = mTitleBar;

    }
}
