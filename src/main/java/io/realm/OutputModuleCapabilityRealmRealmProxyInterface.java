/*
 * Accessor contract that OutputModuleCapabilityRealmRealmProxy implements; its copy methods cast
 * model objects to it to read their fields. serialNo has only a getter, matching the proxy setter
 * that throws outside the proxyState.e() case.
 */
package io.realm;

public interface OutputModuleCapabilityRealmRealmProxyInterface {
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
    public int realmGet$seqMin();
    public void realmSet$seqMin(int value);
    public int realmGet$seqMax();
    public void realmSet$seqMax(int value);
    public String realmGet$method();
    public void realmSet$method(String value);
}
