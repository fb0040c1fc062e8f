/*
 * Declares the accessor contract for a stored alarm-host ability record: each capability has a
 * realmGet$ reader and, with one exception, a realmSet$ writer of the same type. Counts are int
 * values and support flags are boolean values, and serialNo and version are the only String
 * properties.
 */
package io.realm;

/**
 * An implementer must supply both halves of every pair, and each setter takes the same type its
 * getter returns, so an int count cannot be written through a boolean flag's setter.
 */
public interface AlarmHostAbilityRealmRealmProxyInterface {
    /**
     * serialNo has a getter but no realmSet$ counterpart, so it cannot be changed through this
     * interface; every other property declared here can be.
     */
    public String realmGet$serialNo();
    public int realmGet$cardReaderNum();
    public void realmSet$cardReaderNum(int value);
    /**
     * sysVolumeMin and sysVolumeMax are separate ints with no check tying them together, so
     * nothing in this interface keeps the minimum at or below the maximum.
     */
    public int realmGet$sysVolumeMin();
    public void realmSet$sysVolumeMin(int value);
    public int realmGet$ARCNum();
    public void realmSet$ARCNum(int value);
    public int realmGet$userNum();
    public void realmSet$userNum(int value);
    public int realmGet$cardNum();
    public void realmSet$cardNum(int value);
    public boolean realmGet$isSptCardReader();
    public void realmSet$isSptCardReader(boolean value);
    public int realmGet$keypadNum();
    public void realmSet$keypadNum(int value);
    public int realmGet$extendZoneNum();
    public void realmSet$extendZoneNum(int value);
    public boolean realmGet$isSupportModuleLock();
    public void realmSet$isSupportModuleLock(boolean value);
    public int realmGet$phoneNum();
    public void realmSet$phoneNum(int value);
    public int realmGet$wirelessRelayNum();
    public void realmSet$wirelessRelayNum(int value);
    public boolean realmGet$isSupportCard();
    public void realmSet$isSupportCard(boolean value);
    public boolean realmGet$isSupportSirenCfg();
    public void realmSet$isSupportSirenCfg(boolean value);
    public int realmGet$extendRelayNum();
    public void realmSet$extendRelayNum(int value);
    public boolean realmGet$isSupportKeypadAdd();
    public void realmSet$isSupportKeypadAdd(boolean value);
    public boolean realmGet$isSptSysVolume();
    public void realmSet$isSptSysVolume(boolean value);
    public int realmGet$partitionNum();
    public void realmSet$partitionNum(int value);
    /**
     * version is the second String property and, unlike serialNo, it has a setter; a String
     * accessor can carry null, whereas the int and boolean accessors always yield a value.
     */
    public String realmGet$version();
    public void realmSet$version(String value);
    public int realmGet$outputModNum();
    public void realmSet$outputModNum(int value);
    public int realmGet$sirenNum();
    public void realmSet$sirenNum(int value);
    public int realmGet$loaclRelayNum();
    public void realmSet$loaclRelayNum(int value);
    public int realmGet$repeater();
    public void realmSet$repeater(int value);
    public boolean realmGet$isSptExtensionModule();
    public void realmSet$isSptExtensionModule(boolean value);
    public int realmGet$wirelessZoneNum();
    public void realmSet$wirelessZoneNum(int value);
    public boolean realmGet$isSupportOutputModuleCfg();
    public void realmSet$isSupportOutputModuleCfg(boolean value);
    public int realmGet$sysVolumeMax();
    public void realmSet$sysVolumeMax(int value);
    public boolean realmGet$isSupportRegisterMode();
    public void realmSet$isSupportRegisterMode(boolean value);
    public boolean realmGet$isSupportRemoteControlCfg();
    public void realmSet$isSupportRemoteControlCfg(boolean value);
    public boolean realmGet$isSupportRepeaterModuleCfg();
    public void realmSet$isSupportRepeaterModuleCfg(boolean value);
    public boolean realmGet$isSupportAddRemoteControlAsync();
    public void realmSet$isSupportAddRemoteControlAsync(boolean value);
    public boolean realmGet$isSptKeypad();
    public void realmSet$isSptKeypad(boolean value);
    public int realmGet$localZoneNum();
    public void realmSet$localZoneNum(int value);
    public boolean realmGet$isSptSubSys();
    public void realmSet$isSptSubSys(boolean value);
}
