/*
 * Holds the settings of one output module and renders them as an ISAPI XML request body. The body
 * is an OutputModuleCfgList wrapping a single ModuleParam entry, with one element per field.
 */
package hik.pm.business.isapialarmhost.model.entity;

public class ModuleParam
{
    private boolean mEnable;
    private String mOperation;
    private String mSerialNo;
    private String mHeartBeatCycle;
    /**
     * Plain int with no range check; an unset instance prints addr 0 in the XML.
     */
    private int mAddr;
    private String mType;// 2-way Trigger; 4-way Trigger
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

    public int getAddr()
    {
        return mAddr;
    }

    public void setAddr(int addr)
    {
        mAddr = addr;
    }

    public String getType()
    {
        return mType;
    }

    public void setType(String type)
    {
        mType = type;
    }

    /**
     * Builds the XML by plain string concatenation. Values go in exactly as stored, with no
     * escaping, so a null string field comes out as the text null, and mEnable prints as true or
     * false.
     */
    public String toXml()
    {
        String xml = "<OutputModuleCfgList version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n";
        xml += "<List>\n";
        xml += "<ModuleParam  version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n";
        xml += "<enabled>" + mEnable + "</enabled>\n";
        xml += "<operation>" + mOperation + "</operation>\n";
        xml += "<serialNo>" + mSerialNo + "</serialNo>\n";
        xml += "<heartBeatCycle>" + mHeartBeatCycle + "</heartBeatCycle>\n";
        xml += "<addr>" + mAddr + "</addr>\n";
        // The opt attribute lists the allowed type values joined by a full-width comma (U+FF0C)
        // rather than an ASCII comma.
        xml += "<type opt=\"2-wayTrigger\uff0c4-wayTrigger\">" + mType + "</type>\n";
        xml += "</ModuleParam>\n";
        xml += "</List>\n";
        xml += "</OutputModuleCfgList>\n";
        return xml;
    }
}
