/*
 * Shows one output module's details from OutputModuleViewModel and lets the user delete it. The
 * module id and the output-extend flag come from the intent and are loaded before the title bar is
 * set up, because the title bar reads the view model's wired flag to decide whether delete is
 * shown. Delete goes through a confirm dialog to saveModule(). The result observer shows progress,
 * and on success shows a toast and closes the screen with RESULT_OK a second later.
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
import hik.pm.business.isapialarmhost.expanddevice.OutputModuleDetailBinding;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputModuleViewModel;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

public class OutputModuleDetailActivity extends BaseActivity {
    private TitleBar titleBar;
    private OutputModuleViewModel moduleViewModel;
    private OutputModuleDetailBinding binding;
    /**
     * Created with the activity, so the delayed close after a successful delete runs on the UI
     * thread.
     */
    private Handler handler = new Handler();
    private int moduleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_outputmoduledetail);
        // Built with the default provider, unlike the other screens here, which pass a
        // ViewModelFactory.
        moduleViewModel = ViewModelProviders.of(this).get(OutputModuleViewModel.class);
        binding.setViewModel(moduleViewModel);

        // A missing id becomes 0 and a missing flag becomes false.
        moduleId = getIntent().getIntExtra("ID", 0);
        boolean isOutputExtend = getIntent().getBooleanExtra("outputModuleType", false);
        moduleViewModel.loadOutputModule(moduleId, isOutputExtend);

        initTitleBar();
        // The observer is registered after the load; it reacts only to the delete result.
        observeDeleteResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        moduleViewModel.clearDisposables();
    }

    /**
     * 初始化标题栏控件
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.business_isah_kSetting));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Delete is offered only when wired.get() is false. This is read once here, after
        // loadOutputModule() is called, and is not updated later.
        titleBar.setRightVisible(!moduleViewModel.wired.get());
        titleBar.setRightIcon(R.drawable.business_isah_titlebar_delete_selector);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    /**
     * 监听删除模块返回结果
     */
    private void observeDeleteResult() {
        moduleViewModel.result.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> wrapper) {
                // Null content is ignored, so no toast or close happens for that delivery.
                Resource<Boolean> result = wrapper.getContentIfNotHandled();
                if (result == null) {
                    return;
                }

                Status status = result.getStatus();
                if (status == Status.LOADING) {
                    showLoading(R.string.business_isah_kDeleting);
                } else if (status == Status.SUCCESS) {
                    dismissLoading4();
                    showDeleteSuccessToast();
                } else if (status == Status.ERROR) {
                    dismissLoading4();
                    // On error the screen stays open, so the user can try the delete again.
                    showErrorToast(binding.titleBar, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * 显示删除警告弹窗
     */
    private void showDeleteDialog() {
        new WarningSweetDialog(this)
                .setTitleTextRes(R.string.business_isah_kConfirmDelete)
                .setDetailsTextRes(R.string.business_isah_kDeleteOutputModuleTip)
                .setLeftButtonRes(R.string.business_isah_kCancel, false, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                    }
                })
                .setRightButtonRes(R.string.business_isah_kDelete, true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                        // The confirmed delete calls saveModule(); its progress and outcome arrive
                        // through the result observer.
                        moduleViewModel.saveModule();
                    }
                })
                .show();
    }

    /**
     * 显示删除成功提示信息，并且结束页面
     */
    private void showDeleteSuccessToast() {
        final SweetToast successToast = new SuccessSweetToast(this)
                .setTitleRes(R.string.business_isah_kDeleteSucceed)
                .enableDefaultTimeout();
        successToast.show();
        // After 1000 ms the screen closes whether or not the toast has timed out on its own;
        // isShowing() keeps dismiss() from being called on a toast that is already gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successToast != null && successToast.isShowing()) {
                    successToast.dismiss();
                }
                // RESULT_OK tells the caller that the module was removed, so it can refresh its
                // list.
                setResult(RESULT_OK);
                finish();
            }
        }, 1000);
    }
}
