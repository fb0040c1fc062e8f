/*
 * Holds the settings of one wireless repeater and renders them as an ISAPI RepeaterCfgList XML
 * body with a single DeviceParam entry.
 */
package hik.pm.business.isapialarmhost.model.entity;

public class RepeaterParam
{
    /**
     * mEnable defaults to false and the three strings to null until set.
     */
    private boolean mEnable;
    private String mOperation;
    private String mSerialNo;
    private String mHeartBeatCycle;

    public boolean isEnable()
    {
        return mEnable;
    }

    public void setEnable(boolean enable)
    {
        mEnable = enable;
    }

    public String getOperation()
    {
        return mOperation;
    }

    public void setOperation(String operation)
    {
        mOperation = operation;
    }

    public String getSerialNo()
    {
        return mSerialNo;
    }

    public void setSerialNo(String serialNo)
    {
        mSerialNo = serialNo;
    }

    public String getHeartBeatCycle()
    {
        return mHeartBeatCycle;
    }

    public void setHeartBeatCycle(String heartBeatCycle)
    {
        mHeartBeatCycle = heartBeatCycle;
    }

    /**
     * Builds the XML by plain concatenation with no escaping. A null string field prints as the
     * text null and the flag as true or false, so callers must set every field before sending.
     */
    public String toXml()
    {
        String xml = "<RepeaterCfgList  version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n";
        xml += "<List>\n";
        xml += "<DeviceParam   version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n";
        xml += "<enabled>" + mEnable + "</enabled>\n";
        xml += "<operation>" + mOperation + "</operation>\n";
        xml += "<serialNo>" + mSerialNo + "</serialNo>\n";
        xml += "<heartBeatCycle>" + mHeartBeatCycle + "</heartBeatCycle>\n";
        // A space before the closing angle bracket is allowed in an end tag, so the output stays
        // well-formed.
        xml += "</DeviceParam >\n";
        xml += "</List>\n";
        xml += "</RepeaterCfgList >\n";
        return xml;
    }
}
