/*
 * Base bean for expansion devices. Only id and related go to and from JSON; status, tamper state
 * and charge are held in memory only.
 */
package hik.pm.business.isapialarmhost.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class BaseExpandDevice
{
    @JsonProperty("id")
    private int id;
    @JsonIgnore
    private String status;
    @JsonIgnore
    private boolean tamperEvident;
    @JsonIgnore
    private String charge;
    /**
     * The JSON key related is used both when reading and when writing, and a missing key leaves
     * the flag false.
     */
    @JsonProperty("related")
    private boolean related;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    @JsonIgnore
    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    @JsonIgnore
    public boolean isTamperEvident()
    {
        return tamperEvident;
    }

    public void setTamperEvident(boolean tamperEvident)
    {
        this.tamperEvident = tamperEvident;
    }

    @JsonIgnore
    public String getCharge()
    {
        return charge;
    }

    /**
     * Like the other ignored properties, this setter is not called by Jackson during binding.
     */
    public void setCharge(String mCharge)
    {
        this.charge = mCharge;
    }

    public boolean isRelated()
    {
        return related;
    }

    public void setRelated(boolean mRelated)
    {
        this.related = mRelated;
    }
}
