/*
 * Describes one camera channel linked to an alarm host. JSON carries only the channel number under
 * relatedChan and the camera serial under cameraSeq, while the name, online flag and device name
 * are filled in locally and never serialized. deviceExist joins this entity to shared state: it
 * looks the serial up in the AlarmHostManager singleton, then scans that device's channel list for
 * a matching number. Its answer therefore depends on what the manager holds at the moment of the
 * call.
 */
package hik.pm.business.isapialarmhost.model.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import hik.pm.business.isapialarmhost.model.manager.AlarmHostManager;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Channel
{
    /**
     * Ignored by Jackson; set only through the setters after parsing.
     */
    @JsonIgnore
    private String mChannelName;
    @JsonIgnore
    private int mIsOnline;
    @JsonIgnore
    private String mDeviceName;

    // Field corresponding to Json file
    @JsonProperty("relatedChan")
    private int mChannelNo;
    /**
     * The serial is the key used to find the owning device in the manager.
     */
    @JsonProperty("cameraSeq")
    private String mDeviceSerial;

    @JsonIgnore
    public String getChannelName()
    {
        return mChannelName;
    }

    @JsonIgnore
    public void setChannelName(String mChannelName)
    {
        this.mChannelName = mChannelName;
    }

    @JsonProperty("relatedChan")
    public int getChannelNo()
    {
        return mChannelNo;
    }

    public void setChannelNo(int channelNo)
    {
        mChannelNo = channelNo;
    }

    @JsonIgnore
    public int getIsOnline()
    {
        return mIsOnline;
    }

    @JsonIgnore
    public void setIsOnline(int isOnline)
    {
        mIsOnline = isOnline;
    }

    @JsonProperty("cameraSeq")
    public String getDeviceSerial()
    {
        return mDeviceSerial;
    }

    public void setDeviceSerial(String deviceSerial)
    {
        mDeviceSerial = deviceSerial;
    }

    @JsonIgnore
    public String getDeviceName()
    {
        return mDeviceName;
    }

    @JsonIgnore
    public void setDeviceName(String deviceName)
    {
        mDeviceName = deviceName;
    }

    /**
     * Function : determine if the manager holds a device with this serial
     * that has a channel with this channel number.
     *
     * @return isExistence
     */
    public boolean deviceExist()
    {
        AlarmHostDevice device;
        boolean flag = false;
        // A null or empty serial returns false at once, without querying the manager.
        if (!TextUtils.isEmpty(mDeviceSerial))
        {
            device = AlarmHostManager.getInstance().getDeviceOrNull(mDeviceSerial);
            // An unknown serial gives null from the manager, and the method then returns false.
            if (null != device)
            {
                ArrayList<Channel> channelList = device.getChannelListWithClone();
                if (channelList.size() > 0)
                {
                    for (Channel channel : channelList)
                    {
                        // Only the channel number is compared; name and online state play no part.
                        // For example, an entry with relatedChan 3 matches any channel numbered 3
                        // on that device, and the loop stops at the first hit.
                        if (channel.getChannelNo() == mChannelNo)
                        {
                            flag = true;
                            break;
                        }
                    }
                }
            }
        }
        return flag;
    }
}
