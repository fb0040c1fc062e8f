/*
 * Accessor contract for an output capability record: getter and setter pairs for a version string,
 * min/max int bounds for id, name and duration, a linkage string and three boolean flags.
 */
package io.realm;

public interface OutputCapabilityRealmRealmProxyInterface {
    /**
     * serialNo has only a getter, so code written against this interface cannot change it.
     */
    public String realmGet$serialNo();
    public String realmGet$version();
    public void realmSet$version(String value);
    public int realmGet$idMin();
    public void realmSet$idMin(int value);
    public int realmGet$idMax();
    public void realmSet$idMax(int value);
    public int realmGet$nameMin();
    public void realmSet$nameMin(int value);
    public int realmGet$nameMax();
    public void realmSet$nameMax(int value);
    public int realmGet$durationMin();
    public void realmSet$durationMin(int value);
    public int realmGet$durationMax();
    public void realmSet$durationMax(int value);
    public String realmGet$linkage();
    public void realmSet$linkage(String value);
    public boolean realmGet$supportRelateSys();
    public void realmSet$supportRelateSys(boolean value);
    public boolean realmGet$supportMinorType();
    public void realmSet$supportMinorType(boolean value);
    public boolean realmGet$durationEnable();
    public void realmSet$durationEnable(boolean value);
}
