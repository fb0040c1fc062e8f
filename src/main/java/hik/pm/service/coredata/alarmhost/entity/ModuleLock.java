package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * The lock of one module (a keypad, ...) after wrong codes: lockedTime is in seconds, 0 means not
 * locked. ISAPI SecurityCP JSON, root "ModuleLock".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("ModuleLock")
public class ModuleLock {
    private int id;
    private String type;
    private int lockedTime;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLockedTime() {
        return lockedTime;
    }

    public void setLockedTime(int lockedTime) {
        this.lockedTime = lockedTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
