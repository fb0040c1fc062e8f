/*
 * Declares a plain getter-and-setter contract for an indoor capability record instead of
 * realmGet$/realmSet$ accessors. Each setter has a getter of the same type, while getSerialNo has
 * no setter, so the serial number can only be read.
 */
package io.realm;

public interface IndoorCapRealmRealmProxyInterface {
    void setEnabled(boolean enabled);
    void setCapacity(int capacity);
    void setName(String name);
    void setCode(String code);
    void setChannelNum(int channelNum);
    void setZoneNum(int zoneNum);
    void setRelayNum(int relayNum);
    void setInputNum(int inputNum);
    void setOutputNum(int outputNum);
    void setKeypadNum(int keypadNum);
    void setSirenNum(int sirenNum);
    void setUserNum(int userNum);
    void setPartitionNum(int partitionNum);
    void setPhoneNum(int phoneNum);
    void setRepeaterNum(int repeaterNum);
    void setVolumeMax(int volumeMax);

    /**
     * isEnabled uses the boolean getter form for the value written by setEnabled.
     */
    boolean isEnabled();
    int getCapacity();
    String getName();
    String getCode();
    int getChannelNum();
    int getZoneNum();
    int getRelayNum();
    int getInputNum();
    int getOutputNum();
    int getKeypadNum();
    int getSirenNum();
    int getUserNum();
    int getPartitionNum();
    int getPhoneNum();
    int getRepeaterNum();
    int getVolumeMax();
    String getSerialNo();
}
