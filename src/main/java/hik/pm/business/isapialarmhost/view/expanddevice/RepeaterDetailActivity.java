/*
 * Shows one repeater and lets the user delete it. The repeater id comes from the "ID" extra,
 * defaulting to 0, and RepeaterViewModel loads it into the data-bound layout. The title shows the
 * repeater label followed by that id. The delete icon opens a confirmation dialog, and confirming
 * calls the view model. The view model's result LiveData then drives a loading indicator, an error
 * toast, or a success toast. On success, the screen returns RESULT_OK and finishes one second
 * later.
 */
package hik.pm.business.isapialarmhost.view.expanddevice;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.expanddevice.RepeaterDetailBinding;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.RepeaterViewModel;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

public class RepeaterDetailActivity extends BaseActivity {
    private RepeaterDetailBinding binding;
    private TitleBar titleBar;
    private RepeaterViewModel viewModel;

    private int repeaterId;

    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * main looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_repeaterdetail);
        viewModel = ViewModelProviders.of(this).get(RepeaterViewModel.class);
        binding.setViewModel(viewModel);

        // get intent parameter
        repeaterId = getIntent().getIntExtra("ID", 0);

        viewModel.loadRepeater(repeaterId);

        // init view
        initViews();

        // observe delete status
        observeDeleteStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.clearDisposables();
    }

    private void initViews() {
        // init titlebar
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The id is appended directly to the label text with no separator added.
        titleBar.setTitle(getResources().getString(R.string.business_isah_kRepeater) + repeaterId);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightIcon(R.drawable.business_isah_titlebar_delete_selector);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    /**
     * 监听删除状态
     */
    private void observeDeleteStatus() {
        viewModel.result.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> resourceEvent) {
                // An event with no content is ignored.
                Resource<Boolean> resource = resourceEvent.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                Status status = resource.getStatus();
                if (status == Status.LOADING) {
                    // Every LOADING update shows the deleting indicator, and both later branches
                    // dismiss it.
                    showLoading(R.string.business_isah_kDeleting);
                } else if (status == Status.SUCCESS) {
                    dismissLoading4();
                    showDeleteSuccess();
                } else if (status == Status.ERROR) {
                    dismissLoading4();
                    // After an error the screen stays open, so the user can try again.
                    showErrorToast(binding.errorView, resource.getErrorMessage());
                }
            }
        });
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        SweetDialog sweetDialog = new WarningSweetDialog(this);
        sweetDialog.setTitleTextRes(R.string.business_isah_kConfirmDelete)
                .setLeftButtonRes(R.string.business_isah_kCancel, false, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        // Cancel only closes the dialog; nothing is sent.
                        sweetDialog.dismiss();
                    }
                })
                .setRightButtonRes(R.string.business_isah_kDelete, true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        // This only starts the request; its progress and outcome arrive later
                        // through the observer in observeDeleteStatus.
                        deleteRepeater();
                        sweetDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 删除中继器
     */
    private void deleteRepeater() {
        viewModel.saveRepeater();
    }

    /**
     * 显示删除成功提示
     */
    private void showDeleteSuccess() {
        final SweetToast toast = new SuccessSweetToast(this)
                .setTitleRes(R.string.business_isah_kDeleteSucceed)
                .enableDefaultTimeout();
        toast.show();
        // The one-second delay lets the success toast be seen before the screen closes; if the
        // toast is still showing, it is dismissed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toast != null && toast.isShowing()) {
                    toast.dismiss();
                }
                // This success path is the only place that sets RESULT_OK, so leaving with the
                // title-bar arrow sets no result here.
                setResult(RESULT_OK);
                finish();
            }
        }, 1000);
    }
}
