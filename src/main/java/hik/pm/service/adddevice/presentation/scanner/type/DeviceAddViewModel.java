/*
 * Serializable bundle of device details that is passed to AddDeviceActivity as an intent extra.
 * setDeviceType turns the model string into a sub-category, and through CategoryUtil into a
 * category. The isSupport methods read the derived sub-category, and the name getters read the raw
 * type. Call setDeviceType before reading capabilities. setSubCategory and setCategory can
 * afterward override the derived values independently.
 */
package hik.pm.service.adddevice.presentation.scanner.type;

import hik.pm.frame.gaia.utils.TextUtils;
import hik.pm.service.adddevice.presentation.util.CategoryUtil;
import hik.pm.service.ezviz.device.model.DeviceCategory;

import java.io.Serializable;

/**
 * 为调用添加设备功能，需要封装的设备添加类
 */
public class DeviceAddViewModel implements Serializable{

    /**
     * 序列号
     */
    private String mSerialNo = "";
    /**
     * 验证码
     */
    private String mVerifyCode = "";
    /**
     * 设备类型
     */
    private String mDeviceType = "";

    /**
     * 是否支持Hap
     */
    private boolean mSupportHap = false;


    /**
     * 设备错误码
     */
    private int mDeviceError = 0;

    /**
     * 添加的子类型
     */
    private AddDeviceSubCategory mSubCategory = AddDeviceSubCategory.UNKNOWN;

    /**
     * 选中设备类型
     */
    private DeviceCategory mCategory = DeviceCategory.UNKNOWN;

    /**
     * 选中设备分类
     */
    private String mDeviceCategoryName = "";

    /**
     * 设备名称
     */
    private String mDeviceName = "";

    public String getDeviceCategoryName() {
        return mDeviceCategoryName;
    }

    public void setDeviceCategoryName(String deviceCategoryName) {
        this.mDeviceCategoryName = deviceCategoryName;
    }

    /**
     * Returns the name stored by setDeviceName. getDeviceName is a different value, computed from
     * the device type.
     */
    public String getNewDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String name) {
        this.mDeviceName = name;
    }

    public void setCategory(DeviceCategory category) {
        mCategory = category;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public void setSerialNo(String mSerialNo) {
        this.mSerialNo = mSerialNo;
    }

    public String getVerifyCode() {
        return mVerifyCode;
    }

    public void setVerifyCode(String mVerifyCode) {
        this.mVerifyCode = mVerifyCode;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public boolean isSupportHap() {
        return mSupportHap;
    }

    public void setSupportHap(boolean mSupportHap) {
        this.mSupportHap = mSupportHap;
    }

    public int getDeviceError() {
        return mDeviceError;
    }

    public void setDeviceError(int mDeviceError) {
        this.mDeviceError = mDeviceError;
    }

    /**
     * Types starting with "DS-KB" map straight to DOORBELL_SUB, and other non-empty types go
     * through CategoryUtil.findSubCategory. The category is recomputed only for a non-empty type.
     * For an empty type the sub-category resets to UNKNOWN, but mCategory keeps its earlier value.
     */
    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
        if (TextUtils.isNotEmpty(deviceType)) {
            if (deviceType.startsWith("DS-KB")) {
                mSubCategory = AddDeviceSubCategory.DOORBELL_SUB;
            } else {
                mSubCategory = CategoryUtil.findSubCategory(deviceType);
            }
            mCategory = CategoryUtil.getDeviceCategory(mSubCategory);
        } else {
            mSubCategory = AddDeviceSubCategory.UNKNOWN;
        }

    }

    public AddDeviceSubCategory getSubCategory() {
        return mSubCategory;
    }

    /**
     * Does not update mCategory. A null value is treated like UNKNOWN by the isSupport methods.
     */
    public void setSubCategory(AddDeviceSubCategory mSubCategory) {
        this.mSubCategory = mSubCategory;
    }


    public DeviceCategory getCategory() {
        return mCategory;
    }

    /**
     * Returns false for a null or UNKNOWN sub-category.
     */
    public boolean isSupportWiFi() {
        if (null != mSubCategory && mSubCategory != AddDeviceSubCategory.UNKNOWN) {
            return CategoryUtil.supportsWiFi(mSubCategory);
        }
        return false;
    }

    /**
     * Returns true for a null or UNKNOWN sub-category, unlike the other three checks. An
     * unrecognised type therefore reports LAN as its only supported mode of these four.
     */
    public boolean isSupportLAN() {
        if (null != mSubCategory && mSubCategory != AddDeviceSubCategory.UNKNOWN) {
            return CategoryUtil.supportsLAN(mSubCategory);
        }
        return true;
    }

    /**
     * Returns false for a null or UNKNOWN sub-category.
     */
    public boolean isSupportAP() {
        if (null != mSubCategory && mSubCategory != AddDeviceSubCategory.UNKNOWN) {
            return CategoryUtil.supportsAP(mSubCategory);
        }
        return false;
    }

    /**
     * Returns false for a null or UNKNOWN sub-category.
     */
    public boolean isSupportISAPIAP() {
        if (null != mSubCategory && mSubCategory != AddDeviceSubCategory.UNKNOWN) {
            return CategoryUtil.supportsISAPIAP(mSubCategory);
        }
        return false;
    }

    /**
     * Looks up the raw model string rather than the derived sub-category.
     */
    public String getDeviceIcon() {
        return CategoryUtil.getDeviceTypeDisplayName(mDeviceType);
    }

    /**
     * Gives the same value that SelectDeviceItemViewModel.onAddClick records for statistics.
     */
    public String getDeviceName() {
        return CategoryUtil.getDeviceTypeName(mDeviceType);
    }

    public String getShowDeviceName() {
        return CategoryUtil.getDisplayName(mDeviceType);
    }
}
