/*
 * Holds the state of an add-device screen that scans a device QR code, decodes QR images from
 * files, builds a filterable device-type picker, checks the scanned device against the platform
 * and starts Wi-Fi network setup. A scan string goes through onScanResult, which parses it into
 * serial number, verification code, sub-category and a HAP flag, validates the serial and stores
 * these values on the view model. Later calls read them back: loadDeviceTypes copies the stored
 * serial and code into every picker entry, and startNetworkConfig takes a chosen entry's
 * DeviceAddViewModel and passes its values to the network-configuration route. Results reach the
 * screen through LiveData and data-binding fields, so onScanResult, loadDeviceTypes and the check
 * callbacks use setValue, which LiveData only allows on the main thread.
 */
package hik.pm.service.adddevice.presentation.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.common.constant.SmartDeviceTypeConstant;
import hik.pm.service.adddevice.presentation.ktx.DeviceTypeKtxKt;
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel;
import hik.pm.service.adddevice.presentation.util.CategoryUtil;
import hik.pm.service.adddevice.statistics.StatisticsValue;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.task.check.CheckDeviceExistOnPlatformTask;
import hik.pm.service.network.setting.external.NetworkConfigRoute;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class ScanViewModel extends ViewModel {

    /**
     * Set to false when scan content is empty or its serial fails both format checks, and to true
     * once the parsed values have been stored.
     */
    private MutableLiveData<Boolean> scanResult = new MutableLiveData<>();

    /**
     * Bound text for the scan hint; written only through setTipText, and no shown code reads it.
     */
    private ObservableField<String> tipText = new ObservableField<>();

    private ObservableBoolean loading = new ObservableBoolean(false);

    /**
     * Serial number from the last accepted scan; empty until onScanResult succeeds, and then
     * copied into each picker entry by addDeviceItem.
     */
    private String serialNo = "";

    /**
     * Verification code from the last accepted scan; onScanResult stores an empty string when the
     * code has none, so it never becomes null there.
     */
    private String verifyCode = "";

    /**
     * Sub-category text from the scan; onScanResult can store null here when the scan has no
     * sub-category field.
     */
    private String subCategory = "";

    /**
     * True only when the scan's fifth carriage-return field equals "HAP" exactly.
     */
    private boolean hap = false;

    private MutableLiveData<Boolean> deviceExists = new MutableLiveData<>();

    /**
     * Grouped picker list made by loadDeviceTypes; replaced as a whole on each call, not edited in
     * place.
     */
    private MutableLiveData<ObservableArrayList<SelectDeviceItemViewModel>> deviceList = new MutableLiveData<>();

    /**
     * One LiveData shared by every picker item made here, passed to each as its loading state, so
     * all items see the same value.
     */
    private MutableLiveData<Boolean> selected = new MutableLiveData<>();

    /**
     * Outcome of checkDeviceExist: 0 on success or on any error code not in its list, otherwise
     * one of the listed platform error codes.
     */
    private MutableLiveData<Integer> checkResult = new MutableLiveData<>();

    /**
     * Asks the screen to reload the device-type list (the search text changed or the picker opened).
     */
    private MutableLiveData<Boolean> searchTrigger = new MutableLiveData<>();

    MutableLiveData<Boolean> getSearchTrigger() {
        return searchTrigger;
    }

    MutableLiveData<Boolean> getSelectedLive() {
        return selected;
    }

    public ObservableBoolean getLoading() {
        return loading;
    }

    /**
     * Writes the bound ObservableBoolean, so any bound progress view updates at once.
     */
    public void setLoading(boolean isLoading) {
        this.loading.set(isLoading);
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    String getVerifyCode() {
        return this.verifyCode;
    }

    void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getSubCategory() {
        return this.subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    boolean isHap() {
        return hap;
    }

    /**
     * Private because only onScanResult sets this flag, from the parsed "device_hap" field.
     */
    private void setHap(boolean hap) {
        this.hap = hap;
    }

    MutableLiveData<Boolean> getDeviceExists() {
        return this.deviceExists;
    }

    MutableLiveData<ObservableArrayList<SelectDeviceItemViewModel>> getDeviceList() {
        return deviceList;
    }

    /**
     * Uses setValue, so loadDeviceTypes must run on the main thread.
     */
    private void postDeviceList(ObservableArrayList<SelectDeviceItemViewModel> aryList) {
        deviceList.setValue(aryList);
    }

    public void setTipText(String text) {
        tipText.set(text);
    }

    private void reportStatistics(String subCategory) {
        // Only whether a sub-category was present is recorded, never its value.
        boolean withoutSubCategory = TextUtils.isEmpty(subCategory);
        StatisticsValue.recordScanType(withoutSubCategory);
    }

    /**
     * Returns null for an empty path; otherwise reads only the image size first, then picks a
     * starting sample size so the decoded height is about 256dp in pixels.
     */
    public Result decodeQrCode(String srcImgPath) {
        if (TextUtils.isEmpty(srcImgPath)) {
            return null;
        }

        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // first pass only reads the image size
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcImgPath, opts);
        opts.inJustDecodeBounds = false;
        // 256dp converted to pixels for the current screen density, used as the target decoded
        // height.
        float sampleSizeMax = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                256.0F, Gaia.getAppContext().getResources().getDisplayMetrics());
        // Integer division of the real height by the target; e.g. a 4000px-high photo on a
        // density-3 screen (768px target) gives 4000 / 768 = 5.
        int sampleSize = (int) (opts.outHeight / sampleSizeMax);
        // Images shorter than the target, or files whose size could not be read, give 0 or less
        // here, so decoding starts at full size.
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        return decodeWithSampleSize(srcImgPath, opts, sampleSize);
    }

    // retries with a larger sample size until decoding succeeds or the image gets too small
    private Result decodeWithSampleSize(String path, BitmapFactory.Options options, int sampleSize) {
        // Null path or options end the search at once with null.
        if (!TextUtils.isEmpty(path) && options != null) {
            // Each call reuses the same Options object; only the sample size changes between
            // attempts.
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // Stops with null when the file cannot be decoded or the decoded width is 64px or
            // less, which is what ends the retries as the sample size grows.
            if (bitmap != null && bitmap.getWidth() > 64) {
                // RGBLuminanceSource is built before the bitmap is recycled below, so the decode
                // step reads the source rather than the bitmap.
                RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
                hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
                MultiFormatReader reader = new MultiFormatReader();
                reader.setHints(hints);

                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                Result result = null;
                try {
                    // decodeWithState keeps the hints set above across formats; any failure,
                    // including not finding a code, is caught and leaves result null.
                    result = reader.decodeWithState(binaryBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Clears the reader's per-decode state whether decoding worked or threw.
                    reader.reset();
                }
                if (result == null) {
                    // Tries again one sample step smaller; e.g. a failure at size 5 retries at 6,
                    // and so on until a code is found or the width check above fails.
                    return decodeWithSampleSize(path, options, sampleSize + 1);
                } else {
                    return result;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Builds the picker list group by group in a fixed order (IPC, speed dome, NVR, switch, AP,
     * AC, bridge, alarm host, access control, intercom, gas detector, smart lock, detector, expand
     * device), each from its own enum in SmartDeviceTypeConstant.
     */
    void loadDeviceTypes(Context context, String filterStr) {
        // A new list each call, so a new filter never leaves entries from an earlier search.
        ObservableArrayList<SelectDeviceItemViewModel> list = new ObservableArrayList<>();

        //ipc
        SmartDeviceTypeConstant.FRONTBACKTTYPE[] mFrontBackDeviceValues = SmartDeviceTypeConstant.FRONTBACKTTYPE.values();
        // Each group has its own first-match flag so its header is added once, just before its
        // first matching entry, and a group with no matches gets no header at all.
        boolean isIpc = true;
        for (SmartDeviceTypeConstant.FRONTBACKTTYPE frontBackDeviceType : mFrontBackDeviceValues) {
            // Empty filter keeps every entry; otherwise the match is a case-insensitive substring
            // test on the localized description, e.g. filter "ab" keeps a description containing
            // "AB".
            if (TextUtils.isEmpty(filterStr) ||
                    context.getString(frontBackDeviceType.getDescriptionRes()).toLowerCase()
                            .contains(filterStr.toLowerCase())) {
                if (isIpc) {
                    // Header rows get a name and selected state but no DeviceAddViewModel, unlike
                    // the entries made by addDeviceItem.
                    SelectDeviceItemViewModel childItem = new SelectDeviceItemViewModel();
                    childItem.setDeviceName(context.getString(R.string.service_ad_kNetworkIpc));
                    childItem.setSelected(true);
                    childItem.setLoadingState(selected);
                    list.add(childItem);
                    isIpc = false;
                }
                // Each matching enum value adds one entry after the group header, so a group with
                // three matches yields four rows.
                addDeviceItem(frontBackDeviceType.getDeviceType(), list);
            }

        }

        //ball
        SmartDeviceTypeConstant.SPEEDBALLMACHINE[] mSpeedBallDeviceValues = SmartDeviceTypeConstant.SPEEDBALLMACHINE.values();
        boolean isBall = true;
        for (SmartDeviceTypeConstant.SPEEDBALLMACHINE speedBallDeviceType : mSpeedBallDeviceValues) {
            if (TextUtils.isEmpty(filterStr) ||
                    context.getString(speedBallDeviceType.getDescriptionRes()).toLowerCase()
                            .contains(filterStr.toLowerCase())) {
                if (isBall) {
                    SelectDeviceItemViewModel childItem = new SelectDeviceItemViewModel();
                    childItem.setDeviceName(context.getString(R.string.service_ad_kBall));
                    childItem.setSelected(true);
                    childItem.setLoadingState(selected);
                    list.add(childItem);
                    isBall = false;
                }
                addDeviceItem(speedBallDeviceType.getDeviceType(), list);
            }

        }

        //nvr
        SmartDeviceTypeConstant.NVRDeviceType[] mNvrDeviceValues = SmartDeviceTypeConstant.NVRDeviceType.values();
        boolean isNvr = true;
        for (SmartDeviceTypeConstant.NVRDeviceType nvrDeviceType : mNvrDeviceValues) {
            if (TextUtils.isEmpty(filterStr) ||
                    context.getString(nvrDeviceType.getDescriptionRes()).toLowerCase()
                            .contains(filterStr.toLowerCase())) {
                if (isNvr) {
                    SelectDeviceItemViewModel childItem = new SelectDeviceItemViewModel();
                    childItem.setDeviceName(context.getString(R.string.service_ad_kNvr));
                    childItem.setSelected(true);
                    childItem.setLoadingState(selected);
                    list.add(childItem);
                    isNvr = false;
                }
                addDeviceItem(nvrDeviceType.getDeviceType(), list);
            }

        }

        //switch
        SmartDeviceTypeConstant.SWITCHTYPE[] mSwitchDeviceValues = SmartDeviceTypeConstant.SWITCHTYPE.values();
        boolean isSwitch = true;
        for (SmartDeviceTypeConstant.SWITCHTYPE wwitchDeviceType : mSwitchDeviceValues) {
            if (TextUtils.isEmpty(filterStr) ||
                    context.getString(wwitchDeviceType.getDescriptionRes()).toLowerCase()
                            .contains(filterStr.toLowerCase())) {
                if (isSwitch) {
                    SelectDeviceItemViewModel childItem = new SelectDeviceItemViewModel();
                    childItem.setDeviceName(context.getString(R.string.service_ad_kSwitchDevice));
                    childItem.setSelected(true);
                    childItem.setLoadingState(selected);
                    list.add(childItem);
                    isSwitch = false;
                }
                addDeviceItem(wwitchDeviceType.getDeviceType(), list);
            }
        }

        //wireless ap
        SmartDeviceTypeConstant.WIRELESSAP[] mAPDeviceValues = SmartDeviceTypeConstant.WIRELESSAP.values();
        boolean isResetAP = true;
        for (SmartDeviceTypeConstant.WIRELESSAP wirelessAPDeviceType : mAPDeviceValues) {
            if (TextUtils.isEmpty(filterStr) ||
                    context.getString(wirelessAPDeviceType.getDescriptionRes()).toLowerCase()
                            .contains(filterStr.toLowerCase())) {
                if (isResetAP) {
                    SelectDeviceItemViewModel childItem = new SelectDeviceItemViewModel();
                    childItem.setDeviceName(context.getString(R.string.service_ad_kWirelessAp));
                    childItem.setSelected(true);
                    childItem.setLoadingState(selected);
                    list.add(childItem);
                    isResetAP = false;
                }
                addDeviceItem(wirelessAPDeviceType.getDeviceType(), list);
            }
        }

        //wireless AC
        SmartDeviceTypeConstant.WIRELESSAC[] mACDeviceValues = SmartDeviceTypeConstant.WIRELESSAC.values();
        boolean isResetRouter = true;
        for (SmartDeviceTypeConstant.WIRELESSAC wirelessACDeviceType : mACDeviceValues) {
            if (TextUtils.isEmpty(filterStr) ||
                    context.getString(wirelessACDeviceType.getDescriptionRes()).toLowerCase()
                            .contains(filterStr.toLowerCase())) {
                if (isResetRouter) {
                    SelectDeviceItemViewModel childItem = new SelectDeviceItemViewModel();
                    childItem.setDeviceName(context.getString(R.string.service_ad_kNetworkRouter));
                    childItem.setSelected(true);
                    childItem.setLoadingState(selected);
                    list.add(childItem);
                    isResetRouter = false;
                }
                addDeviceItem(wirelessACDeviceType.getDeviceType(), list);
            }
        }

        //wireless bridge
        SmartDeviceTypeConstant.WIRELESSBRIGETYPE[] mBridgeDeviceValues = SmartDeviceTypeConstant.WIRELESSBRIGETYPE.values();
        boolean isResetRouterSnip = true;
        for (SmartDeviceTypeConstant.WIRELESSBRIGETYPE bridgeDeviceType : mBridgeDeviceValues) {
            if (TextUtils.isEmpty(filterStr) ||
                    context.getString(bridgeDeviceType.getDescriptionRes()).toLowerCase()
                            .contains(filterStr.toLowerCase())) {
                if (isResetRouterSnip) {
                    SelectDeviceItemViewModel childItem = new SelectDeviceItemViewModel();
                    childItem.setDeviceName(context.getString(R.string.service_ad_kWirelessBrigeDeviceline));
                    childItem.setSelected(true);
                    childItem.setLoadingState(selected);
                    list.add(childItem);
                    isResetRouterSnip = false;
                }
                addDeviceItem(bridgeDeviceType.getDeviceType(), list);
            }
        }

        //alarm host
        SmartDeviceTypeConstant.AlarmHostDeviceType[] mAlarmDeviceValues = SmartDeviceTypeConstant.AlarmHostDeviceType.values();
        boolean isAlarmHost = true;
        for (SmartDeviceTypeConstant.AlarmHostDeviceType alarmHostDeviceType : mAlarmDeviceValues) {
            if (TextUtils.isEmpty(filterStr) ||
                    context.getString(alarmHostDeviceType.getDescriptionRes()).toLowerCase()
                            .contains(filterStr.toLowerCase())) {
                if (isAlarmHost) {
                    SelectDeviceItemViewModel childItem = new SelectDeviceItemViewModel();
                    childItem.setDeviceName(context.getString(R.string.service_ad_kAlarmHost));
                    childItem.setSelected(true);
                    childItem.setLoadingState(selected);
                    list.add(childItem);
                    isAlarmHost = false;
                }
                addDeviceItem(alarmHostDeviceType.getDeviceType(), list);
            }
        }

        //access control
        SmartDeviceTypeConstant.AccessControlDeviceType[] mAccessDeviceValues = SmartDeviceTypeConstant.AccessControlDeviceType.values();
        boolean isAccessControl = true;
        for (SmartDeviceTypeConstant.AccessControlDeviceType accessControlDeviceType : mAccessDeviceValues) {
            if (TextUtils.isEmpty(filterStr) ||
                    context.getString(accessControlDeviceType.getDescriptionRes()).toLowerCase()
                            .contains(filterStr.toLowerCase())) {
                if (isAccessControl) {
                    SelectDeviceItemViewModel childItem = new SelectDeviceItemViewModel();
                    childItem.setDeviceName(context.getString(R.string.service_ad_kAccessControls));
                    childItem.setSelected(true);
                    childItem.setLoadingState(selected);
                    list.add(childItem);
                    isAccessControl = false;
                }
                addDeviceItem(accessControlDeviceType.getDeviceType(), list);
            }
        }

        //intercom
        SmartDeviceTypeConstant.SmartIntercomDeviceType[] mIntercomDeviceValues = SmartDeviceTypeConstant.SmartIntercomDeviceType.values();
        boolean isIntercom = true;
        for (SmartDeviceTypeConstant.SmartIntercomDeviceType smartIntercomDeviceType : mIntercomDeviceValues) {
            if (TextUtils.isEmpty(filterStr) ||
                    context.getString(smartIntercomDeviceType.getDescriptionRes()).toLowerCase()
                            .contains(filterStr.toLowerCase())) {
                if (isIntercom) {
                    SelectDeviceItemViewModel childItem = new SelectDeviceItemViewModel();
                    childItem.setDeviceName(context.getString(R.string.service_ad_kVisualIntercom));
                    childItem.setSelected(true);
                    childItem.setLoadingState(selected);
                    list.add(childItem);
                    isIntercom = false;
                }
                addDeviceItem(smartIntercomDeviceType.getDeviceType(), list);
            }
        }

        //CombustibleGasDetector
        SmartDeviceTypeConstant.IntelligentFireControl[] mCombustibleGasDetectorValues = SmartDeviceTypeConstant.IntelligentFireControl.values();
        boolean isCombustibleGasDetector = true;
        for (SmartDeviceTypeConstant.IntelligentFireControl intelligentFireControl : mCombustibleGasDetectorValues) {
            if (TextUtils.isEmpty(filterStr) ||
                    context.getString(intelligentFireControl.getDescriptionRes()).toLowerCase()
                            .contains(filterStr.toLowerCase())) {
                if (isCombustibleGasDetector) {
                    SelectDeviceItemViewModel childItem = new SelectDeviceItemViewModel();
                    childItem.setDeviceName(context.getString(R.string.service_ad_kCombustibleGasDetector));
                    childItem.setSelected(true);
                    childItem.setLoadingState(selected);
                    list.add(childItem);
                    isCombustibleGasDetector = false;
                }
                addDeviceItem(intelligentFireControl.getDeviceType(), list);
            }
        }

        //smart lock
        SmartDeviceTypeConstant.SmartLockDeviceType[] mSmartLockValues = SmartDeviceTypeConstant.SmartLockDeviceType.values();
        boolean isSmartLock = true;
        for (SmartDeviceTypeConstant.SmartLockDeviceType smartLockDeviceType : mSmartLockValues) {
            if (TextUtils.isEmpty(filterStr) ||
                    context.getString(smartLockDeviceType.getDescriptionRes()).toLowerCase()
                            .contains(filterStr.toLowerCase())) {
                if (isSmartLock) {
                    SelectDeviceItemViewModel childItem = new SelectDeviceItemViewModel();
                    childItem.setDeviceName(context.getString(R.string.service_ad_kSmartLock));
                    childItem.setSelected(true);
                    childItem.setLoadingState(selected);
                    list.add(childItem);
                    isSmartLock = false;
                }
                addDeviceItem(smartLockDeviceType.getDeviceType(), list);
            }
        }

        //smart detector
        SmartDeviceTypeConstant.SmartDetectorDeviceType[] mSmartDetectorValues = SmartDeviceTypeConstant.SmartDetectorDeviceType.values();
        boolean isSmartDetector = true;
        for (SmartDeviceTypeConstant.SmartDetectorDeviceType smartDetectorDeviceType : mSmartDetectorValues) {
            if (TextUtils.isEmpty(filterStr) ||
                    context.getString(smartDetectorDeviceType.getDescriptionRes()).toLowerCase()
                            .contains(filterStr.toLowerCase())) {
                if (isSmartDetector) {
                    SelectDeviceItemViewModel childItem = new SelectDeviceItemViewModel();
                    childItem.setDeviceName(context.getString(R.string.service_ad_kSmartDetector));
                    childItem.setSelected(true);
                    childItem.setLoadingState(selected);
                    list.add(childItem);
                    isSmartDetector = false;
                }
                addDeviceItem(smartDetectorDeviceType.getDeviceType(), list);
            }
        }

        //expand device
        SmartDeviceTypeConstant.ExpandDeviceType[] mExpandValues = SmartDeviceTypeConstant.ExpandDeviceType.values();
        boolean isExpandDevice = true;
        for (SmartDeviceTypeConstant.ExpandDeviceType expandDeviceType : mExpandValues) {
            if (TextUtils.isEmpty(filterStr) ||
                    context.getString(expandDeviceType.getDescriptionRes()).toLowerCase()
                            .contains(filterStr.toLowerCase())) {
                if (isExpandDevice) {
                    SelectDeviceItemViewModel childItem = new SelectDeviceItemViewModel();
                    childItem.setDeviceName(context.getString(R.string.service_ad_kExpandDevice));
                    childItem.setSelected(true);
                    childItem.setLoadingState(selected);
                    list.add(childItem);
                    isExpandDevice = false;
                }
                addDeviceItem(expandDeviceType.getDeviceType(), list);
            }
        }

        // Published once at the end, so observers only ever see the full filtered list.
        postDeviceList(list);
    }

    /**
     * Makes one picker entry for a device type and carries over the serial number and verification
     * code stored by the last accepted scan.
     */
    private void addDeviceItem(String deviceType, ObservableArrayList<SelectDeviceItemViewModel> list) {
        SelectDeviceItemViewModel itemViewModel = new SelectDeviceItemViewModel();
        itemViewModel.setLoadingState(selected);

        DeviceAddViewModel viewModel = new DeviceAddViewModel();
        viewModel.setDeviceType(deviceType);
        // Empty values are skipped, leaving DeviceAddViewModel's own defaults when no scan has
        // been accepted yet.
        if (!TextUtils.isEmpty(this.serialNo)) {
            viewModel.setSerialNo(this.serialNo);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            viewModel.setVerifyCode(verifyCode);
        }
        itemViewModel.setDeviceAddViewModel(viewModel);

        list.add(itemViewModel);
    }

    /**
     * Returns the same boolean it posts to scanResult; nothing is stored unless the serial passes
     * one of the two format checks.
     */
    boolean onScanResult(String content) {
        if (TextUtils.isEmpty(content)) {
            scanResult.setValue(false);
            return false;
        } else {
            Map<String, String> fieldMap = this.parseScanContent(content);
            // Only the content length is logged here, not the scanned text.
            GaiaLog.debug("ScanViewModel", "scan content length: " + content.length());
            // Missing keys give null; a null serial fails both checks below.
            String deviceSerialNo = fieldMap.get("device_serial_no");
            String deviceVerifyCode = fieldMap.get("device_verify_code");
            if (deviceVerifyCode == null) {
                deviceVerifyCode = "";
            }

            String category = fieldMap.get("device_sub_category");
            String hap = fieldMap.get("device_hap");

            // Accepted when the serial is 9 or 16 letters or digits; e.g. "ABC123456" passes the
            // 9-character check, "ABC12345" fails both.
            if (!this.isValidShortSerial(deviceSerialNo, deviceVerifyCode) && !this.isValidLongSerial(deviceSerialNo)) {
                scanResult.setValue(false);
                return false;
            } else {
                // Statistics and stored values are written only after validation, so a rejected
                // scan leaves earlier values in place.
                reportStatistics(category);
                setSerialNo(deviceSerialNo);
                setVerifyCode(deviceVerifyCode);
                setSubCategory(category);
                setHap("HAP".equals(hap));
                scanResult.setValue(true);
                return true;
            }
        }
    }

    /**
     * Splits scan text into named fields, and the field positions depend on the line separator
     * found and on how many fields there are.
     */
    private Map<String, String> parseScanContent(String content) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(content)) {
            return map;
        }

        // Checked before the lone "\r" case because any text holding "\r\n" also contains "\r".
        if (content.contains("\r\n")) {
            String[] strs = content.split("\r\n");
            // With CRLF lines the second field is the serial and the fourth the sub-category; no
            // verification code is read, and fewer than four fields leave the map empty so the
            // scan is rejected.
            if (strs.length > 3) {
                map.put("device_serial_no", strs[1]);
                map.put("device_sub_category", strs[3].trim());
            }
        } else if (content.contains("\r")) {
            String[] strs = content.split("\r");
            // Four or more CR fields, e.g. "a\rSERIAL\rCODE\rMODEL\rHAP": the first field is
            // ignored, then serial, code, sub-category, and a fifth field if present becomes the
            // HAP marker.
            if (strs.length > 3) {
                map.put("device_serial_no", strs[1]);
                map.put("device_verify_code", strs[2]);
                map.put("device_sub_category", strs[3]);
                if (strs.length >= 5) {
                    map.put("device_hap", strs[4]);
                }

            } else if (strs.length > 2) {
                map.put("device_serial_no", strs[1]);
                AddDeviceSubCategory addDeviceSubCategory =
                        CategoryUtil.findSubCategory(strs[2]);
                // the third field is either a known device model or a verification code
                if (strs[2].startsWith("DS-") && addDeviceSubCategory != AddDeviceSubCategory.UNKNOWN) {
                    map.put("device_sub_category", strs[2]);
                } else {
                    map.put("device_verify_code", strs[2]);
                }


            } else if (strs.length == 2) {
                map.put("device_serial_no", strs[0]);
                map.put("device_verify_code", strs[1]);
            } else {
                // A single field, e.g. "SERIAL\r" whose trailing empty part split drops, stores
                // the whole original text, carriage return included.
                map.put("device_serial_no", content);
            }
        } else {
            // Text with no line breaks is treated as the serial on its own, e.g. a bare 9- or
            // 16-character code.
            map.put("device_serial_no", content);
        }
        return map;
    }

    MutableLiveData<Boolean> getScanResult() {
        return scanResult;
    }

    /**
     * The verification code is only used for logging here and is masked as asterisks when present;
     * validity depends on the serial alone.
     */
    private boolean isValidShortSerial(String deviceSerialNo, String verifyCode) {
        GaiaLog.debug("ScanViewModel", "设备序列号：" + deviceSerialNo + " 验证码："
                + (TextUtils.isEmpty(verifyCode) ? "" : "******"));
        // matches needs the whole string to be exactly 9 ASCII letters or digits.
        return !TextUtils.isEmpty(deviceSerialNo) && deviceSerialNo.matches("[a-zA-Z0-9]{9}");
    }

    private boolean isValidLongSerial(String deviceSerialNo) {
        GaiaLog.debug("ScanViewModel", "设备序列号：" + deviceSerialNo);
        // Same rule as the short form but for exactly 16 characters.
        return !TextUtils.isEmpty(deviceSerialNo) && deviceSerialNo.matches("[a-zA-Z0-9]{16}");
    }

    public MutableLiveData<Integer> getCheckResult() {
        return this.checkResult;
    }

    /**
     * Runs the platform existence check off the caller's thread and reports through checkResult,
     * not a return value.
     */
    void checkDeviceExist(String deviceSerialNo) {
        CheckDeviceExistOnPlatformTask task = new CheckDeviceExistOnPlatformTask();
        TaskHandler.getInstance().executeAsync(task, deviceSerialNo, new BaseTask.TaskCallback() {
            @Override
            public void onError(Object error) {
                // The Object-typed callbacks cast and forward to the typed overloads below.
                onError((ErrorPair) error);
            }

            @Override
            public void onSuccess(Object value) {
                onSuccess((Void) value);
            }

            public void onSuccess(Void value) {
                // Success is reported as 0, the same value used for errors not listed below.
                ScanViewModel.this.checkResult.setValue(0);
            }

            public void onError(ErrorPair error) {
                // Only these five platform codes reach the screen as themselves; every other error
                // code is turned into 0, the same as success.
                switch (error.getErrorCode()) {
                    case 400901:
                    case 120002:
                    case 120007:
                    case 120023:
                    case 102003:
                        ScanViewModel.this.checkResult.setValue(error.getErrorCode());
                        break;
                    default:
                        ScanViewModel.this.checkResult.setValue(0);
                }

            }
        });
    }

    /**
     * Turns a picked device into NetworkConfigParam and starts setup through the
     * NetworkConfigRoute singleton, which also gets its timeout and GPRS mode set here.
     */
    void startNetworkConfig(Context context, DeviceAddViewModel viewModel) {
        AddDeviceSubCategory subCategory = viewModel.getSubCategory();
        // ISAPI is the default AP mode; only some front-end models below switch to HTTP.
        NetworkConfigParam.APMode mode = NetworkConfigParam.APMode.AP_MODE_ISAPI;
        // True only for the two AXIOM sub-alarm-host sub-categories. It is passed to the builder
        // as axiomHub.
        boolean isSubAlarm = subCategory == AddDeviceSubCategory.AXIOM_HUB_ALARM_HOST_SUB
                || subCategory == AddDeviceSubCategory.AXIOM_HYBRID_ALARM_HOST_SUB;

        int timeout = 120;
        // The urgent alarm box gets 120 seconds, every other sub-category 60; the same value goes
        // to the route and, below, to the builder.
        if (subCategory == AddDeviceSubCategory.URGENT_ALARM_BOX) {
            timeout = 120;
            NetworkConfigRoute.getInstance().setTimeout(120);
        } else {
            timeout = 60;
            NetworkConfigRoute.getInstance().setTimeout(60);
        }

        // FRONT_BACK is kept for any category the switch does not list.
        NetworkConfigParam.CategoryMode categoryMode = NetworkConfigParam.CategoryMode.FRONT_BACK;
        DeviceCategory category = viewModel.getCategory();
        switch (category) {
            case ALARM_HOST:
                // The alarm-host category is split by sub-category: the urgent alarm box uses
                // ALARM_BOX, all others ALARM_HOST.
                categoryMode = subCategory == AddDeviceSubCategory.URGENT_ALARM_BOX
                        ? NetworkConfigParam.CategoryMode.ALARM_BOX
                        : NetworkConfigParam.CategoryMode.ALARM_HOST;
                break;
            case VIDEO_INTERCOM:
                categoryMode = NetworkConfigParam.CategoryMode.VIDEO_INTERCOM;
                break;
            case ACCESS_CONTROL:
                categoryMode = NetworkConfigParam.CategoryMode.ACCESS_CONTROL;
                break;
            case AXIOM_HUB_ALARM_HOST:
                categoryMode = NetworkConfigParam.CategoryMode.AXIOM_HUB_ALARM_HOST;
                break;
            case DOORBELL:
                categoryMode = NetworkConfigParam.CategoryMode.DOORBELL;
                break;
            case INTELLIGENT_FIRE_CONTROL:
                categoryMode = NetworkConfigParam.CategoryMode.COMBUSTIBLE_GAS;
                break;
            case FRONT_BACK:
            case UNKNOWN:
                categoryMode = NetworkConfigParam.CategoryMode.FRONT_BACK;
                // These model-name prefixes use HTTP for the soft-AP step instead of ISAPI; e.g. a
                // device type starting "DS-IPC-E" gets AP_MODE_HTTP.
                if (viewModel.getDeviceType().startsWith("DS-IPC-E")
                        || viewModel.getDeviceType().startsWith("DS-IPC-A")
                        || viewModel.getDeviceType().startsWith("DS-IPC-S")
                        || viewModel.getDeviceType().startsWith("DS-2XS-IW")
                        || viewModel.getDeviceType().startsWith("DS-2XS-IGLE")) {
                    mode = NetworkConfigParam.APMode.AP_MODE_HTTP;
                }
                break;
            default:
                break;
        }

        // GPRS mode on the route follows DeviceTypeKtxKt.isGleDevice for the device type.
        NetworkConfigRoute.getInstance().setGprsMode(DeviceTypeKtxKt.isGleDevice(viewModel.getDeviceType()));
        // The soft-AP name and password come from the device's own values; e.g. serial "ABC123456"
        // and code "XYZ" give SSID "HAP_ABC123456" and password "APXYZ".
        NetworkConfigParam.NetworkConfigParamBuilder builder =
                new NetworkConfigParam.NetworkConfigParamBuilder(context, viewModel.getSerialNo())
                        .setVerifyCode(viewModel.getVerifyCode())
                        .setWireless(true)
                        .setSoftApEnabled(true)
                        .setApMode(mode)
                        .setCategoryMode(categoryMode)
                        .setApSsid("HAP_" + viewModel.getSerialNo())
                        .setApPassword("AP" + viewModel.getVerifyCode())
                        .setAxiomHub(isSubAlarm)
                        .setTimeout(timeout);
        // The route's timeout and GPRS mode are set above, before startNetworkConfig runs with the
        // built parameters.
        NetworkConfigParam param = builder.build();
        NetworkConfigRoute.getInstance().startNetworkConfig(param);
    }
}
