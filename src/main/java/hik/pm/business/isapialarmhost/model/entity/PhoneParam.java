/*
 * Plain bean for one phone entry: an int id, an enable flag, and five string settings for the
 * number, interval, custom interval, zone report and non-zone report. It does no validation or
 * serialization of its own.
 */
package hik.pm.business.isapialarmhost.model.entity;

public class PhoneParam
{
    /**
     * Until set, mId is 0, mEnable is false and all string fields are null.
     */
    private int            mId;
    private boolean        mEnable;
    private String            mPhoneNum;
    /**
     * Both interval values are kept as strings, so any numeric check or conversion happens
     * wherever they are read.
     */
    private String               mInterval;
    private String mCustomInterval;
    private String                mZoneReport;
    /**
     * Zone and non-zone report settings are separate strings and are set independently.
     */
    private String                mNonZoneReport;


    public int getId()
    {
        return mId;
    }

    public void setId(int id)
    {
        mId = id;
    }

    public boolean isEnable()
    {
        return mEnable;
    }

    public void setEnable(boolean enable)
    {
        mEnable = enable;
    }

    public String getPhoneNum()
    {
        return mPhoneNum;
    }

    public void setPhoneNum(String phoneNum)
    {
        mPhoneNum = phoneNum;
    }

    public String getInterval()
    {
        return mInterval;
    }

    public void setInterval(String interval)
    {
        mInterval = interval;
    }

    public String getCustomInterval()
    {
        return mCustomInterval;
    }

    public void setCustomInterval(String customInterval)
    {
        mCustomInterval = customInterval;
    }

    public String getZoneReport()
    {
        return mZoneReport;
    }

    public void setZoneReport(String zoneReport)
    {
        mZoneReport = zoneReport;
    }

    public String getNonZoneReport()
    {
        return mNonZoneReport;
    }

    public void setNonZoneReport(String nonZoneReport)
    {
        mNonZoneReport = nonZoneReport;
    }

}
