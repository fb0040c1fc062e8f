/*
 * Bridges the host app and the visual intercom module: it syncs the cached device list into the
 * module's stores, opens the device detail screen, queries locks, card numbers and arm state, and
 * runs smart-device controls. Device data flows from the cached device list into IndoorDeviceStore
 * and IndoorViewModelManager, and the later calls read those two shared singletons. So
 * updateDeviceList must run before the detail page can open or a card number can be found. A
 * smart-device control picks a dialog or a direct toggle by device type. It then shows a
 * non-cancelable loading toast, sends the command through DeviceBusiness, and on the main thread
 * updates the view model, shows any error toast and reports to the caller's listener.
 */
package hik.pm.business.visualintercom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.videogo.openapi.bean.EZCameraInfo;

import hik.pm.business.visualintercom.api.IVisualIntercomApi;
import hik.pm.business.visualintercom.api.OnOperateSmartDeviceResult;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceModelConverter;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.business.visualintercom.ui.main.RootActivity;
import hik.pm.business.visualintercom.ui.main.smarthome.AdjustSwitchDialog;
import hik.pm.business.visualintercom.ui.main.smarthome.AirConditionerOperateDialog;
import hik.pm.business.visualintercom.ui.main.smarthome.ButtonSwitchDialog;
import hik.pm.business.visualintercom.ui.main.smarthome.CurtainOperateDialog;
import hik.pm.business.visualintercom.ui.main.smarthome.DeviceOperateDialog;
import hik.pm.business.visualintercom.ui.main.smarthome.FloorHeatOperateDialog;
import hik.pm.business.visualintercom.ui.main.smarthome.FreshAirOperateDialog;
import hik.pm.frame.gaia.annotations.BindApi;
import hik.pm.service.cb.visualintercom.business.device.DeviceBusiness;
import hik.pm.service.cb.visualintercom.business.qrcodeunlock.QRCodeUnlockConfigBusiness;
import hik.pm.service.cb.visualintercom.business.smartIndoor.SmartIndoorBusiness;
import hik.pm.service.cb.visualintercom.error.IndoorException;
import hik.pm.service.cd.visualintercom.constant.DeviceTypeEnum;
import hik.pm.service.cd.visualintercom.database.RealmManager;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.SmartButton;
import hik.pm.service.cd.visualintercom.entity.SmartDevice;
import hik.pm.service.cd.visualintercom.entity.SmartLock;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.task.query.GetDevicesFromCacheTask;
import hik.pm.tool.utils.LogUtil;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@BindApi
public class VisualIntercomApi implements IVisualIntercomApi {
    /**
     * Log tag for the messages this class writes through LogUtil.
     */
    private static final String TAG = "VisualIntercomApi";

    /**
     * Hands the context and the int argument straight to the Realm database singleton; nothing
     * else in this class is set up here.
     */
    @Override
    public void init(Context context, int i) {
        RealmManager.getInstance().init(context, i);
    }

