/*
 * Lists a smart lock's temporary passcodes with pull-to-refresh, deletes one after a long press
 * and confirmation, and opens SettingTemporaryPasscodeActivity to add one. Each refresh asks the
 * presenter for the list, and the presenter answers through showVisitorList, showEmptyList or
 * showReloadView, which switch between the list, the empty view and the reload view and pass the
 * passwords to the adapter. The add button counts valid entries to enforce a cap of five and
 * chooses which password ID to pass on. After a successful delete, the screen redraws from
 * SmartLockStore; onDestroy asks the presenter to remove the locally held list.
 */
package hik.pm.business.smartlock.ui.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.presenter.smartlock.GetVisitorListPresenter;
import hik.pm.business.smartlock.presenter.smartlock.IGetVisitorListContract;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.service.coredata.smartlock.entity.TemporaryPassword;
import hik.pm.service.coredata.smartlock.store.SmartLockStore;
import hik.pm.widget.pulltorefresh.IPullToRefresh;
import hik.pm.widget.pulltorefresh.LoadingLayout;
import hik.pm.widget.pulltorefresh.PinnedSectionListView;
import hik.pm.widget.pulltorefresh.PullToRefreshBase;
import hik.pm.widget.pulltorefresh.PullToRefreshFooter;
import hik.pm.widget.pulltorefresh.PullToRefreshHeader;
import hik.pm.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.sweettoast.preset.WarningSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.Date;
import java.util.List;

public class VisitorNameListActivity extends BaseActivity implements IGetVisitorListContract.IGetVisitorListView {
    private TitleBar titleBar;
    private IGetVisitorListContract.IGetVisitorListPresenter presenter;
    private PullToRefreshPinnedSectionListView visitorListView;
    private View emptyView;
    private View reloadView;
    private GetVisitorListAdapter adapter;
    private String smartLockSerial;
    private String boxSerial;
    /**
     * Records the control flag from the latest onRefresh; when it is true, the show methods stamp
     * the header with the refresh time.
     */
    private boolean refreshing;
    /**
     * True from onResume until onDestroy and returned by isActive for the presenter.
     */
    private boolean resumed;

    /**
     * Intentionally empty: the presenter is created in initPresenter.
     */
    @Override
    public void setPresenter(IGetVisitorListContract.IGetVisitorListPresenter presenter) {

    }

    /**
     * Declares no methods, so the adapter receives an instance with nothing to call.
     */
    OnVisitorItemClickListener itemClickListener = new OnVisitorItemClickListener() {
    };
    public interface OnVisitorItemClickListener {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_visitor_list_activity);

        Intent intent = getIntent();
        smartLockSerial = intent.getStringExtra("SMARTLOCK_SERIAL");
        boxSerial = intent.getStringExtra("BOX_SERIAL");

