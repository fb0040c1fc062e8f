/*
 * Lets the user add a device by scanning a QR code with the camera or decoding one from a gallery
 * image, then routes the decoded serial number, verify code and subcategory to the next screen.
 * The camera listener and the gallery decode both hand text to scanViewModel.onScanResult, and the
 * activity reacts only through LiveData observers: scanResult picks the next step, checkResult
 * picks direct add or network config, selectedLive shows or hides the type-picker popup, and
 * searchTrigger and deviceList drive its search. The three scanned fields live in scanViewModel
 * and are reset to empty whenever a flow leaves this screen or the popup closes. A light sensor
 * decides when the flashlight button is offered.
 */
package hik.pm.service.adddevice.presentation.scanner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.Result;

import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.databinding.ServiceAdScanActivityBinding;
import hik.pm.service.adddevice.databinding.ServiceAdSelectDiviceTypeDialogBinding;
import hik.pm.service.adddevice.presentation.BaseActivity;
import hik.pm.service.adddevice.presentation.add.AddDeviceActivity;
import hik.pm.service.adddevice.presentation.scanner.adapter.SelectDeviceTypeAdapter;
import hik.pm.service.adddevice.presentation.scanner.adapter.SelectLeftAdapter;
import hik.pm.service.adddevice.presentation.scanner.data.LeftTypeData;
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel;
import hik.pm.service.adddevice.presentation.util.DeviceAddUtils;
import hik.pm.service.scanner.device.util.QRCodeUtils;
import hik.pm.service.adddevice.presentation.widget.AddDevicePointDialog;
import hik.pm.service.adddevice.statistics.StatisticsTimeUtil;
import hik.pm.service.adddevice.statistics.StatisticsValue;
import hik.pm.service.network.setting.external.NetworkConfigRoute;
import hik.pm.service.scanner.device.dialog.SelectDeviceViewModel;
import hik.pm.service.scanner.device.network.NetworkInputActivity;
import hik.pm.tool.qrcode.QrCodeScannerView;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.tool.utils.KeyboardUtil;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.popuplayout.PopupLayout;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ScanActivity extends BaseActivity {

  private ServiceAdScanActivityBinding scanBinding;
  private String inputText;
  /**
   * Holds the gallery decode task; handleScanResult lets a result through only while this is null
   * or already cancelled.
   */
  private AsyncTask decodeTask;
  private ServiceAdSelectDiviceTypeDialogBinding dialogBinding;
  /**
   * Built lazily the first time selectedLive turns true and reused afterwards, together with
   * dialogBinding and both list adapters.
   */
  private PopupLayout popupLayout;
  private ScanViewModel scanViewModel;
  private SelectDeviceTypeAdapter deviceTypeAdapter;
  private SelectLeftAdapter leftAdapter;

  /**
   * Registered with the NetworkConfigRoute singleton only in the non-zero configMode branch of the
   * checkResult observer, and cleared again in onError and onDestroy.
   */
  private NetworkConfigRoute.OnAddDeviceListener addDeviceListener = new NetworkConfigRoute.OnAddDeviceListener() {
    @Override public void onStart() {
      finish();
    }

    // Unregisters itself first, then copies the scanned fields into a new DeviceAddViewModel
    // before clearing them, so the add screen still gets the values and this screen starts empty.
    @Override public void onError(String subType) {
      NetworkConfigRoute.getInstance().setAddDeviceListener((NetworkConfigRoute.OnAddDeviceListener) null);
      DeviceAddViewModel deviceAddViewModel = new DeviceAddViewModel();
      deviceAddViewModel.setSerialNo(scanViewModel.getSerialNo());
      deviceAddViewModel.setVerifyCode(scanViewModel.getVerifyCode());
      deviceAddViewModel.setDeviceType(scanViewModel.getSubCategory());
      deviceAddViewModel.setSupportHap(true);
      deviceAddViewModel.setDeviceError(120010);
      scanViewModel.setSerialNo("");
      scanViewModel.setVerifyCode("");
      scanViewModel.setSubCategory("");
      Intent intent = new Intent(ScanActivity.this, AddDeviceActivity.class);
      intent.putExtra("selectItemData", deviceAddViewModel);
      startActivityForResult(intent, 2);
    }

    @Override public void onFinish() {
      finish();
    }
  };

  /**
   * observeViewModel and initListeners dereference scanViewModel and scanBinding, which initViews
   * assigns, so both must run after initViews.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    observeViewModel();
    initListeners();
  }

  /**
   * Creating the binding and the ViewModel together here means every later method can assume both
   * are non-null.
   */
  @Override public void initViews() {
    scanBinding = DataBindingUtil.setContentView(this, R.layout.service_ad_scan_activity);
    scanViewModel = ViewModelProviders.of(this).get(ScanViewModel.class);
    scanViewModel.setTipText(getString(R.string.service_ad_kAddDevice));
    scanBinding.setViewModel(scanViewModel);
    setupTitleBar();
  }

  private void setupTitleBar() {
    scanBinding.titleBar.setTitleBarBackground(R.color.service_ad_transparent);
    scanBinding.titleBar.setTitleRes(R.string.service_ad_kAddDevice);
    scanBinding.titleBar.setTitleTextColor(R.color.service_ad_white);
    scanBinding.titleBar.setRightTextColor(R.color.service_ad_white);
    scanBinding.titleBar.setRightState(1);
    scanBinding.titleBar.setRightTextRes(R.string.service_ad_kPhoto);
    scanBinding.titleBar.setLeftIcon(R.mipmap.service_ad_back_icon_light);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Resets the toggle state along with the lamp, so after resuming, the first tap on the
   * flashlight button turns it on again.
   */
  @Override
  protected void onPause() {
    super.onPause();

    flashlightOn = false;
    scanBinding.scannerView.closeFlashlight();
  }

  @Override protected TitleBar getTitleBar() {
    return scanBinding.titleBar;
  }

  /**
   * Request 1002 is the gallery picker started from the title-bar button; 2 is AddDeviceActivity
   * and 1000 is NetworkInputActivity, both started from this class.
   */
  @Override
  @SuppressLint("StaticFieldLeak")
  public void onActivityResult(int requestCode, int resultCode, final Intent data) {
    if ((resultCode == RESULT_OK) && (requestCode == 1002)) {
      final String[] columns = {MediaStore.Images.Media.DATA };

      // With no returned image URI there is nothing to decode, so no task is started.
      if (data == null || data.getData() == null) {
        return;
      }
      // Runs the cursor query and QR decode off the main thread; the loading flag stays set from
      // onPreExecute until showResult clears it.
      decodeTask = new AsyncTask<Object, Void, Result>() {
        Dialog dialog = null;

        @Override protected void onPreExecute() {
          scanViewModel.setLoading(true);
        }

        @Override protected Result doInBackground(Object... params) {
          return decodeFromUri(params);
        }

        @Override protected void onPostExecute(Result result) {
          showResult(result);
        }

        // Reads the file path from the media DATA column and falls back to QRCodeUtils when that
        // column is null; if the cursor is null or has no row, imagePath stays null and is still
        // passed to decodeQrCode.
        protected Result decodeFromUri(Object... params) {
          String imagePath = null;
          Cursor cur = getContentResolver()
              .query(data.getData(), columns, null, null, null);
          if (cur != null && cur.moveToFirst()) {
            int idx = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            imagePath = cur.getString(idx);
            if (imagePath == null) {
              imagePath =
                  QRCodeUtils.getImagePathFromUri(getApplicationContext(), data.getData());
            }
          }
          if (cur != null) {
            cur.close();
          }

          return scanViewModel.decodeQrCode(imagePath);
        }

        // Runs on the main thread through onPostExecute; a null result means the image held no
        // decodable code and only the error toast is shown.
        protected void showResult(Result result) {
          scanViewModel.setLoading(false);
          // Cancelling before handleScanResult makes decodeTask report isCancelled() as true,
          // which is what lets the guard in handleScanResult pass this result on.
          cancel(true);
          if (result != null) {
            handleScanResult(result);
          } else {
            showErrorToastWithView(scanBinding.getRoot(), R.mipmap.service_ad_abnormal_bg,"解析二维码失败");
          }
        }
      }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    } else {
      // Result code 10005 from the add screen is passed up to this activity's caller before
      // closing; 10004 or 100 just close it. Any other pairing keeps the scanner open.
      if (requestCode == 2) {
        if (resultCode == 10005) {
         setResult(10005);
         finish();
        } else if (resultCode == 10004 || resultCode == 100) {
          finish();
        }
      } else if (requestCode == 1000) {
        if (resultCode == 100) {
          finish();
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Used only by the gallery decode path; live camera scans reach scanViewModel.onScanResult
   * directly from the scanner listener.
   */
  private void handleScanResult(Result result) {
    if ((decodeTask != null) && (!decodeTask.isCancelled())) {
      return;
    }
    String s = result.getText();
    scanViewModel.onScanResult(s);
  }

  private void showToast(String aString) {
    ToastUtil toastUtil = new ToastUtil(this, CommonToastType.WARN);
    toastUtil.show(aString);
  }

  /**
   * Registers all five observers on scanViewModel. Their results feed each other: a scan may open
   * the popup through selectedLive, opening it fires searchTrigger, and that search fills
   * deviceList.
   */
  private void observeViewModel() {
    scanViewModel.getScanResult().observe(this, new Observer<Boolean>() {
      @Override public void onChanged(@Nullable Boolean checkResult) {
        // A null or false value means the scanned text did not parse, which falls through to the
        // error toast at the end.
        if ((checkResult != null) && checkResult) {
          // The checks below run in order, and each dialog branch returns, so a subcategory
          // matching a Wi-Fi pattern never reaches the generic add path.
          if (!TextUtils.isEmpty(scanViewModel.getSubCategory())
              && (scanViewModel.getSubCategory().startsWith("DS-2SC")
              || scanViewModel.getSubCategory().startsWith("iDS-2SC"))) {

            // Subcategories with the first two prefixes go to the network-config prompt only when
            // they contain "/W".
            if (scanViewModel.getSubCategory().contains("/W")) {
              AddDevicePointDialog dialog = new AddDevicePointDialog(ScanActivity.this);
              dialog.setNetworkConfigAction(new Function0<Unit>() {
                @Override public Unit invoke() {
                  // The SelectDeviceViewModel is built from the current fields before they are
                  // cleared just below, so NetworkInputActivity still receives the scanned values.
                  SelectDeviceViewModel selectDeviceViewModel =
                      new SelectDeviceViewModel(scanViewModel.getSubCategory(), scanViewModel.getSerialNo(),
                          scanViewModel.getVerifyCode());
                  Intent intent = new Intent(ScanActivity.this, NetworkInputActivity.class);
                  intent.putExtra("selectItemData", selectDeviceViewModel);
                  startActivityForResult(intent, 1000);
                  scanViewModel.setSerialNo("");
                  scanViewModel.setVerifyCode("");
                  scanViewModel.setSubCategory("");
                  return null;
                }
              });
              dialog.show();
              return;
            }
          }

          // For the third prefix the test is looser: any "W" counts unless it is part of "WD". A
          // name with "W" alone opens the dialog, while one with "WD" falls through to the generic
          // path.
          if (!TextUtils.isEmpty(scanViewModel.getSubCategory()) && scanViewModel.getSubCategory()
              .startsWith("DS-IPC-K")) {
            if (scanViewModel.getSubCategory().contains("W") && !scanViewModel.getSubCategory().contains("WD")) {
              AddDevicePointDialog dialog = new AddDevicePointDialog(ScanActivity.this);
              dialog.setNetworkConfigAction(new Function0<Unit>() {
                @Override public Unit invoke() {
                  SelectDeviceViewModel selectDeviceViewModel =
                      new SelectDeviceViewModel(scanViewModel.getSubCategory(), scanViewModel.getSerialNo(),
                          scanViewModel.getVerifyCode());
                  Intent intent = new Intent(ScanActivity.this, NetworkInputActivity.class);
                  intent.putExtra("selectItemData", selectDeviceViewModel);
                  startActivityForResult(intent, 1000);
                  scanViewModel.setSerialNo("");
                  scanViewModel.setVerifyCode("");
                  scanViewModel.setSubCategory("");
                  return null;
                }
              });
              dialog.show();
              return;
            }
          }

          // Reached by every successful scan that did not open a network dialog.
          DeviceAddViewModel deviceAddViewModel = new DeviceAddViewModel();
          deviceAddViewModel.setSerialNo(scanViewModel.getSerialNo());
          deviceAddViewModel.setVerifyCode(scanViewModel.getVerifyCode());
          deviceAddViewModel.setDeviceType(scanViewModel.getSubCategory());
          // An unrecognised type opens the manual type picker instead of failing, and keeps the
          // serial and verify code for when a type is chosen.
          if (TextUtils.isEmpty(deviceAddViewModel.getDeviceType())
              || deviceAddViewModel.getSubCategory() == AddDeviceSubCategory.UNKNOWN) {
            scanViewModel.getSelectedLive().setValue(true);
            showToast(getString(R.string.service_ad_kCodeCannotScanned));
          } else if (scanViewModel.isHap()) {
            scanViewModel.checkDeviceExist(scanViewModel.getSerialNo());
          } else {
            Intent intent = new Intent(ScanActivity.this, AddDeviceActivity.class);
            intent.putExtra("selectItemData", deviceAddViewModel);
            startActivityForResult(intent, 2);
            scanViewModel.setSerialNo("");
            scanViewModel.setVerifyCode("");
            scanViewModel.setSubCategory("");
          }
        } else {
          showErrorToastWithView(scanBinding.getRoot(), R.mipmap.service_ad_abnormal_bg, "解析二维码失败");
        }
      }
    });

    // Updates before the popup's adapter exists are dropped; the popup fires a fresh search when
    // it is first shown, so the list is filled then.
    scanViewModel.getDeviceList().observe(this, new Observer<ObservableArrayList<SelectDeviceItemViewModel>>() {
      @Override public void onChanged(@Nullable ObservableArrayList<SelectDeviceItemViewModel> selectDeviceItemViewModels) {
        if (deviceTypeAdapter == null) {
          return;
        }
        deviceTypeAdapter.setItems(selectDeviceItemViewModels);

        if (selectDeviceItemViewModels != null) {
          showLeftTypes(selectDeviceItemViewModels);
        }
      }
    });

    // Each true value reloads the type list filtered by the current search text; inputText is
    // still null until the user first edits the search box.
    scanViewModel.getSearchTrigger().observe(this, new Observer<Boolean>() {
      @Override public void onChanged(@Nullable Boolean reAnalysis) {
        if ((reAnalysis != null) && reAnalysis) {
          scanViewModel.loadDeviceTypes(ScanActivity.this, inputText);
        }
      }
    });

    scanViewModel.getCheckResult().observe(this, new Observer<Integer>() {
      // Mode 0 opens the add screen directly. Any other mode hands off to the network-config
      // route, which reports back through addDeviceListener. The scanned fields are cleared here
      // for mode 0 and in onError for the network-config route.
      @Override public void onChanged(Integer configMode) {
        if (configMode != null) {
          DeviceAddViewModel deviceAddViewModel = new DeviceAddViewModel();
          deviceAddViewModel.setSerialNo(scanViewModel.getSerialNo());
          deviceAddViewModel.setVerifyCode(scanViewModel.getVerifyCode());
          deviceAddViewModel.setDeviceType(scanViewModel.getSubCategory());
          if (configMode == 0) {
            Intent addIntent = new Intent(ScanActivity.this, AddDeviceActivity.class);
            addIntent.putExtra("selectItemData", deviceAddViewModel);
            deviceAddViewModel.setSupportHap(true);
            startActivityForResult(addIntent, 2);
            scanViewModel.setSerialNo("");
            scanViewModel.setVerifyCode("");
            scanViewModel.setSubCategory("");
          } else {
            NetworkConfigRoute.getInstance().setAddDeviceListener(addDeviceListener);
            scanViewModel.startNetworkConfig(ScanActivity.this, deviceAddViewModel);
          }
        }
      }
    });

    // True builds the popup once, shows it, triggers a search and starts the page timer. False
    // clears the scanned fields, hides the popup and records search mode and page duration.
    scanViewModel.getSelectedLive().observe(this, new Observer<Boolean>() {
      @Override public void onChanged(@Nullable Boolean b) {
        if ((b != null) && b) {
          if (popupLayout == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int h = dm.heightPixels;
            getWindowManager().getDefaultDisplay().getHeight();
            int statusBarHeight = StatusBarUtil.getStatusBarHeight((Context) ScanActivity.this);
            View content = View.inflate(ScanActivity.this, R.layout.service_ad_select_divice_type_dialog, null);
            dialogBinding = DataBindingUtil.bind(content);
            popupLayout = PopupLayout.create(ScanActivity.this, dialogBinding.getRoot());
            popupLayout.setBackCancelable(true);
            initDeviceTypeList(dialogBinding);
            initLeftList(dialogBinding);

            int height = scanBinding.titleBar.getHeight();
            // Height is the screen height minus half the title bar and the status bar, plus 27
            // pixels; for example 1920 − 144/2 − 72 + 27 = 1803.
            popupLayout.setHeight((h - height / 2 - statusBarHeight) + 27, false);
            dialogBinding.searchEditText.addTextChangedListener(new TextWatcher() {
              @Override public void beforeTextChanged(CharSequence s,
                  int start, int count, int after) {

              }

              @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

              }

              // Every edit stores the new text and fires searchTrigger, so the list is filtered on
              // each keystroke.
              @Override public void afterTextChanged(Editable s) {
                inputText = s.toString();
                scanViewModel.getSearchTrigger().setValue(true);
              }

            });

            dialogBinding.qrDownImage.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                popupLayout.dismiss();
              }
            });
          }
          // Runs on every true value, so reopening the popup reuses the existing views and reruns
          // the search with the last text.
          popupLayout.showAtBottom();
          scanViewModel.getSearchTrigger().setValue(true);
          StatisticsTimeUtil.Companion.getInstance().markStart();
        } else {
          scanViewModel.setSerialNo("");
          scanViewModel.setVerifyCode("");
          scanViewModel.setSubCategory("");
          if (popupLayout != null) {
            popupLayout.dismiss();
          }
          // dialogBinding is null if the popup was never opened, and then the search-mode record
          // is skipped.
          if (dialogBinding != null) {
            String editText = dialogBinding.searchEditText.getText().toString().trim();
            StatisticsValue.recordSearchMode(!TextUtils.isEmpty(editText));
          }
          StatisticsValue.recordPageDuration();
        }
      }
    });
  }

  /**
   * Builds the left-hand tab list from the items flagged isSelected, numbering them in order and
   * recording in positionMap where each one sits in the full grid. For example, items [A*, B, C,
   * D*] give tabs 0→A and 1→D and map {0→0, 1→3}.
   */
  private void showLeftTypes(ObservableArrayList<SelectDeviceItemViewModel> selectDeviceItemViewModels) {
    ArrayList<LeftTypeData> data = new ArrayList<>();

    // An empty list clears the tabs; the loop below then adds nothing.
    if (selectDeviceItemViewModels.isEmpty()) {
      //清空左侧分类option
      leftAdapter.updateTypeList(((ArrayList<LeftTypeData>)null));
    }

    int position = 0;
    for (int i = 0; i < selectDeviceItemViewModels.size(); i++) {
      SelectDeviceItemViewModel vm = selectDeviceItemViewModels.get(i);

      // The adapter is refreshed after each added tab, so it ends holding the complete list.
      if (vm.isSelected()) {
        vm.setPosition(position);
        positionMap.put(position, i);
        data.add(new LeftTypeData(position, vm.getDeviceName(), false));
        leftAdapter.updateTypeList(data);
        position++;
      }
    }
  }

  /**
   * Also registers the light-sensor listener, which onDestroy unregisters.
   */
  private void initListeners() {
    scanBinding.titleBar.setRightClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The chooser result comes back in onActivityResult with request code 1002.
        Intent innerIntent = new Intent(); // "android.intent.action.GET_CONTENT"
        innerIntent.setAction(Intent.ACTION_GET_CONTENT);
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent,
            getString(R.string.service_ad_kSelectQRCodePic));
        startActivityForResult(wrapperIntent, 1002);
      }
    });

    // Opens the manual type picker through the same selectedLive path that an unrecognised scan
    // uses.
    scanBinding.selectTypeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        scanViewModel.getSelectedLive().setValue(true);
      }
    });

    scanBinding.scannerView.setOnScanResultListener(new QrCodeScannerView.QrScannerListener() {
      @Override public void onScanError(QrCodeScannerView.ScanException aScanException) {
        switch (aScanException) {
          case START_CAMERA_FAILED:
            break;
          case SURFACE_INVALID:
            break;
        }
      }

      // Reports the scan area in its parent's parent coordinates. The top is the parent's top plus
      // the area's own top, so a parent at 200, an area top of 100, left 60 and size 600×600 give
      // the rect (60, 300, 660, 900).
      @Override public void calculateScanFrame(Rect aRect) {
        int parentTop = ((View) scanBinding.scanArea.getParent()).getTop();
        int step = scanBinding.scanArea.getTop();

        int startX = scanBinding.scanArea.getLeft();
        int startY = parentTop + step;
        int endX = startX + scanBinding.scanArea.getWidth();
        int endY = startY + scanBinding.scanArea.getHeight();

        aRect.set(startX, startY, endX, endY);
      }


      // The boolean from the ViewModel is handed back to the scanner view unchanged.
      @Override public boolean onScanResult(String string) {
        return scanViewModel.onScanResult(string);
      }
    });

    SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    sensorManager.registerListener(lightSensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    // Tapping while the button is GONE only closes the lamp; tapping while VISIBLE toggles the
    // lamp and flips flashlightOn to match.
    scanBinding.flashlightButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        int visibility = scanBinding.flashlightButton.getVisibility();
        switch (visibility) {
          case View.GONE:
            scanBinding.scannerView.closeFlashlight();
            break;
          case View.VISIBLE:
            if (!flashlightOn) {
              //开启闪光灯
              scanBinding.scannerView.openFlashlight();
            } else {
              //关闭闪光灯
              scanBinding.scannerView.closeFlashlight();
            }
            flashlightOn = !flashlightOn;
            break;
        }
      }
    });
  }


  /**
   * The grid has three columns: items whose view type is 0 span the whole row, and all others take
   * one column.
   */
  private void initDeviceTypeList(final ServiceAdSelectDiviceTypeDialogBinding binding) {
    deviceTypeAdapter = new SelectDeviceTypeAdapter(this);
    final GridLayoutManager gridLayoutManager = new GridLayoutManager(ScanActivity.this, 3);

    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        boolean b = deviceTypeAdapter.getItemViewType(position) == 0;
        return b ? 3 : 1;
      }
    });

    binding.deviceTypeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the keyboard closes as soon as the
        // user starts dragging the list.
        if (newState == 1) {
          KeyboardUtil.hideKeyboard(binding.searchEditText);
        }
      }
    });

    binding.deviceTypeRecycler.setLayoutManager(gridLayoutManager);
    binding.setAdapter(deviceTypeAdapter);

    // Keeps the left tabs in step with the grid. When the first visible item carries the
    // isSelected flag, its stored tab position is centred and highlighted.
    binding.deviceTypeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int position = ((GridLayoutManager) binding.deviceTypeRecycler.getLayoutManager()).findFirstVisibleItemPosition();
        // The bounds check protects against a first-visible position of −1, or one past the end
        // while the list is being replaced.
        if ((position >= 0)
            && (position < deviceTypeAdapter.getItems().size())
            && (deviceTypeAdapter.getItems().get(position).isSelected())) {
          DeviceAddUtils.INSTANCE.scrollToCenter(binding.tabRecycler,
              deviceTypeAdapter.getItems().get(position).getPosition());
          leftAdapter.selectItem(deviceTypeAdapter.getItems().get(position).getPosition());
        }
      }
    });
  }

  /**
   * Maps a left-tab index to the adapter index of the grid item it stands for; showLeftTypes fills
   * it and onItemClick reads it.
   */
  private final Map<Integer, Integer> positionMap = new HashMap<>();

  private void initLeftList(final ServiceAdSelectDiviceTypeDialogBinding binding) {
    leftAdapter = new SelectLeftAdapter(this);
    // A tab click highlights and centres the tab, then scrolls the grid so the mapped item sits at
    // the top with zero offset.
    leftAdapter.setOnItemListener(new SelectLeftAdapter.OnItemListener() {
      @Override
      public void onItemClick(int position) {
        leftAdapter.selectItem(position);
        DeviceAddUtils.INSTANCE.scrollToCenter(binding.tabRecycler, position);
        GridLayoutManager layoutManager = (GridLayoutManager) Objects.requireNonNull(binding.deviceTypeRecycler.getLayoutManager());
        layoutManager.scrollToPositionWithOffset(positionMap.get(position), 0);
      }
    });
    binding.tabRecycler.setLayoutManager(new LinearLayoutManager(this));
    binding.tabRecycler.setAdapter(leftAdapter);
  }

  /** ====================闪光灯=========================== **/
  private boolean flashlightOn = false;
  /**
   * Below 20 lux the flashlight button is shown. In brighter light it is hidden only while the
   * lamp is off, so the user can still turn off a lamp that is on.
   */
  SensorEventListener lightSensorListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
      float currentLightLux = event.values[0];
      if (currentLightLux < 20) {
        scanBinding.flashlightButton.setVisibility(View.VISIBLE);
      } else if (!flashlightOn) {
        // 环境变亮且闪光灯未开启时，隐藏闪光灯按钮
        scanBinding.flashlightButton.setVisibility(View.GONE);
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
  };

  /**
   * Removes the sensor listener and clears the route's listener, so neither the sensor service nor
   * the singleton calls back into this activity after it is destroyed.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(lightSensorListener);
    NetworkConfigRoute.getInstance().setAddDeviceListener((NetworkConfigRoute.OnAddDeviceListener) null);
  }
}
