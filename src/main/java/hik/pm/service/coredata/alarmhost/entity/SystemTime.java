/*
 * Jackson-mapped subsystem timing record under the SubSysTime root name. It holds entry and exit
 * delays, auto arm, auto disarm and late warning settings with their enable flags, and sounder,
 * perimeter and heartbeat values. Unknown JSON keys are skipped, and absent keys leave ints at 0,
 * booleans at false and strings at null. JSON keys follow Jackson's bean naming from the getters
 * and setters, so spellings such as enteyDelay1 and permeterDelayTime are part of the wire format,
 * and renaming a getter or setter changes the key.
 */
package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * 子系统时间实体类
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "SubSysTime")
public class SystemTime implements Cloneable {

    /**
     * Subsystem id with no annotation, so it maps to the key id.
     */
    private int id;
    /**
     * 进入延时1
     */
    private int enteyDelay1;
    /**
     * 进入延时2
     */
    private int enteyDelay2;
    /**
     * 退出延时
     */
    private int exitDelay;
    /**
     * 是否启用定时布防
     */
    private boolean autoArmingEnable;
    /**
     * 定时布防
     */
    private String autoArming;
    /**
     * 是否启用定时撤防
     */
    private boolean autoDisarmingEnable;
    /**
     * 定时撤防
     */
    private String autoDisarming;
    /**
     * 是否启用延时提醒
     */
    private boolean lateWarningEnable;
    /**
     * 延时提醒
     */
    private String lateWarning;
    /**
     * 周末除外
     */
    private boolean weekendsExceptEnable;
    /**
     * 周界报警延时时间
     */
    private int permeterDelayTime;

    //报警时间
    private int sounderTime;

    //心跳间隔
    private String heartbeatInterval;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEnteyDelay1() {
        return enteyDelay1;
    }

    public void setEnteyDelay1(int enteyDelay1) {
        this.enteyDelay1 = enteyDelay1;
    }

    public int getEnteyDelay2() {
        return enteyDelay2;
    }

    public void setEnteyDelay2(int enteyDelay2) {
        this.enteyDelay2 = enteyDelay2;
    }

    public int getExitDelay() {
        return exitDelay;
    }

    public void setExitDelay(int exitDelay) {
        this.exitDelay = exitDelay;
    }

    public boolean isAutoArmingEnable() {
        return autoArmingEnable;
    }

    public void setAutoArmingEnable(boolean autoArmingEnable) {
        this.autoArmingEnable = autoArmingEnable;
    }

    /**
     * Kept as a raw string; no parsing or format check happens here.
     */
    public String getAutoArming() {
        return autoArming;
    }

    public void setAutoArming(String autoArming) {
        this.autoArming = autoArming;
    }

    public boolean isAutoDisarmingEnable() {
        return autoDisarmingEnable;
    }

    public void setAutoDisarmingEnable(boolean autoDisarmingEnable) {
        this.autoDisarmingEnable = autoDisarmingEnable;
    }

    public String getAutoDisarming() {
        return autoDisarming;
    }

    public void setAutoDisarming(String autoDisarming) {
        this.autoDisarming = autoDisarming;
    }

    public boolean isLateWarningEnable() {
        return lateWarningEnable;
    }

    public void setLateWarningEnable(boolean lateWarningEnable) {
        this.lateWarningEnable = lateWarningEnable;
    }

    public String getLateWarning() {
        return lateWarning;
    }

    public void setLateWarning(String lateWarning) {
        this.lateWarning = lateWarning;
    }

    public boolean isWeekendsExceptEnable() {
        return weekendsExceptEnable;
    }

    public void setWeekendsExceptEnable(boolean weekendsExceptEnable) {
        this.weekendsExceptEnable = weekendsExceptEnable;
    }

    public int getPermeterDelayTime() {
        return permeterDelayTime;
    }

    public void setPermeterDelayTime(int permeterDelayTime) {
        this.permeterDelayTime = permeterDelayTime;
    }

    public int getSounderTime() {
        return sounderTime;
    }

    public void setSounderTime(int sounderTime) {
        this.sounderTime = sounderTime;
    }

    /**
     * Held as a string, not as an int like the delays.
     */
    public String getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public void setHeartbeatInterval(String heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    /**
     * Object.clone copies each field, and every field is a primitive or an immutable String, so
     * the copy can be changed freely without touching the original. The class implements
     * Cloneable, so the catch branch is not reached in practice; if it were, the result would stay
     * null.
     */
    @Override
    public SystemTime clone() {
        SystemTime o = null;
        try {
            o = (SystemTime) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
