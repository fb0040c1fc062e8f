/*
 * Singleton that keeps a list of channels and looks one up by device serial and channel number
 * under a shared lock.
 */
package hik.pm.business.alarmhost.model.manager;

import android.text.TextUtils;

import hik.pm.business.alarmhost.model.entity.Channel;

import java.util.ArrayList;

/**
 * 此类管理所有的通道数据
 */
public class ChannelManager {
    private static volatile ChannelManager instance;

    private final Object channelLock = new Object();
    private ArrayList<Channel> channels = new ArrayList<>();

    private ChannelManager() {

    }

    public static ChannelManager getInstance() {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    public Channel getChannel(String deviceSerial, int channelNo) {
        Channel result = null;
        // A null or empty serial, or a negative channel number, returns null at once without
        // taking the lock.
        if (TextUtils.isEmpty(deviceSerial) || channelNo < 0) {
            return result;
        }
        synchronized (channelLock) {
            for (Channel channel : channels) {
                // The serial is compared with getRemark. The first entry whose remark equals the
                // serial and whose channel number matches is returned. For serial X and channel 2,
                // the earliest such entry wins and later duplicates are ignored.
                if (deviceSerial.equals(channel.getRemark()) && channelNo == channel.getChannelNo()) {
                    result = channel;
                    break;
                }
            }

        }

        return result;
    }
}
