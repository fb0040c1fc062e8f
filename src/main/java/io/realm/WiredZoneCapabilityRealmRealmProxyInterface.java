/*
 * Declares the realmGet$ and realmSet$ accessors a Realm proxy implements for wired-zone
 * capability data: String properties, paired int Min/Max bounds and three boolean enable flags.
 * Every field has both a getter and a setter except serialNo, which is read-only.
 */
package io.realm;

/**
 * The $ is a legal identifier character, so implementers must declare each of these names exactly
 * as written.
 */
public interface WiredZoneCapabilityRealmRealmProxyInterface {
    public String realmGet$supportProperty();
    public void realmSet$supportProperty(String value);
    public String realmGet$detectorSeqCfg();
    public void realmSet$detectorSeqCfg(String value);
    /**
     * Min and Max are separate ints here. Nothing in the interface requires the Min value to be at
     * or below the Max value.
     */
    public int realmGet$detectorSeqMin();
    public void realmSet$detectorSeqMin(int value);
    public int realmGet$detectorSeqMax();
    public void realmSet$detectorSeqMax(int value);
    public String realmGet$zoneType();
    public void realmSet$zoneType(String value);
    public String realmGet$detectorType();
    public void realmSet$detectorType(String value);
    public int realmGet$zoneNameMin();
    public void realmSet$zoneNameMin(int value);
    public int realmGet$zoneNameMax();
    public void realmSet$zoneNameMax(int value);
    public int realmGet$timeOutMin();
    public void realmSet$timeOutMin(int value);
    public int realmGet$timeOutMax();
    public void realmSet$timeOutMax(int value);
    /**
     * delayTime is a String, unlike the int Min/Max pairs around it, so it cannot be compared
     * numerically as it stands.
     */
    public String realmGet$delayTime();
    public void realmSet$delayTime(String value);
    public int realmGet$subSystemNoMin();
    public void realmSet$subSystemNoMin(int value);
    public int realmGet$subSystemNoMax();
    public void realmSet$subSystemNoMax(int value);
    public int realmGet$limitTimeoutMin();
    public void realmSet$limitTimeoutMin(int value);
    public int realmGet$limitTimeoutMax();
    public void realmSet$limitTimeoutMax(int value);
    public String realmGet$supportDoubleZoneNos();
    public void realmSet$supportDoubleZoneNos(String value);
    public boolean realmGet$stayAwayEnabled();
    public void realmSet$stayAwayEnabled(boolean value);
    public boolean realmGet$silentEnabled();
    public void realmSet$silentEnabled(boolean value);
    public boolean realmGet$chimeEnabled();
    public void realmSet$chimeEnabled(boolean value);
    /**
     * serialNo has a getter and no setter, so code holding this interface can read the value but
     * cannot change it.
     */
    public String realmGet$serialNo();
}