    /**
     * Rebuilds the module's device list from the cached device list, keeping only video-intercom
     * devices. An IndoorDevice already in the store for a serial is reused and refreshed in place;
     * an unknown serial gets a new one.
     */
    @Override
    public void updateDeviceList() {
        LogUtil.infoTag(TAG, "update device list");
        // A one-element category filter, so the cache query returns only video-intercom devices.
        DeviceCategory[] deviceCategories = new DeviceCategory[1];
        deviceCategories[0] = DeviceCategory.VIDEO_INTERCOM;

        GetDevicesFromCacheTask task = new GetDevicesFromCacheTask();
        List<DeviceModel> ezvizCachedDeviceList = task.getDevicesFromCache(deviceCategories);
        ArrayList<IndoorDevice> newDeviceList = new ArrayList<>();
        ArrayList<IndoorDevice> addedDeviceList = new ArrayList<>();
        for (DeviceModel ezvizDevice : ezvizCachedDeviceList) {
            // Lookup by serial, so a device known from an earlier sync keeps any state it holds,
            // such as its card number, instead of being recreated.
            IndoorDevice device = IndoorDeviceStore.getInstance().getDeviceBySerial
                    (ezvizDevice.getSerialNo());
            if (device == null) {
                device = new IndoorDevice();
                device.setDeviceSerial(ezvizDevice.getSerialNo());
            } else {
                addedDeviceList.add(device);
            }
            device.setEzvizDevice(ezvizDevice);
            device.setDeviceName(ezvizDevice.getName());
            device.setDeviceVersion(ezvizDevice.getVersion());
            device.setOnline(ezvizDevice.isOnline());
            // -1 marks a device with no camera. It is overwritten below only when the camera list
            // is non-empty, and then with the first camera's number. For example, cameras [3, 4]
            // give cameraNo 3.
            device.setCameraNo(-1);
            List<EZCameraInfo> cameraInfos = ezvizDevice.getCameraList();
            if (!cameraInfos.isEmpty()) {
                EZCameraInfo cameraInfo = cameraInfos.get(0);
                device.setCameraNo(cameraInfo.getCameraNo());
            }
            newDeviceList.add(device);

            // Each synced device is pushed to the view-model manager, which
            // startVisualIntercomDetailPage checks before opening a page.
            IndoorViewModelManager.getInstance().addIndoorDevice(device);
        }
        // The manager is only emptied when the cache has no devices at all; a non-empty sync only
        // adds to it.
        if (newDeviceList.isEmpty()) {
            LogUtil.infoTag(TAG, "device list is empty");
            IndoorViewModelManager.getInstance().clearIndoorDevices();
        }

        // Clear and then add replaces the store's whole contents, so any device missing from this
        // cache query drops out of the store.
        IndoorDeviceStore.getInstance().clear();
        IndoorDeviceStore.getInstance().addDevices(newDeviceList);
    }

    /**
     * Opens RootActivity for one device. Nothing happens when the serial is empty or no view model
     * exists for it yet, which is the case before updateDeviceList has added that device. The
     * serial must be non-null, since isEmpty is called on it directly.
     */
    @Override
    public void startVisualIntercomDetailPage(Context context, String deviceSerial) {
        if (deviceSerial.isEmpty()) return;

        if (IndoorViewModelManager.getInstance()
                                  .getIndoorViewModel(deviceSerial) == null) return;

        // The serial goes in the DEVICE_SERIAL extra. The cast means the context passed in must be
        // an Activity, and the result comes back to it under request code 1.
        Intent intent = new Intent(context, RootActivity.class);
        intent.putExtra("DEVICE_SERIAL", deviceSerial);
        ((Activity)context).startActivityForResult(intent, 1);
    }

