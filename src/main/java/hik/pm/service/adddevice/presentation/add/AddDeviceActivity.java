/*
 * Drives one device-adding screen. It reads the chosen DeviceAddViewModel from the launching
 * intent and, by sub-category, shows either a two-page pager that cannot be swiped or a single
 * input fragment. The layout shares the activity-scoped AddDeviceInputInfoViewModel: its scroll
 * and next-step signals move the pager, and its title and progress change as pages are selected.
 * Results posted by DeviceAddRequestViewModel arrive as LiveData, all but one wrapped in Event,
 * and drive loading views, error dialogs, a verification dialog, a rename dialog or finishing. The
 * activity ends with result code 10005, 10004 or 100, and finishWithResult also closes earlier
 * scan pages through AddStackManager.
 */
package hik.pm.service.adddevice.presentation.add;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.databinding.ServiceAdAddDeviceActivityBinding;
import hik.pm.service.adddevice.presentation.BaseActivity;
import hik.pm.service.adddevice.presentation.BaseFragmentPagerAdapter;
import hik.pm.service.adddevice.presentation.Event;
import hik.pm.service.adddevice.presentation.Resource;
import hik.pm.service.adddevice.presentation.Status;
import hik.pm.service.adddevice.presentation.add.fragment.DeviceInputFragment;
import hik.pm.service.adddevice.presentation.add.fragment.NetBoxAddFragment;
import hik.pm.service.adddevice.presentation.add.fragment.SmartDeviceInputFragment;
import hik.pm.service.adddevice.presentation.add.fragment.SmartDeviceNetWorkModelFragment;
import hik.pm.service.adddevice.presentation.add.fragment.SmartLockAddFragment;
import hik.pm.service.adddevice.presentation.scanner.AddStackManager;
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel;
import hik.pm.service.adddevice.presentation.widget.AddDeviceDialog;
import hik.pm.service.adddevice.presentation.widget.AddDevicePointDialog;
import hik.pm.service.adddevice.statistics.StatisticsValue;
import hik.pm.service.cb.network.business.external.NetworkConfigManager;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.widget.modify.dialog.ModifyNameDialog;
import hik.pm.widget.modify.dialog.OnShowingListener;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public class AddDeviceActivity extends BaseActivity {
    /**
     * Set in initViews; every later method reads its views through it, so nothing that touches it
     * may run before initViews.
     */
    private ServiceAdAddDeviceActivityBinding binding;
    /**
     * Bound to the layout through binding.setViewModel, so the step title, hints and progress set
     * on it appear on screen.
     */
    private AddDeviceInputInfoViewModel inputInfoViewModel;
    /**
     * Comes from the intent extra selectItemData. Its sub-category chooses the pages, and its
     * serial number and verify code feed network configuration. onDestroy empties it.
     */
    private DeviceAddViewModel deviceAddViewModel;
    private DeviceAddRequestViewModel requestViewModel;
    /**
     * Replaced by a new dialog on every successful start result; the stop result and the timeout
     * close whichever one is current.
     */
    private VerificationDialog verificationDialog;
    private AddDeviceDialog addDeviceDialog;
    /**
     * Built lazily by showModifyNameDialog and set back to null by dismissModifyNameDialog, so
     * null means no rename dialog is open.
     */
    private ModifyNameDialog modifyNameDialog;
    /**
     * Handed to configureNetwork from the point dialog and detached again in onDestroy.
     */
    private NetworkConfigManager.OnConfigNetworkListener configNetworkListener = new NetworkConfigManager.OnConfigNetworkListener() {
        @Override
        public void onConfigNetworkSuccess() {
            // Bring this activity back to the top; onNewIntent then finishes it
            Intent intent = new Intent(AddDeviceActivity.this, AddDeviceActivity.class);
            // CLEAR_TOP together with SINGLE_TOP removes any activities above this one and
            // delivers the intent to the running instance instead of creating a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both calls below use binding and the view models assigned in initViews, so they must
        // stay after super.onCreate.
        super.onCreate(savedInstanceState);
        initPageChangeListener();
        observeViewModels();
    }

    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.service_ad_add_device_activity);
        // ViewModelProviders.of(this) scopes both view models to this activity, so they outlive
        // configuration changes and are shared with anything asking this activity for them.
        inputInfoViewModel = ViewModelProviders.of(this).get(AddDeviceInputInfoViewModel.class);
        requestViewModel = ViewModelProviders.of(this).get(DeviceAddRequestViewModel.class);
        binding.setViewModel(inputInfoViewModel);
        binding.titleBar.setRightVisible(true);
        // One AddDeviceDialog helper serves every error, remote-control, recovery and add-success
        // dialog in this class.
        addDeviceDialog = AddDeviceDialog.Companion.getInstance();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Precondition: the caller must put a DeviceAddViewModel under selectItemData, because
            // the next line uses it without a null check.
            deviceAddViewModel = (DeviceAddViewModel) intent.getSerializableExtra("selectItemData");
        }
        inputInfoViewModel.setSerialNo(deviceAddViewModel.getSerialNo());
        // Builds the pages only after the serial number has been copied into the input view model.
        setupContentByCategory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached through configNetworkListener. It reports 100 to the caller, unlike the 10004
        // and 10005 codes used on every other exit.
        setResult(100);
        finish();
    }

    @Override
    protected TitleBar getTitleBar() {
        // Returns the bound title bar, so it is usable only after initViews has set binding.
        return binding.titleBar;
    }

    @Override
    public void onBackPressed() {
        // Plain back navigation with no result code set here.
        super.onBackPressed();
    }

    private void setupContentByCategory() {
        List<Fragment> fragmentList = new ArrayList();
        AddDeviceSubCategory subCategory = deviceAddViewModel.getSubCategory();
        // Three sub-categories get a two-page flow that starts at 50 percent progress. Every other
        // value, listed or not, falls to default and shows DeviceInputFragment alone, and this
        // method does not make the progress bar visible for it.
        switch (subCategory) {
            case SMART_DEVICE:
                inputInfoViewModel.setStepTitle(getString(R.string.service_ad_kDeviceOpenNetWorkModel));
                inputInfoViewModel.setKeyHint(getString(R.string.service_ad_kDistribution_key));
                inputInfoViewModel.setPointHint(getString(R.string.service_ad_kAddDevicePoint));
                inputInfoViewModel.setStatusHint(getString(R.string.service_ad_kYellowLight_SlowFlash));
                inputInfoViewModel.setProgress(50);
                binding.progressBar.setVisibility(View.VISIBLE);
                fragmentList.add(SmartDeviceNetWorkModelFragment.newInstance(deviceAddViewModel));
                fragmentList.add(SmartDeviceInputFragment.newInstance(deviceAddViewModel));
                showPages(fragmentList);
                break;
            case SMART_LOCK:
                // Only the L2 and L5 category names set the key and point hints; any other
                // smart-lock name leaves them unchanged.
                if ("thirdSmartLockL2".equals(deviceAddViewModel.getDeviceCategoryName())) {    // L2门锁
                    inputInfoViewModel.setKeyHint(getString(R.string.service_ad_kAttention_device_screen_hint));
                    inputInfoViewModel.setPointHint(getString(R.string.service_ad_kSmartLockL2Point));
                } else if ("thirdSmartLockL5".equals(deviceAddViewModel.getDeviceCategoryName())) {   // L5门锁
                    inputInfoViewModel.setKeyHint(getString(R.string.service_ad_kAttention_Device_prompting_sound));
                    inputInfoViewModel.setPointHint(getString(R.string.service_ad_kSmartLockL5Point));
                }
                inputInfoViewModel.setProgress(50);
                inputInfoViewModel.setStepTitle(getString(R.string.service_ad_kDeviceInputInfo));
                binding.progressBar.setVisibility(View.VISIBLE);
                inputInfoViewModel.setStatusHint(getString(R.string.service_ad_kNetBox_prompting_sound));
                // Smart locks reuse the smart-device network-mode page as their first page.
                fragmentList.add(SmartDeviceNetWorkModelFragment.newInstance(deviceAddViewModel));
                fragmentList.add(SmartLockAddFragment.newInstance());
                showPages(fragmentList);
                break;
            case SMART_LOCK_BOX:
                inputInfoViewModel.setStepTitle(getString(R.string.service_ad_kDeviceOpenNetWorkModel));
                inputInfoViewModel.setProgress(50);
                binding.progressBar.setVisibility(View.VISIBLE);
                // Lock boxes put NetBoxAddFragment first and the generic input page second.
                fragmentList.add(NetBoxAddFragment.newInstance());
                fragmentList.add(DeviceInputFragment.newInstance(deviceAddViewModel));
                showPages(fragmentList);
                break;
            case URGENT_ALARM_BOX:
            case VIDEO_INTERCOM_INDOOR:
            case COMBUSTIBLE_GAS_DETECTOR:
            case VIDEO_SMOKE_DETECTOR:
            case ALARM_HOST_WIRELESS:
            case ALARM_HOST_NET:
            case ALARM_HOST_VIDEO:
            case ANXIAO_LINKAGE_CAMERA:
            case ANXIAO_INTELLIGENT_CAMERA:
            case SWITCH_SUB:
            case WIRELESSBRIGE_SUB:
            case DOORBELL_SUB:
            case FRONT_BACK_IPC:
            case FRONT_BACK_DVR:
            case FRONT_BACK_NVR:
            case ACCESS_CONTROL_VIDEO:
            case ACCESS_CONTROL_ECO:
            case DOOR_CONTACT:
            case PANIC_BUTTON:
            case INFRARED_DETECTOR:
            case DISPLACEMENT_DETECTOR:
            case GAS_SENSOR_DETECTOR:
            case SMOKE_DETECTOR:
            case WATER_DETECTOR:
            case TEMPERATURE_DETECTOR:
            case SINGLE_ZONE_MODULE:
            case GLASS_BREAK_DETECTOR:
            case VIBRATION_DETECTOR:
            case TRIPLE_TECHNOLOGY_DETECTOR:
            case CURTAININFRAED_DETECTOR:
            case OUT_DOOR_DETECTOR:
            case OTHER_DETECTOR:
            case WIRELESS_RELAY:
            case WIRELESS_SIREN:
            case REMOTE_CONTROL:
            case WIRELESS_CARD_READER:
            case WIRELESS_KEYPAD:
            case WIRELESS_REPEATER:
            case AXIOM_HUB_ALARM_HOST_SUB:
            default:
                inputInfoViewModel.setStepTitle(getString(R.string.service_ad_kDeviceInputInfo));
                showSingleFragment(DeviceInputFragment.newInstance(deviceAddViewModel));
                break;
        }
    }

    private void showPages(List<Fragment> fragmentList) {
        // The pager keeps the fragments in list order, and onPageSelected relies on that order for
        // positions 0 and 1.
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, null);
        binding.viewPager.setAdapter(adapter);
        // Swiping starts disabled. Pages change through nextStep, or by hand once scrollEnabled
        // posts true.
        binding.viewPager.setNoScroll(true);
    }

    private void showSingleFragment(Fragment fragment) {
        // The pager and the frame layout are alternatives. In single-fragment mode the pager is
        // hidden, so its page listener never fires.
        binding.viewPager.setVisibility(View.GONE);
        binding.frameLayout.setVisibility(View.VISIBLE);
        // replace drops whatever fragment R.id.fl held before, so only the latest fragment
        // remains.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl, fragment).commit();
    }

    private void initPageChangeListener() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: moving from page 0 to page 1 sets the input-info title and raises
                // progress from 50 to 90. Positions above 1 change nothing.
                if (position == 0) {
                    inputInfoViewModel.setStepTitle(getString(R.string.service_ad_kDeviceOpenNetWorkModel));
                    inputInfoViewModel.setProgress(50);
                } else if (position == 1) {
                    inputInfoViewModel.setStepTitle(getString(R.string.service_ad_kInputDeviceInfo));
                    inputInfoViewModel.setProgress(90);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setVerificationListener() {
        // Attaches the callbacks only when a verification dialog exists; it is called right after
        // one is created.
        if (null != verificationDialog) {
            verificationDialog.setOnVerificationListener(new OnVerificationListener() {
                @Override
                public void onTimeout() {
                    // On timeout the timer is stopped, the dialog closed and a toast shown, but
                    // the activity stays open.
                    verificationDialog.stopTimer();
                    verificationDialog.close();
                    showErrorToast(getString(R.string.service_ad_kVerificationTimeOut));
                }

                @Override
                public void onCheck() {
                    // Each check sends the same completion request that the start result already
                    // issued once.
                    requestViewModel.handleAddComplete();
                }
            });
        }
    }

    private void observeViewModels() {
        inputInfoViewModel.getScrollEnabled().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean enabled) {
                // A null value is ignored and the last scroll setting stays in place.
                if (enabled == null) {
                    return;
                }
                if (!enabled) {
                    binding.viewPager.setNoScroll(true);
                } else {
                    binding.viewPager.setNoScroll(false);
                }
            }
        });
        inputInfoViewModel.getNextStep().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean value) {
                // The posted value is never read: any emission, whether true, false or null,
                // advances one page from getRealItem.
                binding.viewPager.setCurrentItem(binding.viewPager.getRealItem() + 1);
            }
        });
        requestViewModel.getSerialResult().observe(this, new Observer<Event<Resource<String>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<String>> event) {
                if (event == null) {
                    return;
                }
                // Event wrappers are read through getContentIfNotHandled, and a null content ends
                // handling; every Event observer below repeats this guard.
                Resource<String> resource = event.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                String data = resource.getData();
                // Both branches need data. On ERROR it holds a numeric code, and on SUCCESS it
                // holds the text that prefills the rename dialog.
                if (data == null) {
                    return;
                }
                if (resource.getStatus() == Status.ERROR) {
                    // An error without a message is dropped and no dialog appears.
                    if (resource.getErrorMessage() == null) {
                        return;
                    }
                    // data must be a decimal integer string here, because Integer.parseInt throws
                    // NumberFormatException otherwise. Codes 120020 and 120029 share one dialog,
                    // 120022 and 120013 share another, and 120010 gets a third. Any other number,
                    // for example 120001, falls to the last dialog.
                    if ((Integer.parseInt(data) == 120020) || (Integer.parseInt(data) == 120029)) {
                        addDeviceDialog.showKnownErrorDialog(AddDeviceActivity.this, getString(R.string.service_ad_kDeviceSelfAdd), getString(R.string.service_ad_kPleaseDeviceSelfAdd));
                    } else if ((Integer.parseInt(data) == 120022) || (Integer.parseInt(data) == 120013)) {
                        addDeviceDialog.showKnownErrorDialog(AddDeviceActivity.this, getString(R.string.service_ad_kDeviceOtherAdd), getString(R.string.service_ad_kPleaseDeviceOtherAdd));
                    } else if (Integer.parseInt(data) == 120010) {
                        addDeviceDialog.showKnownErrorDialog(AddDeviceActivity.this, getString(R.string.service_ad_kDeviceVerifyCodeError), getString(R.string.service_ad_kDeviceVerifyCodePoint));
                    } else {
                        addDeviceDialog.showKnownErrorDialog(AddDeviceActivity.this, getString(R.string.service_ad_kDeviceOfflineAndAddFail), getString(R.string.service_ad_kDeviceOfflinePoint));
                    }
                } else if (resource.getStatus() == Status.SUCCESS) {
                    // The SUCCESS string becomes the rename dialog's initial text.
                    showModifyNameDialog(data);
                }
            }
        });
        // This observer takes a plain Resource, not an Event, so LiveData hands its latest value
        // to every new subscription instead of once.
        requestViewModel.getFlagResult().observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> resource) {
                Status status = resource.getStatus();
                if (status == Status.SUCCESS) {
                    // Uses the same 10005 code as a successful finishWithResult, but skips the
                    // statistics, the scan-page cleanup and the toast.
                    setResult(10005);
                    finish();
                } else if (status == Status.ERROR) {
                    // Any error on this stream reuses the verify-code error dialog.
                    addDeviceDialog.showKnownErrorDialog(AddDeviceActivity.this, getString(R.string.service_ad_kDeviceVerifyCodeError), getString(R.string.service_ad_kDeviceVerifyCodePoint));
                }
            }
        });
        requestViewModel.getUpdateResult().observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(Event<Resource<Boolean>> event) {
                if (event == null) {
                    return;
                }
                Resource<Boolean> resource = event.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                switch (resource.getStatus()) {
                    case SUCCESS:
                        Boolean data = resource.getData();
                        if (data == null) {
                            return;
                        }
                        // A rename result is shown only while the rename dialog exists. Once
                        // dismissModifyNameDialog has cleared the field, the result is dropped.
                        if (modifyNameDialog != null) {
                            modifyNameDialog.showSuccess();
                        }
                        break;
                    case ERROR:
                        if (modifyNameDialog != null) {
                            modifyNameDialog.showError(resource.getErrorMessage());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        requestViewModel.getAddResult().observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> event) {
                if (event == null) {
                    return;
                }
                Resource<Boolean> resource = event.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                switch (resource.getStatus()) {
                    // LOADING shows the loading view, and each final branch that runs to its end
                    // hides it again.
                    case LOADING:
                        showLoading();
                        break;
                    case SUCCESS:
                        Boolean data = resource.getData();
                        if (data == null) {
                            return;
                        }
                        hideLoading();
                        // data is passed on as the success flag, so false still goes through
                        // finishWithResult and can end with 10004.
                        finishWithResult(data);
                        break;
                    case ERROR:
                        hideLoading();
                        showErrorToastWithView(binding.titleBar, R.mipmap.service_ad_abnormal_bg, resource.getErrorMessage());
                        break;
                    case EMPTY:
                        // EMPTY hides the loading view and shows the toast.
                        hideLoading();
                        showErrorToastWithView(binding.titleBar, R.mipmap.service_ad_abnormal_bg, "没有设备可选择");
                        break;
                    case DISMISS:
                        hideLoading();
                        break;
                    default:
                        break;
                }
            }
        });
        requestViewModel.getClearResult().observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(Event<Resource<Boolean>> event) {
                if (event == null) {
                    return;
                }
                Resource<Boolean> resource = event.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                // Any status, LOADING included, opens a new point dialog; the resource's status
                // and data are not inspected.
                AddDevicePointDialog pointDialog = new AddDevicePointDialog(AddDeviceActivity.this);
                final AddDevicePointDialog finalPointDialog = pointDialog;
                pointDialog.setNetworkConfigAction(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Configures the network in AP_MODE_NO_ACTIVATE with the FRONT_BACK
                        // category, using the device's serial number and verify code. Success
                        // comes back through configNetworkListener, which leads to onNewIntent and
                        // result 100.
                        finalPointDialog.configureNetwork(AddDeviceActivity.this, deviceAddViewModel.getSerialNo(),
                                deviceAddViewModel.getVerifyCode(), NetworkConfigParam.APMode.AP_MODE_NO_ACTIVATE, NetworkConfigParam.CategoryMode.FRONT_BACK, configNetworkListener);
                        return null;
                    }
                });
                pointDialog.show();
            }
        });
        requestViewModel.getSubSystemStatusResult().observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> event) {
                if (event == null) {
                    return;
                }
                Resource<Boolean> resource = event.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                switch (resource.getStatus()) {
                    case LOADING:
                        showLoading();
                        break;
                    case SUCCESS:
                        Boolean data = resource.getData();
                        if (data == null) {
                            return;
                        }
                        // Unlike the add result, SUCCESS here does not hide the loading view
                        // first; only the toast branch of finishWithResult hides it later.
                        finishWithResult(data);
                        break;
                    case ERROR:
                        hideLoading();
                        // A failed sub-system status opens the recovery dialog, which offers a
                        // retry or leaving with 10004.
                        showExitDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        requestViewModel.getStartResult().observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> event) {
                if (event == null) {
                    return;
                }
                Resource<Boolean> resource = event.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                switch (resource.getStatus()) {
                    case LOADING:
                        showLoading();
                        break;
                    case SUCCESS:
                        hideLoading();
                        // 弹出校验dialog
                        verificationDialog = new VerificationDialog(AddDeviceActivity.this);
                        verificationDialog.showDialog();
                        setVerificationListener();
                        // Completion is requested right after the dialog appears. Either the stop
                        // result or the verification timeout later closes the dialog.
                        requestViewModel.handleAddComplete();
                        break;
                    case ERROR:
                        hideLoading();
                        showErrorToastWithView(binding.titleBar, R.mipmap.service_ad_abnormal_bg, resource.getErrorMessage());
                        break;
                    case DISMISS:
                        hideLoading();
                        break;
                    default:
                        break;
                }
            }
        });
        requestViewModel.getStopResult().observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> event) {
                if (event == null) {
                    return;
                }
                Resource<Boolean> resource = event.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                if (resource.getStatus() == Status.SUCCESS) {
                    // With no verification dialog, a stop SUCCESS does nothing, so this path
                    // finishes only after a start SUCCESS has created the dialog.
                    if (verificationDialog != null) {
                        verificationDialog.stopTimer();
                        verificationDialog.close();
                        finishWithResult(true);
                    }
                }
            }
        });
        requestViewModel.getDirectAddResult().observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> event) {
                if (event == null) {
                    return;
                }
                Resource<Boolean> resource = event.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                // There is no LOADING case, so direct add shows no loading view of its own.
                switch (resource.getStatus()) {
                    case SUCCESS:
                        Boolean data = resource.getData();
                        if (data == null) {
                            return;
                        }
                        finishWithResult(data);
                        break;
                    case ERROR:
                        showErrorToastWithView(binding.titleBar, R.mipmap.service_ad_abnormal_bg, resource.getErrorMessage());
                        break;
                    default:
                        break;
                }
            }
        });
        requestViewModel.getAlarmResult().observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> event) {
                if (event == null) {
                    return;
                }
                Resource<Boolean> resource = event.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                switch (resource.getStatus()) {
                    case LOADING:
                        // LOADING shows the remote-control dialog instead of the generic loading
                        // view, and each final state dismisses it.
                        addDeviceDialog.showRemoteControlDialog(AddDeviceActivity.this);
                        break;
                    case SUCCESS:
                        Boolean data = resource.getData();
                        if (data == null) {
                            return;
                        }
                        addDeviceDialog.dismissRemoteControlDialog();
                        finishWithResult(data);
                        break;
                    case ERROR:
                        addDeviceDialog.dismissRemoteControlDialog();
                        showErrorToastWithView(binding.titleBar, R.mipmap.service_ad_abnormal_bg, resource.getErrorMessage());
                        break;
                    case DISMISS:
                        addDeviceDialog.dismissRemoteControlDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        requestViewModel.getDeleteAllResult().observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> event) {
                if (event == null) {
                    return;
                }
                Resource<Boolean> resource = event.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                // Every delete-all result, whatever its status, is shown as an error toast
                // carrying the resource's message.
                showErrorToastWithView(binding.titleBar, R.mipmap.service_ad_abnormal_bg, resource.getErrorMessage());
            }
        });
    }

    private void showModifyNameDialog(String roomInfo) {
        // The dialog and its listener are built only once. While the dialog stays open, later
        // calls just show it again and the new roomInfo is not applied.
        if (modifyNameDialog == null) {
            modifyNameDialog = new ModifyNameDialog.Builder(this).setInitialText(roomInfo).build();
            modifyNameDialog.setOnShowingListener(new OnShowingListener() {
                @Override
                public void onCancel() {
                    // Cancel and a shown success both close the dialog and finish with success
                    // true.
                    dismissModifyNameDialog();
                    finishWithResult(true);
                }

                @Override
                public void onConfirm(String name) {
                    // The entered name goes to the request view model, and its outcome returns
                    // through the update result observer, which calls showSuccess or showError.
                    requestViewModel.getRoomObservable(name);
                }

                @Override
                public void onSucceedShown() {
                    dismissModifyNameDialog();
                    finishWithResult(true);
                }
            });
        }
        modifyNameDialog.show();
    }

    private void dismissModifyNameDialog() {
        if (modifyNameDialog != null) {
            modifyNameDialog.dismiss();
            // Clearing the field lets the next showModifyNameDialog build a fresh dialog with new
            // initial text.
            modifyNameDialog = null;
        }
    }

    private void showExitDialog() {
        // Reads the serial from the request view model's device entity, which must be set before a
        // sub-system status error arrives.
        addDeviceDialog.showRecoveryFailDialog(AddDeviceActivity.this, requestViewModel.getDeviceEntity().getDeviceSerial(),
                new AddDeviceDialog.OnCallBack() {
                    @Override
                    public void onRetryRecovery(@NotNull String deviceSerial) {
                        // Retry applies arming again for the given serial through the request view
                        // model.
                        requestViewModel.applySubSystemArm(deviceSerial);
                    }

                    @Override
                    public void onLaterRecovery() {
                        // 清空布撤防列表
                        requestViewModel.getOutArmedSys().clear();
                        requestViewModel.getHomeArmedSys().clear();
                        setResult(10004);
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Empties the view model object taken from the intent: blank serial, verify code and type,
        // and UNKNOWN category.
        if (deviceAddViewModel != null) {
            deviceAddViewModel.setSerialNo("");
            deviceAddViewModel.setVerifyCode("");
            deviceAddViewModel.setDeviceType("");
            deviceAddViewModel.setCategory(DeviceCategory.UNKNOWN);
        }
        // Detaches the listener given to configureNetwork, so the manager singleton no longer
        // holds or calls back into this activity.
        NetworkConfigManager.getInstance().removeConfigNetworkListener(configNetworkListener);
        super.onDestroy();
    }

    private void finishWithResult(final boolean success) {
        //统计添加成功之后的参数
        StatisticsValue.recordTotalDuration();
        AddStackManager.Companion.getInstance().finishAll();  // 添加成功关闭之前扫码页面
        // Empty armed lists lead to a simple success toast. Otherwise a dialog shows the device
        // serial and offers to arm it again.
        if (requestViewModel.getOutArmedSys().isEmpty()
                && requestViewModel.getHomeArmedSys().isEmpty()) {
            // 如果无需弹框布撤防提示刚弹一个添加成功提示
            SweetToast toast = new SuccessSweetToast(this);
            // The result code is set only when the toast goes away. The activity therefore stays
            // open up to the 1000 ms timeout, or less if the user dismisses the toast with back or
            // an outside touch.
            toast.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //成功
                    if (success) {
                        // Example: success true gives 10005 and false gives 10004.
                        setResult(10005);
                    } else {
                        setResult(10004);
                    }
                    finish();
                    hideLoading();
                }
            });
            toast.setTitleRes(R.string.service_ad_kAddSuccess).setCancelableByBack(true).setCancelableOnTouchOutside(true).setTimeout(1000L).show();
        } else {
            // This branch never reads the success flag: leaving for later always returns 10004,
            // and confirm does nothing.
            addDeviceDialog.showAddSuccessDialog(this, requestViewModel.getDeviceEntity().getDeviceSerial(),
                    new AddDeviceDialog.OnCallBack() {
                        @Override
                        public void onRetryRecovery(@NotNull String deviceSerial) {
                            requestViewModel.applySubSystemArm(deviceSerial);
                        }

                        @Override
                        public void onLaterRecovery() {
                            setResult(10004);
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                        }
                    });
        }
    }
}