        initTitleBar();
        initListView();
        initPresenter();
        initListeners();
    }

    private void initTitleBar() {
        titleBar =  findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kTemporaryPasscode);
        titleBar.setLeftIcon(R.drawable.business_sl_titlebar_back_selector);
        titleBar.setRightIcon(R.drawable.business_sl_titlebar_add_selector);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works from the adapter's copy of the list; if it is null, the counts stay at
                // zero and -1 is passed on.
                List<TemporaryPassword> passwords = adapter.getPasswords();
                int valid_num = 0;
                int index = -1;
                if (passwords != null){
                    // When the list is full, the first invalid password's ID is passed on to be reused
                    for (TemporaryPassword password : passwords){
                        // Counts the valid entries and records only the first invalid entry's ID.
                        if (password.getVisitorValid()){
                            valid_num++;
                        } else {
                            if (index == -1){
                                index = password.getPasswordID();
                            }
                        }
                    }

                    // With fewer than five entries, -1 is sent instead. For example, five entries
                    // with the second and fourth invalid pass the second's ID, while four entries
                    // with one invalid pass -1.
                    if (passwords.size() < 5){
                        index = -1;
                    }
                }

                // Five or more valid passcodes block adding with a warning; any lower count opens
                // the setting screen.
                if (valid_num >= 5){
                    WarningSweetToast toast = new WarningSweetToast(VisitorNameListActivity.this);
                    toast.enableDefaultTimeout().setTitle(VisitorNameListActivity.this.getResources()
                            .getString(R.string.business_sl_kTemporarypasswordUpperPoint)).show();
                } else {
                    VisitorNameListActivity.this.startSettingActivity(index);
                }
            }
        });
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The setting screen reads this as TEMPORARY_PASSWORD_ID, defaulting to -1.
     */
    private void startSettingActivity(int index){
        Intent intent = new Intent(this, SettingTemporaryPasscodeActivity.class);
        intent.putExtra("BOX_SERIAL", boxSerial);
        intent.putExtra("SMARTLOCK_SERIAL", smartLockSerial);
        intent.putExtra("TEMPORARY_PASSWORD_ID", index);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent delivered to this existing instance triggers a reload, but only once the
        // list view exists.
        if (visitorListView != null) {
            setRefreshing(true);
        }
        super.onNewIntent(intent);
    }


    private void initListView() {
        visitorListView = findViewById(R.id.visitor_list);
        emptyView = findViewById(R.id.smartlock_list_no_device);
        reloadView = findViewById(R.id.smartlock_list_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a refresh from code, which fires onRefresh and therefore loadVisitorList.
                visitorListView.setRefreshing();
            }
        });
        adapter = new GetVisitorListAdapter(itemClickListener);
        visitorListView.setAdapter(adapter);
    }

    private void initPresenter() {
        presenter = new GetVisitorListPresenter(this);

    }

    private void initListeners() {
        visitorListView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<PinnedSectionListView>(){
            @Override
            public void onRefresh(PullToRefreshBase<PinnedSectionListView> refreshView, boolean control) {
                // Every refresh, whether started by pulling or from code, reloads the list through
                // the presenter.
                presenter.loadVisitorList(boxSerial, smartLockSerial);
                refreshing = control;
            }
        });

        visitorListView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
                // Headers must be PullToRefreshHeader, because the show methods cast each header
                // layout to that type.
                if (headerOrFooter){
                    return new PullToRefreshHeader(context);
                } else {
                    return new PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE);
                }
            }
        });

        // Only pulling down from the top refreshes; the setRefreshing(true) call starts the first
        // load as soon as the screen is built.
        visitorListView.setMode(IPullToRefresh.Mode.PULL_FROM_START);
        setRefreshing(true);

        ((ListView) visitorListView.getRefreshableView()).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The long-pressed position indexes the store's list, not the adapter's, so the
                // two must be in the same order.
                List<TemporaryPassword> passwordList = SmartLockStore.getInstance().getTemporaryPasswordList(smartLockSerial);
                if (passwordList != null){
                    TemporaryPassword password = passwordList.get(position);
                    showDeleteDialog(password);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any running refresh indicator when the screen leaves the foreground.
        setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        // The presenter drops the local list before super.onDestroy runs.
        presenter.removeLocalVisitorList(smartLockSerial);
        resumed = false;
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading(String msg) {
        super.showLoading4(msg);
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // A start is issued only when no refresh is running; any other call, including true during
        // a running refresh, completes the refresh.
        if (refreshing && !visitorListView.isRefreshing()){
            visitorListView.setRefreshing();
        } else {
            visitorListView.onRefreshComplete();
        }
    }

    @Override
    public void showVisitorList(List<TemporaryPassword> passwords) {
        if (refreshing){
            // Stamps every header layout with the current time after a refresh started with
            // control set to true.
            CharSequence charSequence = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
            for (LoadingLayout item : visitorListView.getLoadingLayoutProxy(true, false).getLayouts()){
                PullToRefreshHeader header = (PullToRefreshHeader)item;
                header.setLastRefreshTime(":" + charSequence);
            }
        }
        // Shows the list and hides both the empty view and the reload view.
        emptyView.setVisibility(View.INVISIBLE);
        reloadView.setVisibility(View.INVISIBLE);
        visitorListView.setVisibility(View.VISIBLE);
        adapter.setPasswords(passwords);
    }

    @Override
    public void showEmptyList(List<TemporaryPassword> passwords) {
        if (refreshing){
            CharSequence charSequence = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
            for (LoadingLayout item : visitorListView.getLoadingLayoutProxy(true, false).getLayouts()){
                PullToRefreshHeader header = (PullToRefreshHeader)item;
                header.setLastRefreshTime(":" + charSequence);
            }
        }
        // Shows the empty view over the list without changing the list view's own visibility.
        emptyView.setVisibility(View.VISIBLE);
        reloadView.setVisibility(View.INVISIBLE);

        adapter.setPasswords(passwords);

    }

    @Override
    public void showReloadView() {
        // The reload view appears only when the adapter holds nothing, so a failed reload keeps
        // existing entries on screen.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.INVISIBLE);
            reloadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDeleteSucceed() {
        // Redraws from the store instead of reloading from the presenter, then confirms the delete
        // with a toast.
        refreshFromStore();
        SuccessSweetToast toast = new SuccessSweetToast(this);
        toast.setTitle(getString(R.string.business_sl_kDeleteSucceed)).show();
    }

    private void refreshFromStore() {

        List<TemporaryPassword> passwordList = SmartLockStore.getInstance().getTemporaryPasswordList(smartLockSerial);
        // A null store list leaves the screen unchanged; an empty one shows the empty view, and
        // any other shows the list.
        if (passwordList != null){
            if (passwordList.size() == 0) {
                showEmptyList(passwordList);
            } else {
                showVisitorList(passwordList);
            }
        }
    }

    @Override
    public boolean isActive() {
        return resumed;
    }

    @Override
    public void showMessage(String message) {
        showError(message);
    }

    @Override
    public void showError(String message) {
        ErrorSweetToast toast = new ErrorSweetToast(this);
        toast.enableDefaultTimeout().setTitle(message).show();
    }


    /**
     * Nothing is deleted until the right button is pressed; the chosen password is captured for
     * that handler.
     */
    private void showDeleteDialog(final TemporaryPassword password){
        WarningSweetDialog dialog = new WarningSweetDialog(this);
        dialog.setDetailsText(getString(R.string.business_sl_kTemporarypasswordDeletePoint)).setLeftButtonRes(R.string.business_sl_kCancel, false, new SweetDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetDialog sweetDialog) {
                sweetDialog.dismiss();
            }
        }).setRightButtonRes(R.string.business_sl_kDelete, true, new SweetDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetDialog sweetDialog) {
                sweetDialog.dismiss();
                presenter.deleteVisitorPassword(boxSerial, smartLockSerial, password);
            }
        }).show();
    }
}
