/*
 * Holds the settings for configuring a device's network and, if addDevice is set, adding it
 * afterwards: Android Context, device serial, credentials, hotspot name, which of three config
 * protocols the device supports, hotspot connection mode, category, timeout and a result listener.
 * Instances come only from NetworkConfigParamBuilder, whose constructor takes the two required
 * values; build copies every builder field through the private constructor and then validates the
 * result. Once built, only password and ssid can change through setters. NetworkConfigManager
 * keeps one as its current config.
 */
package hik.pm.service.cb.network.business.external;

import android.content.Context;
import android.text.TextUtils;

public class NetworkConfigParam {
    /**
     * Required: build throws IllegalArgumentException when it is null.
     */
    private final Context context;
    /**
     * 设备型号
     */
    private final String deviceModel;
    /**
     * 设备序列号
     */
    private final String deviceSerial;
    /**
     * 设备验证码
     */
    private String password;
    /**
     * 设备校验码
     */
    private final String deviceCode;
    /**
     * 设备所在热点名称
     */
    private String ssid;
    /**
     * 设备重命名
     */
    private final String deviceName;
    /**
     * 设备通过连接热点是否激活
     */
    private final boolean softApEnabled;

    /**
     * Defaults to false and is set only by setHcNetEnabled; build checks hcNetSupported, not this
     * flag.
     */
    private final boolean hcNetEnabled;
    /**
     * 设备是否支持配网协议
     */
    private final boolean isapSupported;
    /**
     * At least one of isapSupported, httpSupported and hcNetSupported must be true or build
     * throws; all three start true, so a builder must switch off all of them to fail.
     */
    private final boolean httpSupported;
    private final boolean hcNetSupported;
    /**
     * 配网时通过热点连接设备的方式
     */
    private final APMode apMode;
    /**
     * 设备类别用来被进行分类管理
     */
    private final CategoryMode categoryMode;
    /**
     * 设备是否需要重新上电
     */
    private final boolean resetRequired;
    /**
     * 配网超时时间，默认为60
     */
    private int timeout = 60;
    /**
     * 配网结果回调
     */
    private final OnNetworkConfigListener configListener;
    /**
     * 跳过 配网步骤，直接 去配置网络
     */
    private final boolean skipCheck;
    /**
     * 配网成功后是否添加设备
     */
    private final boolean addDevice;
    private boolean ignoreSadpDevice;
    private boolean prepareBeforeAdd;
    private final boolean hems;
    private final boolean gprsMode;
    /**
     * 设备支持有线/无线联网
     */
    private final boolean wire;
    private final boolean wireless;
    private final boolean showResult;
    private final boolean smartLock;
    private final boolean axiomHub;


    /*
     *  禁止通过构造函数直接创建实例
     */
    private NetworkConfigParam(NetworkConfigParamBuilder builder) {
        // Every builder field is copied here one to one; a new final field on this class must be
        // assigned in this constructor.
        this.context = builder.context;
        this.deviceSerial = builder.deviceSerial;
        this.password = builder.password;
        this.softApEnabled = builder.softApEnabled;
        this.hcNetEnabled = builder.hcNetEnabled;
        this.isapSupported = builder.isapSupported;
        this.httpSupported = builder.httpSupported;
        this.hcNetSupported = builder.hcNetSupported;
        this.apMode = builder.apMode;
        this.categoryMode = builder.categoryMode;
        this.deviceModel = builder.deviceModel;
        this.ssid = builder.ssid;
        this.deviceName = builder.deviceName;
        this.deviceCode = builder.deviceCode;
        this.resetRequired = builder.resetRequired;
        this.configListener = builder.configListener;
        this.skipCheck = builder.skipCheck;
        this.addDevice = builder.addDevice;
        this.hems = builder.hems;
        this.gprsMode = builder.gprsMode;
        this.wire = builder.wire;
        this.wireless = builder.wireless;
        this.showResult = builder.showResult;
        this.smartLock = builder.smartLock;
        this.axiomHub = builder.axiomHub;
        // No range check: a zero or negative value from setTimeout is kept as given.
        this.timeout = builder.timeout;
    }

