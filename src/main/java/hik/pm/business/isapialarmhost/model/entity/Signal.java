/*
 * Plain holder for a type string, a serial and an int signal power, with no checks or conversions.
 */
package hik.pm.business.isapialarmhost.model.entity;

public class Signal
{
    private String mType;
    private String mSerial;
    private int mSignalPower;

    public String getType()
    {
        return mType;
    }

    /**
     * The parameter is named mode but is stored as the type.
     */
    public void setType(String mode)
    {
        mType = mode;
    }

    public int getSignalPower()
    {
        return mSignalPower;
    }

    public void setSignalPower(int signalPower)
    {
        mSignalPower = signalPower;
    }

    public String getSerial()
    {
        return mSerial;
    }

    public void setSerial(String serial)
    {
        mSerial = serial;
    }
}
