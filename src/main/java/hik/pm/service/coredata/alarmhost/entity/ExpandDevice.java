/*
 * Groups the expansion devices of one alarm host into eight typed lists: repeaters, remotes,
 * wireless and wired outputs, sirens, card readers, keypads and extension modules. Each list
 * starts empty, so the getters return an empty list rather than null until a setter stores
 * something else. The getters hand out the live list and the setters keep the passed reference, so
 * callers share and mutate these lists directly.
 */
package hik.pm.service.coredata.alarmhost.entity;

import java.util.ArrayList;
import java.util.List;

public class ExpandDevice {
    private List<Repeater> mRepeaterList = new ArrayList<>();//无线中继器
    private List<RemoteControl> mRemoteControlList = new ArrayList<>();//无线遥控
    private List<OutputModule> mOutputModuleList = new ArrayList<>();//无线输出
    /**
     * Wireless and wired outputs share the OutputModule type, so only the list an item sits in
     * tells which kind it is.
     */
    private List<OutputModule> mWiredOutputModuleList = new ArrayList<>();//有线输出
    private List<Siren> mSirenList = new ArrayList<>();//无线警笛
    private List<CardReader> mCardReaderList = new ArrayList<>();//读卡器
    private List<Keypad> mKeypadList = new ArrayList<>();//键盘
    private List<ExtensionModule> mExtensionModuleList = new ArrayList<>();//扩展模块

    /**
     * The accessor names differ from the field names: this returns mRepeaterList, and the output
     * and siren accessors likewise read the unprefixed fields.
     */
    public List<Repeater> getWirelessRepeaterList() {
        return mRepeaterList;
    }

    /**
     * Stores the given reference as is, and passing null makes the getter return null.
     */
    public void setWirelessRepeaterList(List<Repeater> mWirelessRepeaterList) {
        this.mRepeaterList = mWirelessRepeaterList;
    }

    public List<RemoteControl> getRemoteControlList() {
        return mRemoteControlList;
    }

    public void setRemoteControlList(List<RemoteControl> mRemoteControlList) {
        this.mRemoteControlList = mRemoteControlList;
    }

    public List<OutputModule> getWirelessOutputModuleList() {
        return mOutputModuleList;
    }

    public void setWirelessOutputModuleList(List<OutputModule> mOutputModuleList) {
        this.mOutputModuleList = mOutputModuleList;
    }

    public List<OutputModule> getWiredOutputModuleList() {
        return mWiredOutputModuleList;
    }

    public void setWiredOutputModuleList(List<OutputModule> mWiredOutputModuleList) {
        this.mWiredOutputModuleList = mWiredOutputModuleList;
    }

    public List<Siren> getWirelessSirenList() {
        return mSirenList;
    }

    public void setWirelessSirenList(List<Siren> mSirenList) {
        this.mSirenList = mSirenList;
    }

    public List<CardReader> getCardReaderList() {
        return mCardReaderList;
    }

    public void setCardReaderList(List<CardReader> mCardReaderList) {
        this.mCardReaderList = mCardReaderList;
    }

    public List<Keypad> getKeypadList() {
        return mKeypadList;
    }

    public void setKeypadList(List<Keypad> mKeypadList) {
        this.mKeypadList = mKeypadList;
    }

    public List<ExtensionModule> getExtensionModuleList() {
        return mExtensionModuleList;
    }

    public void setExtensionModuleList(List<ExtensionModule> mExtensionModuleList) {
        this.mExtensionModuleList = mExtensionModuleList;
    }

}