    public Context getContext() {
        return context;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getPassword() {
        // May be null: the builder's password has no initializer, so it stays null unless
        // setPassword or setApPassword is called.
        return password;
    }

    /**
     * One of only two setters on a built instance, with setSsid; it also changes what
     * getApPassword returns, since both read password.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isSoftApEnabled() {
        return softApEnabled;
    }

    public boolean isIsapSupported() {
        return isapSupported;
    }

    public boolean isHttpSupported() {
        return httpSupported;
    }

    public boolean isHcNetSupported() {
        return hcNetSupported;
    }

    public APMode getApMode() {
        // AP_MODE_HCNET unless the builder set another mode.
        return apMode;
    }

    public CategoryMode getCategoryMode() {
        return categoryMode;
    }

    public String getDeviceModel() {
        // Empty string by default, not null, unless a null was passed to the builder.
        return deviceModel;
    }

    /** The device's verification code (the code on its label). */
    public String getVerifyCode() {
        return deviceCode;
    }

    public String getSsid() {
        // Returns the same field as getApSsid.
        return ssid;
    }

    public void setSsid(String ssid) {
        // Also changes getApSsid, which reads the same field.
        this.ssid = ssid;
    }

    public boolean isResetRequired() {
        return resetRequired;
    }

    public OnNetworkConfigListener getConfigListener() {
        // Null unless the builder was given a listener, so callers check it before use.
        return configListener;
    }

    public boolean isSkipCheck() {
        return skipCheck;
    }

    public int getTimeout() {
        // 60 unless setTimeout gave another value; the constructor always overwrites this field's
        // own initializer with the builder's value.
        return timeout;
    }

    public boolean isAddDevice() {
        return addDevice;
    }

    public boolean isIgnoreSadpDevice() {
        return ignoreSadpDevice;
    }

    public boolean isPrepareBeforeAdd() {
        return prepareBeforeAdd;
    }

    public boolean isHcNetEnabled() {
        return hcNetEnabled;
    }

    public boolean isHems() {
        return hems;
    }

    public boolean isGprsMode() {
        return gprsMode;
    }

    public boolean isWire() {
        return wire;
    }

    public boolean isWireless() {
        return wireless;
    }

    public boolean isShowResult() {
        return showResult;
    }

    public boolean isSmartLock() {
        return smartLock;
    }

    /** The device hotspot's name: the ssid the hotspot steps read. */
    public String getApSsid() {
        return ssid;
    }

    public String getApPassword() {
        // Reads the same field as getPassword, so the two always return the same value.
        return password;
    }

    public boolean isAxiomHub() {
        return axiomHub;
    }

    /**
     * Defaults: all three protocol flags true, apMode AP_MODE_HCNET, category UNKNOWN, timeout 60,
     * other flags false, strings empty apart from password, listener null. Setters return this, so
     * calls chain, and a later call to the same setter overwrites the earlier value.
     */
    public static class NetworkConfigParamBuilder {
        private final Context context;
        private final String deviceSerial;
        private String password;
        private boolean softApEnabled = false;
        private boolean hcNetEnabled = false;
        private boolean isapSupported = true;
        private boolean httpSupported = true;
        private boolean hcNetSupported = true;
        private APMode apMode = APMode.AP_MODE_HCNET;
        private CategoryMode categoryMode = CategoryMode.UNKNOWN;
        private String deviceModel = "";
        private String ssid = "";
        private String deviceName = "";
        private String deviceCode = "";
        private boolean resetRequired = false;
        private boolean skipCheck = false;
        private boolean addDevice = false;
        private int timeout = 60;
        private OnNetworkConfigListener configListener;
        private boolean hems = false;
        private boolean gprsMode = false;
        private boolean wire = false;
        private boolean wireless = false;
        private boolean showResult = false;
        private boolean smartLock = false;
        private boolean axiomHub = false;


        /**
         * Takes the two values build requires, but checks neither; a null context or empty serial
         * fails only when build runs.
         */
        public NetworkConfigParamBuilder(Context context, String deviceSerial) {
            this.context = context;
            this.deviceSerial = deviceSerial;
        }

        public NetworkConfigParamBuilder setPassword(String password) {
            this.password = password;
            return this;
        }


        public NetworkConfigParamBuilder setSoftApEnabled(boolean softApEnabled) {
            this.softApEnabled = softApEnabled;
            return this;
        }

        public NetworkConfigParamBuilder setHcNetEnabled(boolean hcNetEnabled) {
            this.hcNetEnabled = hcNetEnabled;
            return this;
        }

        public NetworkConfigParamBuilder setIsapSupported(boolean isapSupported) {
            this.isapSupported = isapSupported;
            return this;
        }

        public NetworkConfigParamBuilder setHttpSupported(boolean httpSupported) {
            this.httpSupported = httpSupported;
            return this;
        }

        public NetworkConfigParamBuilder setHcNetSupported(boolean hcNetSupported) {
            this.hcNetSupported = hcNetSupported;
            return this;
        }

        public NetworkConfigParamBuilder setApMode(APMode apMode) {
            this.apMode = apMode;
            return this;
        }

        public NetworkConfigParamBuilder setCategoryMode(CategoryMode categoryMode) {
            this.categoryMode = categoryMode;
            return this;
        }

        public NetworkConfigParamBuilder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        /**
         * Stores into deviceCode, which getVerifyCode returns.
         */
        public NetworkConfigParamBuilder setVerifyCode(String verifyCode) {
            this.deviceCode = verifyCode;
            return this;
        }

        public NetworkConfigParamBuilder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public NetworkConfigParamBuilder setConfigListener(OnNetworkConfigListener configListener) {
            this.configListener = configListener;
            return this;
        }

        public NetworkConfigParamBuilder setResetRequired(boolean resetRequired) {
            this.resetRequired = resetRequired;
            return this;
        }


        public NetworkConfigParamBuilder setSkipCheck(boolean skipCheck) {
            this.skipCheck = skipCheck;
            return this;
        }

        public NetworkConfigParamBuilder setAddDevice(boolean addDevice) {
            this.addDevice = addDevice;
            return this;
        }

        /**
         * Accepts any int; build does not check it.
         */
        public NetworkConfigParamBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public NetworkConfigParamBuilder setHems(boolean hems) {
            this.hems = hems;
            return this;
        }

        public NetworkConfigParamBuilder setGprsMode(boolean gprsMode) {
            this.gprsMode = gprsMode;
            return this;
        }

        public NetworkConfigParamBuilder setWire(boolean wire) {
            this.wire = wire;
            return this;
        }

        public NetworkConfigParamBuilder setWireless(boolean wireless) {
            this.wireless = wireless;
            return this;
        }

        public NetworkConfigParamBuilder setShowResult(boolean showResult) {
            this.showResult = showResult;
            return this;
        }

        public NetworkConfigParamBuilder setSmartLock(boolean smartLock) {
            this.smartLock = smartLock;
            return this;
        }

        /**
         * Writes the same field as setSsid, so whichever of the two is called last decides both
         * getSsid and getApSsid.
         */
        public NetworkConfigParamBuilder setApSsid(String apSsid) {
            this.ssid = apSsid;
            return this;
        }

        /**
         * Writes the same field as setPassword; the last call wins for getPassword and
         * getApPassword alike.
         */
        public NetworkConfigParamBuilder setApPassword(String apPassword) {
            this.password = apPassword;
            return this;
        }

        public NetworkConfigParamBuilder setAxiomHub(boolean axiomHub) {
            this.axiomHub = axiomHub;
            return this;
        }

        @SuppressWarnings("ConstantConditions")
        public NetworkConfigParam build() {
            // The instance is built before validation; on a failed check it is dropped and the
            // exception is all the caller sees.
            NetworkConfigParam networkConfigParam = new NetworkConfigParam(this);
            if (networkConfigParam.getContext() == null) {
                throw new IllegalArgumentException("context is null");
            }
            // TextUtils.isEmpty is true for both null and an empty serial, so either throws here.
            if (TextUtils.isEmpty(deviceSerial)) {
                throw new IllegalArgumentException("device serial is empty");
            }
            boolean isIsapSupported = networkConfigParam.isIsapSupported();
            boolean isHttpSupported = networkConfigParam.isHttpSupported();
            boolean isHCNetWorkSupported = networkConfigParam.isHcNetSupported();
            // Example: setIsapSupported(false) and setHttpSupported(false) leave hcNetSupported
            // true, so build succeeds; adding setHcNetSupported(false) makes it throw.
            if (!isIsapSupported && !isHttpSupported && !isHCNetWorkSupported) {
                throw new IllegalArgumentException("all network config is unsupported");
            }
            return networkConfigParam;
        }
    }

    /**
     * build reads none of these; the category and flags such as smartLock or axiomHub are set
     * independently of each other.
     */
    public enum CategoryMode {
        UNKNOWN,
        ACCESS_CONTROL,
        SMART_LOCK,
        FRONT_BACK,
        VIDEO_INTERCOM,
        ALARM_HOST,
        ALARM_BOX,
        AXIOM_HUB_ALARM_HOST,
        COMBUSTIBLE_GAS,
        DOORBELL,
        SOLARGY_CAMERA
    }

    /**
     * build does not compare the mode with the support flags: AP_MODE_HTTP with httpSupported
     * false still builds.
     */
    public enum APMode {
        AP_MODE_HCNET,
        AP_MODE_ISAPI,
        AP_MODE_HTTP,
        AP_MODE_NO_ACTIVATE
    }


}
