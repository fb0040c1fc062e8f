/*
 * Singleton in-memory list of channels from all devices, guarded by one instance lock. Lookups
 * search linearly by device serial and channel number and return the first match. Adds never check
 * for duplicates. getAllChannels returns a clone of the list whose elements are the live channels.
 */
package hik.pm.service.coredata.alarmhost.store;

import android.text.TextUtils;

import hik.pm.service.coredata.detector.Channel;

import java.util.ArrayList;

/**
 * 通道列表数据仓库。在这里面存取通道列表数据。
 */
public class ChannelStore {
    /**
     * 用来保证单例
     */
    private volatile static ChannelStore mSingleton;

    /**
     * Instance lock guarding every access to mChannelList.
     */
    private final Object mLock = new Object();
    /**
     * Ordered list that allows duplicates. A channel added twice is stored twice.
     */
    private final ArrayList<Channel> mChannelList;

    /**
     * 获得当前类的实例。
     *
     * @return ChannelStore类的实例。
     */
    public static ChannelStore getInstance() {
        if (mSingleton == null) {
            synchronized (ChannelStore.class) {
                if (mSingleton == null) {
                    mSingleton = new ChannelStore();
                }
            }
        }
        return mSingleton;
    }

    /**
     * 单例，所以设置为私有。
     */
    private ChannelStore() {
        mChannelList = new ArrayList<>();
    }

    /**
     * 重置通道列表。
     */
    public void resetAllChannel() {
        synchronized (mLock) {
            mChannelList.clear();
        }
    }

    /**
     * 添加一批通道到仓库。
     *
     * @param channelList 一批通道的列表。
     */
    public void addAllChannels(ArrayList<Channel> channelList) {
        synchronized (mLock) {
            mChannelList.addAll(channelList);
        }
    }

    /**
     * 添加一个通道到仓库。
     *
     * @param channel 通道对象。
     */
    public void addChannel(Channel channel) {
        synchronized (mLock) {
            mChannelList.add(channel);
        }
    }

    /**
     * 根据设备序列号和通道号去查找通道。
     *
     * @param deviceSerial 设备序列号。
     * @param channelNo    通道号。
     * @return 通道对象。
     */
    public Channel getChannel(String deviceSerial, int channelNo) {
        // Both argument checks run before taking the lock, since they only read the arguments. A
        // null/empty serial or a negative number gives null.
        if (TextUtils.isEmpty(deviceSerial)) {
            return null;
        }
        if (channelNo < 0) {
            return null;
        }
        synchronized (mLock) {
            for (Channel channel : mChannelList) {
                // Linear scan that returns the first channel matching both serial and number.
                // Example: with two channels for serial S and number 1, the one added earlier
                // wins.
                if (deviceSerial.equals(channel.getDeviceSerial()) && channelNo == channel.getChannelNo()) {
                    return channel;
                }
            }
        }
        return null;
    }

    /**
     * 获得仓库中的所有通道。
     *
     * @return 所有通道的列表。
     */
    public ArrayList<Channel> getAllChannels() {
        synchronized (mLock) {
            // ArrayList.clone is shallow. Adding to or removing from the result leaves the store
            // alone, but editing a channel edits the stored one.
            return (ArrayList<Channel>) mChannelList.clone();
        }
    }


    /**
     * 更新指定设备下所有通道的设备名称
     *
     * @param deviceSerial
     * @param deviceName
     */
    public void updateChannelData(String deviceSerial, String deviceName) {
        synchronized (mLock) {
            for (Channel channel : mChannelList) {
                // Channels with a null serial are skipped, and a null deviceSerial argument
                // matches nothing.
                if (channel.getDeviceSerial() != null && channel.getDeviceSerial().equals(deviceSerial)) {
                    channel.setDeviceName(deviceName);
                }
            }
        }
    }
}