    /**
     * Requests the smart locks of every stored device at once and blocks the calling thread until
     * each request has ended or 15 seconds have passed. The locks themselves are passed to
     * handleSmartLocks in onNext; nothing is returned to the caller.
     */
    @Override
    public void getAllSmartLock() {
        ArrayList<IndoorDevice> indoorDevices = IndoorDeviceStore.getInstance().getDevices();
        if (indoorDevices.isEmpty()) return;

        // One count per device. Each observer counts down once, on error or on completion, so the
        // latch reaches zero only when every request has finished.
        final CountDownLatch countDownLatch = new CountDownLatch(indoorDevices.size());
        for (final IndoorDevice indoorDevice : indoorDevices) {
            SmartIndoorBusiness smartIndoorBusiness = new SmartIndoorBusiness(indoorDevice.getDeviceSerial());
            smartIndoorBusiness.getSmartLocks(indoorDevice.getDeviceSerial()).subscribe(new Observer<List<SmartLock>>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(List<SmartLock> smartLocks) {
                    handleSmartLocks(smartLocks);
                }

                public void handleSmartLocks(List<SmartLock> smartLocks) {
                }

                @Override
                public void onError(Throwable throwable) {
                    countDownLatch.countDown();
                }

                @Override
                public void onComplete() {
                    countDownLatch.countDown();
                }
            });
        }
        // The wait is capped at 15 seconds. If it times out or is interrupted, the method returns
        // anyway, and the interrupt is caught and not rethrown.
        try {
            countDownLatch.await(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Returns the card number of the first stored device only, or "" when the store is empty. When
     * the stored number is empty, a fetch of the unlock config is started with subscribe() and no
     * callbacks. The return does not wait for it, so it gives whatever the device holds at that
     * moment.
     */
    @Override
    public String requestCardNo(boolean clearCache) {
        ArrayList<IndoorDevice> indoorDevices = IndoorDeviceStore.getInstance().getDevices();
        if (indoorDevices.isEmpty()) return "";

        IndoorDevice indoorDevice = indoorDevices.get(0);
        // Passing true blanks the stored number first, which always makes the check below start a
        // fresh fetch.
        if (clearCache) {
            indoorDevice.setCardNo("");
        }
        if (TextUtils.isEmpty(indoorDevice.getCardNo())) {
            QRCodeUnlockConfigBusiness.getInstance().fetchUnlockConfig(indoorDevice).subscribe();
        }
        return indoorDevice.getCardNo();
    }

    /**
     * Converts the entity to a view model and routes by device type. Single-button switches and
     * sockets toggle at once with no dialog. Multi-button, adjustable, curtain, air-conditioner,
     * floor-heating and fresh-air devices first open a dialog whose callback sends the command.
     * Any type not listed here does nothing and the listener is never called.
     */
    @Override
    public void operateSmartDevice(final Context context, final String deviceSerial, final SmartDevice
            smartDevice, final OnOperateSmartDeviceResult listener) {
        // One view model is shared by the dialog and the result handlers, so an update made after
        // a command is what the dialog redraws from.
        final SmartDeviceViewModel viewModel = new SmartDeviceModelConverter().convert(smartDevice);
        final DeviceTypeEnum deviceType = smartDevice.getDeviceTypeE();
        switch (deviceType) {
            case DEVICE_TYPE_SWITCH_1:
            case DEVICE_TYPE_SOCKET_1:
            case DEVICE_TYPE_SOCKET_2:
            case DEVICE_TYPE_SOCKET_3:
            case DEVICE_TYPE_SOCKET_4:
                switchFirstButton(null, viewModel, context, deviceSerial, smartDevice, listener);
                break;
            // 辅助开关的操作要求绑定开关
            case DEVICE_TYPE_AUXILIARY_SWITCH_1: {
                int bindDeviceId = smartDevice.getBindDeviceId();
                // An auxiliary switch needs a bound device id above zero. Otherwise only a warning
                // toast is shown, no command is sent and the listener is not called.
                if (bindDeviceId <= 0) {
                    String warnText = context.getString(R.string.business_visual_intercom_kAuxiliaryNotBindSwitch);
                    showWarnToast(context, warnText);
                } else {
                    switchFirstButton(null, viewModel, context, deviceSerial, smartDevice, listener);
                }
                break;
            }
            case DEVICE_TYPE_SWITCH_2:
            case DEVICE_TYPE_SWITCH_3:
            case DEVICE_TYPE_SWITCH_4: {
                // show() runs before the listener is set. Each button press in the dialog toggles
                // that button's id, and the dialog is passed along so it can redraw after a
                // successful toggle.
                final ButtonSwitchDialog dialog = new ButtonSwitchDialog(context, viewModel);
                dialog.show();
                dialog.setListener(new ButtonSwitchDialog.OnButtonSwitchClickListener() {
                    @Override
                    public void onButtonClick(ButtonSwitchDialog dlg, int buttonId) {
                        switchButton(dialog, viewModel, context, deviceSerial, smartDevice, buttonId, listener);
                    }
                });
                break;
            }
            // 辅助开关的操作
            case DEVICE_TYPE_AUXILIARY_SWITCH_2:
            case DEVICE_TYPE_AUXILIARY_SWITCH_3:
            case DEVICE_TYPE_AUXILIARY_SWITCH_4: {
                // Same bind check as the one-button auxiliary switch; the button dialog only opens
                // when the bound id is above zero.
                int bindDeviceId = smartDevice.getBindDeviceId();
                if (bindDeviceId <= 0) {
                    String warnText = context.getString(R.string.business_visual_intercom_kAuxiliaryNotBindSwitch);
                    showWarnToast(context, warnText);
                } else {
                    final ButtonSwitchDialog dialog = new ButtonSwitchDialog(context, viewModel);
                    dialog.show();
                    dialog.setListener(new ButtonSwitchDialog.OnButtonSwitchClickListener() {
                        @Override
                        public void onButtonClick(ButtonSwitchDialog dlg, int buttonId) {
                            switchButton(dialog, viewModel, context, deviceSerial, smartDevice, buttonId, listener);
                        }
                    });
                }
                break;
            }
            case DEVICE_TYPE_ADJUST_SWITCH_1:
            case DEVICE_TYPE_ADJUST_SWITCH_2:
            case DEVICE_TYPE_ADJUST_SWITCH_3:
            case DEVICE_TYPE_ADJUST_SWITCH_4: {
                // The dialog reports a brightness and a temperature, which adjustSwitchValue sends
                // as a single setValue command.
                final AdjustSwitchDialog dialog = new AdjustSwitchDialog(context, viewModel);
                dialog.show();
                dialog.setOperateListener(new AdjustSwitchDialog.OnOperateListener() {
                    @Override
                    public void onOperate(int brightness, int temperature) {
                        adjustSwitchValue(context, deviceSerial, smartDevice, brightness, temperature, listener);
                    }
                });
                break;
            }
            case DEVICE_TYPE_CURTAIN_AUXILIARY:
            case DEVICE_TYPE_CURTAIN: {
                final CurtainOperateDialog dialog = new CurtainOperateDialog(context, viewModel);
                dialog.show();
                // The auxiliary curtain uses the same dialog as a plain curtain; the flag records
                // which of the two was chosen and is passed to operateCurtain.
                final boolean isAuxiliaryCurtain = deviceType == DeviceTypeEnum.DEVICE_TYPE_CURTAIN_AUXILIARY;
                dialog.setOnCurtainOperateListener(new CurtainOperateDialog.OnCurtainOperateListener() {
                    @Override
                    public void onCurtainOperate(String command) {
                        operateCurtain(dialog, viewModel, context, deviceSerial, smartDevice, command, isAuxiliaryCurtain, listener);
                    }
                });

                break;
            }
            // The air-conditioner and floor-heating dialogs report whether the value is a preset,
            // so operateDevice knows which view-model field to update.
            case DEVICE_TYPE_AIR_CONDITIONER: {
                final AirConditionerOperateDialog dialog = new AirConditionerOperateDialog(context, viewModel);
                dialog.show();
                dialog.setListener(new AirConditionerOperateDialog.OnAirCondOperateListener() {
                    @Override
                    public void onOperate(int index, int preset, String command, boolean isPreset) {
                        operateDevice(dialog, viewModel, context, deviceSerial, smartDevice, index, preset, command, isPreset, listener);
                    }
                });
                break;
            }
            case DEVICE_TYPE_FLOOR_HEATING: {
                final FloorHeatOperateDialog dialog = new FloorHeatOperateDialog(context, viewModel);
                dialog.show();
                dialog.setOnFloorHeatOperateListener(new FloorHeatOperateDialog.OnFloorHeatOperateListener() {
                    @Override
                    public void onOperate(int index, int preset, String command, boolean isPreset) {
                        operateDevice(dialog, viewModel, context, deviceSerial, smartDevice, index, preset, command, isPreset, listener);
                    }
                });
                break;
            }
            case DEVICE_TYPE_FRESH_AIR: {
                final FreshAirOperateDialog dialog = new FreshAirOperateDialog(context, viewModel);
                dialog.show();
                dialog.setOnFreshAirOperateListener(new FreshAirOperateDialog.OnFreshAirOperateListener() {
                    @Override
                    public void onOperate(int index, int preset, String command) {
                        // The fresh-air dialog has no preset flag, so false is always passed and a
                        // setValue result updates the current value.
                        operateDevice(dialog, viewModel, context, deviceSerial, smartDevice, index, preset, command, false, listener);
                    }
                });
                break;
            }
        }
    }

    @Override
    public void gotoSmartDeviceDetailPage(Activity activity, String deviceSerial,
                                          SmartDevice smartDevice) {

    }

    /**
     * A new SmartIndoorBusiness is built for the serial on each call, and its arm-state Observable
     * is returned without being subscribed here.
     */
    @Override
    public Observable<Boolean> getArmState(String serial) {
        SmartIndoorBusiness smartIndoorBusiness = new SmartIndoorBusiness(serial);
        return smartIndoorBusiness.getArmState();
    }

    /**
     * 开关只有一个 index
     */
    private void switchFirstButton(final ButtonSwitchDialog dialog, final SmartDeviceViewModel viewModel, final Context context, final String deviceSerial, final SmartDevice smartDevice, final OnOperateSmartDeviceResult listener) {
        // buttonId stays 0 when the button list is null or empty or any call here throws; the
        // exception is printed and the toggle goes ahead with id 0.
        int buttonId = 0;
        try {
            SmartButton button = smartDevice.getButtonList().get(0);
            buttonId = button.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        switchButton(dialog, viewModel, context, deviceSerial, smartDevice, buttonId, listener);
    }

    /**
     * Toggles one button. It reads the button's current status, sends the opposite command, and on
     * success writes the new status into the view model and redraws the dialog if one was given.
     */
    private void switchButton(final ButtonSwitchDialog dialog, final SmartDeviceViewModel viewModel, final Context context, final String deviceSerial, final SmartDevice smartDevice, final int buttonId, final OnOperateSmartDeviceResult listener) {
        int deviceId = smartDevice.getId();
        int btnIndex = 0;
        String command = "turnOn";
        final List<SmartButton> allButtons = smartDevice.getButtonList();
        // The command and index come from the button whose id matches. If no button matches, the
        // defaults turnOn and index 0 are sent.
        for (SmartButton button : allButtons) {
            if (button.getId() == buttonId) {
                // Any status other than "on" counts as off. For example, a button with id 5 and
                // status "off" gives command turnOn and btnIndex 1; status "on" gives turnOff and
                // btnIndex 0. A null status would throw here.
                if (!button.getCurStatus().equals("on")) {
                    command = "turnOn";
                    btnIndex = 1;
                } else {
                    command = "turnOff";
                    btnIndex = 0;
                }
                break;
            }
        }
        // Computed before the request so the success handler writes the matching status: turnOn
        // gives "on", turnOff gives "off".
        final String newStatus = "turnOn".equals(command) ? "on" : "off";
        // The loading toast is non-cancelable and is dismissed first thing in both the success and
        // error handlers.
        final SweetToast progressDialog = showLoadingToast(context, "");
        DeviceBusiness deviceBusiness = new DeviceBusiness();
        // observeOn the main thread keeps the toasts, view-model writes and dialog redraw in the
        // callbacks on the UI thread.
        deviceBusiness.controlDevice(deviceSerial, deviceId, buttonId, btnIndex,
                                     command)
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Consumer<Boolean>() {
                          @Override
                          public void accept(Boolean aBoolean) throws Exception {
                              handleResult(aBoolean);
                          }

                          public void handleResult(Boolean result) throws Exception {
                              dismissToast(progressDialog);
                              if (result) {
                                  // 刷新viewModel（更新被点击的按钮）
                                  Iterator<SmartButton> iterator = allButtons.iterator();
                                  // The view-model status is only set when a button with this id
                                  // exists in the device's list. With the fallback id 0 and no
                                  // such button, nothing is updated.
                                  while (iterator.hasNext()) {
                                      SmartButton button = iterator.next();
                                      if (button.getId() == buttonId) {
                                          viewModel.setButtonStatus(buttonId, newStatus);
                                          break;
                                      }
                                  }
                                  // The dialog is null for the direct single-button path, so only
                                  // the multi-button dialog is redrawn.
                                  if (dialog != null) {
                                      dialog.initContentView();
                                  }
                              } else {
                                  showErrorToast(context, context.getString(R.string.business_visual_intercom_kDeviceOperateFail));
                              }
                              // The listener gets the device's boolean result whether it was true
                              // or false. The error handler below reports false.
                              listener.onOperateFinished(result);
                          }
                      }, new Consumer<Throwable>() {
                          @Override
                          public void accept(Throwable throwable) throws Exception {
                              handleError(throwable);
                          }

                          public void handleError(Throwable throwable) throws Exception {
                              dismissToast(progressDialog);
                              // An IndoorException carries its own message for the toast; any
                              // other error shows the generic failure string.
                              if (throwable instanceof IndoorException) {
                                  IndoorException ex = (IndoorException) throwable;
                                  showErrorToast(context, ex.getError().getErrorMessage());
                              } else {
                                  showErrorToast(context, context.getString(R.string.business_visual_intercom_kDeviceOperateFail));
                              }
                              listener.onOperateFinished(false);
                          }
                      });
    }

    /**
     * Sends one curtain command in press mode. On success it moves the view model's curtain
     * position and marks the pressed button, setting the other two to idle.
     */
    private void operateCurtain(final CurtainOperateDialog dialog, final SmartDeviceViewModel viewModel, final Context context, final String deviceSerial, final SmartDevice smartDevice, final String command, final boolean isAuxiliaryCurtain, final OnOperateSmartDeviceResult listener) {
        int deviceId = smartDevice.getId();
        int index = 1;
        String controlMode = "press";
        int value = 0;
        // The command maps to a button index and value: open is 1 and 0, close is 2 and 1, pause
        // is 3 and 2, all in press mode. Any other string keeps the initial values, which match
        // open.
        switch (command) {
            case "open":
                value = 0;
                index = 1;
                controlMode = "press";
                break;
            case "close":
                value = 1;
                index = 2;
                controlMode = "press";
                break;
            case "pause":
                value = 2;
                index = 3;
                controlMode = "press";
                break;
        }
        // Loading toast and main-thread handling work as in switchButton: dismiss first, then
        // update, then notify the listener.
        final SweetToast progressDialog = showLoadingToast(context, "");
        DeviceBusiness deviceBusiness = new DeviceBusiness();
        deviceBusiness.controlDevice(deviceSerial, deviceId, index, value,
                                     controlMode)
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Consumer<Boolean>() {
                          @Override
                          public void accept(Boolean aBoolean) throws Exception {
                              handleResult(aBoolean);
                          }

                          public void handleResult(Boolean result) throws Exception {
                              dismissToast(progressDialog);
                              if (result) {
                                  // Success sets the position to 0 for open and 100 for close,
                                  // while pause writes back the current position. A command
                                  // outside these three updates nothing but still reports the
                                  // result.
                                  switch (command) {
                                      case "open":
                                          // 更新 ViewModel
                                          viewModel.setCurtainPosition(0);
                                          viewModel.setButtonStatus(1, "pressed");
                                          viewModel.setButtonStatus(2, "idle");
                                          viewModel.setButtonStatus(3, "idle");
                                          break;
                                      case "close":
                                          viewModel.setCurtainPosition(100);
                                          viewModel.setButtonStatus(2, "pressed");
                                          viewModel.setButtonStatus(1, "idle");
                                          viewModel.setButtonStatus(3, "idle");
                                          break;
                                      case "pause":
                                          viewModel.setCurtainPosition(viewModel.getCurtainPosition());
                                          viewModel.setButtonStatus(3, "pressed");
                                          viewModel.setButtonStatus(1, "idle");
                                          viewModel.setButtonStatus(2, "idle");
                                          break;
                                  }
                              } else {
                                  showErrorToast(context, context.getString(R.string.business_visual_intercom_kDeviceOperateFail));
                              }
                              listener.onOperateFinished(result);
                          }
                      }, new Consumer<Throwable>() {
                          @Override
                          public void accept(Throwable throwable) throws Exception {
                              handleError(throwable);
                          }

                          public void handleError(Throwable throwable) throws Exception {
                              dismissToast(progressDialog);
                              if (throwable instanceof IndoorException) {
                                  IndoorException ex = (IndoorException) throwable;
                                  showErrorToast(context, ex.getError().getErrorMessage());
                              } else {
                                  showErrorToast(context, context.getString(R.string.business_visual_intercom_kDeviceOperateFail));
                              }
                              listener.onOperateFinished(false);
                          }
                      });
    }

    /**
     * Sends brightness and temperature in setValue mode, in the two int positions that other calls
     * fill with index and value. The view model is not changed here; only a false result or an
     * error produces a toast.
     */
    private void adjustSwitchValue(final Context context, String deviceSerial,
                                   SmartDevice smartDevice, int brightness, int temperature,
                                   final OnOperateSmartDeviceResult listener) {
        int deviceId = smartDevice.getId();
        String controlMode = "setValue";
        final SweetToast progressDialog = showLoadingToast(context, "");
        DeviceBusiness deviceBusiness = new DeviceBusiness();
        deviceBusiness.controlDevice(deviceSerial, deviceId, brightness, temperature, controlMode).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                handleResult(aBoolean);
            }

            public void handleResult(Boolean result) throws Exception {
                dismissToast(progressDialog);
                // A true result shows nothing; the listener is told the result either way.
                if (!result) {
                    showErrorToast(context, context.getString(R.string.business_visual_intercom_kDeviceOperateFail));
                }
                listener.onOperateFinished(result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) throws Exception {
                dismissToast(progressDialog);
                if (throwable instanceof IndoorException) {
                    IndoorException ex = (IndoorException) throwable;
                    showErrorToast(context, ex.getError().getErrorMessage());
                } else {
                    showErrorToast(context, context.getString(R.string.business_visual_intercom_kDeviceOperateFail));
                }
                listener.onOperateFinished(false);
            }
        });
    }

    /**
     * Sends a command through controlDeviceWithPreset, which takes the whole device entity. On
     * success it updates the view model by command, then redraws the dialog by device type.
     */
    private void operateDevice(final DeviceOperateDialog dialog, final SmartDeviceViewModel viewModel, final Context context, final String deviceSerial, final SmartDevice smartDevice, final int index, final int preset, final String command, final boolean isPreset, final OnOperateSmartDeviceResult listener) {
        final SweetToast progressDialog = showLoadingToast(context, "");
        DeviceBusiness deviceBusiness = new DeviceBusiness();
        // The same loading-toast, main-thread and error-toast handling as the other controls
        // applies here.
        deviceBusiness.controlDeviceWithPreset(deviceSerial, smartDevice, index, preset, command, isPreset).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                handleResult(aBoolean);
            }

            public void handleResult(Boolean result) throws Exception {
                dismissToast(progressDialog);
                if (result) {
                    // turnOn and turnOff set the button at index to "on" or "off". Any other
                    // command is treated like setValue and stores the preset argument as the
                    // value.
                    switch (command) {
                        case "turnOn":
                            viewModel.setButtonStatus(index, "on");
                            break;
                        case "turnOff":
                            viewModel.setButtonStatus(index, "off");
                            break;
                        case "setValue":
                        default:
                            // With isPreset the value goes into the preset field, otherwise into
                            // the current value. For example, index 2 with preset 26 and isPreset
                            // false sets the current value of button 2 to 26.
                            if (isPreset) {
                                viewModel.setButtonPresetValue(index, preset);
                            } else {
                                viewModel.setButtonCurValue(index, preset);
                            }
                            break;
                    }
                } else {
                    showErrorToast(context, context.getString(R.string.business_visual_intercom_kDeviceOperateFail));
                }
                // This is the view model's own device-type enum from the presenter package, not
                // the entity enum used in operateSmartDevice. The cast to the dialog's concrete
                // class depends on it matching the dialog that was opened.
                hik.pm.business.visualintercom.presenter.smartdevice.DeviceTypeEnum deviceType = viewModel.getDeviceTypeEnum();
                // The redraw runs after success and after a false result, so the dialog always
                // shows the view model's current values. Device types not listed are not redrawn.
                switch (deviceType) {
                    case DEVICE_TYPE_AIR_CONDITIONER:
                        ((AirConditionerOperateDialog) dialog).initContentView();
                        break;
                    case DEVICE_TYPE_FRESH_AIR:
                        ((FreshAirOperateDialog) dialog).initContentView();
                        break;
                    case DEVICE_TYPE_FLOOR_HEATING:
                        ((FloorHeatOperateDialog) dialog).initContentView();
                        break;
                }

                listener.onOperateFinished(result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            // Unlike the other controls, errors that are not IndoorException are also printed
            // before the generic toast.
            public void handleError(Throwable throwable) throws Exception {
                dismissToast(progressDialog);
                if (throwable instanceof IndoorException) {
                    IndoorException ex = (IndoorException) throwable;
                    showErrorToast(context, ex.getError().getErrorMessage());
                } else {
                    throwable.printStackTrace();
                    showErrorToast(context, context.getString(R.string.business_visual_intercom_kDeviceOperateFail));
                }
                listener.onOperateFinished(false);
            }
        });
    }

    /**
     * Creates and shows a loading toast and returns it so the caller can dismiss it. Making it
     * non-cancelable keeps it on screen until a result or error arrives.
     */
    private SweetToast showLoadingToast(Context context, String text) {
        SweetToast toast = new MaterialLoadingSweetToast(context);
        toast.setCancelable(false);
        // An empty or null text gives null details, so the toast shows no detail line; every
        // caller here passes "".
        toast.setDetails(TextUtils.isEmpty(text) ? null : text);
        toast.show();
        return toast;
    }

    private void dismissToast(SweetToast toast) {
        toast.dismiss();
    }

    private void showErrorToast(Context context, String text) {
        showToast(context, CommonToastType.ERROR, text);
    }

    private void showWarnToast(Context context, String text) {
        showToast(context, CommonToastType.WARN, text);
    }

    /**
     * A new ToastUtil is built for each message, with the type choosing the error or warning
     * style.
     */
    private void showToast(Context context, CommonToastType type, String text) {
        ToastUtil toastUtil = new ToastUtil(context, type);
        toastUtil.show(text);
    }
}
