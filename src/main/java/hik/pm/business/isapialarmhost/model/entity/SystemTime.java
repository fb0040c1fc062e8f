/*
 * Jackson-mapped holder for one subsystem's timing settings, with no logic beyond its getters and
 * setters. Unknown JSON properties are skipped instead of failing the read, and the root name
 * SubSysTime takes effect only when the mapper wraps or unwraps root values. Property names come
 * from the accessor names, so a field such as enteyDelay1 is read and written under that exact
 * spelling.
 */
package hik.pm.business.isapialarmhost.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "SubSysTime")
public class SystemTime {
    private int id;                      //ID编号
    /**
     * Int fields read 0 and booleans false when the JSON omits them, so a missing delay looks the
     * same as a zero delay.
     */
    private int enteyDelay1;             //进入延迟时间1
    private int enteyDelay2;             //进入延迟时间2
    private int exitDelay;                //退出延迟时间
    private boolean autoArmingEnable;     //防区自动布防使能
    /**
     * The time strings are stored as received; nothing here parses or checks their format, and
     * they stay null when absent.
     */
    private String autoArming;           //自动布防的时间
    private boolean autoDisarmingEnable;  //防区自动撤防使能
    private String autoDisarming;         //自动撤防的时间
    private boolean lateWarningEnable;    //警告防区自动布防的使能
    private String lateWarning;          //自动布防警告提示时间
    private boolean weekendsExceptEnable; //自动布防周末排除使能
    private int permeterDelayTime;        //周界防区延迟时间
    private int sounderTime;              //声响持续时间
    /**
     * Kept as a String, not a number, so its unit and format are whatever the source sends.
     */
    private String heartbeatInterval;    //心跳间隔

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

    /**
     * Boolean properties use is-getters, which Jackson maps to names without the prefix, e.g.
     * isAutoArmingEnable gives autoArmingEnable.
     */
    public boolean isAutoArmingEnable() {
        return autoArmingEnable;
    }

    public void setAutoArmingEnable(boolean autoArmingEnable) {
        this.autoArmingEnable = autoArmingEnable;
    }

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

    public String getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public void setHeartbeatInterval(String heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }
}
