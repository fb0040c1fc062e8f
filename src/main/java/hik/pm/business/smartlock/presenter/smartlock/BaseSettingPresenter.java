/*
 * Abstract base for setting presenters. loadCapabilities looks up net box and lock capability rows
 * in Realm by serial number, and reads the Bluetooth ability values from
 * BluetoothSmartLockManager. Subclasses must set netBoxSerialNo and lockSerialNo before calling
 * it. The volume helpers map protocol volumes to three UI levels and back, using the loaded output
 * range. connectListener forwards disconnects to the subclass's onBleDisconnected.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockAbility;
import hik.pm.business.smartlock.ble.callback.IConnectListener;
import hik.pm.business.smartlock.model.manager.BluetoothSmartLockManager;
import hik.pm.service.coredata.smartlock.database.NetBoxCapabilityRealmTable;
import hik.pm.service.coredata.smartlock.database.RealmManager;
import hik.pm.service.coredata.smartlock.database.SmartLockCapabilityRealmTable;
import hik.pm.tool.utils.LogUtil;

public abstract class BaseSettingPresenter {
    protected int netBoxSupportVoicePrompt;
    protected int netBoxSupportFingerprint;
    protected int netBoxSupportAudioVolume;
    protected int lockSupportVoicePrompt;
    protected int lockSupportFingerprint;
    protected int lockSupportAudioVolume;
    protected int bleAbilityFirst;
    protected int bleAbilityThird;
    protected int bleAbilitySecond;
    protected int netBoxSupportRelateDetector;
    /**
     * Both serials serve as the "serialNo" keys for the Realm lookups in loadCapabilities.
     */
    protected String netBoxSerialNo;
    protected String lockSerialNo;

    protected final int supportFlag = 1;
    /**
     * These defaults are used by the volume conversions unless a net box capability row is found,
     * because only a found row overwrites them.
     */
    protected int outputVolumeMax = 255;
    protected int outputVolumeMin = 0;

    protected IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onDisconnected() {
            LogUtil.e("SettingPresenter", "IConnectListener蓝牙断开");
            onBleDisconnected();
        }

        @Override
        public void onConnected() {

        }
    };




    protected void loadCapabilities(){
        // Realm is opened before the DAO lookups and closed at the end of this method.
        RealmManager.getInstance().open();
        NetBoxCapabilityRealmTable netBoxCapabilityRealmTable = (NetBoxCapabilityRealmTable) RealmManager.getInstance().createNetBoxAbilityDao().
                findById("serialNo", netBoxSerialNo);
        // If no row is found, the earlier values stay: the fields start at 0 and the range stays 0
        // to 255.
        if (netBoxCapabilityRealmTable != null) {
            netBoxSupportVoicePrompt = netBoxCapabilityRealmTable.getIsSupportVoicePromptCfg();
            netBoxSupportFingerprint = netBoxCapabilityRealmTable.getIsSupportFingerprintCfg();
            netBoxSupportAudioVolume = netBoxCapabilityRealmTable.getIsSupportAudioOutVolumeCfg();
            outputVolumeMin = netBoxCapabilityRealmTable.getOutputVolumeMin();
            outputVolumeMax = netBoxCapabilityRealmTable.getOutputVolumeMax();
            netBoxSupportRelateDetector = netBoxCapabilityRealmTable.getIsSupportRelateDetectorCfg();
        }

        SmartLockCapabilityRealmTable smartLockCapabilityRealmTable = (SmartLockCapabilityRealmTable) RealmManager.getInstance().
                createSmartLockAbilityDao().findById("serialNo", lockSerialNo);
        if (smartLockCapabilityRealmTable != null) {
            lockSupportVoicePrompt = smartLockCapabilityRealmTable.getIsSupportVoicePromptCfg();
            lockSupportFingerprint = smartLockCapabilityRealmTable.getIsSupportFingerprintCfg();
            lockSupportAudioVolume = smartLockCapabilityRealmTable.getIsSupportAudioOutVolumeCfg();
        }

        // Card goes to bleAbilityFirst, bluetooth to bleAbilityThird and remote to
        // bleAbilitySecond. The field order does not follow the getter order.
        BluetoothLockAbility ability = BluetoothSmartLockManager.getInstance().getAbility(lockSerialNo);
        bleAbilityFirst = ability.getCard();
        bleAbilityThird = ability.getBluetooth();
        bleAbilitySecond = ability.getRemote();

        RealmManager.getInstance().close();
    }

    protected abstract void onBleDisconnected();


    /**
     * 获取设置的音量，需要适配 UI 和协议
     *
     * @param volume : 协议返回音量值
     * @return UI 的档位值（0、1、2）
     */
    protected int volumeToLevel(int volume) {
        int level;
        // Integer division drops the remainder. With min 0 and max 255, half is 85. Volumes 0..85
        // give 2, 86..170 give 1, and 171..255 give 0. Level 2 is therefore the quietest
        // band.
        int half = (outputVolumeMax - outputVolumeMin) / 3;
        // A volume below outputVolumeMin fails both range tests and falls to level 0.
        if (outputVolumeMin <= volume && volume <= (outputVolumeMin + half)) {
            level = 2;
        } else if ((outputVolumeMin + half) < volume && volume <= (outputVolumeMin + half * 2)) {
            level = 1;
        } else {
            level = 0;
        }
        return level;
    }

    /**
     * UI 档位值转换为协议音量值
     */
    protected int levelToVolume(int level) {
        // This is the inverse of volumeToLevel. With 0 and 255, level 0 gives 255, level 1 gives
        // 170, and level 2 or any other value gives 85. Each result lands back on the same level
        // when passed to volumeToLevel.
        int half = (outputVolumeMax - outputVolumeMin) / 3;
        int volume;
        if (level == 0) {
            volume = outputVolumeMax;
        } else if (level == 1) {
            volume = outputVolumeMin + half * 2;
        } else {
            volume = outputVolumeMin + half;
        }
        return volume;
    }

    /**
     * 2 转换为 0，其余转换为 1
     */
    public int convertToSettingValue(int value){
        // The value == 1 branch assigns the same default, so only 2 changes the result. An input
        // of 0 also gives 1.
        int settingValue = 1;
        if (value == 1) {
            settingValue = 1;
        } else if (value == 2) {
            settingValue = 0;
        }
        return settingValue;
    }
}
