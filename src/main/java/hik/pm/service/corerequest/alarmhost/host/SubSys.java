package hik.pm.service.corerequest.alarmhost.host;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of the hub's sub-system list (JSON "SubSys"): its id and whether it is enabled.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubSys {
    private int id;
    private boolean enabled;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
